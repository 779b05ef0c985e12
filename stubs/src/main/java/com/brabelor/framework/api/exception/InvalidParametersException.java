// Stand-in for the host platform's InvalidParametersException.
package com.brabelor.framework.api.exception;

public class InvalidParametersException extends YssRuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidParametersException(String msg) {
        super(msg);
    }
}
