/*
 * Boots the test application with the custom security configuration and Feign clients enabled, so
 * ExampleClient can be injected into ExampleController.
 */
package com.zlw.qms.example;

import com.zlw.qms.common.security.annotation.EnableCustomConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

@EnableCustomConfig
@EnableFeignClients
@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
