package com.brabelor.ifa.szt.tool.msgcenter;

import com.brabelor.framework.api.exception.YssException;
import com.brabelor.framework.msg.MQFactory;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.ifa.szt.tool.thread.IMessageProcess;

public class DzdzSubscriber
{
    /**
     * The listener gets its processor before it is registered, so messages already queued on the
     * topics find it set.
     */
    public DzdzSubscriber(IMessageProcess messageProcess)
        throws YssException
    {
        try
        {
            DzdzListener dzdzListener = DzdzListener.newInstance();
            dzdzListener.setMessageProcess(messageProcess);
            // A single shared listener handles both DZDZ and DZDZR.
            MQFactory.getInstance(new TopicNames[] { TopicNames.DZDZ, TopicNames.DZDZR })
            .setQueueListener(dzdzListener);
            DzdzPublisher.start();
        }
        catch (Exception ex)
        {
            throw new YssException("实例化对账主题监听器出错。", ex);
        }
    }
}
