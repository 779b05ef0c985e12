// Stand-in for the host platform's YssException.
package com.brabelor.framework.api.exception;

public class YssException extends Exception {
    private static final long serialVersionUID = 1L;

    public YssException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
