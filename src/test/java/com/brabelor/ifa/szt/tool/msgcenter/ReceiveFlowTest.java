/*
 * Drives the whole receive path by publishing JSON ActionPojo messages to the DZDZ topic and
 * observing the effects: ExecuterTT's call log, T_D_ER_MID_MSG rows, user inboxes, log records and
 * the DzdzMgr connection flag. setUp seeds one AES organisation, a transfer-code mapping and three
 * split codes whose DZ_BB_DZDZ_GZBCFFS parameters have different values and begin dates, then
 * starts one activator for the whole class. Processing is asynchronous and the database and call
 * log are shared, so tests use RFT-prefixed identifiers and poll for their own entries rather than
 * counting totals.
 */
package com.brabelor.ifa.szt.tool.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.msgcenter.UserInfoProducer;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.msg.client.MessageProducer;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.ifa.szt.tool.activator.SztActivator;
import com.brabelor.ifa.szt.tool.pojo.ActionPojo;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.thread.DzdzMgr;
import com.brabelor.ifa.szt.tool.thread.ReviceThread;
import com.brabelor.ifa.szt.tool.util.SecretKeyUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.zip.GZIPOutputStream;

/**
 * 对账中心报文经总线 -> DzdzListener -> MessageProcess -> ReviceThreadPool -> ReviceThread 到执行器ExecuterTT
 */
public class ReceiveFlowTest {
    /**
     * This is the secret-type name unZip treats as AES, and firstAesKey also uses it to pick AES
     * rows.
     */
    private static final String AES = "EL_AES_ECB_CS5P";
    /**
     * Its 16 ASCII characters give the 16-byte key that AES-128 needs. It is stored encrypted and
     * then used to encrypt the test body.
     */
    private static final String KEY = "RFTkey0123456789";
    /**
     * A single instance is shared, so tearDown stops the same activator that setUp started.
     */
    private static final SztActivator ACTIVATOR = new SztActivator();

    @BeforeClass
    public static void setUp() throws Exception {
        // The organisation has an encrypted key, the AES type, UTF-8 and target user RFT_USER, and
        // the receive path matches a message's fromUser against that user.
        sql("insert into T_D_ER_RELA (C_IDEN, C_ERPARA_CODE, C_SECRETKEY, C_DV_SECRETTYPE, C_DV_CHARSET, C_TARGET_USER)"
                + " values (?, ?, ?, ?, ?, ?)", "RFT1", "RFT_PARA", SecretKeyUtil.encryptSecretKey(KEY), AES, "UTF-8", "RFT_USER");
        String relaSql = "insert into T_P_AB_PORT_RELA (C_PORT_CODE, C_ASS_CODE, C_TRANSFER_CODE, C_SPLIT_CODE) values (?, ?, ?, ?)";
        // Transfer code RFT_FUND1 maps to asset RFT_ASS1, which is the replacement the AES test
        // expects in FUND_ID.
        sql(relaSql, "RFT_P1", "RFT_ASS1", "RFT_FUND1", null);
        String paraSql = "insert into T_P_AB_PORT_ACT_PARA (C_PORT_CODE, C_PARA_CODE, C_PARA_VALUE, D_BEGIN_DATE) values (?, ?, ?, ?)";
        // RFT_SP2：参数"1"已生效；RFT_SP3：后来改为"0"；RFT_SP4：明天才生效
        java.sql.Date tomorrow = new java.sql.Date(System.currentTimeMillis() + 86400000L);
        // For i from 2 to 4, this creates port RFT_Pi, asset RFT_ASSi and split code RFT_SPi, each
        // with parameter "1". For RFT_SP4 that parameter begins only tomorrow.
        for (int i = 2; i <= 4; i++) {
            sql(relaSql, "RFT_P" + i, "RFT_ASS" + i, null, "RFT_SP" + i);
            sql(paraSql, "RFT_P" + i, "DZ_BB_DZDZ_GZBCFFS", "1", i == 4 ? tomorrow : java.sql.Date.valueOf("2000-01-01"));
        }
        // RFT_P3 gets a second row with a later begin date and value "0". busiDzSplitPath
        // therefore expects the latest row already in effect to decide.
        sql(paraSql, "RFT_P3", "DZ_BB_DZDZ_GZBCFFS", "0", java.sql.Date.valueOf("2010-01-01"));
        // Seeding comes first so the rows exist before any message can arrive.
        ACTIVATOR.start();
    }

