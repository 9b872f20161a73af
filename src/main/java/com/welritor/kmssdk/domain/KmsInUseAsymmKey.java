/*
 * A Lombok-generated bean that pairs a key id with its raw public key bytes.
 */
package com.welritor.kmssdk.domain;

import lombok.Data;

import java.io.Serializable;

/**
 * 在用非对称密钥
 */
@Data
public class KmsInUseAsymmKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyUuid;

    private byte[] pubKey;

}
