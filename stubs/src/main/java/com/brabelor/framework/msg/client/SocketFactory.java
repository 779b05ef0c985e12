// Stand-in for the host platform's socket client of the message server; the bus here is in-process.
package com.brabelor.framework.msg.client;

public class SocketFactory {

    public SocketFactory(String ip, int port) {
    }

    public MessageProducer createProducer(String topic) {
        return new MessageProducer(topic);
    }
}
