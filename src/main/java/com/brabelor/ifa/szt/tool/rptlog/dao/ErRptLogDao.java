/*
 * Reads and writes T_D_ER_RPT_LOG rows through plain JDBC, taking SQL text from the
 * ErRptLogSqlBuilder given at construction and connections from the inherited pool. deleteRptLog
 * and updateSN each open their own connection and run one statement in a transaction. queryLogById
 * reads on its own connection without a transaction. insert works on the caller's connection: it
 * writes the ordinary columns first, then reads the new row back to fill its two CLOB columns.
 * Failures inside the try blocks are rethrown as DataAccessException.
 */
package com.brabelor.ifa.szt.tool.rptlog.dao;

import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.YssRuntimeException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.ifa.szt.tool.pojo.ErRptLog;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ErRptLogDao extends GeneralDao {

    /**
     * ErRptLogDao的带参数的构造函数。
     *
     * @param connectionPool 分配的数据源
     * @param sqlBuilder     Sql的构造器
     */
    public ErRptLogDao(DbPool connectionPool, SQLBuilder sqlBuilder) {
        // The builder must be an ErRptLogSqlBuilder, since every method casts it to that type to
        // get its SQL.
        super(connectionPool, sqlBuilder);
    }

    public void deleteRptLog(String date) {
        Connection conn = null;
        boolean bTrans = false;
        String sql = "";
        PreparedStatement st = null;
        try {

            conn = loadNewConnection();
            // Turning auto-commit off starts the transaction; bTrans is then set so the finally
            // block is told a transaction is still open if a later step throws.
            conn.setAutoCommit(bTrans);
            bTrans = true;
            sql = ((ErRptLogSqlBuilder) this.sqlbuilder).getDeleteRptLogSql();
            st = conn.prepareStatement(sql);

            // Only one parameter is bound, so the delete SQL must have exactly one placeholder.
            st.setString(1, date);

            int num = st.executeUpdate();

            this.logger.log("清楚历史报文数据" + num + "条!");

            conn.commit();
            // Auto-commit is switched back on (bTrans is true at this point) and the flag is
            // cleared, so endTransFinal is told no transaction is pending.
            conn.setAutoCommit(bTrans);
            bTrans = false;
        } catch (Exception ex) {

            // Every failure here, including a failed commit or a failed builder cast, surfaces as
            // DataAccessException with the cause attached.
            throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
        } finally {
            // The statement is closed before the transaction is ended and the connection released,
            // on success and on failure alike.
            closeStatementFinal(st);

            endTransFinal(conn, bTrans);
            releaseConnection(conn);

        }
    }

    /**
     * 插入Sql方法
     *
     * @param baseBean 由T_D_ER_RPT_LOG表生成的bean类。
     * @param conn     当前的数据库连接
     * @return 新记录的C_IDEN
     * @throws DataAccessException
     */
    @Override
    public <T extends BaseBean> String insert(T baseBean, Connection conn)
            throws DataAccessException {
        // This cast sits outside the try, so a bean of any other type throws ClassCastException
        // unwrapped.
        ErRptLog log = (ErRptLog) baseBean;

        String ciden = "";

        String sql = "";
        PreparedStatement pstmt = null;
        PreparedStatement pstmtS = null;
        PreparedStatement pstmtU = null;
        ResultSet rs = null;
        try {

            sql = ((ErRptLogSqlBuilder) this.sqlbuilder).getInsertSqlNoClob();

            // The new C_IDEN is the next value of the sequence named after the table. It is
            // fetched before anything is written, so the same value keys both the insert and the
            // CLOB update below.
            ciden = getSequenceNextNumber(conn,
                    getSequanceName(this.sqlbuilder
                            .getTableName(this.dbNameResolver)));
            // 插入非clob字段

            pstmt = conn.prepareStatement(sql);

            int i = 1;

            logger.debug("Executing Sql : " + "\r\n" + sql + "\r\n"
                    + "==============================" + "\r\n"
                    + "Property Value Set : ");

            // Seventeen values are bound in this fixed order, key first and timestamp last. The
            // order must match the placeholders of getInsertSqlNoClob, so adding a column means
            // changing both.
            pstmt.setString(i++, ciden);
            pstmt.setString(i++, log.getC_ASS_CODE());
            pstmt.setString(i++, log.getC_CERT_ID());

            pstmt.setString(i++, log.getC_DEPT_CODE());

            pstmt.setString(i++, log.getC_DV_CHARSET());

            pstmt.setString(i++, log.getC_DV_LOG_TYPE());

            pstmt.setString(i++, log.getC_DV_SECRETTYPE());

            pstmt.setString(i++, log.getC_ERR_INFO());

            pstmt.setString(i++, log.getC_FILE_TYPE());

            pstmt.setString(i++, log.getC_PKG_PSD());

            pstmt.setString(i++, log.getC_RPT_TYPE());

            pstmt.setString(i++, log.getC_SN());

            pstmt.setString(i++, log.getC_SRC_APPID());

            pstmt.setString(i++, log.getC_SRC_USERID());

            pstmt.setString(i++, log.getC_TARGET_APPID());

            pstmt.setString(i++, log.getC_TARGET_USERID());

            pstmt.setTimestamp(i++, log.getD_HANDLE_TIME());

            logger.debug("==============================");

            pstmt.executeUpdate();

            // 对clob字段单独处理
            pstmtS = conn
                    .prepareStatement("select C_ENCRYPT_LOG,C_DECRYPT_LOG from T_D_ER_RPT_LOG where C_IDEN = ?");
            // The row just inserted on this same connection is read back by its key to get its two
            // CLOB values.
            pstmtS.setString(1, ciden);
            rs = pstmtS.executeQuery();
            // If no row is found, the CLOB columns are left as the insert set them and no error is
            // raised.
            if (rs.next()) {
                Clob en = rs.getClob("C_ENCRYPT_LOG");
                // Text is written from position 1, the first character, into the fetched CLOB,
                // which the update below then stores.
                en.setString(1l, log.getC_ENCRYPT_LOG());
                Clob de = rs.getClob("C_DECRYPT_LOG");
                de.setString(1l,log.getC_DECRYPT_LOG());

                pstmtU = conn
                        .prepareStatement(" update T_D_ER_RPT_LOG set C_ENCRYPT_LOG = ?,C_DECRYPT_LOG=? where C_IDEN = ? ");

                pstmtU.setClob(1, en);

                pstmtU.setClob(2, de);

                pstmtU.setString(3, ciden);

                pstmtU.executeUpdate();
            }

        } catch (Exception ex) {

            // Framework runtime exceptions are rethrown as they are rather than wrapped again.
            if (ex instanceof YssRuntimeException) {
                throw (DataAccessException) ex;
            }

            logger.log("保存失败：" + ex.getMessage());
            throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
        } finally {

            // Only the result set and statements are closed; the connection belongs to the caller
            // and is left open.
            closeResultSetFinal(rs);

            closeStatementFinal(pstmt);
            closeStatementFinal(pstmtU);
            closeStatementFinal(pstmtS);

        }
        // The id is set on the bean only after every step succeeded, so a failure leaves the bean
        // unchanged.
        log.setId(ciden);
        return ciden;
    }

    /**
     * @param id C_IDEN字段
     * @return C_DECRYPT_LOG字段
     */
    public String queryLogById(String id) {
        // Stays empty when no row has the id; a row whose C_DECRYPT_LOG is SQL NULL yields null
        // from getString.
        String log = "";

        String sql = "";
        PreparedStatement pstmt = null;

        ResultSet rs = null;

        Connection conn = null;

        try {

            sql = ((ErRptLogSqlBuilder) this.sqlbuilder).queryLogByIdSql();

            conn = loadNewConnection();

            pstmt = conn.prepareStatement(sql);

            int i = 1;

            pstmt.setString(i++, id);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                log = rs.getString("C_DECRYPT_LOG");
            }
        } catch (Exception ex) {

            if (ex instanceof YssRuntimeException) {
                throw (DataAccessException) ex;
            }

            logger.log("查询失败：" + ex.getMessage());
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {

            closeResultSetFinal(rs);

            closeStatementFinal(pstmt);

            releaseConnection(conn);
        }
        return log;
    }

    /**
     * @param oldSn 旧的序号
     * @param newSn 新的序号
     */
    public void updateSN(String oldSn, String newSn) {
        Connection conn = null;
        boolean bTrans = false;
        String sql = "";
        PreparedStatement st = null;
        try {

            conn = loadNewConnection();
            // Same transaction handling as deleteRptLog: auto-commit off, commit, then auto-commit
            // back on.
            conn.setAutoCommit(bTrans);
            bTrans = true;
            sql = ((ErRptLogSqlBuilder) this.sqlbuilder).getUpdateSNSql();
            st = conn.prepareStatement(sql);

            // newSn fills the first placeholder and oldSn the second, matching the order in
            // getUpdateSNSql. Rows affected are not checked, so an unknown oldSn changes nothing
            // and raises no error.
            st.setString(1, newSn);

            st.setString(2, oldSn);

            st.executeUpdate();

            conn.commit();
            conn.setAutoCommit(bTrans);
            bTrans = false;
        } catch (Exception ex) {

            throw new DataAccessException("更新日志报文序号失败：" + ex.getMessage(), ex);
        } finally {
            closeStatementFinal(st);

            endTransFinal(conn, bTrans);
            releaseConnection(conn);

        }
    }

}
