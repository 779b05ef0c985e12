/*
 * A dictionary entry: it maps a code to a display name within a type, with a sort order, a
 * description and an owning organization code.
 */
package com.brabelor.ifa.szt.tool.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

/**
 * @Description 
 * 字典映射对象
 */
public class ErVoc extends BasePojo {

	private String c_DV_CODE = "";
	private String c_DV_NAME = "";
	private String c_DV_TYPE = "";
	/**
	 * The order is kept as text, so any string comparison puts "10" before "9".
	 */
	private String n_ORDER = "";
	private String c_DESC = "";
	
	/** 所属机构 **/
	private String c_AUTH_ORG_CODE;
	
	/**
	 * 版本ID
	 */
	private static final long serialVersionUID = 1L;
	
	/** 所属机构 Get **/
	public String getC_AUTH_ORG_CODE() {
		return c_AUTH_ORG_CODE;
	}

	/** 所属机构 Set **/
	public void setC_AUTH_ORG_CODE(String c_AUTH_ORG_CODE) {
		this.c_AUTH_ORG_CODE = c_AUTH_ORG_CODE;
	}
	public String getC_DV_CODE() {
		return c_DV_CODE;
	}
	public void setC_DV_CODE(String cDVCODE) {
		c_DV_CODE = cDVCODE;
	}
	public String getC_DV_NAME() {
		return c_DV_NAME;
	}
	public void setC_DV_NAME(String cDVNAME) {
		c_DV_NAME = cDVNAME;
	}
	public String getC_DV_TYPE() {
		return c_DV_TYPE;
	}
	public void setC_DV_TYPE(String cDVTYPE) {
		c_DV_TYPE = cDVTYPE;
	}
	public String getN_ORDER() {
		return n_ORDER;
	}
	public void setN_ORDER(String nORDER) {
		n_ORDER = nORDER;
	}
	public String getC_DESC() {
		return c_DESC;
	}
	public void setC_DESC(String cDESC) {
		c_DESC = cDESC;
	}
	/**
	 * This static accessor returns the class's serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
