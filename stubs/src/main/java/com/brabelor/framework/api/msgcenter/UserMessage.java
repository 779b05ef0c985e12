// Stand-in for the host platform's user message.
package com.brabelor.framework.api.msgcenter;

import com.brabelor.framework.api.common.co.Application;

public class UserMessage {
    private final String content;
    private final Application app;
    private final String title;

    UserMessage(String content, Application app, String title) {
        this.content = content;
        this.app = app;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public Application getApp() {
        return app;
    }

    public String getTitle() {
        return title;
    }
}
