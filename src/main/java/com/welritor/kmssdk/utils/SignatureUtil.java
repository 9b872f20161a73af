/*
 * Signs data and checks SM2 signatures through the JCA Signature API, using the provider
 * registered under the name "FzProvider", which must be installed before either method is called;
 * signing takes a full KeyPair, while verifying takes the public key as raw bytes.
 */
package com.welritor.kmssdk.utils;

import com.kms.provider.keyPair.ZyxxPublicKey;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;

import org.apache.commons.codec.binary.Hex;

/**
 * @Description Kms签名验签工具类
 */
public class SignatureUtil {

    /**
     * 签名
     * @param data 要签名的原文
     * @param keyPair 密钥对
     * @return 签名
     */
    public static byte[] signature(byte[] data, KeyPair keyPair) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance("SM2", "FzProvider");
        signature.initSign(keyPair.getPrivate());
        // The public key is passed as a named parameter after initSign and before update, so the
        // provider has it for this signing operation.
        signature.setParameter("publicKey", keyPair.getPublic());
        signature.update(data);
        // Every call prints the input, as uppercase hex, to standard output.
        System.out.println("数据HEX: " + Hex.encodeHexString(data).toUpperCase());
        return signature.sign();
    }

    /**
     * 验签
     * @param data 要签名的原文
     * @param publicKey 公钥
     * @param signatureValue 签名的结果
     * @return 验签的结果，true 成功，false 失败
     */
    public static boolean verify(byte[] data, byte[] publicKey, byte[] signatureValue) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance("SM2", "FzProvider");
        // The raw public-key bytes are wrapped in ZyxxPublicKey so they can be used with
        // initVerify.
        signature.initVerify(new ZyxxPublicKey(publicKey));
        signature.update(data);
        // This returns false when the signature does not match.
        return signature.verify(signatureValue);
    }
}
