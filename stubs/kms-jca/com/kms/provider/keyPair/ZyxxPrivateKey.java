/*
 * Stand-in for the KMS vendor's JCA provider (com.kms.*), which no registry serves: an SM2 private
 * key over its raw bytes, the 32-byte scalar.
 */
package com.kms.provider.keyPair;

import java.security.PrivateKey;

public class ZyxxPrivateKey extends ZyxxKey implements PrivateKey {

    private static final long serialVersionUID = 1L;

    public ZyxxPrivateKey(byte[] encoded) {
        super(encoded);
    }
}
