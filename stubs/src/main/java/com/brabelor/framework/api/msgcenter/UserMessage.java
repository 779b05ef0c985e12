// Stand-in for the host platform's user message.
package com.brabelor.framework.api.msgcenter;

public class UserMessage {
    private final String content;

    UserMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
