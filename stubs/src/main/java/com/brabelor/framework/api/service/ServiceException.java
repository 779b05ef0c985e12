// Stand-in for the host platform's ServiceException.
package com.brabelor.framework.api.service;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
