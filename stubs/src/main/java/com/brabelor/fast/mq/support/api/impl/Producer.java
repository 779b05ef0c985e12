// Stand-in for the fast MQ client's producer service: publishes on the in-process bus.
package com.brabelor.fast.mq.support.api.impl;

import com.brabelor.fast.mq.common.ServiceState;
import com.brabelor.fast.mq.support.api.IProducer;
import com.brabelor.fast.mq.support.producer.MQProducer;
import com.brabelor.fast.mq.support.producer.SendResult;
import com.brabelor.fast.mq.support.producer.SendStatus;
import com.brabelor.fast.mq.support.reqvo.ProducerReqInfo;
import com.brabelor.framework.msg.MQFactory;

public class Producer implements IProducer {

    @Override
    public MQProducer start(ProducerReqInfo info) {
        return new MQProducer();
    }

    @Override
    public SendResult produceMultiMsg(ProducerReqInfo info) {
        if (info.getProducer().getDefaultMQProducerImpl().getServiceState() != ServiceState.RUNNING) {
            throw new IllegalStateException("生产者未运行");
        }
        for (String msg : info.getMsgs()) {
            MQFactory.publish(info.getTopic(), msg);
        }
        return new SendResult(SendStatus.SEND_OK);
    }

    @Override
    public void shutdown(MQProducer producer) {
        producer.getDefaultMQProducerImpl().setServiceState(ServiceState.SHUTDOWN_ALREADY);
    }
}
