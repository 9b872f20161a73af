/*
 * Stand-in for the KMS vendor's JCA provider (com.kms.*), which no registry serves: SM3 digest,
 * SM2 signature (through FzProvider, as SignatureUtil signs), SM2 encryption and SM4 decryption
 * (ECB, PKCS#7 padding), handed on to BouncyCastle. Only "SM2" and "SM4" are supported.
 */
package com.kms.jca;

import com.kms.provider.FzProvider;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import javax.crypto.SecretKey;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;

public class UseKey {

    public byte[] messageDigest(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }

    public byte[] signature(KeyPair keyPair, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SM2", new FzProvider());
        signature.initSign(keyPair.getPrivate());
        signature.setParameter("publicKey", keyPair.getPublic());
        signature.update(data);
        return signature.sign();
    }

    public boolean verifySignature(PublicKey publicKey, byte[] data, byte[] signatureValue) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SM2", new FzProvider());
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(signatureValue);
    }

    public byte[] cipherEncryptKeyPair(String algorithm, PublicKey publicKey, byte[] data) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine();
        engine.init(true, new ParametersWithRandom(FzProvider.publicParameters(publicKey), new SecureRandom()));
        return engine.processBlock(data, 0, data.length);
    }

    public byte[] cipherDecrypeKeyPair(String algorithm, PrivateKey privateKey, byte[] data) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine();
        engine.init(false, FzProvider.privateParameters(privateKey));
        return engine.processBlock(data, 0, data.length);
    }

    public byte[] cipherDecrype(String algorithm, SecretKey key, byte[] data) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(false, new KeyParameter(key.getEncoded()));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int length = cipher.processBytes(data, 0, data.length, out, 0);
        length += cipher.doFinal(out, length);
        return Arrays.copyOf(out, length);
    }
}
