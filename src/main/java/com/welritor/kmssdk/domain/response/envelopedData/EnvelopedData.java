/*
 * Envelope carried in a KMS response, combining a version, recipient key-wrap information and the
 * encrypted content.
 */
package com.welritor.kmssdk.domain.response.envelopedData;

import lombok.Data;

import java.io.Serializable;

@Data
public class EnvelopedData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String version;
    public RecipientInfos recipientInfos;
    public EncryptedContentInfos encryptedContentInfos;

}
