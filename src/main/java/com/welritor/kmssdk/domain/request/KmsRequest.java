/*
 * Holds the fields of one key-distribution request as a mutable, serializable bean: version,
 * requester, task and key parameters, a subject name, two int flags and a cipher byte array. It
 * has no checks of its own; every setter accepts any value, including null for the object fields,
 * and the matching getter returns it unchanged. Equality, hashing and the text form each walk all
 * fifteen fields in declaration order, so all three must be kept in step when a field is added or
 * removed. RequestKey embeds an instance and relies on these methods for its own.
 */
package com.welritor.kmssdk.domain.request;

import java.io.Serializable;
import java.util.Date;

/**
 * kms-service密钥分配请求体
 */
public class KmsRequest implements Serializable {
    /**
     * Pinned to 1 so the serialized form keeps matching across builds while the field list stays
     * compatible; change it if a field is removed or retyped.
     */
    private static final long serialVersionUID = 1L;

    private String version;
    private Integer requesterIdentifier;
    /**
     * Boxed, so unlike selfsign and isCa it can be null, and null counts as a distinct value for
     * equals and hashCode.
     */
    private Integer isAll;
    /**
     * Mutable Date stored by reference; calling setTime on the object returned by the getter
     * changes this request's equality and hash.
     */
    private Date requestTime;
    private String taskNo;
    private String reserved;
    private String applyKeyType;
    private Integer applyKeyLength;
    private String applyAlgorithm;
    private Integer purpose;
    private String keyId;
    private String distinguishedName;
    /**
     * Primitive, so it defaults to 0 when never set and can't be null; equals compares it with !=
     * and hashCode adds it as is.
     */
    private int selfsign;
    /**
     * Defaults to 0 until set, in the same way as selfsign.
     */
    private int isCa;
    /**
     * Stored and returned as the same array reference.
     */
    private byte[] cipherText;

    public String getVersion() {
        return version;
    }

    public Integer getRequesterIdentifier() {
        return requesterIdentifier;
    }

