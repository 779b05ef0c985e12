/*
 * Starts the message-log runnable on a daemon thread, so it never keeps the JVM alive by itself,
 * and then starts DzdzMgr; stop touches only DzdzMgr.
 */
package com.brabelor.ifa.szt.tool.activator;

import com.brabelor.ifa.szt.tool.log.MessageLogFactory;
import com.brabelor.ifa.szt.tool.thread.DzdzMgr;

/**
 * 电子对账工具包的启动类，由平台调用以启动、停止本包
 */
public class SztActivator {

    /**
     * 启动：收发信日志线程(守护线程)及电子对账管理器
     */
    public void start() {
        Thread logThread = new Thread(MessageLogFactory.getInstance(), "MessageLogFactory");
        logThread.setDaemon(true);
        logThread.start();
        DzdzMgr.newInstence().start();
    }

    /**
     * 停止电子对账管理器
     */
    public void stop() {
        DzdzMgr.newInstence().stop();
    }
}
