/*
 * Maps each enum constant to a column name of T_D_ER_RPT_LOG. toString returns the stored column
 * text rather than the constant's name, so printing or concatenating id yields C_IDEN.
 */
package com.brabelor.ifa.szt.tool.rptlog.dao;

/**
 * T_D_ER_RPT_LOG表的列名
 *
 */
public enum ErRptLogColumnName {

    id("C_IDEN"),

    c_SN("C_SN"),

    c_FILE_TYPE("C_FILE_TYPE"),

    c_ASS_CODE("C_ASS_CODE"),

    c_RPT_TYPE("C_RPT_TYPE"),

    c_BEGIN_DATE("C_BEGIN_DATE"),

    c_SRC_USERID("C_SRC_USERID"),

    c_SRC_APPID("C_SRC_APPID"),

    c_PKG_PSD("C_PKG_PSD"),

    c_DEPT_CODE("C_DEPT_CODE"),

    c_CERT_ID("C_CERT_ID"),

    c_SECRETKEY("C_SECRETKEY"),

    c_DV_SECRETTYPE("C_DV_SECRETTYPE"),

    c_DV_CHARSET("C_DV_CHARSET"),

    c_TARGET_USERID("C_TARGET_USERID"),

    c_TARGET_APPID("C_TARGET_APPID"),

    c_DV_LOG_TYPE("C_DV_LOG_TYPE"),

    c_ENCRYPT_LOG("C_ENCRYPT_LOG"),

    c_DECRYPT_LOG("C_DECRYPT_LOG"),

    d_HANDLE_TIME("D_HANDLE_TIME"),

    c_ERR_INFO("C_ERR_INFO");

    private String value;

    private ErRptLogColumnName(String column) {
        this.value = column;
    }

    @Override
    public String toString() {
        // Returns the column text, not name(); c_SN and C_SN differ in case, so the two must not
        // be swapped when building SQL.
        return this.value.toString();
    }
}
