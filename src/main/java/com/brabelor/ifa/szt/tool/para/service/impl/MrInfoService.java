/*
 * Reads MrInfo records and updates their check state through a MrInfoDao built on the shared
 * DbPoolFactory pool. Both overrides pass their calls straight to that DAO.
 */
package com.brabelor.ifa.szt.tool.para.service.impl;

import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.para.dao.MrInfoDao;
import com.brabelor.ifa.szt.tool.para.dao.MrInfoSqlBuilder;
import com.brabelor.ifa.szt.tool.para.service.IMrInfoService;
import com.brabelor.ifa.szt.tool.pojo.MrInfo;

import java.util.List;

public class MrInfoService extends ServiceBus<MrInfoService> implements
		IMrInfoService {

	private MrInfoDao mrInfoDao=null;
	
	public MrInfoService()
	{
		mrInfoDao=new MrInfoDao(DbPoolFactory.getInstance().getPool(),
			new MrInfoSqlBuilder());
		// Putting the same DAO in the inherited dao field means ServiceBus's own operations and
		// the two overrides work on one object.
		dao=mrInfoDao;
	}
	
	@Override
	public List<MrInfo> queryAllMrInfos() {
		return mrInfoDao.queryAllMrInfos();
	}

	@Override
	public void updateCheckState(MrInfo info) {
		mrInfoDao.updateCheckState(info);
		
	}

}
