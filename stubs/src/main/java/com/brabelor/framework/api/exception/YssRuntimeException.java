// Stand-in for the host platform's YssRuntimeException.
package com.brabelor.framework.api.exception;

public class YssRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public YssRuntimeException(String msg) {
        super(msg);
    }

    public YssRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
