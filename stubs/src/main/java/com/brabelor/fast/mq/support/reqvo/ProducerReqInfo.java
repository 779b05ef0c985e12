// Stand-in for the fast MQ client's producer request: topic, address, producer and the messages to send.
package com.brabelor.fast.mq.support.reqvo;

import com.brabelor.fast.mq.support.producer.MQProducer;

import java.util.List;

public class ProducerReqInfo {
    private final String topic;
    private String remoteAddr;
    private MQProducer producer;
    private List<String> msgs;

    public ProducerReqInfo(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public MQProducer getProducer() {
        return producer;
    }

    public void setProducer(MQProducer producer) {
        this.producer = producer;
    }

    public List<String> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<String> msgs) {
        this.msgs = msgs;
    }
}
