/*
 * A Lombok-generated bean holding only a key id and no key bytes.
 */
package com.welritor.kmssdk.domain;

import lombok.Data;

import java.io.Serializable;

/**
 * 在用对称密钥
 */
@Data
public class KmsInUseSymmKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyUuid;

}
