// Stand-in for the host platform's DataAccessException.
package com.brabelor.framework.api.exception;

public class DataAccessException extends YssRuntimeException {
    private static final long serialVersionUID = 1L;

    public DataAccessException(String msg) {
        super(msg);
    }

    public DataAccessException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
