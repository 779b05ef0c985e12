/*
 * A log service whose constructor builds one ErRptLogDao and also installs it as the inherited
 * dao, so the base operations and these methods share it. Each method delegates to that DAO.
 */
package com.brabelor.ifa.szt.tool.rptlog.service.impl;

import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.util.DateUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.rptlog.dao.ErRptLogDao;
import com.brabelor.ifa.szt.tool.rptlog.dao.ErRptLogSqlBuilder;
import com.brabelor.ifa.szt.tool.rptlog.service.IErRptLogService;

import java.util.Calendar;

public class ErRptLogService extends ServiceBus<ErRptLogService> implements
		IErRptLogService {

	private ErRptLogDao erRptLogDao = null;

	public ErRptLogService()
	{
		erRptLogDao = new ErRptLogDao(DbPoolFactory.getInstance().getPool(),
			new ErRptLogSqlBuilder());
		dao = erRptLogDao;
	}

	/**
	 * 删除day天前的日志
	 */
	@Override
	public void deleteRptLog(int day) {
		Calendar cal = Calendar.getInstance();
		// Moves the current moment back day days at the same time of day, so day 30 gives the
		// instant 30 days before now, formatted to the second. Day 0 uses the current moment.
		cal.add(Calendar.DAY_OF_MONTH, -day);
		erRptLogDao.deleteRptLog(DateUtil.dateToString(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
	}

	@Override
	public String queryLogById(String id) {
		return erRptLogDao.queryLogById(id);
	}

	@Override
	public void updateSN(String oldSn, String newSn) {
		erRptLogDao.updateSN(oldSn, newSn);
	}

}