    public Integer getIsAll() {
        return isAll;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getReserved() {
        return reserved;
    }

    public String getApplyKeyType() {
        return applyKeyType;
    }

    public Integer getApplyKeyLength() {
        return applyKeyLength;
    }

    public String getApplyAlgorithm() {
        return applyAlgorithm;
    }

    public Integer getPurpose() {
        return purpose;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getDistinguishedName() {
        return distinguishedName;
    }

    public int getSelfsign() {
        return selfsign;
    }

    public int getIsCa() {
        return isCa;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setRequesterIdentifier(final Integer requesterIdentifier) {
        this.requesterIdentifier = requesterIdentifier;
    }

    public void setIsAll(final Integer isAll) {
        this.isAll = isAll;
    }

    public void setRequestTime(final Date requestTime) {
        this.requestTime = requestTime;
    }

    public void setTaskNo(final String taskNo) {
        this.taskNo = taskNo;
    }

    public void setReserved(final String reserved) {
        this.reserved = reserved;
    }

    public void setApplyKeyType(final String applyKeyType) {
        this.applyKeyType = applyKeyType;
    }

    public void setApplyKeyLength(final Integer applyKeyLength) {
        this.applyKeyLength = applyKeyLength;
    }

    public void setApplyAlgorithm(final String applyAlgorithm) {
        this.applyAlgorithm = applyAlgorithm;
    }

    public void setPurpose(final Integer purpose) {
        this.purpose = purpose;
    }

    public void setKeyId(final String keyId) {
        this.keyId = keyId;
    }

    public void setDistinguishedName(final String distinguishedName) {
        this.distinguishedName = distinguishedName;
    }

    public void setSelfsign(final int selfsign) {
        this.selfsign = selfsign;
    }

    public void setIsCa(final int isCa) {
        this.isCa = isCa;
    }

    public void setCipherText(final byte[] cipherText) {
        this.cipherText = cipherText;
    }

    /**
     * Compares the object fields with a null-safe equals, the two ints directly and the cipher
     * bytes by content, returning false at the first mismatch. The other side's canEqual is
     * checked before any field, so that a subclass overriding canEqual can't be equal to a plain
     * KmsRequest in one direction only.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof KmsRequest)) return false;
        final KmsRequest other = (KmsRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) return false;
        final Object this$requesterIdentifier = this.getRequesterIdentifier();
        final Object other$requesterIdentifier = other.getRequesterIdentifier();
        if (this$requesterIdentifier == null ? other$requesterIdentifier != null : !this$requesterIdentifier.equals(other$requesterIdentifier))
            return false;
        final Object this$isAll = this.getIsAll();
        final Object other$isAll = other.getIsAll();
        if (this$isAll == null ? other$isAll != null : !this$isAll.equals(other$isAll)) return false;
        final Object this$requestTime = this.getRequestTime();
        final Object other$requestTime = other.getRequestTime();
        // Date.equals compares millisecond values, so two times 1 ms apart are unequal even though
        // their default text, which shows whole seconds, looks the same.
        if (this$requestTime == null ? other$requestTime != null : !this$requestTime.equals(other$requestTime))
            return false;
        final Object this$taskNo = this.getTaskNo();
        final Object other$taskNo = other.getTaskNo();
        if (this$taskNo == null ? other$taskNo != null : !this$taskNo.equals(other$taskNo)) return false;
        final Object this$reserved = this.getReserved();
        final Object other$reserved = other.getReserved();
        if (this$reserved == null ? other$reserved != null : !this$reserved.equals(other$reserved)) return false;
        final Object this$applyKeyType = this.getApplyKeyType();
        final Object other$applyKeyType = other.getApplyKeyType();
        if (this$applyKeyType == null ? other$applyKeyType != null : !this$applyKeyType.equals(other$applyKeyType))
            return false;
        final Object this$applyKeyLength = this.getApplyKeyLength();
        final Object other$applyKeyLength = other.getApplyKeyLength();
        if (this$applyKeyLength == null ? other$applyKeyLength != null : !this$applyKeyLength.equals(other$applyKeyLength))
            return false;
        final Object this$applyAlgorithm = this.getApplyAlgorithm();
        final Object other$applyAlgorithm = other.getApplyAlgorithm();
        if (this$applyAlgorithm == null ? other$applyAlgorithm != null : !this$applyAlgorithm.equals(other$applyAlgorithm))
            return false;
        final Object this$purpose = this.getPurpose();
        final Object other$purpose = other.getPurpose();
        if (this$purpose == null ? other$purpose != null : !this$purpose.equals(other$purpose)) return false;
        final Object this$keyId = this.getKeyId();
        final Object other$keyId = other.getKeyId();
        if (this$keyId == null ? other$keyId != null : !this$keyId.equals(other$keyId)) return false;
        final Object this$distinguishedName = this.getDistinguishedName();
        final Object other$distinguishedName = other.getDistinguishedName();
        if (this$distinguishedName == null ? other$distinguishedName != null : !this$distinguishedName.equals(other$distinguishedName))
            return false;
        // A 0 versus a 1 on either flag alone makes two requests unequal.
        if (this.getSelfsign() != other.getSelfsign()) return false;
        if (this.getIsCa() != other.getIsCa()) return false;
        if (!java.util.Arrays.equals(this.getCipherText(), other.getCipherText())) return false;
        return true;
    }

    /**
     * A subclass with extra fields overrides this to return false for base instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KmsRequest;
    }

    /**
     * Starts at 1 and, for each field in order, multiplies by 59 and adds that field's hash, or 43
     * for a null object field. With only the version null, the first step gives 1 * 59 + 43 = 102;
     * later steps wrap on int overflow.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $requesterIdentifier = this.getRequesterIdentifier();
        result = result * PRIME + ($requesterIdentifier == null ? 43 : $requesterIdentifier.hashCode());
        final Object $isAll = this.getIsAll();
        result = result * PRIME + ($isAll == null ? 43 : $isAll.hashCode());
        final Object $requestTime = this.getRequestTime();
        result = result * PRIME + ($requestTime == null ? 43 : $requestTime.hashCode());
        final Object $taskNo = this.getTaskNo();
        result = result * PRIME + ($taskNo == null ? 43 : $taskNo.hashCode());
        final Object $reserved = this.getReserved();
        result = result * PRIME + ($reserved == null ? 43 : $reserved.hashCode());
        final Object $applyKeyType = this.getApplyKeyType();
        result = result * PRIME + ($applyKeyType == null ? 43 : $applyKeyType.hashCode());
        final Object $applyKeyLength = this.getApplyKeyLength();
        result = result * PRIME + ($applyKeyLength == null ? 43 : $applyKeyLength.hashCode());
        final Object $applyAlgorithm = this.getApplyAlgorithm();
        result = result * PRIME + ($applyAlgorithm == null ? 43 : $applyAlgorithm.hashCode());
        final Object $purpose = this.getPurpose();
        result = result * PRIME + ($purpose == null ? 43 : $purpose.hashCode());
        final Object $keyId = this.getKeyId();
        result = result * PRIME + ($keyId == null ? 43 : $keyId.hashCode());
        final Object $distinguishedName = this.getDistinguishedName();
        result = result * PRIME + ($distinguishedName == null ? 43 : $distinguishedName.hashCode());
        // The flag is added directly, so raising selfsign from 0 to 1 raises the running value
        // here by exactly 1, before the last two multiplications.
        result = result * PRIME + this.getSelfsign();
        result = result * PRIME + this.getIsCa();
        // A null array adds 0 and an empty one adds 1, keeping null and empty distinct, as equals
        // does.
        result = result * PRIME + java.util.Arrays.hashCode(this.getCipherText());
        return result;
    }

    /**
     * Prints the Date in its default toString form and every cipher byte as a decimal list;
     * nothing is masked.
     */
    public String toString() {
        return "KmsRequest(version=" + this.getVersion() + ", requesterIdentifier=" + this.getRequesterIdentifier() + ", isAll=" + this.getIsAll() + ", requestTime=" + this.getRequestTime() + ", taskNo=" + this.getTaskNo() + ", reserved=" + this.getReserved() + ", applyKeyType=" + this.getApplyKeyType() + ", applyKeyLength=" + this.getApplyKeyLength() + ", applyAlgorithm=" + this.getApplyAlgorithm() + ", purpose=" + this.getPurpose() + ", keyId=" + this.getKeyId() + ", distinguishedName=" + this.getDistinguishedName() + ", selfsign=" + this.getSelfsign() + ", isCa=" + this.getIsCa() + ", cipherText=" + java.util.Arrays.toString(this.getCipherText()) + ")";
    }
}
