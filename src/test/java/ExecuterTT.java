/*
 * Acts as a test executor that records each callback as a "method|argument|message" string in a
 * static queue, so tests can check which callbacks the receive pipeline made and with what data.
 * initSplitParams records the fund id and split flag but not the pojo.
 */
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.thread.SplitErExecuterService;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 测试用执行器(文件类型TT)：记录每次调用，格式 "方法|参数|报文"
 */
public class ExecuterTT implements SplitErExecuterService {
    /**
     * A concurrent queue lets receive threads add entries while tests read it. It is never
     * cleared, so entries from every test in the JVM pile up.
     */
    public static final Queue<String> CALLS = new ConcurrentLinkedQueue<String>();

    public void execute(String data) { CALLS.add("execute||" + data); }

    public void retMsg(String data) { CALLS.add("retMsg||" + data); }

    public void sendSucc(String data) { CALLS.add("sendSucc||" + data); }

    public void sendFail(String errInfo, String data) { CALLS.add("sendFail|" + errInfo + "|" + data); }

    public void connectFail(String data) { CALLS.add("connectFail||" + data); }

    public void initSplitParams(TransPojo pojo, String fundId, boolean isSplit) {
        CALLS.add("initSplitParams|" + fundId + "|" + isSplit);
    }
}
