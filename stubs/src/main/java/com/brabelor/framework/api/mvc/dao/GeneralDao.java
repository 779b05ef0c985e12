// Stand-in for the host platform's generic DAO: insert, update, delete and query a pojo's table, the SQL
// made from the builder's table and the pojo's fields mapped to columns through the builder.
package com.brabelor.framework.api.mvc.dao;

import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.database.DbNameResolver;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.OraDbTool;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class GeneralDao {
    protected DbPool pool;
    protected SQLBuilder sqlbuilder;
    protected DbNameResolver dbNameResolver = new DbNameResolver();
    protected Logger logger = LogManager.getLogger(getClass());

    public GeneralDao(DbPool pool, SQLBuilder sqlBuilder) {
        this.pool = pool;
        this.sqlbuilder = sqlBuilder;
    }

    /** the instance fields of clazz and its superclasses, accessible */
    public static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    protected Connection loadNewConnection() {
        try {
            return pool.getConnection();
        } catch (SQLException e) {
            throw new DataAccessException("获取数据库连接失败：" + e.getMessage(), e);
        }
    }

    protected void releaseConnection(Connection conn) {
        DbFun.releaseConnection(conn);
    }

    protected void endTransFinal(Connection conn, boolean inTrans) {
        if (conn != null && inTrans) {
            try {
                conn.rollback();
                conn.setAutoCommit(true);
            } catch (SQLException e) {
                logger.log("回滚失败：" + e.getMessage(), e);
            }
        }
    }

    protected void closeResultSetFinal(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.log(e.getMessage(), e);
            }
        }
    }

    protected void closeStatementFinal(Statement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException e) {
                logger.log(e.getMessage(), e);
            }
        }
    }

    protected String getSequanceName(String tableName) {
        return "SEQ_" + tableName;
    }

    protected String getSequenceNextNumber(Connection conn, String sequenceName) {
        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery("select NEXT VALUE FOR " + sequenceName)) {
            rs.next();
            return rs.getString(1);
        } catch (SQLException e) {
            throw new DataAccessException("获取序列失败：" + e.getMessage(), e);
        }
    }

    /** the stored fields of the bean, column to value, id excluded */
    private Map<String, Object> columnValues(Object bean) throws IllegalAccessException {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Field field : getFields(bean.getClass())) {
            String column = sqlbuilder.getColumnName(field.getName());
            if (column != null && column.length() > 0 && !"id".equals(field.getName())) {
                values.put(column, field.get(bean));
            }
        }
        return values;
    }

    private int execute(Connection conn, String sql, List<Object> params) throws SQLException {
        try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                pstmt.setObject(i + 1, params.get(i));
            }
            return pstmt.executeUpdate();
        }
    }

    public <T extends BaseBean> String insert(T bean, Connection conn) throws DataAccessException {
        try {
            String table = sqlbuilder.getTableName(dbNameResolver);
            String id = getSequenceNextNumber(conn, getSequanceName(table));
            Map<String, Object> values = columnValues(bean);
            List<Object> params = new ArrayList<Object>();
            params.add(id);
            params.addAll(values.values());
            StringBuilder marks = new StringBuilder("?");
            for (int i = 0; i < values.size(); i++) {
                marks.append(",?");
            }
            String columns = sqlbuilder.getColumnName("id") + (values.isEmpty() ? "" : "," + String.join(",", values.keySet()));
            execute(conn, "insert into " + table + " (" + columns + ") values (" + marks + ")", params);
            bean.setId(id);
            return id;
        } catch (DataAccessException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
        }
    }

    public <T extends BaseBean> List<String> insert(List<T> list, Connection conn) throws DataAccessException {
        List<String> ids = new ArrayList<String>();
        if (list != null) {
            for (T bean : list) {
                ids.add(insert(bean, conn));
            }
        }
        return ids;
    }

    public <T extends BaseBean> List<String> insert(List<T> list) throws DataAccessException {
        List<String> ids = new ArrayList<String>();
        inTrans(conn -> ids.addAll(insert(list, conn)), "插入失败：");
        return ids;
    }

    public <T extends BasePojo> void updateById(T pojo, Connection conn) throws DataAccessException {
        try {
            Map<String, Object> values = columnValues(pojo);
            List<String> sets = new ArrayList<String>();
            for (String column : values.keySet()) {
                sets.add(column + " = ?");
            }
            List<Object> params = new ArrayList<Object>(values.values());
            params.add(pojo.getId());
            execute(conn, "update " + sqlbuilder.getTableName(dbNameResolver) + " set " + String.join(",", sets)
                    + " where " + sqlbuilder.getColumnName("id") + " = ?", params);
        } catch (Exception ex) {
            throw new DataAccessException("更新失败：" + ex.getMessage(), ex);
        }
    }

    public <T extends BasePojo> void updateById(List<T> list) throws DataAccessException {
        inTrans(conn -> list.forEach(pojo -> updateById(pojo, conn)), "更新失败：");
    }

    public <T extends BasePojo> void deleteById(T pojo, Connection conn) throws DataAccessException {
        try {
            List<Object> params = new ArrayList<Object>();
            params.add(pojo.getId());
            execute(conn, "delete from " + sqlbuilder.getTableName(dbNameResolver) + " where "
                    + sqlbuilder.getColumnName("id") + " = ?", params);
        } catch (SQLException ex) {
            throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
        }
    }

    public <T extends BasePojo> void deleteById(List<T> list) throws DataAccessException {
        inTrans(conn -> list.forEach(pojo -> deleteById(pojo, conn)), "删除失败：");
    }

    /** work on a new connection in one transaction, rolled back on failure */
    private void inTrans(Consumer<Connection> work, String errMsg) {
        Connection conn = loadNewConnection();
        boolean bTrans = false;
        try {
            conn.setAutoCommit(false);
            bTrans = true;
            work.accept(conn);
            conn.commit();
            conn.setAutoCommit(true);
            bTrans = false;
        } catch (SQLException ex) {
            throw new DataAccessException(errMsg + ex.getMessage(), ex);
        } finally {
            endTransFinal(conn, bTrans);
            releaseConnection(conn);
        }
    }

    /** ids separated by commas */
    public List<BasePojo> queryByIds(String ids, Class<?> clazz) {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("ARRAY_" + sqlbuilder.getColumnName("id"), ids);
        return queryByCondition(paraMap, clazz);
    }

    public List<BasePojo> queryByCondition(HashMap<String, Object> paraMap, Class<?> clazz) {
        List<String> names = new ArrayList<String>(paraMap.keySet());
        Connection conn = loadNewConnection();
        try (PreparedStatement pstmt = conn.prepareStatement(sqlbuilder.getQueryConditionSql(names))) {
            for (int i = 0; i < names.size(); i++) {
                Object value = paraMap.get(names.get(i));
                if (!names.get(i).startsWith("ARRAY_")) {
                    pstmt.setObject(i + 1, value);
                } else if (value instanceof String[]) {
                    pstmt.setArray(i + 1, OraDbTool.newInstance().sqlOverLongCondition((String[]) value, conn));
                } else {
                    pstmt.setArray(i + 1, OraDbTool.newInstance().sqlOverLongCondition(String.valueOf(value), conn));
                }
            }
            List<BasePojo> list = new ArrayList<BasePojo>();
            ResultSetTools rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
            try (ResultSet rs = pstmt.executeQuery()) {
                while (rs.next()) {
                    list.add((BasePojo) rsTools.ResultToPojoObject(rs, clazz));
                }
            }
            return list;
        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            releaseConnection(conn);
        }
    }
}
