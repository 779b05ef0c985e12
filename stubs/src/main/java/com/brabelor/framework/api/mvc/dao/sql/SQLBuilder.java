// Stand-in for the host platform's SQL builder: a table, its field-to-column map and the condition query.
package com.brabelor.framework.api.mvc.dao.sql;

import com.brabelor.framework.api.database.DbNameResolver;

import java.util.ArrayList;
import java.util.List;

public abstract class SQLBuilder {

    public abstract String getTableName(DbNameResolver resolver);

    /** 字段对应的列名，""为不入库；默认字段名即列名 */
    public String getColumnName(String fieldName) {
        return fieldName;
    }

    /**
     * names are columns, each bound in order: "ARRAY_C_X" binds one array to C_X = ANY(?), any other
     * name to name = ?. null or empty gives every row.
     */
    public String getQueryConditionSql(List<String> names) {
        String sql = "select * from " + getTableName(null);
        if (names == null || names.isEmpty()) {
            return sql;
        }
        List<String> conditions = new ArrayList<String>();
        for (String name : names) {
            conditions.add(name.startsWith("ARRAY_") ? name.substring(6) + " = ANY(?)" : name + " = ?");
        }
        return sql + " where " + String.join(" and ", conditions);
    }
}
