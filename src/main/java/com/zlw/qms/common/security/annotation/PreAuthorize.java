package com.zlw.qms.common.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义权限实现
 **/
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface PreAuthorize {

    /**
     * 是否验证token
     */
    boolean isToken() default false;

    /**
     * 验证用户是否具备某权限
     */
    String hasPermi() default "";

    /**
     * 验证用户是否不具备某权限
     */
    String lacksPermi() default "";

    /**
     * 验证用户是否具有以下任意一个权限
     */
    String[] hasAnyPermi() default {};

    /**
     * 判断用户是否拥有某个角色
     */
    String hasRole() default "";

    /**
     * 验证用户是否不具备某角色
     */
    String lacksRole() default "";

    /**
     * 验证用户是否具有以下任意一个角色
     */
    String[] hasAnyRoles() default {};

}
