/*
 * Maps each of two table roles, userInfo and recycle, to a database table name that toString
 * returns.
 */
package com.brabelor.ifa.szt.tool.para.dao;

public enum DzParaTableName {
    userInfo("T_D_ER_RELA"),
    recycle("R_D_ER_RELA_R");
    private String value;
    private DzParaTableName(String value) {
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }

}
