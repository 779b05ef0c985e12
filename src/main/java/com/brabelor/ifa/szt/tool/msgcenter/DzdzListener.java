/*
 * Routes each message from a subscribed topic to an IMessageProcess. Text that looks like a JSON
 * object becomes an ActionPojo, and its action code picks the processor method, which receives the
 * sender and sometimes the data list. Any other text is wrapped as a single TransPojo and passed
 * to receive. One shared instance is created lazily through newInstance, and setMessageProcess
 * must be called before messages arrive, because doMessage calls the processor directly.
 */
package com.brabelor.ifa.szt.tool.msgcenter;

import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.msg.mq.TopicListener;
import com.brabelor.ifa.szt.tool.pojo.ActionPojo;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.thread.IMessageProcess;

import java.util.ArrayList;
import java.util.List;

public class DzdzListener implements TopicListener
{
    private static DzdzListener dzdzListener = null;
    public IMessageProcess messageProcess = null;
    private static Logger logger = LogManager.getLogger(DzdzListener.class);

    /**
     * Returns the one static instance and creates it on the first call. If construction throws,
     * the error is logged and null is returned.
     */
    public static DzdzListener newInstance()
    {
        if (dzdzListener == null) {
            try {
                dzdzListener = new DzdzListener();
            } catch (Exception e) {
                logger.log("创建DzdzListener出错:" + e.getMessage(), e);
            }
        }

        return dzdzListener;
    }

    public void doMessage(String msg)
    {
        try {
            // Null, empty or whitespace-only messages are dropped without any call to the
            // processor.
            if ((msg == null) || (msg.trim().length() == 0))
                return;
            // Only trimmed text that starts with { and ends with } is parsed, for example
            // {"action":12,...}. Text such as abc or [1] goes to the else branch.
            if ((msg.trim().startsWith("{")) && (msg.trim().endsWith("}"))) {
                ActionPojo pojo = JsonUtil.toBean(msg, ActionPojo.class);

                if (pojo != null) {
                    // Codes 10, 11, 12, 13 and 15 call start, init, receive, stop and checkMr. Any
                    // other code, including 14, calls connect.
                    switch (pojo.getAction()) {
                        case 10:
                            this.messageProcess.start(pojo.getSender());
                            break;
                        case 11:
                            this.messageProcess.init(pojo.getSender(), pojo.getDataList());
                            break;
                        case 12:
                            this.messageProcess.receive(pojo.getSender(), pojo.getDataList());
                            break;
                        case 13:
                            this.messageProcess.stop(pojo.getSender());
                            break;
                        case 15:
                            // 检查对帐结果数据
                            this.messageProcess.checkMr(pojo.getSender(), pojo.getDataList());
                            break;
                        default:
                            this.messageProcess.connect(pojo.getSender());
                            break;
                    }
                }

            }
            else
            {
                // Non-JSON text becomes a one-item list with result "-1", reported under the fixed
                // sender "ibmmq".
                List<TransPojo> list = new ArrayList<TransPojo>();
                TransPojo tempPojo = new TransPojo();
                tempPojo.setSendStr(msg);
                tempPojo.setResult("-1");
                list.add(tempPojo);
                this.messageProcess.receive("ibmmq", list);
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the processor, is logged together with the
            // raw message and not rethrown.
            logger.log("错误：" + msg, e);
        }
    }

    public void setMessageProcess(IMessageProcess messageProcess) {
        this.messageProcess = messageProcess;
    }
}
