/*
 * A Lombok bean for a user whose two private key arrays are left out of the generated toString;
 * the register test checks this for the signing key.
 */
package com.welritor.kmssdk.domain;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * 用户
 */
@Data
public class SysUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * KMS分配的用户id
     */
    private Integer userId;

    private String userName;

    /**
     * 用户加密私钥
     */
    @ToString.Exclude
    private byte[] userCipherPrikey;

    /**
     * 用户签名私钥
     */
    @ToString.Exclude
    private byte[] userSigPrikey;

}
