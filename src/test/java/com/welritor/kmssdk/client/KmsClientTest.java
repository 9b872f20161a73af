/*
 * JUnit 5 tests that drive KmsClient against one KmsServerStub shared by the whole class.
 * startKmsAndRegister starts the server and registers a single user once, and every test then uses
 * that user's token and the server's key arrays. Keys and certificates pile up on the server
 * across tests in any order, so the count tests compare counts before and after their own step
 * rather than against fixed numbers. Private material is never compared byte for byte: it is
 * checked by signing with it, or by opening its envelope with the application encryption key.
 */
package com.welritor.kmssdk.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kms.jca.UseKey;
import com.kms.provider.key.ZyxxSecretKey;
import com.kms.provider.keyPair.ZyxxPrivateKey;
import com.kms.provider.keyPair.ZyxxPublicKey;
import com.welritor.kmssdk.domain.SysUser;
import com.welritor.kmssdk.domain.cert.KmsInUseCert;
import com.welritor.kmssdk.domain.dto.KmsKeyResult;
import com.welritor.kmssdk.domain.request.KmsRequest;
import com.welritor.kmssdk.domain.response.envelopedData.EnvelopedData;
import com.welritor.kmssdk.utils.SignatureUtil;
import kmsserver.KmsServerStub;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.cert.X509CertificateHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.security.KeyPair;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KmsClientTest {

    private static final String IP = "127.0.0.1";
    private static final String DN = "CN=张三,O=welritor,C=CN";

    private static KmsServerStub kms;
    private static SysUser registered;
    private static String token;

    /**
     * JUnit 5 builds one test instance per test method by default, so each test gets its own
     * client.
     */
    private final KmsClient client = new KmsClient();

    @BeforeAll
    static void startKmsAndRegister() throws Exception {
        kms = new KmsServerStub();
        kms.start();
        SysUser user = new SysUser();
        user.setUserName("张三");
        // A separate client is built here because a static method cannot use the instance field.
        HashMap result = new KmsClient().register(IP, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], "task-1", user);
        registered = (SysUser) result.get("sysUser");
        token = (String) result.get("token");
    }

    @AfterAll
    static void stopKms() {
        kms.stop();
    }

    @Test
    void registerGivesTheUserAndItsPrivateKeys() {
        assertEquals("张三", registered.getUserName());
        assertNotNull(registered.getUserId());
        // Both private keys must be 32 bytes long, the length of an SM2 private scalar.
        assertEquals(32, registered.getUserCipherPrikey().length);
        assertEquals(32, registered.getUserSigPrikey().length);
        // Lombok prints a byte array in toString as Arrays.toString would, so this proves the
        // signing private key is excluded from SysUser.toString.
        assertFalse(registered.toString().contains(Arrays.toString(registered.getUserSigPrikey())));
        assertFalse(token.isEmpty());
    }

    @Test
    void getKeyGivesAnSm2PairOrAnSm4Key() throws Exception {
        KmsKeyResult sm2 = getKey("1", "SM2");
        assertNotNull(sm2.getKeyUuid());
        assertPair(sm2.getPubKey(), sm2.getPriKey());
        assertFalse(sm2.toString().contains(Arrays.toString(sm2.getPriKey())));

        KmsKeyResult sm4 = getKey("2", "SM4");
        assertEquals(16, sm4.getSymmKey().length);
        assertFalse(sm4.toString().contains(Arrays.toString(sm4.getSymmKey())));
        // An SM4 result carries no public key, which is how KmsServerStub tells symmetric keys
        // from key pairs.
        assertNull(sm4.getPubKey());
    }

    @Test
    void recoverKeyGivesTheSameKeyAndFailsForAnUnknownId() throws Exception {
        KmsKeyResult key = getKey("2", "SM4");

        HashMap recovered = client.recoverKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], request("2", "SM4", key.getKeyUuid()));
        // assertEquals relies on KmsKeyResult.equals: the recovered result must equal the one
        // first issued.
        assertEquals(key, recovered.get("kmsKeyResult"));

        HashMap unknown = client.recoverKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], request("2", "SM4", "no-such-key"));
        // An unknown id yields no kmsKeyResult, only a msg, and the test matches its exact text.
        assertEquals("恢复密钥失败，请检查密钥id", unknown.get("msg"));
    }

    @Test
    void updateKeyGivesNewMaterialUnderTheSameIdAndFailsForAnUnknownId() throws Exception {
        KmsKeyResult key = getKey("1", "SM2");

        KmsKeyResult updated = (KmsKeyResult) client.updateKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], request("1", "SM2", key.getKeyUuid())).get("kmsKeyResult");
        assertEquals(key.getKeyUuid(), updated.getKeyUuid());
        // Update keeps the uuid but must issue a fresh SM2 pair, so the public key has to differ.
        assertFalse(Arrays.equals(key.getPubKey(), updated.getPubKey()));
        assertPair(updated.getPubKey(), updated.getPriKey());

        HashMap unknown = client.updateKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], request("1", "SM2", "no-such-key"));
        assertEquals("更新密钥失败，请检查密钥id", unknown.get("msg"));
    }

    @Test
    void keyCountFollowsTypeAndCancelledKeyNoLongerRecoversOrCounts() throws Exception {
        // Type 0 counts all of the user's keys and type 1 only key pairs. For example, with 3 SM2
        // and 2 SM4 keys left by earlier tests, a new SM4 key leaves type 1 at 3 and takes type 0
        // from 5 to 6.
        int asymm = keyCount("1");
        int all = keyCount("0");
        KmsKeyResult key = getKey("2", "SM4");
        assertEquals(asymm, keyCount("1"));
        assertEquals(all + 1, keyCount("0"));

        // The first cancel of a live key succeeds and drops it from the count; a second cancel of
        // the same id must report failure, and so must a recover.
        assertEquals("撤销成功", client.canacelKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                request("2", "SM4", key.getKeyUuid())).get("msg"));
        assertEquals(all, keyCount("0"));
        assertEquals("撤销失败", client.canacelKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                request("2", "SM4", key.getKeyUuid())).get("msg"));
        assertEquals("恢复密钥失败，请检查密钥id", client.recoverKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], request("2", "SM4", key.getKeyUuid())).get("msg"));
    }

    @Test
    void getCertGivesACertificateForTheSubjectAndItsPrivateKey() throws Exception {
        HashMap result = client.getCert(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1], certRequest(1));
        KmsInUseCert cert = (KmsInUseCert) result.get("kmsInUseCert");
        X509CertificateHolder holder = new X509CertificateHolder(cert.getCertByte());

        // The subject must give back the requested DN string exactly, Chinese CN included.
        assertEquals(DN, holder.getSubject().toString());
        // certRequest(1) sets isCa to 1, so basicConstraints must mark a CA; the getCertJson test
        // passes 0 and expects the opposite.
        assertTrue(BasicConstraints.fromExtensions(holder.getExtensions()).isCA());
        assertEquals(registered.getUserId(), cert.getUserId());
        // The envelope holds the certificate's private key, so a signature made with the opened
        // key must verify under the certificate's public key.
        assertPair(cert.getCertPub(), open((EnvelopedData) result.get("envelopedData")));
    }

    @Test
    void getCertJsonWrapsCertAndEnvelope() throws Exception {
        HashMap result = client.getCertJson(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1], certRequest(0));
        // getCertJson returns a JSON string rather than objects, so fastjson parses it and the
        // certData and envelope fields are read from its value object.
        JSONObject json = JSON.parseObject((String) result.get("certDataEnvelopJson"));

        assertEquals(0, json.getIntValue("statusCode"));
        assertEquals("ok", json.getString("statusMsg"));
        KmsInUseCert cert = json.getJSONObject("value").getObject("certData", KmsInUseCert.class);
        EnvelopedData envelope = json.getJSONObject("value").getObject("envelope", EnvelopedData.class);
        assertFalse(BasicConstraints.fromExtensions(new X509CertificateHolder(cert.getCertByte()).getExtensions()).isCA());
        assertPair(cert.getCertPub(), open(envelope));
    }

    @Test
    void updateCertGivesANewCertificate() throws Exception {
        // This uses isCa 0, and its map has the same kmsInUseCert and envelopedData entries as
        // getCert.
        HashMap result = client.updateCert(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1], certRequest(0));
        KmsInUseCert cert = (KmsInUseCert) result.get("kmsInUseCert");

        assertEquals(DN, new X509CertificateHolder(cert.getCertByte()).getSubject().toString());
        assertPair(cert.getCertPub(), open((EnvelopedData) result.get("envelopedData")));
    }

    @Test
    void certCountFollowsIssueAndCancel() throws Exception {
        int before = certCount();
        KmsInUseCert cert = (KmsInUseCert) client.getCert(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                certRequest(0)).get("kmsInUseCert");
        assertEquals(before + 1, certCount());

        // The cancel request sets only keyId, to the certificate's uuid.
        KmsRequest cancel = new KmsRequest();
        cancel.setKeyId(cert.getCertUuid());
        assertEquals("撤销成功", client.canacelCert(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1], cancel).get("msg"));
        assertEquals(before, certCount());
        // A cancelled certificate no longer counts, and cancelling it again must report failure.
        assertEquals("撤销失败", client.canacelCert(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1], cancel).get("msg"));
    }

    @Test
    void wrongSystemKeyOrUnknownTokenFails() {
        // With the application's public signature key given where the KMS one belongs, the call
        // must throw with this message.
        RuntimeException wrongKey = assertThrows(RuntimeException.class, () -> client.getKeyCount(IP, token,
                kms.appSignature[0], kms.appSignature[0], kms.appSignature[1], request("0", null, null)));
        assertEquals("验签失败请检查签名密钥", wrongKey.getMessage());

        // KmsServerStub answers an unknown token with code 401, and the client is expected to
        // throw with this message.
        RuntimeException unknownToken = assertThrows(RuntimeException.class, () -> client.getKeyCount(IP, "no-such-token",
                kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1], request("0", null, null)));
        assertEquals("请求失败", unknownToken.getMessage());
    }

    /**
     * Each call issues a new key on the server, which raises that user's counts.
     */
    private KmsKeyResult getKey(String applyKeyType, String applyAlgorithm) throws Exception {
        return (KmsKeyResult) client.getKey(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                kms.appEncrypt[0], kms.appEncrypt[1], request(applyKeyType, applyAlgorithm, null)).get("kmsKeyResult");
    }

    /**
     * KeyCount comes back boxed; if the entry were missing, unboxing would throw
     * NullPointerException.
     */
    private int keyCount(String applyKeyType) throws Exception {
        return (Integer) client.getKeyCount(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                request(applyKeyType, null, null)).get("KeyCount");
    }

    private int certCount() throws Exception {
        // An empty request is enough, because KmsServerStub counts the user's live certificates
        // without reading any request field.
        return (Integer) client.getCertCount(IP, token, kms.sysSignature[0], kms.appSignature[0], kms.appSignature[1],
                new KmsRequest()).get("CertCount");
    }

    private static KmsRequest request(String applyKeyType, String applyAlgorithm, String keyId) {
        // Any argument may be null; KmsServerStub treats a null key id as matching no key or
        // certificate.
        KmsRequest request = new KmsRequest();
        request.setVersion("v1");
        request.setApplyKeyType(applyKeyType);
        request.setApplyAlgorithm(applyAlgorithm);
        request.setKeyId(keyId);
        return request;
    }

    private static KmsRequest certRequest(int isCa) {
        // KmsServerStub grants a CA only for isCa equal to 1, and purpose 1 is copied into the
        // certificate's use.
        KmsRequest request = request(null, "SM2", null);
        request.setDistinguishedName(DN);
        request.setIsCa(isCa);
        request.setPurpose(1);
        return request;
    }

    /** The private key matches the public key: what it signs verifies under the public key. */
    private static void assertPair(byte[] pubKey, byte[] priKey) throws Exception {
        byte[] data = "pair".getBytes();
        // The pair is built from raw bytes, then the signature is checked with the raw public key,
        // so a mismatched pair fails assertTrue.
        byte[] signature = SignatureUtil.signature(data, new KeyPair(new ZyxxPublicKey(pubKey), new ZyxxPrivateKey(priKey)));
        assertTrue(SignatureUtil.verify(data, pubKey, signature));
    }

    private static byte[] open(EnvelopedData envelopedData) throws Exception {
        // This reverses the envelope: the private half of the application encryption pair decrypts
        // the SM4 key, which then decrypts the content, so only envelopes sealed to kms.appEncrypt
        // open here.
        UseKey useKey = new UseKey();
        byte[] sm4Key = useKey.cipherDecrypeKeyPair("SM2", new ZyxxPrivateKey(kms.appEncrypt[1]), envelopedData.getRecipientInfos().getEncryptedKey());
        return useKey.cipherDecrype("SM4", new ZyxxSecretKey(sm4Key), envelopedData.getEncryptedContentInfos().getEncryptedContent());
    }
}