    @AfterClass
    public static void tearDown() {
        ACTIVATOR.stop();
    }

    /** AES报文解密、FUND_ID转换、存2.5中间表；同一业务标识再次推送被丢弃 */
    @Test
    public void aesMessageDecryptedConvertedAndRepeatDropped() throws Exception {
        String xml = "<FILE_TYPE>TT</FILE_TYPE><FUND_ID>RFT_FUND1</FUND_ID><SERIAL_NO>RFT-AES</SERIAL_NO>";
        // The secret type is left unset while the body is AES-encrypted, so the type and key must
        // come from the RFT_USER organisation found through fromUser.
        TransPojo pojo = pojo("-1", aes(xml, KEY), "RFT-K1");
        pojo.setFromUser("RFT_USER");
        // Action code 12 carries data messages in every test here.
        publish(action(12, pojo));
        // The executor should receive the decrypted XML with RFT_FUND1 replaced by RFT_ASS1.
        String expected = "execute||" + xml.replace("RFT_FUND1", "RFT_ASS1");
        await(() -> calls().contains(expected));
        // Exactly one row in the 2.5 table is keyed by this primary key.
        assertEquals(1, count("select count(*) from T_D_ER_MID_MSG where C_PRIMARY_KEY = 'RFT-K1'"));

        // 重复的在前、新的在后，同一批处理：新的到达时重复的已被处理
        TransPojo next = pojo("-1", "<FILE_TYPE>TT</FILE_TYPE><SERIAL_NO>RFT-AES2</SERIAL_NO>", "RFT-K1b");
        publish(action(12, pojo, next));
        await(() -> calls().contains("execute||" + next.getSendStr()));
        // Exactly one execute record of the first message across both publishes shows the repeat
        // with key RFT-K1 was dropped, and the row count below confirms no second insert.
        assertEquals(1, calls().stream().filter(expected::equals).count());
        assertEquals(1, count("select count(*) from T_D_ER_MID_MSG where C_PRIMARY_KEY = 'RFT-K1'"));
    }

    /** 结果"0"到sendSucc，"1"到sendFail并带错误信息 */
    @Test
    public void sendResultsReachCallbacks() throws Exception {
        String ok = "<FILE_TYPE>TT</FILE_TYPE><SERIAL_NO>RFT-OK</SERIAL_NO>";
        String bad = "<FILE_TYPE>TT</FILE_TYPE><SERIAL_NO>RFT-BAD</SERIAL_NO>";
        // Result "1" plus an error text is expected to produce sendFail. Result "0" on the other
        // message should produce sendSucc.
        TransPojo fail = base64Pojo("1", bad, "RFT-K3");
        fail.setErrInfo("RFT-ERR");
        publish(action(12, base64Pojo("0", ok, "RFT-K2"), fail));
        // Both callbacks receive the decoded XML, and sendFail also records the error text between
        // the pipes.
        await(() -> calls().contains("sendSucc||" + ok) && calls().contains("sendFail|RFT-ERR|" + bad));
    }

    /** 加密方式不是AES但报文是AES加密的：改用对账机构中第一个AES密钥解密 */
    @Test
    public void decryptFallsBackToOrganisationAesKey() throws Exception {
        String xml = "<FILE_TYPE>TT</FILE_TYPE><SERIAL_NO>RFT-FALLBACK</SERIAL_NO>";
        // The body is encrypted with the first AES key in the table, which may belong to another
        // test class's organisation, while no fromUser is set.
        TransPojo pojo = pojo("-1", aes(xml, firstAesKey()), "RFT-K4");
        pojo.setSecretType("ELEC_ST_BASE64");
        publish(action(12, pojo));
        await(() -> calls().contains("execute||" + xml));
    }

    /** 解密失败的日志不含对账机构的密钥 */
    @Test
    public void decryptFailureLogsNoKey() throws Exception {
        // The list is copy-on-write because the handler is called from receive threads while the
        // test reads it.
        List<String> logged = new CopyOnWriteArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord r) { logged.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        // The handler is attached to ReviceThread's java.util.logging logger by class name and
        // removed in finally so it does not capture records for other tests.
        java.util.logging.Logger log = java.util.logging.Logger.getLogger(ReviceThread.class.getName());
        log.addHandler(handler);
        try {
            // The body is not an encrypted payload, so decrypting it with the organisation's key
            // is expected to fail and be logged.
            TransPojo pojo = pojo("-1", "RFT-UNREADABLE", "RFT-K6");
            pojo.setFromUser("RFT_USER"); // 未设加密方式：取该机构的AES密钥
            publish(action(12, pojo));
            // The wait is for at least two log messages quoting the body, after which none of the
            // captured messages may contain the key.
            await(() -> logged.stream().filter(m -> m.contains("RFT-UNREADABLE")).count() >= 2);
            assertFalse(logged.stream().anyMatch(m -> m.contains(KEY)));
        } finally {
            log.removeHandler(handler);
        }
    }

