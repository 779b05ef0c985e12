// Stand-in for the host platform's context settings, read from system properties: szt.mq.fast (false),
// szt.mq.ip (127.0.0.1), szt.mq.port (9900).
package com.brabelor.framework.api.context;

public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean getUseFastMq() {
        return Boolean.parseBoolean(System.getProperty("szt.mq.fast", "false"));
    }

    public String getMsgServerIp() {
        return System.getProperty("szt.mq.ip", "127.0.0.1");
    }

    public String getMsgServerPort() {
        return System.getProperty("szt.mq.port", "9900");
    }
}
