/*
 * Unchecked exception that carries only a message and is thrown when an authorization check fails.
 */
package com.zlw.qms.common.core.exception;

/**
 * 自定义异常
 *
 */
public class CustomException extends RuntimeException {
    public CustomException(String message) {
        super(message);
    }
}
