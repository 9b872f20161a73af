/*
 * Checks that ApplyAlgorithm and ApplyKeyType look up names from codes and codes from names,
 * giving null for an unknown code, a null code, or a name in the wrong case.
 */
package com.welritor.kmssdk.domain.request.enumType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class EnumTypeTest {

    @Test
    void applyAlgorithmLooksUpBothWays() {
        assertEquals("SM4", ApplyAlgorithm.getValue("4"));
        assertEquals("5", ApplyAlgorithm.getType("X509"));
        assertNull(ApplyAlgorithm.getValue("1"));
        assertNull(ApplyAlgorithm.getType("sm2"));
    }

    @Test
    void applyKeyTypeLooksUpBothWays() {
        assertEquals("SYMM", ApplyKeyType.getValue("2"));
        assertEquals("0", ApplyKeyType.getType("ALL"));
        assertNull(ApplyKeyType.getValue(null));
        assertNull(ApplyKeyType.getType("symm"));
    }
}
