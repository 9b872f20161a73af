/*
 * Stand-in for the KMS vendor's JCA provider (com.kms.*), which no registry serves: an SM4 key over
 * its raw 16 bytes.
 */
package com.kms.provider.key;

import javax.crypto.spec.SecretKeySpec;

public class ZyxxSecretKey extends SecretKeySpec {

    private static final long serialVersionUID = 1L;

    public ZyxxSecretKey(byte[] key) {
        super(key, "SM4");
    }
}
