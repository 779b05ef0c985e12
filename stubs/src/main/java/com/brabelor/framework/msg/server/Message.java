// Stand-in for the host platform's bus message.
package com.brabelor.framework.msg.server;

public class Message {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
