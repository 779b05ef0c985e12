// Stand-in for another bundle's executer of file type T1 (the README's sample line): logs each call with its data.
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.ifa.szt.tool.thread.IErExecuterService;

public class ExecuterT1 implements IErExecuterService {
    private static final Logger logger = LogManager.getLogger(ExecuterT1.class);

    public void execute(String data) {
        logger.log("ExecuterT1.execute：" + data);
    }

    public void retMsg(String data) {
        logger.log("ExecuterT1.retMsg：" + data);
    }

    public void sendSucc(String data) {
        logger.log("ExecuterT1.sendSucc：" + data);
    }

    public void sendFail(String errInfo, String data) {
        logger.log("ExecuterT1.sendFail：" + errInfo + "：" + data);
    }

    public void connectFail(String data) {
        logger.log("ExecuterT1.connectFail：" + data);
    }
}
