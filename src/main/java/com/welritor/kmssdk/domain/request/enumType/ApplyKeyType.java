/*
 * Maps each key-type category between a string code and its name, using the same two
 * null-returning linear lookups as the algorithm enum.
 */
package com.welritor.kmssdk.domain.request.enumType;

public enum ApplyKeyType {

    ALL("0", "ALL"),
    ASYMM("1", "ASYMM"),
    SYMM("2", "SYMM"),
    ;

    private String type;
    private String desc;

    ApplyKeyType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Example: "0" returns "ALL". An unknown code or a null code returns null.
     */
    public static String getValue(String type) {
        for (ApplyKeyType applyKeyType : ApplyKeyType.values()) {
            if (applyKeyType.type().equals(type)) {
                return applyKeyType.desc();
            }
        }
        return null;
    }

    /**
     * An exact, case-sensitive match on the name: "SYMM" returns "2".
     */
    public static String getType(String desc) {
        for (ApplyKeyType applyKeyType : ApplyKeyType.values()) {
            if (applyKeyType.desc().equals(desc)) {
                return applyKeyType.type();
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
