/*
 * Unchecked exception that carries only a message and is thrown when an inner-call header check
 * fails.
 */
package com.zlw.qms.common.core.exception;

/**
 * 内部认证异常
 *
 */
public class ZlwInnerAuthException extends RuntimeException {
    public ZlwInnerAuthException(String message) {
        super(message);
    }
}
