/*
 * Handles centre actions by keeping a connection flag and forwarding message lists. start, init
 * and connect set the flag, stop clears it and receive leaves it alone, while init and receive
 * hand their lists to ReviceThreadPool. Every handler returns an empty string.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.util.ElecMessageBoxUtil;

import java.util.List;

/**
 * 对账中心动作的处理：维护连接状态，接收的报文交给接收线程池，检查结果发送到用户消息箱
 */
public class MessageProcess implements IMessageProcess {

    private Logger logger = LogManager.getLogger(MessageProcess.class);

    /**
     * Volatile, so a read from any thread sees the last write without locking.
     */
    private volatile boolean connect = false;// 是否已连接

    public boolean isConnect() {
        return connect;
    }

    @Override
    public String start(String data) {
        connect = true;
        return "";
    }

    @Override
    public String init(String data, List<TransPojo> pojoList) {
        connect = true;
        ReviceThreadPool.reviceData(pojoList);
        return "";
    }

    @Override
    public String receive(String data, List<TransPojo> pojoList) {
        ReviceThreadPool.reviceData(pojoList);
        return "";
    }

    @Override
    public String stop(String data) {
        connect = false;
        return "";
    }

    @Override
    public String connect(String data) {
        connect = true;
        return "";
    }

    @Override
    public String checkMr(String data, List<TransPojo> pojoList) {
        // pojoList must not be null here. Each entry is sent separately, and a failure is logged
        // so the remaining entries are still sent.
        for (TransPojo pojo : pojoList) {
            try {
                // 对账结果发送到toUser中的用户
                ElecMessageBoxUtil.sendCheckMrMessage(pojo.getToUser(), pojo.getSendStr());
            } catch (Exception e) {
                logger.log("发送对账检查结果失败：" + pojo.getToUser(), e);
            }
        }
        return "";
    }
}
