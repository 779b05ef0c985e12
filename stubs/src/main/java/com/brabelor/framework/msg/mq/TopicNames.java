// Stand-in for the host platform's bus topics.
package com.brabelor.framework.msg.mq;

public enum TopicNames {
    DZDZ, DZDZR
}
