/*
 * Encrypted-content part of the envelope: content type, encryption algorithm identifier and
 * ciphertext bytes. The fields are public, and Lombok still adds accessors.
 */
package com.welritor.kmssdk.domain.response.envelopedData;

import lombok.Data;

import java.io.Serializable;

@Data
public class EncryptedContentInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 内容数据格式类型
     */
    public int contentType;
    /**
     * 加密算法
     */
    public String contentEncryptionAlgorithmIdentifier;
    /**
     * 加密值
     */
    public byte[] encryptedContent;

}
