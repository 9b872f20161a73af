/*
 * Wraps one KmsRequest together with a signature byte array and the name of its signature
 * algorithm as a serializable bean. Equality, hashing and text delegate the request part to
 * KmsRequest's own methods and treat the signature bytes by content.
 */
package com.welritor.kmssdk.domain.request;

import java.io.Serializable;

/**
 * kms-service密钥分配请求体签名对象类
 */
public class RequestKey implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Serialization of this object works only because KmsRequest is Serializable; a field type
     * that isn't would make serializing fail at run time.
     */
    private KmsRequest kmsRequest;
    /**
     * Stored and returned by reference; editing the returned array changes this object's equality
     * and hash.
     */
    private byte[] signatureValue;
    private String signatureAlgorithm;

    public KmsRequest getKmsRequest() {
        return kmsRequest;
    }

    public byte[] getSignatureValue() {
        return signatureValue;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setKmsRequest(final KmsRequest kmsRequest) {
        this.kmsRequest = kmsRequest;
    }

    public void setSignatureValue(final byte[] signatureValue) {
        this.signatureValue = signatureValue;
    }

    public void setSignatureAlgorithm(final String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * Checks the request, then the signature bytes, then the algorithm name, stopping at the first
     * difference; nulls match only nulls, and a null signature differs from an empty one.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RequestKey)) return false;
        final RequestKey other = (RequestKey) o;
        if (!other.canEqual(this)) return false;
        final Object this$kmsRequest = this.getKmsRequest();
        final Object other$kmsRequest = other.getKmsRequest();
        if (this$kmsRequest == null ? other$kmsRequest != null : !this$kmsRequest.equals(other$kmsRequest))
            return false;
        if (!java.util.Arrays.equals(this.getSignatureValue(), other.getSignatureValue())) return false;
        final Object this$signatureAlgorithm = this.getSignatureAlgorithm();
        final Object other$signatureAlgorithm = other.getSignatureAlgorithm();
        if (this$signatureAlgorithm == null ? other$signatureAlgorithm != null : !this$signatureAlgorithm.equals(other$signatureAlgorithm))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RequestKey;
    }

    /**
     * A null request or algorithm adds 43 and a null signature adds 0, so with all three null the
     * hash is ((1 * 59 + 43) * 59 + 0) * 59 + 43 = 355105.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $kmsRequest = this.getKmsRequest();
        result = result * PRIME + ($kmsRequest == null ? 43 : $kmsRequest.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getSignatureValue());
        final Object $signatureAlgorithm = this.getSignatureAlgorithm();
        result = result * PRIME + ($signatureAlgorithm == null ? 43 : $signatureAlgorithm.hashCode());
        return result;
    }

    /**
     * Nests KmsRequest.toString, so the request's cipher bytes appear in full alongside the
     * signature bytes.
     */
    public String toString() {
        return "RequestKey(kmsRequest=" + this.getKmsRequest() + ", signatureValue=" + java.util.Arrays.toString(this.getSignatureValue()) + ", signatureAlgorithm=" + this.getSignatureAlgorithm() + ")";
    }
}
