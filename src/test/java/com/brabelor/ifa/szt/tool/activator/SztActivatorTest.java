/*
 * Checks end to end that a started SztActivator takes a raw message posted to the DZDZ topic,
 * passes it to ExecuterTT and writes exactly one RECEIVE log row for its serial number. Processing
 * is asynchronous, so both outcomes are polled, and the activator is stopped in finally even when
 * a wait times out.
 */
package com.brabelor.ifa.szt.tool.activator;

import static org.junit.Assert.assertTrue;

import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.msg.client.MessageProducer;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.server.Message;
import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.concurrent.Callable;

public class SztActivatorTest {

    /** 启动后，DZDZ上的报文经处理交给执行器，并记日志到T_D_ER_RPT_LOG */
    @Test
    public void startedBundleProcessesAndLogsMessage() throws Exception {
        SztActivator activator = new SztActivator();
        activator.start();
        try {
            final String line = "<FILE_TYPE>TT</FILE_TYPE><FUND_ID>SAT_F1</FUND_ID><SERIAL_NO>SAT-SN1</SERIAL_NO>";
            AppContext ctx = AppContext.getInstance();
            MessageProducer producer = new SocketFactory(ctx.getMsgServerIp(),
                    Integer.parseInt(ctx.getMsgServerPort())).createProducer("DZDZ");
            Message msg = producer.createMessage();
            msg.setMsg(line);
            producer.send(msg);

            // The expected entry is ExecuterTT's execute record of the unchanged line, which shows
            // the raw text reached the executor as sent.
            await(() -> calls().contains("execute||" + line));
            // logged requires exactly one matching row, so logging the message twice would also
            // keep this wait from succeeding.
            await(() -> logged("SAT-SN1"));
        } finally {
            activator.stop();
        }
    }

    /** 默认包中ExecuterTT的调用记录(只能反射取得) */
    @SuppressWarnings("unchecked")
    private static Collection<String> calls() throws Exception {
        // Reflection is needed because a class in the default package cannot be imported from a
        // named package.
        return (Collection<String>) Class.forName("ExecuterTT").getField("CALLS").get(null);
    }

    private static boolean logged(String sn) throws Exception {
        try (Connection conn = DbPoolFactory.getInstance().getPool().getConnection();
             PreparedStatement ps = conn.prepareStatement("select count(*) from T_D_ER_RPT_LOG"
                     + " where C_SN = ? and C_FILE_TYPE = 'TT' and C_DV_LOG_TYPE = 'RECEIVE'")) {
            ps.setString(1, sn);
            try (ResultSet rs = ps.executeQuery()) {
                // Exactly one row is required, and count(*) always yields one result row.
                return rs.next() && rs.getInt(1) == 1;
            }
        }
    }

    private static void await(Callable<Boolean> cond) throws Exception {
        // The deadline is 15 seconds, polled every 50 ms. Once it has passed, the next failed
        // check throws an AssertionError with the timeout message.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            assertTrue("等待超时", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
