/*
 * Eager singleton that owns one MessageProcess and the DzdzSubscriber built on it, and starts and
 * stops them together with ReviceThreadPool and DzdzPublisher. The instance is built when the
 * class loads. start rebuilds the subscriber after stop or after a failed construction, then
 * starts the processor only when it is not already connected.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.framework.api.exception.YssException;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.ifa.szt.tool.msgcenter.DzdzPublisher;
import com.brabelor.ifa.szt.tool.msgcenter.DzdzSubscriber;

public class DzdzMgr {
	private Logger logger = LogManager.getLogger(DzdzMgr.class);

	private static final DzdzMgr dzdz = new DzdzMgr();

	private MessageProcess messageProcess;

	private DzdzSubscriber dzdzSub = null;

	public static DzdzMgr newInstence() {
		return dzdz;
	}

	/**
	 * Construction failures are only logged, leaving dzdzSub null so that a later start() tries
	 * again.
	 */
	private DzdzMgr() {
		messageProcess = new MessageProcess();
		try {
			dzdzSub = new DzdzSubscriber(messageProcess);
			ReviceThreadPool.start();
		} catch (YssException e) {
			logger.log("电子对账管理器创建失败 ："+e.getMessage(),e);
		}
	}

	public void start() {
		if(dzdzSub == null){
			try {
				dzdzSub = new DzdzSubscriber(messageProcess);
				ReviceThreadPool.start();
				logger.debug("电子对账管理器已启动");
			} catch (YssException e) {
				logger.log("电子对账管理器启动失败 ："+e.getMessage(),e);
			}
		}	
		// Checked independently of the block above, so calling start on a manager that is running
		// and connected does nothing.
		if (!isConnect()) {
			messageProcess.start("");
		}
	}

	public void stop() {
		DzdzPublisher.stop();
		ReviceThreadPool.stop();
		messageProcess.stop("");
		// Clearing the subscriber makes the next start() create a new one and restart the thread
		// pool.
		dzdzSub = null;
		logger.debug("电子对账管理器已停止");
	}

	public boolean isConnect() {
		if (messageProcess != null) {
			return messageProcess.isConnect();
		} else {
			return false;
		}
	}

}
