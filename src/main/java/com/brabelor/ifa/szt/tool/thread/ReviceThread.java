/*
 * Worker task that repeatedly pulls batches of received messages from ReviceThreadPool and
 * processes each batch on one pooled database connection. For each message it drops repeats
 * through ErMsgCacheManager keyed by primary key, stores eligible raw text through
 * ReviceThreadDao, and decrypts it in decrypt, which retries with other secret types. It then
 * rewrites the FUND_ID node to a translated or split asset code and routes the message by result
 * code to ErDataExecuter or ErSendExecuter. The loop runs until stop clears the flag, and the DAO
 * and BaoWenTool helper are created lazily and reused by the same task.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.util.DateUtil;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.cache.ErMsgCacheManager;
import com.brabelor.ifa.szt.tool.log.ExeTypeEnum;
import com.brabelor.ifa.szt.tool.log.MessageLogFactory;
import com.brabelor.ifa.szt.tool.param.AdmPortActParams;
import com.brabelor.ifa.szt.tool.param.ErDspParamCodeEnum;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.zip.BaoWenTool;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ReviceThread implements Callable<Object> {

    private String name = ""; // 线程名称

    private volatile boolean flag = true; // 是否运行。

    /**
     * Expiry in milliseconds given to the duplicate cache for each primary key; the default
     * 10*60*1000 is 600000 ms, ten minutes, and the constructor overwrites it.
     */
    private long catchSaveTime = 10*60*1000;//缓存保存失效时间
    
    private ReviceThreadDao threadDao = null;
    
    private BaoWenTool baoWenTool = null; 
    
    /**
     * i only builds the thread name, so 3 gives ReviceThread-3; time replaces the cache expiry.
     */
    public ReviceThread(int i,long time) {
        name = "ReviceThread-" + i;
        this.catchSaveTime = time;
    }

    private Logger logger = LogManager.getLogger(this.getClass());

    /**
     * 线程处理
     */
    @Override
    public Object call() throws Exception {
        List<TransPojo> dataList = new ArrayList<TransPojo>();// 新建接收消息体队列
        // Renames the executor's pool thread so log lines carry this task's name.
        Thread.currentThread().setName(name);
        // The flag is volatile, so stop() from another thread is seen at the next check.
        while (flag) { // 标志为真，运行
            // Takes at most ten messages out of the shared queue under the pool lock, so a message
            // handed to this worker has already been removed before another worker polls.
            dataList = ReviceThreadPool.getThreadDataList();
            if (dataList.size() > 0) {
                Connection conn = null;
                try {
                    // One connection serves the whole batch and is released in finally even when a
                    // step throws.
                    conn = DbPoolFactory.getInstance().getPool().getConnection();
                    long starTime = System.currentTimeMillis();
                    for (TransPojo pojo : dataList) {
                        String primaryKey = pojo.getPrimaryKey();//业务标识
                        // Messages without a primary key skip the duplicate check and are always
                        // processed.
                        if(!StringUtil.IsNullOrEmptyT(primaryKey)){
                            long currentTime = System.currentTimeMillis();//缓存时的当前时间，以便失效时间更新
                            
                            // currentTime is stored as the cached value so the entry's expiry
                            // window counts from this latest arrival.
                            Object object = ErMsgCacheManager.newInstance().set(primaryKey, currentTime, catchSaveTime);//若为空，则是不存在
                            if(object != null){//表明是重复推送的消息，只用更新失效时间
                                logger.log("丢弃重复消息,更新缓存：" + JsonUtil.toString(pojo.cloneWithoutSecret()));
                                continue;
                            }
                        }
                        
                        long time0 = System.currentTimeMillis();
                        // Saving runs before decryption and logs its own failures, so a database
                        // error here does not stop the message from being parsed.
                        saveMrMessage(pojo);//保存拆分的报文
                        
                        long time00 = System.currentTimeMillis();
                        logger.log("保存中间表耗时：" + (time00 - time0));
                        
                        parseMessage(conn,pojo);
                    }
                    String msg = String.format("%s：处理完%d条数据耗时%s", name, dataList.size(), String.valueOf(System.currentTimeMillis() - starTime));
                    logger.log(msg);
                } catch (Throwable ex) {
                    logger.log("处理伺服器返回的数据失败：" + ex.getMessage(), ex);
                } finally {
                    DbFun.releaseConnection(conn); // 释放连接池
                    // Clearing only empties this worker's own list; the shared queue lost these
                    // items inside getThreadDataList.
                    dataList.clear();
                    dataList = null;
                }
            } else {
                // An empty poll waits one second before asking again, so an idle worker sees a
                // stop request within about a second.
                Thread.sleep(1000);// 让出CPU
            }
        }
        return null;
    }
    /**
     * 保存拆分的报文
     * @param pojo
     */
    private void saveMrMessage(TransPojo pojo){
        try{
            // The DAO is built on first use and kept for this worker's lifetime.
            if(threadDao == null)
                threadDao = new ReviceThreadDao(DbPoolFactory.getInstance().getPool(),null);
            
            // Text containing <IN> is not stored; a null send string raises an exception that is
            // only logged below.
            if(!pojo.getSendStr().contains("<IN>"))//只保存不含<IN>节点的报文
                threadDao.saveTwoPFiveMsg(pojo);
        }catch(Throwable e){
            logger.log("报文保存2.5中间表失败:" + e.getMessage(), e);
        }
    }
    
    /**
     * 解密报文
     * @param pojo
     * @return
     * @throws Exception
     */
    private String decrypt(TransPojo pojo)throws Exception{
        String data = "";
        try{
            // Without a secret type, initTransPojo is asked to fill in the key settings before the
            // first attempt.
            if(StringUtil.IsNullOrEmptyT(pojo.getSecretType()))
                BaoWenTool.initTransPojo(pojo);
            
            data = BaoWenTool.unZip(pojo, pojo.getSendStr());
            
        }catch(Exception ex){
            logger.log("解密失败：" + JsonUtil.toString(pojo.cloneWithoutSecret()),ex);
            try {
                // Retry order: any non-empty type other than AES, including ELEC_ST_BASE64,
                // retries as EL_AES_ECB_CS5P; an AES failure retries as ELEC_ST_BASE64 with an
                // empty key; an empty type returns the text as received.
                if (!StringUtil.IsNullOrEmptyT(pojo.getSecretType()) && !"EL_AES_ECB_CS5P".equalsIgnoreCase(pojo.getSecretType())) {
                    //获取系统所有密钥串信息，优先使用AES
                    pojo.setSecretType("");
                    
                    // The type was cleared first so the emptiness check below can tell whether an
                    // AES entry was found in the list.
                    List<TransPojo> transPojoList = BaoWenTool.initTransPojoList(pojo);
                    if (transPojoList != null && transPojoList.size() > 0) {
                        for (TransPojo transPojo : transPojoList) {
                            //有AES加密，直接用AES
                            if ("EL_AES_ECB_CS5P".equals(transPojo.getSecretType())) {
                                pojo.setSecretKey(transPojo.getSecretKey());
                                pojo.setSecretType(transPojo.getSecretType());
                                pojo.setCharSet(transPojo.getCharSet());
                                break;
                            }
                        }
                        //没AES密钥串信息，仍按AES类型解密
                        if(StringUtil.IsNullOrEmptyT(pojo.getSecretType())){
                            pojo.setSecretType("EL_AES_ECB_CS5P");
                        }
                    }else{
                        pojo.setSecretType("EL_AES_ECB_CS5P");
                    }
                    
                    data = BaoWenTool.unZip(pojo, pojo.getSendStr());
                    
                } else if (!StringUtil.IsNullOrEmptyT(pojo.getSecretType()) && !"ELEC_ST_BASE64".equalsIgnoreCase(pojo.getSecretType())) {
                    pojo.setSecretType("ELEC_ST_BASE64");
                    pojo.setSecretKey("");
                    
                    data = BaoWenTool.unZip(pojo, pojo.getSendStr());
                } else {
                    data = pojo.getSendStr();
                }
            } catch (Exception exi) {
                logger.log("解密失败：" + JsonUtil.toString(pojo.cloneWithoutSecret()),exi);
                // If the retry also fails, the undecrypted text is returned so parsing still
                // proceeds on it.
                data = pojo.getSendStr();
            }          
        }
        
        return data;//解密后的数据
    }

    /**
     * 业务处理
     * 
     * @param conn
     * @param pojo
     */
    private void parseMessage(Connection conn, TransPojo pojo) {
        String data = "";
        long time0 = System.currentTimeMillis();
        try {
            try{
                // A decrypt failure ends work on this message only; the loop in call moves on to
                // the next one.
                data = decrypt(pojo);//解密后的数据
            }catch(Exception e){
                logger.log("处理伺服器返回的数据" + JsonUtil.toString(pojo.cloneWithoutSecret()) + "失败：" + e.getMessage(), e);
                return;
            }
            
            long time1 = System.currentTimeMillis();
            logger.log("解密耗时：" + (time1 - time0));
            
            //先查找节点FUND_ID的值，若有转换后的资产代号则使用转换后的值
            String FUND_ID = ErRuleService.findNodeName("FUND_ID",data);
            
            if(baoWenTool == null)
                baoWenTool = new BaoWenTool();
            
            // An empty translation keeps FUND_ID: FUND_ID A1 with no mapping stays A1, while a
            // mapping to B2 makes code B2.
            String c_ass_code = baoWenTool.getTransferC_Ass_CodeMap(conn, FUND_ID, false);
            String code = "".equalsIgnoreCase(c_ass_code) ? FUND_ID : c_ass_code;
            
            boolean isSplit = false;
            //查拆分组合生成
            if("BUSI_DZ".equalsIgnoreCase(pojo.getBusType())){
                // Only BUSI_DZ messages check whether FUND_ID is a split code; the split asset
                // code replaces code only when its port's parameter says so, overriding any
                // translation from above.
                String assCode = baoWenTool.getAssCodeBySplitCode(conn, FUND_ID);
                logger.log("拆分代码:" + assCode);
                if(!StringUtil.IsNullOrEmptyT(assCode)){
                    String portCode = baoWenTool.getPortCodeByAssCode(conn, assCode);
                    if(!StringUtil.IsNullOrEmptyT(portCode))
                        isSplit = isSplitGenerate(portCode,conn);
                }
                
                //需要拆分生成，则FUND_ID要改为资产代号
                if(isSplit)
                    code = assCode;
            }
            
            // Plain text replace: every exact <FUND_ID>value</FUND_ID> element is rewritten, and
            // differently written text is left unchanged; the original FUND_ID is still what
            // execute receives.
            data = data.replace("<FUND_ID>" + FUND_ID + "</FUND_ID>", "<FUND_ID>" + code + "</FUND_ID>");

            long time2 = System.currentTimeMillis();
            logger.log("查找报文节点耗时：" + (time2 - time1));
            // Result -1 is logged as RECEIVE and passed to ErDataExecuter for business storage; 0
            // is sent as success, and every other value is sent as failure with its error info.
            if (pojo.getResult().equalsIgnoreCase("-1")) {
                List<TransPojo> sendList = new ArrayList<TransPojo>();
                sendList.add(pojo);
                MessageLogFactory.getInstance().addMessageWithConfig(sendList, ExeTypeEnum.RECEIVE, DateUtil.dateToString(new Date(), MessageLogFactory.FORMAT_DATETIME));
                long time3 = System.currentTimeMillis();
                logger.log("落地耗时：" + (time3 - time2));
                
                ErDataExecuter.newInstance().execute(data, pojo,FUND_ID, isSplit);//业务入库
                
                long time4 = System.currentTimeMillis();
                logger.log("业务处理耗时：" + (time4 - time3));
            } else if (pojo.getResult().equalsIgnoreCase("0")) {// 成功
                ErSendExecuter.newInstance().sendSucc(data);
            } else {
                ErSendExecuter.newInstance().sendFail(pojo.getErrInfo(), data);
            }
            
        } catch(Throwable e){
            logger.log("处理伺服器返回的数据" + data + "失败：" + e.getMessage(), e);
        }
    }

    /**
     * 查询业务的拆分组合生成参数：
     * @param portCode
     * @param conn
     * @throws Exception 
     */
    private boolean isSplitGenerate(String portCode, Connection conn) throws Exception {
        // Loads the port's activity parameters for today on the caller's connection; true only
        // when DZ_BB_DZDZ_GZBCFFS equals 1, ignoring case.
        AdmPortActParams paras = new AdmPortActParams(portCode, new Date());
        paras.setDbConn(conn);
        paras.initActParams();
        String status = paras.getElecParamValue(ErDspParamCodeEnum.DZ_BB_DZDZ_GZBCFFS);

        if ("1".equalsIgnoreCase(status))
            return true;
        else
            return false;
    }

    /**
     * 线程停止
     */
    public void stop() {
        // A worker in the middle of a batch finishes that batch first, and an idle one notices
        // after its current sleep.
        flag = false; // 标志为假，停止
        ReviceThreadPool.signalAll();
    }

}
