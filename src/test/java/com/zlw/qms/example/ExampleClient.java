/*
 * Feign client that calls /headers at example.url with source_key inner, so that endpoint's
 * inner-call check passes.
 */
package com.zlw.qms.example;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

@FeignClient(name = "example", url = "${example.url}")
public interface ExampleClient {

    @GetMapping(value = "/headers", headers = "source_key=inner")
    Map<String, String> headers();
}
