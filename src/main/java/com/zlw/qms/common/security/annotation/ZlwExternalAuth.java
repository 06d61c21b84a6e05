/*
 * Marks methods that ZlwExternalAuthAspect guards, letting a call through only when its request
 * carries the expected source_key header.
 */
package com.zlw.qms.common.security.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对外暴露认证注解
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ZlwExternalAuth {
    boolean isUser() default false;
}
