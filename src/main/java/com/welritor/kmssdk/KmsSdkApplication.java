package com.welritor.kmssdk;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类
 */
@MapperScan("com.welritor.kmssdk.mapper")
@SpringBootApplication
public class KmsSdkApplication {

    /**
     * Boots Spring with this class as the root, so component scanning covers com.welritor.kmssdk and
     * its subpackages.
     */
    public static void main(String[] args) {
        SpringApplication.run(KmsSdkApplication.class, args);
    }

}
