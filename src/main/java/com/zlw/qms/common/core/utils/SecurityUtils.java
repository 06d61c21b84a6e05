/*
 * Reads the bearer token from a request's Authorization header.
 */
package com.zlw.qms.common.core.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * 权限获取工具类
 *
 */
public class SecurityUtils {

    /**
     * 获取请求中的令牌，去掉Bearer前缀
     */
    public static String getToken(HttpServletRequest request) {
        String token = request.getHeader("Authorization");
        // Only a value that starts with "Bearer " is stripped. Any other value is returned
        // unchanged, and so is null when the header is absent.
        if (StringUtils.isNotEmpty(token) && token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        return token;
    }
}
