/*
 * Maps dictionary fields to the column names that toString returns; ErVocDao reads the code and
 * name columns through c_DV_CODE and c_DV_NAME.
 */
package com.brabelor.ifa.szt.tool.para.dao;

public enum ErVocColumnName {
	

	c_DV_CODE("C_DV_CODE"),
	c_DV_NAME("C_DV_NAME"),
	c_DV_TYPE("C_DV_TYPE"),
	n_ORDER("N_ORDER"),
	c_DESC("C_DESC"),
	c_AUTH_ORG_CODE("C_AUTH_ORG_CODE"),
	id("");
	
	
	private String value;
    private ErVocColumnName(String value) {
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }
}
