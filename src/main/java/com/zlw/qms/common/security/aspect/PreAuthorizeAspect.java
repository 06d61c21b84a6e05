/*
 * Enforces @PreAuthorize rules around annotated methods, or around every method of an annotated
 * class. The rules come from the method's annotation when it has one, otherwise from the target
 * class's annotation. The current user's permissions and roles come from TokenService. A request
 * without a logged-in user passes only if the annotation sets no rule at all. A logged-in user
 * must satisfy every rule that is set, or a CustomException stops the call before the method runs.
 */
package com.zlw.qms.common.security.aspect;

import com.zlw.qms.common.core.exception.CustomException;
import com.zlw.qms.common.security.annotation.PreAuthorize;
import com.zlw.qms.common.security.service.TokenService;
import com.zlw.qms.system.api.model.LoginUser;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 权限验证处理逻辑，在来源认证之后执行
 *
 */
@Aspect
@Component
public class PreAuthorizeAspect {

    @Autowired
    private TokenService tokenService;

    // 方法上的注解优先于类上的注解
    @Around("@annotation(com.zlw.qms.common.security.annotation.PreAuthorize)"
            + " || @within(com.zlw.qms.common.security.annotation.PreAuthorize)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        // When only the class carries the annotation, the method lookup gives null and the
        // class-level annotation is used instead.
        PreAuthorize pre = ((MethodSignature) point.getSignature()).getMethod().getAnnotation(PreAuthorize.class);
        if (pre == null) {
            pre = point.getTarget().getClass().getAnnotation(PreAuthorize.class);
        }
        LoginUser loginUser = tokenService.getLoginUser();
        if (loginUser == null) {
            // 未登录时，只有不设任何规则才放行
            Set<String> none = Collections.emptySet();
            // Matching against empty sets fails any "has" rule, but "lacks" rules always pass
            // against empty sets, so they are tested on their own. Example: hasPermi="user:list"
            // with no login gives matches=false, and the call throws.
            if (pre.isToken() || !matches(pre, none, none) || !pre.lacksPermi().isEmpty() || !pre.lacksRole().isEmpty()) {
                throw new CustomException("令牌无效，请重新登录");
            }
        } else if (!matches(pre, loginUser.getPermissions(), loginUser.getRoles())) {
            throw new CustomException("没有访问权限，请联系管理员授权");
        }
        return point.proceed();
    }

    // 所有已设置的规则都须满足
    private boolean matches(PreAuthorize pre, Set<String> permissions, Set<String> roles) {
        // Each clause is true when its attribute is unset. Example for /rules: permissions
        // {user:edit} and roles {admin,qa} pass all six clauses. Adding guest to the roles fails
        // the lacksRole clause.
        return (pre.hasPermi().isEmpty() || permissions.contains(pre.hasPermi()))
                && (pre.lacksPermi().isEmpty() || !permissions.contains(pre.lacksPermi()))
                && (pre.hasAnyPermi().length == 0 || Arrays.stream(pre.hasAnyPermi()).anyMatch(permissions::contains))
                && (pre.hasRole().isEmpty() || roles.contains(pre.hasRole()))
                && (pre.lacksRole().isEmpty() || !roles.contains(pre.lacksRole()))
                && (pre.hasAnyRoles().length == 0 || Arrays.stream(pre.hasAnyRoles()).anyMatch(roles::contains));
    }
}
