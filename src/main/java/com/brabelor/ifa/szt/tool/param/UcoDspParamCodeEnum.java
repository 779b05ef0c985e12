/*
 * A fixed set of parameter codes. Each constant carries a string equal to its own name, and
 * toString returns that string.
 */
package com.brabelor.ifa.szt.tool.param;

/**
 * @Description 
 * 参数编码枚举
 */
public enum UcoDspParamCodeEnum {

	SV_BB_ZQDMZH("SV_BB_ZQDMZH"),
	SV_BB_JYQDZH("SV_BB_JYQDZH"),
	SV_ZB_HQBZ("SV_ZB_HQBZ"),
	SV_JD_DWJZ_001("SV_JD_DWJZ_001"),
	SV_JD_DWJZ_002("SV_JD_DWJZ_002");
	
	
	/**
	 * The constructor always overwrites this value, so the empty initializer is never what
	 * toString returns.
	 */
	private String value = "";
	
	UcoDspParamCodeEnum(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}
}
