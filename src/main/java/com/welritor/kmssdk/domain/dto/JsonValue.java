/*
 * Pairs one certificate record with an envelope object from the SDK in a mutable holder with no
 * other logic; equality, hashing and text all delegate to the two members' own methods.
 */
package com.welritor.kmssdk.domain.dto;

import com.welritor.kmssdk.domain.cert.KmsInUseCert;
import com.welritor.kmssdk.domain.response.envelopedData.EnvelopedData;

/**
 * 业务实体类 用于证书响应
 */
public class JsonValue {
    // 证书属性实体
    private KmsInUseCert certData;
    // 开发包内的信封对象
    private EnvelopedData envelope;

    public KmsInUseCert getCertData() {
        return this.certData;
    }

    public EnvelopedData getEnvelope() {
        return this.envelope;
    }

    public void setCertData(KmsInUseCert certData) {
        this.certData = certData;
    }

    public void setEnvelope(EnvelopedData envelope) {
        this.envelope = envelope;
    }

    /**
     * Two holders match when each member is null on both sides or equal by its own equals;
     * canEqual on the other side keeps the test symmetric for subclasses.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonValue)) return false;
        final JsonValue other = (JsonValue) o;
        if (!other.canEqual(this)) return false;
        final Object this$certData = this.getCertData();
        final Object other$certData = other.getCertData();
        if (this$certData == null ? other$certData != null : !this$certData.equals(other$certData)) return false;
        final Object this$envelope = this.getEnvelope();
        final Object other$envelope = other.getEnvelope();
        if (this$envelope == null ? other$envelope != null : !this$envelope.equals(other$envelope)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof JsonValue;
    }

    /**
     * A null member adds 43, so with both null the hash is (1 * 59 + 43) * 59 + 43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $certData = this.getCertData();
        result = result * PRIME + ($certData == null ? 43 : $certData.hashCode());
        final Object $envelope = this.getEnvelope();
        result = result * PRIME + ($envelope == null ? 43 : $envelope.hashCode());
        return result;
    }

    /**
     * Embeds each member's own toString, so the certificate's byte arrays are printed in full here
     * too.
     */
    public String toString() {
        return "JsonValue(certData=" + this.getCertData() + ", envelope=" + this.getEnvelope() + ")";
    }
}
