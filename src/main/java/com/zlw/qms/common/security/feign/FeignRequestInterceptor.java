/*
 * Feign RequestInterceptor that forwards identity headers from the incoming servlet request to
 * each outgoing Feign request. For each known header it reads the inbound value and copies it only
 * when it is non-empty. It then always adds X-Forwarded-For with the client IP that IpUtils
 * derives. When there is no current request, nothing is added.
 */
package com.zlw.qms.common.security.feign;

import com.zlw.qms.common.core.utils.ServletUtils;
import com.zlw.qms.common.core.utils.StringUtils;
import com.zlw.qms.common.core.utils.ip.IpUtils;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class FeignRequestInterceptor implements RequestInterceptor {
    @Override
    public void apply(RequestTemplate requestTemplate) {
        HttpServletRequest httpServletRequest = ServletUtils.getRequest();
        // When no request is available, the outgoing call gets no forwarded headers at all, not
        // even X-Forwarded-For.
        if (StringUtils.isNotNull(httpServletRequest)) {
            Map<String, String> headers = ServletUtils.getHeaders(httpServletRequest);
            // Keys are read and written with identical spellings, so a downstream service sees the
            // same header names this one received.
            String userId = headers.get("user_id");
            if (StringUtils.isNotEmpty(userId)) {
                requestTemplate.header("user_id", userId);
            }
            String userName = headers.get("username");
            if (StringUtils.isNotEmpty(userName)) {
                requestTemplate.header("username", userName);
            }
            String nickName = headers.get("nickName");
            if (StringUtils.isNotEmpty(nickName)) {
                requestTemplate.header("nickName", nickName);
            }
            String posts = headers.get("posts");
            if (StringUtils.isNotEmpty(posts)) {
                requestTemplate.header("posts", posts);
            }
            String roles = headers.get("roles");
            if (StringUtils.isNotEmpty(roles)) {
                requestTemplate.header("roles", roles);
            }
            String deptAllCode = headers.get("deptCodePathAll");
            if (StringUtils.isNotEmpty(deptAllCode)) {
                requestTemplate.header("deptCodePathAll", deptAllCode);
            }
            String deptAllName = headers.get("deptNamePathAll");
            if (StringUtils.isNotEmpty(deptAllName)) {
                requestTemplate.header("deptNamePathAll", deptAllName);
            }

            String authorization = headers.get("authorization");
            if(StringUtils.isNotEmpty(authorization)){
                requestTemplate.header("authorization", authorization);
            }
            // Unlike the headers above, this one is set unconditionally, using the address IpUtils
            // derives from the current request.
            requestTemplate.header("X-Forwarded-For", IpUtils.getIpAddr(ServletUtils.getRequest()));
        }
    }
}
