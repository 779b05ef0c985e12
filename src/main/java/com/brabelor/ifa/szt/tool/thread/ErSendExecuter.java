/*
 * Forwards send outcomes (connection failure, send failure and success) to the executor that
 * ErRuleService chooses from the message's file type. The executor is looked up on every call, and
 * exceptions from the lookup or from the handler propagate to the caller.
 */
package com.brabelor.ifa.szt.tool.thread;

/**
 * 
* @ClassName:     ErSendExecuter 
* @Description:   (上送数据后的回调方法)
 */
public class ErSendExecuter {

    private static ErSendExecuter executer = null;

    private ErSendExecuter() {
    }

    /**
     * Lazily created on the first call, then reused.
     */
    public static ErSendExecuter newInstance() {
        if (executer == null) {
            executer = new ErSendExecuter();
        }
        return executer;
    }

    public void connectFail(String data) throws Exception {
        IErExecuterService service = ErRuleService.getExecuter(data);
        service.connectFail(data);
    }

    public void sendFail(String errInfo, String data) throws Exception {
        IErExecuterService service = ErRuleService.getExecuter(data);
        service.sendFail(errInfo, data);
    }

    public void sendSucc(String data) throws Exception {
        IErExecuterService service = ErRuleService.getExecuter(data);
        service.sendSucc(data);
    }
}
