/*
 * Maps the userInfo and recycle roles to their portfolio relation table names, which toString
 * returns.
 */
package com.brabelor.ifa.szt.tool.para.dao;

public enum DzPortRelaTableName {
	
	userInfo("T_P_AB_PORT_RELA"),
	recycle("R_P_AB_PORT_RELA_R");
	
	private String value;
    private DzPortRelaTableName(String value) {
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }
	
}
