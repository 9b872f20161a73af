/*
 * Stand-in for the KMS server, which can't be had here: a small working KMS on 127.0.0.1:8082 for
 * tests and the README's example. It generates its own SM2 signature pair and the application's
 * signature and encryption pairs, checks every request's signature, registers users, issues SM2/SM4
 * keys and SM3withSM2 certificates in SM2/SM4 envelopes, and signs every answer. All state is kept
 * in memory.
 */
package kmsserver;

import com.alibaba.fastjson.JSON;
import com.kms.jca.UseKey;
import com.kms.provider.FzProvider;
import com.kms.provider.keyPair.ZyxxPrivateKey;
import com.kms.provider.keyPair.ZyxxPublicKey;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welritor.kmssdk.domain.AjaxResult;
import com.welritor.kmssdk.domain.KmsInUseAsymmKey;
import com.welritor.kmssdk.domain.KmsInUseSymmKey;
import com.welritor.kmssdk.domain.SysUser;
import com.welritor.kmssdk.domain.cert.KmsInUseCert;
import com.welritor.kmssdk.domain.dto.KmsKeyResult;
import com.welritor.kmssdk.domain.request.KmsRequest;
import com.welritor.kmssdk.domain.request.RequestKey;
import com.welritor.kmssdk.domain.response.KmsResponse;
import com.welritor.kmssdk.domain.response.ResponseKey;
import com.welritor.kmssdk.domain.response.envelopedData.EncryptedContentInfos;
import com.welritor.kmssdk.domain.response.envelopedData.EnvelopedData;
import com.welritor.kmssdk.domain.response.envelopedData.RecipientInfos;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class KmsServerStub {

    private static final int CERT_LIVE = 1;
    private static final int CERT_CANCELLED = 0;

    private final SecureRandom random = new SecureRandom();
    private final UseKey useKey = new UseKey();

    /** {public, private} raw SM2 pairs: the KMS's signature pair, the application's signature and encryption pairs */
    public final byte[][] sysSignature = newSm2Pair();
    public final byte[][] appSignature = newSm2Pair();
    public final byte[][] appEncrypt = newSm2Pair();

    private final Map<String, SysUser> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, KmsKeyResult> keys = new ConcurrentHashMap<>();
    private final Map<String, Integer> keyOwners = new ConcurrentHashMap<>();
    private final Map<String, KmsInUseCert> certs = new ConcurrentHashMap<>();
    private final AtomicInteger userIds = new AtomicInteger();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
        server.createContext("/admin/kms/v1/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        AjaxResult result = new AjaxResult();
        try {
            RequestKey requestKey = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), RequestKey.class);
            KmsRequest request = requestKey.getKmsRequest();
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            String token = exchange.getRequestHeaders().getFirst("accessToken");
            byte[] digest = useKey.messageDigest(JSON.toJSONString(request).getBytes());
            if (!useKey.verifySignature(new ZyxxPublicKey(appSignature[0]), digest, requestKey.getSignatureValue())) {
                fail(result, 401, "请求验签失败");
            } else if ("register".equals(endpoint)) {
                token = UUID.randomUUID().toString();
                answer(result, register(request, token), token);
            } else if (token == null || !usersByToken.containsKey(token)) {
                fail(result, 401, "accessToken无效");
            } else {
                answer(result, respond(endpoint, usersByToken.get(token), request), token);
            }
        } catch (Exception e) {
            fail(result, 500, String.valueOf(e.getMessage()));
        }
        byte[] body = JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void fail(AjaxResult result, int code, String msg) {
        result.put("code", code);
        result.put("msg", msg);
    }

    private void answer(AjaxResult result, KmsResponse kmsResponse, String token) throws Exception {
        ResponseKey responseKey = new ResponseKey();
        responseKey.setKmsResponse(kmsResponse);
        responseKey.setSignatureAlgorithm("SM2");
        byte[] digest = useKey.messageDigest(JSON.toJSONString(kmsResponse).getBytes());
        responseKey.setSignatureValue(useKey.signature(keyPair(sysSignature), digest));
        responseKey.setAccessToken(token);
        result.put("code", 200);
        result.put("msg", kmsResponse == null ? "密钥或证书不存在" : "操作成功");
        result.put("data", responseKey);
    }

    private KmsResponse register(KmsRequest request, String token) throws Exception {
        byte[] userJson = useKey.cipherDecrypeKeyPair("SM2", new ZyxxPrivateKey(appEncrypt[1]), request.getCipherText());
        SysUser user = JSON.parseObject(new String(userJson), SysUser.class);
        user.setUserId(userIds.incrementAndGet());
        usersByToken.put(token, user);
        byte[][] cipherPair = newSm2Pair();
        byte[][] signaturePair = newSm2Pair();
        String privateKeys = Base64.getEncoder().encodeToString(cipherPair[1]) + "," + Base64.getEncoder().encodeToString(signaturePair[1]);
        return response(request, user, privateKeys.getBytes(), null);
    }

    /** The answer for every endpoint but register; null where the asked key or cert is not the user's or is cancelled. */
    private KmsResponse respond(String endpoint, SysUser user, KmsRequest request) throws Exception {
        String keyId = request.getKeyId();
        KmsKeyResult key = keyId != null && user.getUserId().equals(keyOwners.get(keyId)) ? keys.get(keyId) : null;
        KmsInUseCert cert = keyId != null ? certs.get(keyId) : null;
        switch (endpoint) {
            case "key":
                boolean asymm = "1".equals(request.getApplyKeyType()) && "SM2".equals(request.getApplyAlgorithm());
                if (!asymm && !("2".equals(request.getApplyKeyType()) && "SM4".equals(request.getApplyAlgorithm()))) {
                    throw new IllegalArgumentException("不支持的密钥类型");
                }
                return keyResponse(request, newKey(user, UUID.randomUUID().toString(), asymm));
            case "keyRecover":
                return key == null ? null : keyResponse(request, key);
            case "keyUpdate":
                return key == null ? null : keyResponse(request, newKey(user, keyId, key.getPubKey() != null));
            case "keyCancel":
                if (key == null) {
                    return null;
                }
                keys.remove(keyId);
                return response(request, null, null, null);
            case "keyCount":
                String type = request.getApplyKeyType();
                long count = keys.values().stream()
                        .filter(k -> user.getUserId().equals(keyOwners.get(k.getKeyUuid())))
                        .filter(k -> "0".equals(type) || type.equals(k.getPubKey() != null ? "1" : "2")).count();
                return response(request, null, null, (int) count);
            case "cert":
                return certResponse(request, user);
            case "certCancel":
                if (cert == null || !user.getUserId().equals(cert.getUserId()) || cert.getState() != CERT_LIVE) {
                    return null;
                }
                cert.setState(CERT_CANCELLED);
                return response(request, null, null, null);
            case "certCount":
                return response(request, null, null, (int) certs.values().stream()
                        .filter(c -> user.getUserId().equals(c.getUserId()) && c.getState() == CERT_LIVE).count());
            default:
                throw new IllegalArgumentException("未知接口:" + endpoint);
        }
    }

    private KmsKeyResult newKey(SysUser user, String keyUuid, boolean asymm) {
        KmsKeyResult key = new KmsKeyResult();
        key.setKeyUuid(keyUuid);
        if (asymm) {
            byte[][] pair = newSm2Pair();
            key.setPubKey(pair[0]);
            key.setPriKey(pair[1]);
        } else {
            byte[] symmKey = new byte[16];
            random.nextBytes(symmKey);
            key.setSymmKey(symmKey);
        }
        keys.put(keyUuid, key);
        keyOwners.put(keyUuid, user.getUserId());
        return key;
    }

    private KmsResponse keyResponse(KmsRequest request, KmsKeyResult key) throws Exception {
        if (key.getPubKey() == null) {
            KmsInUseSymmKey symmKey = new KmsInUseSymmKey();
            symmKey.setKeyUuid(key.getKeyUuid());
            return response(request, symmKey, key.getSymmKey(), null);
        }
        KmsInUseAsymmKey asymmKey = new KmsInUseAsymmKey();
        asymmKey.setKeyUuid(key.getKeyUuid());
        asymmKey.setPubKey(key.getPubKey());
        return response(request, asymmKey, key.getPriKey(), null);
    }

    private KmsResponse certResponse(KmsRequest request, SysUser user) throws Exception {
        KmsKeyResult key = newKey(user, UUID.randomUUID().toString(), true);
        Date now = new Date();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(new X500Name("CN=KMS stand-in"),
                new BigInteger(64, random), now, new Date(now.getTime() + 365L * 24 * 3600 * 1000),
                new X500Name(request.getDistinguishedName()),
                new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), key.getPubKey()));
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(request.getIsCa() == 1));
        KmsInUseCert cert = new KmsInUseCert();
        cert.setCertUuid(UUID.randomUUID().toString());
        cert.setUserId(user.getUserId());
        cert.setUserName(user.getUserName());
        cert.setAlgorithm(request.getApplyAlgorithm());
        cert.setCertUse(request.getPurpose());
        cert.setState(CERT_LIVE);
        cert.setCertPub(key.getPubKey());
        cert.setCertByte(builder.build(new Sm3WithSm2Signer()).getEncoded());
        cert.setInUseAsymmId(key.getKeyUuid());
        certs.put(cert.getCertUuid(), cert);
        return response(request, cert, key.getPriKey(), null);
    }

    private KmsResponse response(KmsRequest request, Object json, byte[] content, Integer count) throws Exception {
        KmsResponse kmsResponse = new KmsResponse();
        kmsResponse.setVersion(request.getVersion());
        kmsResponse.setTaskNo(request.getTaskNo());
        kmsResponse.setRespondTime(new Date());
        kmsResponse.setCount(count);
        if (json != null) {
            kmsResponse.setJson(JSON.toJSONString(json));
        }
        if (content != null) {
            kmsResponse.setEnvelopedData(envelope(content));
        }
        return kmsResponse;
    }

    /** A fresh SM4 key encrypts the content; the SM4 key is SM2-encrypted to the application's encryption key. */
    private EnvelopedData envelope(byte[] content) throws Exception {
        byte[] sm4Key = new byte[16];
        random.nextBytes(sm4Key);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(true, new KeyParameter(sm4Key));
        byte[] encrypted = new byte[cipher.getOutputSize(content.length)];
        cipher.doFinal(encrypted, cipher.processBytes(content, 0, content.length, encrypted, 0));
        RecipientInfos recipientInfos = new RecipientInfos();
        recipientInfos.setKeyEncryptionAlgorithmIdentifier("SM2");
        recipientInfos.setEncryptedKey(useKey.cipherEncryptKeyPair("SM2", new ZyxxPublicKey(appEncrypt[0]), sm4Key));
        EncryptedContentInfos contentInfos = new EncryptedContentInfos();
        contentInfos.setContentEncryptionAlgorithmIdentifier("SM4");
        contentInfos.setEncryptedContent(encrypted);
        EnvelopedData envelopedData = new EnvelopedData();
        envelopedData.setRecipientInfos(recipientInfos);
        envelopedData.setEncryptedContentInfos(contentInfos);
        return envelopedData;
    }

    private byte[][] newSm2Pair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(FzProvider.SM2_CURVE, random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        return new byte[][]{((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false),
                BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD())};
    }

    private static KeyPair keyPair(byte[][] pair) {
        return new KeyPair(new ZyxxPublicKey(pair[0]), new ZyxxPrivateKey(pair[1]));
    }

    /** Signs certificates with the KMS's own signature key. */
    private class Sm3WithSm2Signer implements ContentSigner {

        private final ByteArrayOutputStream tbs = new ByteArrayOutputStream();

        public AlgorithmIdentifier getAlgorithmIdentifier() {
            return new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        }

        public OutputStream getOutputStream() {
            return tbs;
        }

        public byte[] getSignature() {
            try {
                return useKey.signature(keyPair(sysSignature), tbs.toByteArray());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
