/*
 * Adds a plain non-null test for any object to the inherited commons-lang3 string helpers.
 */
package com.zlw.qms.common.core.utils;

/**
 * 字符串工具类
 *
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 判断一个对象是否非空
     */
    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
