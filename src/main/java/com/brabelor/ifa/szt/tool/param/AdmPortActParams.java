/*
 * Collects a portfolio's parameters that are in effect on a given date from T_P_AB_PORT_ACT_PARA.
 * setDbConn must be called before initActParams, and getElecParamValue then reads the loaded map,
 * returning null for any code that was not loaded.
 */
package com.brabelor.ifa.szt.tool.param;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 
 * 组合在某日生效的参数
 */
public class AdmPortActParams {

	private String portCode;//组合代码
	private Date date;//日期
	private Connection dbConn;//调用方的数据库连接，不在此关闭
	private Map<String, String> params = new HashMap<String, String>();//参数编码 -> 参数值

	public AdmPortActParams(String portCode, Date date) {
		this.portCode = portCode;
		this.date = date;
	}

	public void setDbConn(Connection dbConn) {
		this.dbConn = dbConn;
	}

	/**
	 * 加载组合在该日生效的参数：按启用日期排序，同一参数取最晚启用的值
	 */
	public void initActParams() throws Exception {
		String sql = "select C_PARA_CODE, C_PARA_VALUE from T_P_AB_PORT_ACT_PARA"
				+ " where C_PORT_CODE = ? and D_BEGIN_DATE <= ? order by D_BEGIN_DATE";
		try (PreparedStatement pstmt = dbConn.prepareStatement(sql)) {
			pstmt.setString(1, portCode);
			pstmt.setDate(2, new java.sql.Date(date.getTime()));
			try (ResultSet rs = pstmt.executeQuery()) {
				// Rows arrive in ascending begin date and put overwrites, so the latest begin date
				// not after date wins. With values begun three and ten days earlier, the three-day
				// value is kept; rows that share a begin date have no defined order, and a second
				// call adds to the map without clearing it.
				while (rs.next()) {
					params.put(rs.getString("C_PARA_CODE"), rs.getString("C_PARA_VALUE"));
				}
			}
		}
	}

	public String getElecParamValue(ErDspParamCodeEnum code) {
		return params.get(code.toString());
	}
}
