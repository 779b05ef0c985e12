/*
 * Holds one parameter code whose toString gives the text that AdmPortActParams uses as its lookup
 * key.
 */
package com.brabelor.ifa.szt.tool.param;

/**
 * @Description 
 * 电子对账参数编码枚举
 */
public enum ErDspParamCodeEnum {

	DZ_BB_DZDZ_GZBCFFS("DZ_BB_DZDZ_GZBCFFS");
	
	
	private String value = "";
	
	ErDspParamCodeEnum(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}
}
