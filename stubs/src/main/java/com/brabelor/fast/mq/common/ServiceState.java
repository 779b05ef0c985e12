// Stand-in for the fast MQ client's producer states.
package com.brabelor.fast.mq.common;

public enum ServiceState {
    RUNNING, SHUTDOWN_ALREADY, START_FAILED
}
