/*
 * Stand-in for the KMS vendor's JCA provider (com.kms.*), which no registry serves: an SM2 public
 * key over its raw bytes, the 65-byte uncompressed point on sm2p256v1.
 */
package com.kms.provider.keyPair;

import java.security.PublicKey;

public class ZyxxPublicKey extends ZyxxKey implements PublicKey {

    private static final long serialVersionUID = 1L;

    public ZyxxPublicKey(byte[] encoded) {
        super(encoded);
    }
}
