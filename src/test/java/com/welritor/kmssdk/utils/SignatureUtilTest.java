/*
 * Signs data with the application signature pair of a KmsServerStub that is never started, since
 * its pairs are made at construction. It then checks that the signature verifies, and that it
 * fails once one bit of the data flips; FzProvider is registered first.
 */
package com.welritor.kmssdk.utils;

import com.kms.provider.FzProvider;
import com.kms.provider.keyPair.ZyxxPrivateKey;
import com.kms.provider.keyPair.ZyxxPublicKey;
import kmsserver.KmsServerStub;
import org.junit.jupiter.api.Test;

import java.security.KeyPair;
import java.security.Security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SignatureUtilTest {

    @Test
    void signatureVerifiesAndAlteredDataDoesNot() throws Exception {
        Security.addProvider(new FzProvider());
        byte[][] pair = new KmsServerStub().appSignature;
        byte[] data = "待签名数据".getBytes();

        byte[] signature = SignatureUtil.signature(data, new KeyPair(new ZyxxPublicKey(pair[0]), new ZyxxPrivateKey(pair[1])));

        assertTrue(SignatureUtil.verify(data, pair[0], signature));
        // Flipping the lowest bit of the first byte is enough to make verification fail.
        data[0] ^= 1;
        assertFalse(SignatureUtil.verify(data, pair[0], signature));
    }
}
