/*
 * Inserts one received message into T_D_ER_MID_MSG on a fresh pooled connection, stamped with the
 * current receive time, and rethrows any failure as a DataAccessException that keeps the cause.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

/**
 * 接收报文的数据访问：保存到2.5中间表
 */
public class ReviceThreadDao extends GeneralDao {

    /**
     * GeneralDao supplies the connection and cleanup helpers used by saveTwoPFiveMsg, built from
     * this pool and SQL builder.
     */
    public ReviceThreadDao(DbPool pool, SQLBuilder sqlBuilder) {
        super(pool, sqlBuilder);
    }

    /**
     * 保存报文到2.5中间表
     * @param pojo
     */
    public void saveTwoPFiveMsg(TransPojo pojo) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            // The connection comes from the pool and must go back through releaseConnection, which
            // the finally block does.
            conn = loadNewConnection();
            pstmt = conn.prepareStatement("insert into T_D_ER_MID_MSG (C_PRIMARY_KEY, C_BUS_TYPE, C_SEND_STR, D_RECV_TIME) values (?, ?, ?, ?)");
            pstmt.setString(1, pojo.getPrimaryKey());
            pstmt.setString(2, pojo.getBusType());
            pstmt.setString(3, pojo.getSendStr());
            // The receive time is the JVM clock at insert time, not a time carried in the pojo.
            pstmt.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            pstmt.executeUpdate();
        } catch (Exception ex) {
            // Every exception is wrapped in the same way. This includes SQL errors and a
            // NullPointerException from a null pojo, since the getters run inside the try.
            throw new DataAccessException("保存2.5中间表失败：" + ex.getMessage(), ex);
        } finally {
            // The statement is closed before the connection is released, and both steps run
            // whether the insert succeeded or failed.
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
    }
}
