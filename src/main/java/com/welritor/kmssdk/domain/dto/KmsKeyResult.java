/*
 * Carries one key result: a UUID string plus public, private and symmetric key bytes, any of which
 * may be null. Equality and hashing compare array contents, and the text form masks the two secret
 * arrays.
 */
package com.welritor.kmssdk.domain.dto;

/**
 * 返回密钥的DTO
 */
public class KmsKeyResult {
    /**
     * The only field compared with String.equals rather than Arrays.equals.
     */
    private String keyUuid;
    private byte[] pubKey;
    /**
     * The getter returns this same array, so a caller that clears it also clears the copy held
     * here.
     */
    private byte[] priKey;
    private byte[] symmKey;

    public String getKeyUuid() {
        return this.keyUuid;
    }

    public byte[] getPubKey() {
        return this.pubKey;
    }

    public byte[] getPriKey() {
        return this.priKey;
    }

    public byte[] getSymmKey() {
        return this.symmKey;
    }

    public void setKeyUuid(String keyUuid) {
        this.keyUuid = keyUuid;
    }

    public void setPubKey(byte[] pubKey) {
        this.pubKey = pubKey;
    }

    public void setPriKey(byte[] priKey) {
        this.priKey = priKey;
    }

    public void setSymmKey(byte[] symmKey) {
        this.symmKey = symmKey;
    }

    /**
     * Walks the UUID and then the three arrays, returning false at the first difference; a null
     * array equals only another null, not an empty array.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof KmsKeyResult)) return false;
        final KmsKeyResult other = (KmsKeyResult) o;
        if (!other.canEqual(this)) return false;
        final Object this$keyUuid = this.getKeyUuid();
        final Object other$keyUuid = other.getKeyUuid();
        if (this$keyUuid == null ? other$keyUuid != null : !this$keyUuid.equals(other$keyUuid)) return false;
        if (!java.util.Arrays.equals(this.getPubKey(), other.getPubKey())) return false;
        if (!java.util.Arrays.equals(this.getPriKey(), other.getPriKey())) return false;
        if (!java.util.Arrays.equals(this.getSymmKey(), other.getSymmKey())) return false;
        return true;
    }

    /**
     * Keeps equals symmetric if a subclass narrows which types it accepts.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KmsKeyResult;
    }

    /**
     * A null UUID adds 43 and a null array adds 0, so with every field null the result is
     * (((1 * 59 + 43) * 59 + 0) * 59 + 0) * 59 + 0 = 20948658.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $keyUuid = this.getKeyUuid();
        result = result * PRIME + ($keyUuid == null ? 43 : $keyUuid.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getPubKey());
        result = result * PRIME + java.util.Arrays.hashCode(this.getPriKey());
        result = result * PRIME + java.util.Arrays.hashCode(this.getSymmKey());
        return result;
    }

    /**
     * The public key is written out as a decimal list; the private and symmetric keys are masked.
     */
    public String toString() {
        return "KmsKeyResult(keyUuid=" + this.getKeyUuid() + ", pubKey=" + java.util.Arrays.toString(this.getPubKey()) + ", priKey=" + (this.getPriKey() == null ? null : "******") + ", symmKey=" + (this.getSymmKey() == null ? null : "******") + ")";
    }
}
