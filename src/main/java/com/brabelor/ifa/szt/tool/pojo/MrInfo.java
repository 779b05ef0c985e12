/*
 * A reconciliation institution bean whose own fields default to empty strings rather than null.
 * The id, audit state, operator and audit date that MrInfoDao.updateCheckState binds come from
 * AuditableParamPojo.
 */
package com.brabelor.ifa.szt.tool.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * 对账机构信息（T_D_ER_RELA），字段名与DzParaColumnName的常量名一致；复核状态即继承的auditState
 */
public class MrInfo extends AuditableParamPojo {
	private static final long serialVersionUID = 1L;

	/**
	 * The parameter code that MrInfoDao uses to select, or to delete, all institutions of one
	 * parameter.
	 */
	private String c_ErPara_Code = "";   //对账参数代码

	private String c_SECRETKEY = "";     //参数密钥

	/**
	 * The type of the key in c_SECRETKEY, kept as text.
	 */
	private String c_DV_SECRETTYPE = ""; //参数密钥类型

	private String c_DV_CHARSET = "";    //字符集

	private String c_TARGET_USER = "";   //对账对方用户代码

	public String getC_ErPara_Code() {
		return c_ErPara_Code;
	}

	public void setC_ErPara_Code(String c_ErPara_Code) {
		this.c_ErPara_Code = c_ErPara_Code;
	}

	public String getC_SECRETKEY() {
		return c_SECRETKEY;
	}

	public void setC_SECRETKEY(String c_SECRETKEY) {
		this.c_SECRETKEY = c_SECRETKEY;
	}

	public String getC_DV_SECRETTYPE() {
		return c_DV_SECRETTYPE;
	}

	public void setC_DV_SECRETTYPE(String c_DV_SECRETTYPE) {
		this.c_DV_SECRETTYPE = c_DV_SECRETTYPE;
	}

	public String getC_DV_CHARSET() {
		return c_DV_CHARSET;
	}

	public void setC_DV_CHARSET(String c_DV_CHARSET) {
		this.c_DV_CHARSET = c_DV_CHARSET;
	}

	public String getC_TARGET_USER() {
		return c_TARGET_USER;
	}

	public void setC_TARGET_USER(String c_TARGET_USER) {
		this.c_TARGET_USER = c_TARGET_USER;
	}
}
