// Stand-in for the host platform's message bus, in-process: each published message is handed, in order,
// to every listener of its topic on the bus's own thread.
package com.brabelor.framework.msg;

import com.brabelor.framework.msg.mq.TopicListener;
import com.brabelor.framework.msg.mq.TopicNames;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MQFactory {
    private static final Map<String, Set<TopicListener>> LISTENERS = new ConcurrentHashMap<String, Set<TopicListener>>();
    private static final ExecutorService BUS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "message-bus");
        thread.setDaemon(true);
        return thread;
    });
    private final TopicNames[] topics;

    private MQFactory(TopicNames[] topics) {
        this.topics = topics;
    }

    public static MQFactory getInstance(TopicNames[] topics) {
        return new MQFactory(topics);
    }

    public void setQueueListener(TopicListener listener) {
        for (TopicNames topic : topics) {
            listeners(topic.toString()).add(listener);
        }
    }

    public static void publish(String topic, String msg) {
        BUS.execute(() -> {
            for (TopicListener listener : listeners(topic)) {
                listener.doMessage(msg);
            }
        });
    }

    private static Set<TopicListener> listeners(String topic) {
        return LISTENERS.computeIfAbsent(topic, t -> new CopyOnWriteArraySet<TopicListener>());
    }
}
