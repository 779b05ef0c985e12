package com.brabelor.ifa.szt.tool.para.dao;

/**
 * Maps each field name to its database column; toString returns the column, so SQL builders can
 * write the constant where a column name is needed.
 */
public enum DzParaColumnName {
	
	id("C_IDEN"),//对账参数代码
	c_DV_LICORG("C_DV_LICORG"),//行业编码
	c_SECRETKEY("C_SECRETKEY"),//参数密钥
	c_DV_SECRETTYPE("C_DV_SECRETTYPE"),//参数密钥类型
	c_DV_CHARSET("C_DV_CHARSET"),//字符集
	c_MANAGE_CODE("C_MANAGE_CODE"),//管理机构代码
	c_ASS_CODE("C_ASS_CODE"),//托管机构代码
	c_DEPT_CODE("C_DEPT_CODE"),//发起点编号
	c_CERT_ID("C_CERT_ID"),//发起机构证书ID
	c_TGH_CODE("C_TGH_CODE"),//对账机构代码
	c_TGH_NAME("C_TGH_NAME"),//对账机构全程
	c_BUS_TYPE("C_BUS_TYPE"),//业务类型
	c_COMM_TYPE("C_COMM_TYPE"),//通讯加密方式 默认：P012对账报文中加密字段加密
	c_TARGET_USER("C_TARGET_USER"),//对账对方用户代码
	c_TARGET_APP_LOGO("C_TARGET_APP_LOGO"),//对账方交易请求标识
	c_SRC_APP_LOGO("C_SRC_APP_LOGO"),//发起方交易请求标识
	/**
	 * The constant name and the column differ: c_SRC_USER maps to C_TARGET_USER_LOGO, not to a
	 * C_SRC_USER column.
	 */
	c_SRC_USER("C_TARGET_USER_LOGO"),//对账发起用户代码
	c_MR_IP("C_MR_IP"),//对账中心P地址
	c_MR_PORT("C_MR_PORT"),//对账中心程序端口
	c_PKG_PASSWORD("C_PKG_PASSWORD"),//对帐文件压缩密码
	c_GZB_MODE("C_GZB_MODE"),//报文尾是否送数据 0：送 1：不送
	/**
	 * An empty string marks a field with no column of its own; mrInfoList is filled from a
	 * separate query.
	 */
	mrInfoList(""),//对账参数信息类
	c_ErPara_Code("c_ErPara_Code"),
	operator("C_CHECK_BY"),//复核人
	auditDate("C_CHECK_TIME"),//复核日期
	modifier("C_UPDATE_BY"),//修改人
	modifyDate("C_UPDATE_TIME"),//修改日期
	auditState("N_CHECK_STATE"),//复核状态
	/**
	 * endUseDate and startUseDate also have no column here.
	 */
	endUseDate(""),
	startUseDate(""),
	c_High_Time("c_High_Time"),//申请清单实时推送
	c_Interval("c_Interval"),//实时推送时间间隔
	c_DZ_MODE("C_DZ_MODE"),//投资组合级对账模式
	c_Has_Branch("c_Has_Branch"),//是否支持三级机构
	c_KM_NAME_LENGTH("c_KM_NAME_LENGTH");//是否支持科目名称120位长度
	
	
	private String value;
    private DzParaColumnName(String value) {
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }
}
