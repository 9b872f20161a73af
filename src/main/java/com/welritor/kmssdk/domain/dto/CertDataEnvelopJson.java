/*
 * A plain bean with hand-written getters and setters for a status code, a status message and a
 * JsonValue payload; it has no equals, hashCode or toString, so instances compare by identity.
 */
package com.welritor.kmssdk.domain.dto;

/**
 * 证书与信封的JSON响应
 */
public class CertDataEnvelopJson {
    private Integer statusCode;
    private String statusMsg;
    private JsonValue value;

    public Integer getStatusCode() {
        return this.statusCode;
    }

    public String getStatusMsg() {
        return this.statusMsg;
    }

    public JsonValue getValue() {
        return this.value;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setValue(JsonValue value) {
        this.value = value;
    }
}
