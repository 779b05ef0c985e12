/*
 * Routes one incoming message to the executor that ErRuleService picks from its file type.
 * Depending on the message's tags, it then hands the message to that executor's retMsg or execute.
 * Split parameters are passed only when splitting is requested and the executor supports
 * splitting.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.ifa.szt.tool.pojo.TransPojo;

public class ErDataExecuter {

    private static ErDataExecuter executer = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ErDataExecuter newInstance(){
        if(executer==null){
            executer = new ErDataExecuter();
        }
        return executer;
    }

    /**
     * 按报文类型取得执行器并处理报文
     *
     * @param data    报文内容
     * @param pojo
     * @param FUND_ID
     * @param isSplit
     * @return 空字符串
     * @Title: execute
     */
    public String execute(String data, TransPojo pojo, String FUND_ID, boolean isSplit) throws Exception {
        IErExecuterService service = ErRuleService.getExecuter(data);
        if (isSplit && service instanceof SplitErExecuterService) {
            SplitErExecuterService sp = (SplitErExecuterService) service;
            sp.initSplitParams(pojo, FUND_ID, isSplit);
        }
        // 判断是否请求，
        // true为请求。false 为应答
        boolean isret = !check(data);
        if (isret) {
            service.retMsg(data);
        } else {
            service.execute(data);
        }
        // An empty string is returned whenever no exception is thrown.
        return "";
    }

    private boolean check(String data) {

        // A <RECORD> tag wins over <RETCODE>, and text with neither tag also counts as true.
        if (data.toUpperCase().contains("<RECORD>")){
            return true;
        }else if (data.toUpperCase().contains("<RETCODE>")){
            return false;
        }else {
            return true;
        }
    }

}
