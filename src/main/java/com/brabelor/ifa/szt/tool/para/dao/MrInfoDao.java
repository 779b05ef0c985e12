/*
 * A DAO for reconciliation institution rows keyed by the parameter code. Queries go through the
 * inherited queryByCondition with a column-to-value map, and each result is cast to MrInfo. The
 * two write methods issue hand-built SQL and differ in who owns the connection: deleteByParaCode
 * works in the caller's connection, while updateCheckState takes and releases its own. Both wrap
 * any failure in the unchecked DataAccessException.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.ifa.szt.tool.pojo.MrInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类MrInfoDao.java的实现描述：对账机构dao层
 */
public class MrInfoDao extends GeneralDao {

    public MrInfoDao(DbPool pool, SQLBuilder sqlBuilder) {
        super(pool, sqlBuilder);
    }

    /**
     * 根据参数编号查询所有对账机构
     *
     * @param paraCode 对账参数编号
     */
    public List<MrInfo> queryMrInfos(String paraCode) {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        // The key is the DzParaColumnName text, the same column that deleteByParaCode filters on.
        paraMap.put(DzParaColumnName.c_ErPara_Code.toString(), paraCode);
        return toMrInfoList(queryByCondition(paraMap, MrInfo.class));
    }

    /**
     * 在调用方的连接（事务）中删除参数编号对应的所有对账机构
     */
    public void deleteByParaCode(String paraCode, Connection conn) {
        PreparedStatement pstmt = null;
        try {
            String sql = "delete from " + sqlbuilder.getTableName(dbNameResolver) + " where "
                    + DzParaColumnName.c_ErPara_Code + " = ?";
            // Only the statement is closed here; this method never commits or closes the caller's
            // connection, so the caller decides when the delete takes effect.
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, paraCode);
            pstmt.executeUpdate();
        } catch (Exception ex) {
            throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
        } finally {
            closeStatementFinal(pstmt);
        }
    }

    /**
     * 查询所有对账机构
     */
    public List<MrInfo> queryAllMrInfos() {
        // 空条件即查询全部
        return toMrInfoList(queryByCondition(new HashMap<String, Object>(), MrInfo.class));
    }

    /**
     * 更新对账机构的复核状态、复核人及复核时间
     */
    public void updateCheckState(MrInfo info) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            String sql = "update " + sqlbuilder.getTableName(dbNameResolver) + " set "
                    + DzParaColumnName.auditState + " = ?, "
                    + DzParaColumnName.operator + " = ?, "
                    + DzParaColumnName.auditDate + " = ? where "
                    + DzParaColumnName.id + " = ?";
            // Takes its own connection, released in finally, rather than accepting one from the
            // caller.
            conn = loadNewConnection();
            pstmt = conn.prepareStatement(sql);
            // Binding follows the placeholder order: state, operator and audit date, then the id
            // in the where clause. All four are bound as strings.
            pstmt.setString(1, info.getAuditState());
            pstmt.setString(2, info.getOperator());
            pstmt.setString(3, info.getAuditDate());
            pstmt.setString(4, info.getId());
            pstmt.executeUpdate();
        } catch (Exception ex) {
            throw new DataAccessException("更新复核状态失败：" + ex.getMessage(), ex);
        } finally {
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
    }

    private List<MrInfo> toMrInfoList(List<BasePojo> pojoList) {
        List<MrInfo> mrInfoList = new ArrayList<MrInfo>();
        for (BasePojo pojo : pojoList) {
            // Each element must be an MrInfo, because any other BasePojo subtype here throws
            // ClassCastException.
            mrInfoList.add((MrInfo) pojo);
        }
        return mrInfoList;
    }
}
