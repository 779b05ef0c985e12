// Stand-in for the host platform's row mapper: each column goes on the field the builder maps it to.
package com.brabelor.framework.api.database;

import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashSet;
import java.util.Set;

public class ResultSetTools {
    private final SQLBuilder builder;

    public ResultSetTools(DbNameResolver resolver, SQLBuilder builder) {
        this.builder = builder;
    }

    public Object ResultToPojoObject(ResultSet rs, Class<?> clazz) throws Exception {
        ResultSetMetaData meta = rs.getMetaData();
        Set<String> columns = new HashSet<String>();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            columns.add(meta.getColumnLabel(i).toUpperCase());
        }
        Object pojo = clazz.newInstance();
        for (Field field : GeneralDao.getFields(clazz)) {
            String column = builder.getColumnName(field.getName());
            if (column == null || !columns.contains(column.toUpperCase())) {
                continue;
            }
            field.set(pojo, field.getType() == String.class ? rs.getString(column) : rs.getObject(column));
        }
        return pojo;
    }

    public Object ResultToBean(ResultSet rs, Class<?> clazz) throws Exception {
        return ResultToPojoObject(rs, clazz);
    }
}
