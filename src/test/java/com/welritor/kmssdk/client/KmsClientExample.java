/*
 * A runnable walk-through that starts an in-memory KMS server, registers one user, then asks for
 * an SM2 key pair and an SM4 key, each followed by a key count, and then for one SM2 certificate
 * and the certificate count, printing each result. The token returned by register is sent with
 * every later call. The server's key pairs are read straight from KmsServerStub's public arrays,
 * where index 0 is the public half and 1 the private half. The finally block stops the server even
 * when a call throws, which frees port 8082.
 */
package com.welritor.kmssdk.client;

import com.welritor.kmssdk.domain.SysUser;
import com.welritor.kmssdk.domain.cert.KmsInUseCert;
import com.welritor.kmssdk.domain.dto.KmsKeyResult;
import com.welritor.kmssdk.domain.request.KmsRequest;
import kmsserver.KmsServerStub;
import org.bouncycastle.cert.X509CertificateHolder;

import java.util.HashMap;

/**
 * README示例：启动KMS替身，注册用户，申请SM2、SM4密钥与证书
 */
public class KmsClientExample {

    public static void main(String[] args) throws Exception {
        KmsServerStub kms = new KmsServerStub();
        kms.start();
        try {
            String ip = "127.0.0.1";
            KmsClient client = new KmsClient();
            SysUser user = new SysUser();
            user.setUserName("张三");
            // Register is the one call given a task number and both halves of the application
            // encryption pair; its map carries the new user under sysUser and the token under
            // token.
            HashMap registered = client.register(ip, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                    kms.appEncrypt[0], kms.appEncrypt[1], "task-1", user);
            String token = (String) registered.get("token");
            System.out.println("== 注册用户: " + registered.get("sysUser"));

            // Each row is {apply key type, algorithm}: type 1 with SM2 gives a key pair and type 2
            // with SM4 a symmetric key, and KmsServerStub's key endpoint rejects any other
            // pairing.
            for (String[] type : new String[][]{{"1", "SM2"}, {"2", "SM4"}}) {
                KmsRequest request = new KmsRequest();
                request.setVersion("v1");
                request.setApplyKeyType(type[0]);
                request.setApplyAlgorithm(type[1]);
                KmsKeyResult key = (KmsKeyResult) client.getKey(ip, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                        kms.appEncrypt[0], kms.appEncrypt[1], request).get("kmsKeyResult");
                System.out.println("== " + type[1] + "密钥: " + key);
                // The count reuses the request just sent, so it counts only this user's keys of
                // that apply key type.
                System.out.println("== " + type[1] + "密钥个数: " + client.getKeyCount(ip, token, kms.sysSignature[0], kms.appSignature[0],
                        kms.appSignature[1], request).get("KeyCount"));
            }

            KmsRequest request = new KmsRequest();
            request.setVersion("v1");
            request.setApplyAlgorithm("SM2");
            request.setDistinguishedName("CN=张三,O=welritor,C=CN");
            request.setPurpose(1);
            KmsInUseCert cert = (KmsInUseCert) client.getCert(ip, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                    request).get("kmsInUseCert");
            // certByte holds the DER encoding of an X.509 certificate, which BouncyCastle parses
            // so the subject, issuer and expiry can be printed.
            X509CertificateHolder holder = new X509CertificateHolder(cert.getCertByte());
            System.out.println("== 证书: " + cert.getCertUuid() + " subject=" + holder.getSubject() + " issuer=" + holder.getIssuer()
                    + " notAfter=" + holder.getNotAfter());
            System.out.println("== 证书个数: " + client.getCertCount(ip, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                    request).get("CertCount"));
        } finally {
            kms.stop();
        }
    }
}
