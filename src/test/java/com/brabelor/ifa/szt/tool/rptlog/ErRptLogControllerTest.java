/*
 * Tests the report-log controller against the database reached through the pool from
 * DbPoolFactory. Each test first inserts rows with insert(), which sets the handle time to a
 * chosen number of days in the past. It then calls one controller method and reads C_SN straight
 * from T_D_ER_RPT_LOG with snOf() to see the effect. No test removes its own rows, so each test
 * uses C_SN values that no other test uses. Every row from the other tests is 0 days old, so
 * deleteRptLog(5) does not touch them.
 */
package com.brabelor.ifa.szt.tool.rptlog;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.pojo.ErRptLog;
import com.brabelor.ifa.szt.tool.rptlog.controller.IErRptLogController;
import com.brabelor.ifa.szt.tool.rptlog.controller.impl.ErRptLogControllerImpl;
import com.brabelor.ifa.szt.tool.rptlog.dao.ErRptLogDao;
import com.brabelor.ifa.szt.tool.rptlog.dao.ErRptLogSqlBuilder;
import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import static org.junit.Assert.*;

/**
 * 报文日志REST控制器：按id查解密报文、改序号、删除N天前的日志
 */
public class ErRptLogControllerTest {
    /**
     * One day in milliseconds, 86,400,000. The 24L keeps the product long, so daysAgo * DAY cannot
     * overflow: 25 days is 2,160,000,000 ms, which is more than an int holds.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final DbPool pool = DbPoolFactory.getInstance().getPool();
    /**
     * The controller is created with no arguments, so these checks hold only if it works on the
     * same database that pool reaches.
     */
    private final IErRptLogController controller = new ErRptLogControllerImpl();

    /** 插入一条daysAgo天前处理的日志，返回C_IDEN */
    private String insert(String sn, String decrypted, int daysAgo) throws Exception {
        ErRptLog log = new ErRptLog();
        log.setC_SN(sn);
        log.setC_FILE_TYPE("RPT_T");
        log.setC_DV_LOG_TYPE("RECEIVE");
        log.setC_ENCRYPT_LOG("RPT_ENCRYPTED");
        log.setC_DECRYPT_LOG(decrypted);
        // Backdates D_HANDLE_TIME. For example, daysAgo 10 gives now minus 864,000,000 ms, which
        // deleteRptLogKeepsRecentRows compares against its 5-day cutoff.
        log.setD_HANDLE_TIME(new Timestamp(System.currentTimeMillis() - daysAgo * DAY));
        try (Connection conn = pool.getConnection()) {
            // Returns the C_IDEN the DAO generated. The row must already be committed when the
            // connection closes, here through JDBC's default auto-commit, or the controller's own
            // connection would not see it.
            return new ErRptLogDao(pool, new ErRptLogSqlBuilder()).insert(log, conn);
        }
    }

    /** 该id的C_SN；无此行为null */
    private String snOf(String id) throws Exception {
        // Queries the table directly rather than through the controller, so the checks do not
        // depend on the code under test. A missing row gives null, which is how the delete test
        // tells that a row is gone.
        try (Connection conn = pool.getConnection();
             PreparedStatement ps = conn.prepareStatement("select C_SN from T_D_ER_RPT_LOG where C_IDEN = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    @Test
    public void queryLogByIdGivesDecryptedText() throws Exception {
        String id = insert("RPT_SN_Q", "<FILE_TYPE>RPT_T</FILE_TYPE>解密后", 0);
        assertEquals("<FILE_TYPE>RPT_T</FILE_TYPE>解密后", controller.queryLogById(id));
        // An unknown id gives an empty string, not null.
        assertEquals("", controller.queryLogById("RPT_NO_SUCH_ID"));
    }

    @Test
    public void updateSnRenames() throws Exception {
        String id = insert("RPT_SN_OLD", "x", 0);
        // A second row with a different C_SN shows that updateSN changes only the rows whose C_SN
        // matches.
        String other = insert("RPT_SN_OTHER", "y", 0);
        controller.updateSN("RPT_SN_OLD", "RPT_SN_NEW");
        assertEquals("RPT_SN_NEW", snOf(id));
        assertEquals("RPT_SN_OTHER", snOf(other));
    }

    @Test
    public void deleteRptLogKeepsRecentRows() throws Exception {
        String old = insert("RPT_SN_D10", "old", 10);
        String recent = insert("RPT_SN_D1", "recent", 1);
        // With a cutoff of 5 days, the row from 10 days ago is older and must be deleted, while
        // the row from 1 day ago is newer and must stay.
        controller.deleteRptLog(5);
        assertNull("10天前的日志未删除", snOf(old));
        assertEquals("RPT_SN_D1", snOf(recent));
    }
}
