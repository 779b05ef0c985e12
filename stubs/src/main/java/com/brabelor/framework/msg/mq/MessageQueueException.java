// Stand-in for the host platform's MessageQueueException.
package com.brabelor.framework.msg.mq;

public class MessageQueueException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageQueueException(Throwable cause) {
        super(cause);
    }

    public MessageQueueException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
