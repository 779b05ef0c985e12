// Stand-in for the fast MQ client's started producer: RUNNING until shut down.
package com.brabelor.fast.mq.support.producer;

import com.brabelor.fast.mq.common.ServiceState;

public class MQProducer {
    private final Impl impl = new Impl();

    public Impl getDefaultMQProducerImpl() {
        return impl;
    }

    public static class Impl {
        private volatile ServiceState serviceState = ServiceState.RUNNING;

        public ServiceState getServiceState() {
            return serviceState;
        }

        public void setServiceState(ServiceState serviceState) {
            this.serviceState = serviceState;
        }
    }
}
