/*
 * Maps each supported algorithm between a string type code and its name. getValue looks up the
 * name from a code, and getType does the reverse. Both scan the constants in declaration order and
 * return null when nothing matches.
 */
package com.welritor.kmssdk.domain.request.enumType;

public enum ApplyAlgorithm {

    SM2("2", "SM2"),
    SM3("3", "SM3"),
    SM4("4", "SM4"),
    X509("5", "X509"),
    ;

    private String type;
    private String desc;

    ApplyAlgorithm(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Example: "4" returns "SM4". A null argument returns null, because equals is called on the
     * stored code and never matches null.
     */
    public static String getValue(String type) {
        for (ApplyAlgorithm applyAlgorithm : ApplyAlgorithm.values()) {
            if (applyAlgorithm.type().equals(type)) {
                return applyAlgorithm.desc();
            }
        }
        return null;
    }

    /**
     * The match is case-sensitive, so "sm4" finds no constant and returns null.
     */
    public static String getType(String desc) {
        for (ApplyAlgorithm applyAlgorithm : ApplyAlgorithm.values()) {
            if (applyAlgorithm.desc().equals(desc)) {
                return applyAlgorithm.type();
            }
        }
        return null;
    }

    private String type() {
        return type;
    }

    private String desc() {
        return desc;
    }
}
