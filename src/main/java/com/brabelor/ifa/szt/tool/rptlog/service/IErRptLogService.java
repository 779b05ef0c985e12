/*
 * Declares the RESTful-enabled service operations on T_D_ER_RPT_LOG: deleting logs by date,
 * reading one log by id, and replacing a serial number.
 */
package com.brabelor.ifa.szt.tool.rptlog.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.restful.annotations.RestfulSupported;

/**
 * T_D_ER_RPT_LOG的Service接口。
 * 
 */
@RestfulSupported
public interface IErRptLogService extends IServiceBus {

	
	public void deleteRptLog(int date);
	
	public String queryLogById(String id);
	
	public void updateSN(String oldSn, String newSn);
}
