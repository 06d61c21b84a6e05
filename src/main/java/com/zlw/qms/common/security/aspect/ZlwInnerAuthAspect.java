/*
 * Guards methods annotated @ZlwInnerAuth so they run only for calls that mark themselves as inner
 * through the source_key header. When isUser is set, the call must also carry user_id and username
 * headers. Its order value places it before the permission aspect.
 */
package com.zlw.qms.common.security.aspect;

import com.zlw.qms.common.core.exception.ZlwInnerAuthException;
import com.zlw.qms.common.core.utils.ServletUtils;
import com.zlw.qms.common.security.annotation.ZlwInnerAuth;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

/**
 * 内部服务调用验证处理逻辑
 *
 */
@Aspect
@Component
public class ZlwInnerAuthAspect implements Ordered {

    @Around("@annotation(innerAuth)")
    public Object innerAround(ProceedingJoinPoint point, ZlwInnerAuth innerAuth) throws Throwable {
        // The advised method must run inside request handling, because getRequest gives null
        // otherwise.
        HttpServletRequest request = ServletUtils.getRequest();
        if (!StringUtils.equals("inner", request.getHeader("source_key"))) {
            throw new ZlwInnerAuthException("没有内部访问权限，不允许访问");
        }
        // isAnyEmpty treats a missing header as empty, so both headers must be present and
        // non-empty.
        if (innerAuth.isUser() && StringUtils.isAnyEmpty(request.getHeader("user_id"), request.getHeader("username"))) {
            throw new ZlwInnerAuthException("没有设置用户信息，不允许访问");
        }
        return point.proceed();
    }

    /**
     * 确保在权限认证aop执行前执行
     */
    @Override
    public int getOrder() {
        // One above the highest precedence, so this advice wraps any aspect that has a larger
        // order value.
        return Ordered.HIGHEST_PRECEDENCE + 1;
    }
}
