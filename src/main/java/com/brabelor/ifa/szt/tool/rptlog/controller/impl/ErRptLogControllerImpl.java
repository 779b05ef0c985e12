/*
 * Forwards report-log deletion, lookup by ID and serial-number updates unchanged to the
 * IErRptLogService that AbstractBaseController returns from getService().
 */
package com.brabelor.ifa.szt.tool.rptlog.controller.impl;

import com.brabelor.framework.api.restful.base.AbstractBaseController;
import com.brabelor.ifa.szt.tool.rptlog.controller.IErRptLogController;
import com.brabelor.ifa.szt.tool.rptlog.service.IErRptLogService;

public class ErRptLogControllerImpl extends AbstractBaseController<IErRptLogService> implements IErRptLogController {

	@Override
	public void deleteRptLog(int day) {
		// The service decides how day is interpreted; the controller neither validates nor
		// converts it.
		getService().deleteRptLog(day);
	}

	@Override
	public String queryLogById(String id) {
		return getService().queryLogById(id);
	}

	@Override
	public void updateSN(String oldSn, String newSn) {
		getService().updateSN(oldSn,newSn);
	}

}
