// Stand-in for the host platform's topic producer: publishes on the in-process bus.
package com.brabelor.framework.msg.client;

import com.brabelor.framework.msg.MQFactory;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.server.Message;

public class MessageProducer {
    private final String topic;

    MessageProducer(String topic) {
        this.topic = topic;
    }

    public Message createMessage() {
        return new Message();
    }

    public void send(Message message) throws MessageQueueException {
        MQFactory.publish(topic, message.getMsg());
    }

    public void close(boolean force) {
    }
}
