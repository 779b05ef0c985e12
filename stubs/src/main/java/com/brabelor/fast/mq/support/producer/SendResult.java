// Stand-in for the fast MQ client's send result.
package com.brabelor.fast.mq.support.producer;

public class SendResult {
    private final SendStatus sendStatus;

    public SendResult(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }
}
