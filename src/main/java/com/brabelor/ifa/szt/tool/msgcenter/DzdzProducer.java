/*
 * Sends text messages to one topic over one of two transports, chosen by AppContext's getUseFastMq
 * flag. The fast MQ path uses an IProducer service, and the ProducerReqInfo that holds the started
 * producer is built on the first send. The other path uses a socket producer created in the
 * constructor. send and close read the flag again, so they expect it to have the same value it had
 * at construction. lastSendTime starts at creation time and is changed only through its accessors.
 */
package com.brabelor.ifa.szt.tool.msgcenter;

import com.brabelor.fast.mq.common.ServiceState;
import com.brabelor.fast.mq.support.api.IProducer;
import com.brabelor.fast.mq.support.producer.SendResult;
import com.brabelor.fast.mq.support.producer.SendStatus;
import com.brabelor.fast.mq.support.reqvo.ProducerReqInfo;
import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.msg.client.MessageProducer;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DzdzProducer
{
    private MessageProducer producer;
    private String topic = "";
    private SocketFactory factory = null;
    private Logger log = LogManager.getLogger(getClass());

    private String remoteAddr = "";
    private ProducerReqInfo producerReqInfo = null;
    private IProducer mqProducer = null;
    /**
     * Milliseconds since the epoch. send does not update it, so callers keep it current through
     * the accessors.
     */
    private AtomicLong lastSendTime=new AtomicLong(System.currentTimeMillis());
    public AtomicLong getLastSendTime() {
		return lastSendTime;
	}

	public void setLastSendTime(AtomicLong lastSendTime) {
		this.lastSendTime = lastSendTime;
	}

	/**
	 * In fast MQ mode this only stores the "ip:port" address and obtains the IProducer service,
	 * and no connection is opened yet. Otherwise the socket producer is created at once. A failure
	 * here, such as a non-numeric port making parseInt throw, is logged and rethrown as
	 * MessageQueueException.
	 */
	public DzdzProducer(TopicNames topicName, String ip, String port) throws MessageQueueException
    {
        this.topic = topicName.toString();
        if(AppContext.getInstance().getUseFastMq()) {
        	this.remoteAddr=(ip + ":" + port);
            mqProducer=(IProducer) YssServiceFactory.getInstance().createService(IProducer.class);
        }else {
	        try {
	            this.factory = new SocketFactory(ip, Integer.parseInt(port));
	            this.producer = this.factory.createProducer(this.topic);
	        }
	        catch (Exception ex)
	        {
	            this.log.log(ex.getMessage(), ex);
	            throw new MessageQueueException(ex);
	        }
        }
    }

    public boolean send(String msg)
        throws MessageQueueException
    {
    	// The flag starts true, so send returns true after a socket send that does not throw, or
    	// when produceMultiMsg returns null. Only a non-null result whose status is not SEND_OK
    	// gives false.
    	boolean sendSucc=true;
        if (AppContext.getInstance().getUseFastMq())
        {
            try
            {
            	
            	// The first send creates the request info for the topic and address and stores the
            	// started producer in it. Later sends reuse that request info.
            	if(this.producerReqInfo==null) {
            		this.producerReqInfo=new ProducerReqInfo(this.topic);
            		this.producerReqInfo.setRemoteAddr(this.remoteAddr);
            		this.producerReqInfo.setProducer(this.mqProducer.start(this.producerReqInfo) );
            	}
                    //更新链接状态
            	else if(this.producerReqInfo!=null && this.producerReqInfo.getProducer()!=null &&this.producerReqInfo.getProducer().getDefaultMQProducerImpl()!=null ){
            		// If the underlying producer reports SHUTDOWN_ALREADY or START_FAILED, the
            		// state is logged and a fresh request info and producer replace the old ones,
            		// so a dropped link is rebuilt on the next send. Any other state keeps the
            		// current producer.
            		ServiceState serverState=this.producerReqInfo.getProducer().getDefaultMQProducerImpl().getServiceState();
                	if((ServiceState.SHUTDOWN_ALREADY==serverState)||(ServiceState.START_FAILED==serverState)) {
                    	this.log.log(this.remoteAddr+"消息总线状态为："+serverState);
                    	 this.producerReqInfo=new ProducerReqInfo(this.topic);
                     	this.producerReqInfo.setRemoteAddr(this.remoteAddr);
                     	this.producerReqInfo.setProducer(this.mqProducer.start(this.producerReqInfo) );
                    } 
            	}
                // Each call sends exactly one message, placed in a one-element list on the request
                // info before produceMultiMsg is called.
                List<String> msgList=new ArrayList<>();
                msgList.add(msg);
                producerReqInfo.setMsgs(msgList);
                SendResult sendResult=mqProducer.produceMultiMsg(this.producerReqInfo);
                if(sendResult!=null) {
                	if(SendStatus.SEND_OK == sendResult.getSendStatus()) {
                		sendSucc=true;
                	}else {
                		sendSucc=false;
                	}
                }
                msgList.clear();
                msgList=null;
            } catch (Exception ex) {
                // On both paths a failure is rethrown as MessageQueueException naming the topic.
                // It is not reported through a false return.
                throw new MessageQueueException("消息发送到主题【" + this.topic + "】失败" + ex.getMessage(), ex);
            }
        }else {
	        Message message = null;
	        try
	        {
	            // Each socket send creates a new message from the producer. Success is assumed
	            // unless send throws.
	            message = this.producer.createMessage();
	            message.setMsg(msg);
	            this.producer.send(message);
	        }catch (Exception ex) {
	            throw new MessageQueueException("消息发送到主题【" + this.topic + "】失败" + ex.getMessage(), ex);
	        }
        }
        return sendSucc;
    }

    /**
     * In fast MQ mode, shutdown is called only if an earlier send built the request info.
     * Otherwise the socket producer is closed. Errors on both paths are logged and not thrown.
     */
    public void close() { if (AppContext.getInstance().getUseFastMq()) {
            if (this.producerReqInfo != null) {
                try {
                    this.mqProducer.shutdown(this.producerReqInfo.getProducer());
                } catch (Exception e) {
                    this.log.log(e.getMessage(), e);
                }
            }
        }
        else
            try {
                this.producer.close(true);
            } catch (Exception e) {
                this.log.log(e.getMessage(), e);
            }
    }
}
