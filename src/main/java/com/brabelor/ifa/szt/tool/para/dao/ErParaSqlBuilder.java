/*
 * Maps parameter-table fields to columns. A field named like a DzParaColumnName constant takes
 * that constant's text, and any other field name is used as the column name itself, so an unknown
 * field foo maps to column foo.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.database.DbNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * 类ErParaSqlBuilder.java的实现描述：间联网通参数sql构造器
 */
public class ErParaSqlBuilder extends SQLBuilder {

    @Override
    public String getTableName(DbNameResolver resolver) {
        return ErParaTableName.table.toString();
    }

    /**
     * 审核、主键等字段取DzParaColumnName中的列名，其余字段的列名即字段名
     */
    @Override
    public String getColumnName(String fieldName) {
        try {
            return DzParaColumnName.valueOf(fieldName).toString();
        } catch (IllegalArgumentException ex) {
            return fieldName;
        }
    }
}
