/*
 * A singleton that writes one send/receive log row per call and can then prune old rows. Each step
 * catches and logs its own exceptions, so database failures are not thrown to the caller, and
 * pruning runs whether or not the insert succeeded.
 */
package com.brabelor.ifa.szt.tool.log;

import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.pojo.ErRptLog;
import com.brabelor.ifa.szt.tool.rptlog.dao.ErRptLogDao;
import com.brabelor.ifa.szt.tool.rptlog.dao.ErRptLogSqlBuilder;
import com.brabelor.ifa.szt.tool.rptlog.service.IErRptLogService;

import java.sql.Connection;
import java.util.regex.Pattern;

/**
 * Title:收发信日志入库类
 */
public class DBLogOper {
	private static final Logger LOGGER = LogManager.getLogger(DBLogOper.class);
	private static final DBLogOper INSTANCE = new DBLogOper();

	private DBLogOper() {
	}

	public static DBLogOper getInstance() {
		return INSTANCE;
	}

	/**
	 * 保存日志到T_D_ER_RPT_LOG，dayNum为数字时清理该天数之前的日志
	 * 
	 * @param log
	 *            ErRptLog
	 * @param dayNum
	 *            Object 日志保存天数
	 */
	public void insertRptLog(ErRptLog log, Object dayNum) {
		DbPool pool = DbPoolFactory.getInstance().getPool();
		Connection conn = null;
		try {
			conn = pool.getConnection();
			// The DAO writes through the borrowed connection, which the finally block returns even
			// when the insert throws.
			new ErRptLogDao(pool, new ErRptLogSqlBuilder()).insert(log, conn);
		} catch (Exception e) {
			LOGGER.log("保存日志到数据库出错!", e);
		} finally {
			DbFun.releaseConnection(conn);
		}
		if (dayNum != null) {
			// Only the trimmed text of dayNum counts. For example, " 30 " prunes rows older than
			// 30 days, while "30d", "-1" or an empty string skip pruning.
			String value = String.valueOf(dayNum).trim();
			if (Pattern.matches("\\d+", value)) {
				try {
					// 清理N天前的日志
					IErRptLogService service = (IErRptLogService) YssServiceFactory.getInstance()
							.createService(IErRptLogService.class);
					// A digit string too large for int makes parseInt throw, and the catch below
					// logs it.
					service.deleteRptLog(Integer.parseInt(value));
				} catch (Exception e) {
					LOGGER.log("清理历史日志出错!", e);
				}
			}
		}
	}
}
