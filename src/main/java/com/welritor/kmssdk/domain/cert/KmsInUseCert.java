/*
 * Holds one certificate record as a mutable bean: identifiers and owner fields, integer codes for
 * use and state, two raw byte arrays and an extra string, each reached through a plain getter and
 * setter pair. Equality, hashing and the text form are built from these ten fields alone, so
 * nothing the parent BaseEntity carries affects whether two records match. Arrays are compared and
 * hashed by content. The getters hand back the stored array itself, so changing it after the
 * object is placed in a hash-based collection changes its hash.
 */
package com.welritor.kmssdk.domain.cert;

import com.welritor.kmssdk.domain.BaseEntity;

/**
* 证书表
*
*/
public class KmsInUseCert extends BaseEntity {

    private static final long serialVersionUID = 1L;


    private String certUuid;

    private Integer userId;

    private String userName;

    private String algorithm;

    private Integer certUse;

    private Integer state;

    /**
     * Kept as the caller's array, not a copy; equals and hashCode read its contents, not its
     * identity.
     */
    private byte[] certPub;

    /**
     * Compared by content like certPub; toString prints every byte of it, so a large value makes a
     * long log line.
     */
    private byte[] certByte;

    private String inUseAsymmId;

    private String reserved;

    public String getCertUuid(){
        return certUuid;
    }

    public Integer getUserId(){
        return userId;
    }

    public String getUserName(){
        return userName;
    }

    public String getAlgorithm(){
        return algorithm;
    }

    public Integer getCertUse(){
        return certUse;
    }

    public Integer getState(){
        return state;
    }

    public byte[] getCertPub(){
        return certPub;
    }

    public byte[] getCertByte(){
        return certByte;
    }

    public String getInUseAsymmId(){
        return inUseAsymmId;
    }

    public String getReserved(){
        return reserved;
    }

    public void setCertUuid(String certUuid){
       this.certUuid = certUuid;
    }

    public void setUserId(Integer userId){
       this.userId = userId;
    }

    public void setUserName(String userName){
       this.userName = userName;
    }

    public void setAlgorithm(String algorithm){
       this.algorithm = algorithm;
    }

    public void setCertUse(Integer certUse){
       this.certUse = certUse;
    }

    public void setState(Integer state){
       this.state = state;
    }

    public void setCertPub(byte[] certPub){
       this.certPub = certPub;
    }

    public void setCertByte(byte[] certByte){
       this.certByte = certByte;
    }

    public void setInUseAsymmId(String inUseAsymmId){
       this.inUseAsymmId = inUseAsymmId;
    }

    public void setReserved(String reserved){
       this.reserved = reserved;
    }

    /**
     * Compares the ten fields in declaration order and stops at the first mismatch; two null
     * values count as equal, a null and a non-null do not. The canEqual call on the other object
     * keeps the test symmetric when a subclass overrides canEqual to refuse plain KmsInUseCert
     * instances.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof KmsInUseCert)) return false;
        final KmsInUseCert other = (KmsInUseCert) o;
        if (!other.canEqual(this)) return false;
        final Object this$certUuid = this.getCertUuid();
        final Object other$certUuid = other.getCertUuid();
        if (this$certUuid == null ? other$certUuid != null : !this$certUuid.equals(other$certUuid)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$algorithm = this.getAlgorithm();
        final Object other$algorithm = other.getAlgorithm();
        if (this$algorithm == null ? other$algorithm != null : !this$algorithm.equals(other$algorithm)) return false;
        final Object this$certUse = this.getCertUse();
        final Object other$certUse = other.getCertUse();
        if (this$certUse == null ? other$certUse != null : !this$certUse.equals(other$certUse)) return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        // Arrays.equals treats two null arrays as equal but a null and an empty array as
        // different.
        if (!java.util.Arrays.equals(this.getCertPub(), other.getCertPub())) return false;
        if (!java.util.Arrays.equals(this.getCertByte(), other.getCertByte())) return false;
        final Object this$inUseAsymmId = this.getInUseAsymmId();
        final Object other$inUseAsymmId = other.getInUseAsymmId();
        if (this$inUseAsymmId == null ? other$inUseAsymmId != null : !this$inUseAsymmId.equals(other$inUseAsymmId))
            return false;
        final Object this$reserved = this.getReserved();
        final Object other$reserved = other.getReserved();
        if (this$reserved == null ? other$reserved != null : !this$reserved.equals(other$reserved)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this, so that a base instance and a subclass
     * instance never compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KmsInUseCert;
    }

    /**
     * Folds each field into a running value with multiplier 59; a null object field adds 43, while
     * a null array adds 0. For example, with certUuid null the first step gives 1 * 59 + 43 = 102.
     * Int overflow in later steps wraps around, as Java int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $certUuid = this.getCertUuid();
        result = result * PRIME + ($certUuid == null ? 43 : $certUuid.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $algorithm = this.getAlgorithm();
        result = result * PRIME + ($algorithm == null ? 43 : $algorithm.hashCode());
        final Object $certUse = this.getCertUse();
        result = result * PRIME + ($certUse == null ? 43 : $certUse.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        // An empty array hashes to 1 and a null one to 0, matching the null-versus-empty split in
        // equals.
        result = result * PRIME + java.util.Arrays.hashCode(this.getCertPub());
        result = result * PRIME + java.util.Arrays.hashCode(this.getCertByte());
        final Object $inUseAsymmId = this.getInUseAsymmId();
        result = result * PRIME + ($inUseAsymmId == null ? 43 : $inUseAsymmId.hashCode());
        final Object $reserved = this.getReserved();
        result = result * PRIME + ($reserved == null ? 43 : $reserved.hashCode());
        return result;
    }

    /**
     * Writes both byte arrays as bracketed decimal lists via Arrays.toString, printing null for a
     * missing one; unlike KmsKeyResult, nothing here is masked.
     */
    @Override
    public String toString() {
        return "KmsInUseCert(certUuid=" + this.getCertUuid() + ", userId=" + this.getUserId() + ", userName=" + this.getUserName() + ", algorithm=" + this.getAlgorithm() + ", certUse=" + this.getCertUse() + ", state=" + this.getState() + ", certPub=" + java.util.Arrays.toString(this.getCertPub()) + ", certByte=" + java.util.Arrays.toString(this.getCertByte()) + ", inUseAsymmId=" + this.getInUseAsymmId() + ", reserved=" + this.getReserved() + ")";
    }
}
