// Stand-in for the host platform's user messaging: each message is kept in its users' inboxes and logged.
package com.brabelor.framework.api.msgcenter;

import com.brabelor.framework.api.common.co.Application;
import com.brabelor.framework.api.common.co.User;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.msg.mq.MessageQueueException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoProducer {
    private static final UserInfoProducer INSTANCE = new UserInfoProducer();
    private static final Logger LOGGER = LogManager.getLogger(UserInfoProducer.class);
    private final Map<String, List<UserMessage>> inboxes = new ConcurrentHashMap<String, List<UserMessage>>();

    public static UserMessage createMessage(String content, Application app, User sender, String title) {
        return new UserMessage(content);
    }

    public static UserInfoProducer getInstance() {
        return INSTANCE;
    }

    public void sendtoUsers(UserMessage msg, List<User> users) throws MessageQueueException {
        for (User user : users) {
            getInbox(user.getCode()).add(msg);
            LOGGER.log("消息发送给用户" + user.getCode() + "：" + msg.getContent());
        }
    }

    public List<UserMessage> getInbox(String userCode) {
        return inboxes.computeIfAbsent(userCode, c -> new CopyOnWriteArrayList<UserMessage>());
    }
}
