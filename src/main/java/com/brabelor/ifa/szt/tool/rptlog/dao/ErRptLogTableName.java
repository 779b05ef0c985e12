/*
 * Holds the two table names, the live table and its recycle table, with toString giving the table
 * name instead of the constant name.
 */
package com.brabelor.ifa.szt.tool.rptlog.dao;

/**
 * T_D_ER_RPT_LOG表的表名。
 *
 */
public enum ErRptLogTableName {

    table("T_D_ER_RPT_LOG"),

    recycle("R_D_ER_RPT_LOG_R");

    private String value;

    private ErRptLogTableName(String tableName) {
        this.value = tableName;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
