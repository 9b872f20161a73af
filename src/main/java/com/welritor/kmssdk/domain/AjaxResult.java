/*
 * Adds nothing to HashMap but a serial version, so entries are put by string key.
 */
package com.welritor.kmssdk.domain;

import java.util.HashMap;

/**
 * KMS的响应结果：code、msg 与 data
 */
public class AjaxResult extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

}
