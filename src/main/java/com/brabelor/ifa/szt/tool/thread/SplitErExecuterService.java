package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.ifa.szt.tool.pojo.TransPojo;

/**
 * 支持拆分组合生成的执行器
 */
public interface SplitErExecuterService extends IErExecuterService {
	/**
	 * 
	* @Title: initSplitParams 
	* @Description: (执行前传入拆分参数)
	* @param pojo 报文对象
	* @param fundId 报文中的原FUND_ID
	* @param isSplit 是否拆分生成
	 */
	public void initSplitParams(TransPojo pojo, String fundId, boolean isSplit);
}
