/*
 * Stand-in for the KMS vendor's JCA provider (com.kms.*), which no registry serves: an SM2 key over
 * its raw bytes.
 */
package com.kms.provider.keyPair;

import java.security.Key;

abstract class ZyxxKey implements Key {

    private static final long serialVersionUID = 1L;

    private final byte[] encoded;

    ZyxxKey(byte[] encoded) {
        this.encoded = encoded;
    }

    public String getAlgorithm() {
        return "SM2";
    }

    public String getFormat() {
        return "RAW";
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }
}
