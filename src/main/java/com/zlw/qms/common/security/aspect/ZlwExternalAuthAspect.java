/*
 * Around advice that refuses calls to any method annotated with ZlwExternalAuth unless the current
 * HTTP request's source_key header equals one fixed value. It returns a very high order so that it
 * runs ahead of other advice.
 */
package com.zlw.qms.common.security.aspect;

import com.zlw.qms.common.core.exception.ZlwInnerAuthException;
import com.zlw.qms.common.core.utils.ServletUtils;
import com.zlw.qms.common.security.annotation.ZlwExternalAuth;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

/**
 * 对外接口来源验证处理逻辑
 *
 */
@Aspect
@Component
public class ZlwExternalAuthAspect implements Ordered {

    // 配置织入点
    @Around("@annotation(externalAuth)")
    public Object externalAround(ProceedingJoinPoint point, ZlwExternalAuth externalAuth) throws Throwable {
        String source = ServletUtils.getRequest().getHeader("source_key");
        // StringUtils.equals treats a missing header (null) as a mismatch, so such requests are
        // refused with ZlwInnerAuthException before the method body runs.
        if(!StringUtils.equals("external::cW1zMTIz",source)) {
            throw new ZlwInnerAuthException("没有访问权限，不允许访问");
        }
        return point.proceed();
    }

    /**
     * 确保在权限认证aop执行前执行
     */
    @Override
    public int getOrder() {
        return Ordered.HIGHEST_PRECEDENCE + 1;
    }

}
