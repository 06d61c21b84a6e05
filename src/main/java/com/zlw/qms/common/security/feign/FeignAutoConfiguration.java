/*
 * Registers FeignRequestInterceptor as the RequestInterceptor bean, so every Feign client call
 * forwards the caller's identity headers.
 */
package com.zlw.qms.common.security.feign;

import feign.RequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FeignAutoConfiguration {

    @Bean
    public RequestInterceptor requestInterceptor() {
        return new FeignRequestInterceptor();
    }
}