    /** BUSI_DZ：拆分代码 -> 资产代码 -> 组合代码，参数DZ_BB_DZDZ_GZBCFFS当日为"1"时拆分生成 */
    @Test
    public void busiDzSplitPath() throws Exception {
        List<TransPojo> list = new ArrayList<TransPojo>();
        for (int i = 2; i <= 4; i++) {
            // Three BUSI_DZ messages carry split codes RFT_SP2 to RFT_SP4 as FUND_ID, matching the
            // three seeded parameter cases.
            TransPojo p = base64Pojo("-1", "<FILE_TYPE>TT</FILE_TYPE><FUND_ID>RFT_SP" + i + "</FUND_ID>", "RFT-K5" + i);
            p.setBusType("BUSI_DZ");
            list.add(p);
        }
        publish(action(12, list.toArray(new TransPojo[0])));
        // Only RFT_SP2 is converted, to RFT_ASS2. RFT_SP3 and RFT_SP4 reach execute with their
        // split codes unchanged.
        await(() -> calls().contains("execute||<FILE_TYPE>TT</FILE_TYPE><FUND_ID>RFT_ASS2</FUND_ID>")
                && calls().contains("execute||<FILE_TYPE>TT</FILE_TYPE><FUND_ID>RFT_SP3</FUND_ID>")
                && calls().contains("execute||<FILE_TYPE>TT</FILE_TYPE><FUND_ID>RFT_SP4</FUND_ID>"));
        // initSplitParams gets the original code and true only for RFT_SP2, whose parameter is "1"
        // today. RFT_SP3, now "0", and RFT_SP4, not yet in effect, get no call at all.
        assertTrue(calls().contains("initSplitParams|RFT_SP2|true"));
        assertFalse(calls().stream().anyMatch(c -> c.startsWith("initSplitParams|RFT_SP3|")
                || c.startsWith("initSplitParams|RFT_SP4|")));
    }

    /** 动作15：对账结果发到toUser中每个用户的消息箱 */
    @Test
    public void checkResultReachesUsersInboxes() throws Exception {
        // Action 15 is sent with a plain-text body and no result or primary key.
        TransPojo pojo = pojo(null, "RFT check result", null);
        // toUser is a comma-separated list, and each named user must receive the content.
        pojo.setToUser("RFT_UA,RFT_UB");
        publish(action(15, pojo));
        for (String user : Arrays.asList("RFT_UA", "RFT_UB")) {
            await(() -> UserInfoProducer.getInstance().getInbox(user).stream()
                    .anyMatch(m -> "RFT check result".equals(m.getContent())));
        }
    }

    /** 动作13断开连接；10及未列出的动作(14)重新连接 */
    @Test
    public void stateActionsSetConnection() throws Exception {
        // Each step changes the state, so every wait needs a real transition: 13 gives false, 10
        // gives true, 13 gives false again and 14 gives true.
        for (int code : new int[] { 13, 10, 13, 14 }) {
            publish(action(code));
            boolean connected = code != 13;
            // connected is a fresh local in each iteration, so the lambda captures that
            // iteration's expected value.
            await(() -> DzdzMgr.newInstence().isConnect() == connected);
        }
    }

    /** DzdzProducer在socket模式与fast-MQ模式下都送达 */
    @Test
    public void producerDeliversInBothModes() throws Exception {
        // The original property is saved and restored in finally so other tests run in the mode
        // they started with.
        String old = System.getProperty("szt.mq.fast");
        try {
            // Socket mode is tried first, then fast-MQ mode.
            for (String fast : Arrays.asList("false", "true")) {
                System.setProperty("szt.mq.fast", fast);
                // The serial differs for each mode, so each wait matches only its own line.
                String line = "<FILE_TYPE>TT</FILE_TYPE><SERIAL_NO>RFT-PRODUCER-" + fast + "</SERIAL_NO>";
                AppContext ctx = AppContext.getInstance();
                DzdzProducer producer = new DzdzProducer(TopicNames.DZDZ, ctx.getMsgServerIp(), ctx.getMsgServerPort());
                try {
                    // send reports delivery as a boolean, and the producer is closed even when
                    // this assertion fails.
                    assertTrue(producer.send(line));
                } finally {
                    producer.close();
                }
                await(() -> calls().contains("execute||" + line));
            }
        } finally {
            if (old == null)
                System.clearProperty("szt.mq.fast");
            else
                System.setProperty("szt.mq.fast", old);
        }
    }

