/*
 * Gives access to the request bound to the current thread, and copies a request's headers into a
 * map. getRequest relies on Spring's RequestContextHolder, so it yields null outside request
 * handling. getHeaders needs a non-null request.
 */
package com.zlw.qms.common.core.utils;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.LinkedCaseInsensitiveMap;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 客户端工具类
 *
 */
public class ServletUtils {

    /**
     * 获取当前请求，不在请求中时返回null
     */
    public static HttpServletRequest getRequest() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // The attributes are null when no request is bound to the current thread.
        return attributes == null ? null : attributes.getRequest();
    }

    /**
     * 获取请求的全部请求头，键不区分大小写
     */
    public static Map<String, String> getHeaders(HttpServletRequest request) {
        // Case-insensitive keys let a caller find "username" whether the client sent "USERNAME" or
        // "username". For each name, only the value that getHeader returns is kept.
        Map<String, String> map = new LinkedCaseInsensitiveMap<>();
        for (String name : Collections.list(request.getHeaderNames())) {
            map.put(name, request.getHeader(name));
        }
        return map;
    }
}
