/*
 * Pairs a KMS response with a signature algorithm name, raw signature bytes and an access token.
 */
package com.welritor.kmssdk.domain.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class ResponseKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private KmsResponse kmsResponse;

    private String signatureAlgorithm;

    private byte[] signatureValue;

    private String accessToken;

}
