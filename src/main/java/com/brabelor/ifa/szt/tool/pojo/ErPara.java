/*
 * Holds one system parameter record: its code, name, source user and app, package secret,
 * department and certificate ID. It also carries a list of MrInfo check results. Auditing fields
 * come from AuditableParamPojo.
 */
package com.brabelor.ifa.szt.tool.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

import java.util.List;

public class ErPara extends AuditableParamPojo{
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are public, so code can read or write them directly as well as through the
	 * accessors.
	 */
	public String c_Para_Code = "";   //参数代码
	
	public String c_Para_Name = "";   //参数名称
	
	public String c_Src_UserId = "";       //用户ID
	
	public String c_Src_AppId = "";  //app ID
	
	public String c_Pkg_SecretCode = ""; //包密码
	
	public String c_Dept_Code = ""; //部门号
	
	public String c_Cert_Id = "";  //证书编码


	/** 校验信息 **/
	private List<MrInfo> mrInfoList = null;
	
	
	 public List<MrInfo> getMrInfoList() {
		return mrInfoList;
	}

	public void setMrInfoList(List<MrInfo> mrInfoList) {
		this.mrInfoList = mrInfoList;
	}


	public String getC_Para_Code() {
		return c_Para_Code;
	}

	public void setC_Para_Code(String c_Para_Code) {
		this.c_Para_Code = c_Para_Code;
	}

	public String getC_Para_Name() {
		return c_Para_Name;
	}

	public void setC_Para_Name(String c_Para_Name) {
		this.c_Para_Name = c_Para_Name;
	}

	public String getC_Src_UserId() {
		return c_Src_UserId;
	}

	public void setC_Src_UserId(String c_Src_UserId) {
		this.c_Src_UserId = c_Src_UserId;
	}

	public String getC_Src_AppId() {
		return c_Src_AppId;
	}

	public void setC_Src_AppId(String c_Src_AppId) {
		this.c_Src_AppId = c_Src_AppId;
	}

	/**
	 * The accessor pair is named Password but reads and writes c_Pkg_SecretCode. Tools that match
	 * on property names see c_Pkg_Password rather than the field name.
	 */
	public String getC_Pkg_Password() {
		return c_Pkg_SecretCode;
	}

	public void setC_Pkg_Password(String c_Pkg_Password) {
		this.c_Pkg_SecretCode = c_Pkg_Password;
	}

	public String getC_Dept_Code() {
		return c_Dept_Code;
	}

	public void setC_Dept_Code(String c_Dept_Code) {
		this.c_Dept_Code = c_Dept_Code;
	}

	public String getC_Cert_Id() {
		return c_Cert_Id;
	}

	public void setC_Cert_Id(String c_Cert_Id) {
		this.c_Cert_Id = c_Cert_Id;
	}

	
}
