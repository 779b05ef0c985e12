package com.brabelor.ifa.szt.tool.para.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.ifa.szt.tool.pojo.MrInfo;

import java.util.List;

/**
 * 对账机构服务接口
 */
public interface IMrInfoService extends IServiceBus {

	/** 查询所有对账机构 **/
	public List<MrInfo> queryAllMrInfos();

	/** 更新对账机构的复核状态 **/
	public void updateCheckState(MrInfo info);
}
