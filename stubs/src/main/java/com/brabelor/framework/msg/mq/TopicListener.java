// Stand-in for the host platform's topic listener.
package com.brabelor.framework.msg.mq;

public interface TopicListener {

    void doMessage(String msg);
}
