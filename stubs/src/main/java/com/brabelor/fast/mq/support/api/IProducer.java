// Stand-in for the fast MQ client's producer service.
package com.brabelor.fast.mq.support.api;

import com.brabelor.fast.mq.support.producer.MQProducer;
import com.brabelor.fast.mq.support.producer.SendResult;
import com.brabelor.fast.mq.support.reqvo.ProducerReqInfo;

public interface IProducer {

    MQProducer start(ProducerReqInfo info);

    SendResult produceMultiMsg(ProducerReqInfo info);

    void shutdown(MQProducer producer);
}
