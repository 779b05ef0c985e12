/*
 * A controller contract for the log table: age-based pruning, decrypted-text lookup and sequence
 * renumbering.
 */
package com.brabelor.ifa.szt.tool.rptlog.controller;

/**
 * T_D_ER_RPT_LOG的Controller接口。
 */
public interface IErRptLogController {

	/** 删除day天前的日志 **/
	public void deleteRptLog(int day);

	/** 按C_IDEN查询解密后的报文 **/
	public String queryLogById(String id);

	public void updateSN(String oldSn, String newSn);
}
