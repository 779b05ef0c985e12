/*
 * Maps MrInfo onto the DzParaTableName.userInfo table. Because MrInfo's own fields share their
 * names with DzParaColumnName constants, each maps to that constant's column, while other field
 * names get an empty column name.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.database.DbNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * 类MrInfoSqlBuilder.java的实现描述：对账机构（T_D_ER_RELA）sql构造器
 */
public class MrInfoSqlBuilder extends SQLBuilder {

    @Override
    public String getTableName(DbNameResolver resolver) {
        return DzParaTableName.userInfo.toString();
    }

    /**
     * 字段名对应的列名，DzParaColumnName中没有的字段返回空串（不入库）
     */
    @Override
    public String getColumnName(String fieldName) {
        try {
            return DzParaColumnName.valueOf(fieldName).toString();
        } catch (IllegalArgumentException ex) {
            return "";
        }
    }
}
