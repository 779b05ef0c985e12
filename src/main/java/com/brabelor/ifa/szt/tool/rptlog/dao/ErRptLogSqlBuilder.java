/*
 * Generates the hand-written SQL for the log table. The insert binds every non-clob column and
 * seeds both clob columns with empty strings, and the delete, select and update statements use
 * positional parameters. The table name ignores the resolver, so the internal calls pass null.
 */
package com.brabelor.ifa.szt.tool.rptlog.dao;

import com.brabelor.framework.api.database.DbNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * T_D_ER_RPT_LOG表的Sql构造器
 *
 */
public class ErRptLogSqlBuilder extends SQLBuilder {

    /**
     * 非clob字段，顺序与ErRptLogDao.insert的绑定顺序一致
     */
    private static final ErRptLogColumnName[] INSERT_COLUMNS = {
            ErRptLogColumnName.id,
            ErRptLogColumnName.c_ASS_CODE,
            ErRptLogColumnName.c_CERT_ID,
            ErRptLogColumnName.c_DEPT_CODE,
            ErRptLogColumnName.c_DV_CHARSET,
            ErRptLogColumnName.c_DV_LOG_TYPE,
            ErRptLogColumnName.c_DV_SECRETTYPE,
            ErRptLogColumnName.c_ERR_INFO,
            ErRptLogColumnName.c_FILE_TYPE,
            ErRptLogColumnName.c_PKG_PSD,
            ErRptLogColumnName.c_RPT_TYPE,
            ErRptLogColumnName.c_SN,
            ErRptLogColumnName.c_SRC_APPID,
            ErRptLogColumnName.c_SRC_USERID,
            ErRptLogColumnName.c_TARGET_APPID,
            ErRptLogColumnName.c_TARGET_USERID,
            ErRptLogColumnName.d_HANDLE_TIME };

    @Override
    public String getTableName(DbNameResolver resolver) {
        return ErRptLogTableName.table.toString();
    }

    /**
     * 字段名对应的列名，ErRptLogColumnName中没有的字段返回空串
     */
    @Override
    public String getColumnName(String fieldName) {
        try {
            // Enum.valueOf needs the exact constant name, so case matters: a field named c_sn maps
            // to an empty string.
            return ErRptLogColumnName.valueOf(fieldName).toString();
        } catch (IllegalArgumentException ex) {
            return "";
        }
    }

    /**
     * 插入非clob字段的Sql，两个clob字段先插入空串，由insert随后写入
     */
    public String getInsertSqlNoClob() {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // The 17 listed columns give 17 placeholders. Each entry leaves a trailing comma that the
        // two clob names appended after the loop absorb, for 19 columns and 19 values.
        for (ErRptLogColumnName column : INSERT_COLUMNS) {
            columns.append(column).append(", ");
            values.append("?, ");
        }
        columns.append(ErRptLogColumnName.c_ENCRYPT_LOG).append(", ").append(ErRptLogColumnName.c_DECRYPT_LOG);
        values.append("'', ''");
        return "insert into " + getTableName(null) + " (" + columns + ") values (" + values + ")";
    }

    /**
     * 删除处理时间早于绑定日期的日志
     */
    public String getDeleteRptLogSql() {
        // The comparison is strict less-than, so a row stamped exactly at the cutoff is kept.
        return "delete from " + getTableName(null) + " where " + ErRptLogColumnName.d_HANDLE_TIME + " < ?";
    }

    /**
     * 按C_IDEN查询解密后的报文
     */
    public String queryLogByIdSql() {
        // Selects only the decrypted-text column, with one bound parameter for the id.
        return "select " + ErRptLogColumnName.c_DECRYPT_LOG + " from " + getTableName(null) + " where "
                + ErRptLogColumnName.id + " = ?";
    }

    /**
     * 修改报文序号，第一个参数为新序号，第二个为旧序号
     */
    public String getUpdateSNSql() {
        // Every row with the old number is updated, not just one, and the new value must be bound
        // first.
        return "update " + getTableName(null) + " set " + ErRptLogColumnName.c_SN + " = ? where "
                + ErRptLogColumnName.c_SN + " = ?";
    }
}
