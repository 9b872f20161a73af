/*
 * Recipient section of the envelope: it names the recipient by issuer and serial number and
 * carries the content key wrapped under the named key-protection algorithm.
 */
package com.welritor.kmssdk.domain.response.envelopedData;

import lombok.Data;

import java.io.Serializable;

@Data
public class RecipientInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public String version;
    /**
     * CMS-CertId标准中的issuerAndSerialNumber静态结构编码
     */
    public String issuerAndSerialNumber;
    /**
     * 密钥保护算法
     */
    public String keyEncryptionAlgorithmIdentifier;
    /**
     * 信息内容加密密钥的密文
     */
    public byte[] encryptedKey;

}
