/*
 * A message carrier passed on the bus that holds content, outcome and encryption settings. clone
 * makes a field-by-field copy, and since every field is a String, the copy can be changed without
 * touching the original. cloneWithoutSecret relies on this to blank credentials for logging while
 * the original keeps them.
 */
package com.brabelor.ifa.szt.tool.pojo;

import java.io.Serializable;

/**
 * 收发报文对象：报文内容、处理结果及加解密参数，以JSON在消息总线上传递
 */
public class TransPojo implements Cloneable, Serializable {

	/**
	 * A fixed serial version, so compatible field changes keep the same serialized identity.
	 */
	private static final long serialVersionUID = 1L;

	private String sendStr;//报文内容
	private String result;//结果：-1 接收的报文，0 发送成功，其他 发送失败
	private String errInfo;//错误信息
	private String primaryKey;//业务标识
	private String busType;//业务类型
	private String secretType;//加密方式
	private String secretKey;//密钥
	private String charSet;//字符集
	private String pkgPassword;//报文加密密码
	private String fromApp;//发送方业务代码
	private String fromUser;//发送方用户ID
	private String toApp;//接收方业务代码
	private String toUser;//接收方用户ID

	@Override
	public TransPojo clone() {
		// Object.clone copies all fields without running a constructor.
		try {
			return (TransPojo) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen because the class implements Cloneable; wrapping it keeps clone
			// free of a checked exception.
			throw new AssertionError(e);
		}
	}

	/**
	 * 去掉密钥及报文加密密码的副本，用于写日志
	 */
	public TransPojo cloneWithoutSecret() {
		TransPojo pojo = clone();
		// Only these two fields are cleared, so content, charset and encryption type stay in the
		// log copy.
		pojo.setSecretKey(null);
		pojo.setPkgPassword(null);
		return pojo;
	}

	public String getSendStr() {
		return sendStr;
	}
	public void setSendStr(String sendStr) {
		this.sendStr = sendStr;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getErrInfo() {
		return errInfo;
	}
	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}
	public String getPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	public String getBusType() {
		return busType;
	}
	public void setBusType(String busType) {
		this.busType = busType;
	}
	public String getSecretType() {
		return secretType;
	}
	public void setSecretType(String secretType) {
		this.secretType = secretType;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public String getCharSet() {
		return charSet;
	}
	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}
	public String getPkgPassword() {
		return pkgPassword;
	}
	public void setPkgPassword(String pkgPassword) {
		this.pkgPassword = pkgPassword;
	}
	public String getFromApp() {
		return fromApp;
	}
	public void setFromApp(String fromApp) {
		this.fromApp = fromApp;
	}
	public String getFromUser() {
		return fromUser;
	}
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public String getToApp() {
		return toApp;
	}
	public void setToApp(String toApp) {
		this.toApp = toApp;
	}
	public String getToUser() {
		return toUser;
	}
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
}
