/*
 * Picks the client address for a request, preferring a proxy-supplied header over the socket
 * address.
 */
package com.zlw.qms.common.core.utils.ip;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * 获取IP工具类
 *
 */
public class IpUtils {

    /**
     * 获取客户端IP，优先取X-Forwarded-For的第一个地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }
}