    // ---- 工具 ----

    private static TransPojo pojo(String result, String sendStr, String primaryKey) {
        TransPojo p = new TransPojo();
        p.setResult(result);
        p.setSendStr(sendStr);
        p.setPrimaryKey(primaryKey);
        return p;
    }

    private static TransPojo base64Pojo(String result, String xml, String primaryKey) throws Exception {
        // The body is gzipped and then Base64-encoded with no encryption, which is what the
        // ELEC_ST_BASE64 type describes.
        TransPojo p = pojo(result, Base64.getEncoder().encodeToString(gzip(xml)), primaryKey);
        p.setSecretType("ELEC_ST_BASE64");
        return p;
    }

    /**
     * The ActionPojo gets the code, sender RFT and the given pojos. With no pojos, as for state
     * actions, the data list is empty.
     */
    private static String action(int action, TransPojo... pojos) {
        ActionPojo a = new ActionPojo();
        a.setAction(action);
        a.setSender("RFT");
        a.setDataList(new ArrayList<TransPojo>(Arrays.asList(pojos)));
        return JsonUtil.toString(a);
    }

    /** 如对账中心：发布到DZDZ主题 */
    private static void publish(String msg) throws Exception {
        AppContext ctx = AppContext.getInstance();
        // A new producer is created on each call and publishes to the DZDZ topic by its string
        // name.
        MessageProducer producer = new SocketFactory(ctx.getMsgServerIp(), Integer.parseInt(ctx.getMsgServerPort()))
                .createProducer(TopicNames.DZDZ.toString());
        Message m = producer.createMessage();
        m.setMsg(msg);
        producer.send(m);
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The GZIP stream is closed before toByteArray so the trailer is included.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes("UTF-8"));
        }
        return out.toByteArray();
    }

    private static String aes(String text, String key) throws Exception {
        // This reverses unZip's AES path: gzip, then AES/ECB/PKCS5Padding with the key's UTF-8
        // bytes, then Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(gzip(text)));
    }

    /** 表中第一个AES对账机构的密钥(共享库中别的测试类也可能有机构) */
    private static String firstAesKey() throws Exception {
        // Rows are scanned in table order, and the first whose type equals AES exactly is
        // returned, with its stored key decrypted. An AssertionError is thrown when there is none.
        try (Connection conn = DbPoolFactory.getInstance().getPool().getConnection();
             ResultSet rs = conn.createStatement().executeQuery("select C_DV_SECRETTYPE, C_SECRETKEY from T_D_ER_RELA")) {
            while (rs.next()) {
                if (AES.equals(rs.getString(1)))
                    return SecretKeyUtil.decryptSecretKey(rs.getString(2));
            }
        }
        throw new AssertionError("no AES organisation");
    }

    private static void sql(String sql, Object... params) throws Exception {
        try (Connection conn = DbPoolFactory.getInstance().getPool().getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            // Parameters bind by position starting at 1. The nulls in setUp go through setObject
            // as well.
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            ps.executeUpdate();
        }
    }

    private static int count(String sql) throws Exception {
        try (Connection conn = DbPoolFactory.getInstance().getPool().getConnection();
             ResultSet rs = conn.createStatement().executeQuery(sql)) {
            // count(*) always returns one row, so next() is not checked.
            rs.next();
            return rs.getInt(1);
        }
    }

    /** 默认包中ExecuterTT的调用记录(只能反射取得) */
    @SuppressWarnings("unchecked")
    private static Collection<String> calls() throws Exception {
        // Reflection is required because ExecuterTT lives in the default package, which named
        // packages cannot import.
        return (Collection<String>) Class.forName("ExecuterTT").getField("CALLS").get(null);
    }

    private static void await(Callable<Boolean> cond) throws Exception {
        // The deadline is 15 seconds with a poll every 50 ms. After it passes, the next failed
        // check throws an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            assertTrue("等待超时", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
