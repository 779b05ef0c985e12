/*
 * Keeps one shared producer for the DZDZR topic behind synchronized static methods. start creates
 * it lazily from the AppContext server address and sends action 10 on every call. stop sends 13,
 * then closes and clears the producer even if that send fails, so a later start opens a fresh one.
 */
package com.brabelor.ifa.szt.tool.msgcenter;

import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.ifa.szt.tool.pojo.ActionPojo;

/**
 * 对账主题的发送方：启动时在DZDZR主题上打开生产者并发送启动动作(10)，停止时发送停止动作(13)并关闭
 */
public class DzdzPublisher
{
    private static Logger logger = LogManager.getLogger(DzdzPublisher.class);
    private static DzdzProducer producer = null;

    public static synchronized void start() throws MessageQueueException
    {
        if (producer == null) {
            producer = new DzdzProducer(TopicNames.DZDZR, AppContext.getInstance().getMsgServerIp(),
                    AppContext.getInstance().getMsgServerPort());
        }
        // If this send throws, the producer stays assigned and the next start reuses it.
        producer.send(actionMsg(10));
    }

    public static synchronized void stop()
    {
        if (producer == null)
            return;
        try {
            producer.send(actionMsg(13));
        } catch (Exception e) {
            logger.log("发送停止消息出错：" + e.getMessage(), e);
        } finally {
            producer.close();
            producer = null;
        }
    }

    private static String actionMsg(int action)
    {
        ActionPojo pojo = new ActionPojo();
        pojo.setAction(action);
        // The sender is left empty, so only the action code tells these two messages apart.
        pojo.setSender("");
        return JsonUtil.toString(pojo);
    }
}
