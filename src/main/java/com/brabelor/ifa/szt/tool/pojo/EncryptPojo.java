/*
 * Holds an encrypted string together with a prefix and a suffix kept apart from it. All three
 * fields start as non-null strings, so getters never return null unless a setter is given null.
 */
package com.brabelor.ifa.szt.tool.pojo;

public class EncryptPojo {
	private String prefixStr = "";
	private String suffix = "";
	private String encryptStr = "";
	
	
	public String getPrefixStr() {
		return prefixStr;
	}
	public void setPrefixStr(String prefixStr) {
		this.prefixStr = prefixStr;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getEncryptStr() {
		return encryptStr;
	}
	public void setEncryptStr(String encryptStr) {
		this.encryptStr = encryptStr;
	}
}
