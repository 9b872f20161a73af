/*
 * Passes only if the Spring Boot application context starts, because the test method asserts
 * nothing.
 */
package com.welritor.kmssdk;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class KmsSdkApplicationTests {

    @Test
    void contextLoads() {
    }
}
