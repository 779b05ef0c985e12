// Stand-in for the fast MQ client's send status.
package com.brabelor.fast.mq.support.producer;

public enum SendStatus {
    SEND_OK
}
