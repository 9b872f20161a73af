/*
 * Serializable holder for a KMS reply: responder, enveloped key data, response time, validity
 * window, task number and key count. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.welritor.kmssdk.domain.response;

import com.welritor.kmssdk.domain.response.envelopedData.EnvelopedData;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class KmsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    /**
     * 代表KMS的名称
     */
    private String responderIdentifier;
    /**
     * kms构造的信封数据
     */
    private EnvelopedData envelopedData;
    /**
     * 响应时间
     */
    private Date respondTime;
    /**
     * 生效时间
     */
    private Date notBefore;
    /**
     * 失效时间
     */
    private Date notAfter;
    /**
     * 响应任务号
     */
    private String taskNo;
    /**
     * 扩展字段结构
     */
    private String reserved;
    /**
     * 应用编号对应的密钥个数。
     */
    private Integer count;

    private String json;

    /**
     * Leaves every field null, including the boxed count, so callers set values through the
     * generated setters.
     */
    public KmsResponse() {
    }
}
