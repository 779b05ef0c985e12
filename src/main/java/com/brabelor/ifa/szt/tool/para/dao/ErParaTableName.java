/*
 * Names the main table and the recycle table for these parameters; toString yields each constant's
 * database table name.
 */
package com.brabelor.ifa.szt.tool.para.dao;

/**
 * 类ErParaTableName.java的实现描述：间联网通表名
 *
 */
public enum ErParaTableName {
    table("T_D_ER_PARA"), recycle("R_D_ER_PARA_R");

    private String value;

    private ErParaTableName(String value) {
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }

}
