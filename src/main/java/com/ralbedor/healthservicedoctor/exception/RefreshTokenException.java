/*
 * A distinct BusinessException subtype, so callers can catch it separately from other business
 * errors; every constructor passes its arguments straight to the matching superclass constructor.
 */
package com.ralbedor.healthservicedoctor.exception;

public class RefreshTokenException extends BusinessException {
    public RefreshTokenException() {
        super();
    }

    public RefreshTokenException(String msg) {
        super(msg);
    }

    public RefreshTokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public RefreshTokenException(Throwable e) {
        super(e);
    }
}
