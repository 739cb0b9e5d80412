/*
 * Checked exception for business-rule failures, so callers must catch or declare it.
 */
package com.ralbedor.healthservicedoctor.exception;

/**
 * 业务异常
 */
public class BusinessException extends Exception {
    public BusinessException() {
        super();
    }

    public BusinessException(String msg) {
        super(msg);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusinessException(Throwable e) {
        super(e);
    }
}
