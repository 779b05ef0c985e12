/*
 * Exercises the message log through MessageLogFactory in three configurations written to the
 * global runtime.properties file. With no file, rows go to T_D_ER_RPT_LOG; in file mode, old day
 * directories are pruned; with retention N, nothing is written. Each test builds an unencrypted
 * received message, submits it and then polls the database or file system, because logging runs on
 * a thread started with the bundle. Tests that write the config delete it and their temporary
 * directory in finally, since the file is shared by every test in the JVM.
 */
package com.brabelor.ifa.szt.tool.log;

import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.activator.SztActivator;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.util.SecretKeyUtil;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.*;

/**
 * 收发信日志：入库、写文件（清理过期日期目录）、保存天数为N时不记录
 */
public class MessageLogTest {
    /**
     * The tests create, rewrite and delete this file to switch the log mode, so it must not be
     * left behind.
     */
    private static final File CONF = new File(new FileStorePathUtil("global").getFilePath(), "runtime.properties");
    /**
     * The log time is fixed so expected file names are predictable, and it forms the last part of
     * fileName.
     */
    private static final String TIME = "20240101120000000";

    /**
     * Runs once per class. The activator is never stopped here, so its threads live for the rest
     * of the JVM.
     */
    @BeforeClass
    public static void startBundle() {
        // 日志线程随包启动
        new SztActivator().start();
    }

    private static String xml(String p) {
        // p prefixes all three fields. For example, xml("LOGDB") has file type LOGDB_T, fund id
        // LOGDB_F and serial LOGDB_SN, which are the values row() and fileName() look up.
        return "<MSG><FILE_TYPE>" + p + "_T</FILE_TYPE><FUND_ID>" + p + "_F</FUND_ID><SERIAL_NO>" + p
                + "_SN</SERIAL_NO></MSG>";
    }

    /** 收到的报文：Base64(GZIP(xml))，不加密 */
    private static TransPojo received(String xml) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The GZIP stream must be closed before the bytes are read so the trailer is written, and
        // try-with-resources does that.
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        TransPojo pojo = new TransPojo();
        pojo.setSendStr(Base64.getEncoder().encodeToString(bytes.toByteArray()));
        // This is the Base64-only secret type, which unZip decodes without any key, so the logger
        // can recover the XML.
        pojo.setSecretType("ELEC_ST_BASE64");
        pojo.setResult("-1");
        return pojo;
    }

    private static void log(TransPojo pojo) {
        // Each call logs a single pojo as RECEIVE with the fixed TIME.
        MessageLogFactory.getInstance().addMessageWithConfig(Collections.singletonList(pojo), ExeTypeEnum.RECEIVE, TIME);
    }

    private static String fileName(String p) {
        // For example, fileName("LOGF") is LOGF_T_LOGF_F_LOGF_SN_ followed by TIME and .txt: file
        // type, fund id, serial and time joined by underscores.
        return p + "_T_" + p + "_F_" + p + "_SN_" + TIME + ".txt";
    }

    /**
     * File mode is written every time, along with the given path and retention, which is a day
     * count or "N". The parent directory is created first, and any existing file is overwritten.
     */
    private static void writeConf(File path, String retain) throws Exception {
        Properties props = new Properties();
        props.setProperty("elec_data_type", "file");
        props.setProperty("elec_data_path", path.getAbsolutePath());
        props.setProperty("elec_data_retain", retain);
        CONF.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(CONF)) {
            props.store(out, null);
        }
    }

    /**
     * This returns false on timeout instead of failing, so the caller can give its own assertion
     * message. It polls every 100 ms for up to 15 seconds.
     */
    private static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(100);
        }
        return true;
    }

    /** C_FILE_TYPE, C_ASS_CODE, C_ENCRYPT_LOG, C_DECRYPT_LOG, C_DV_LOG_TYPE, C_PKG_PSD；无此行为null */
    private static String[] row(String sn) {
        // The column order fixes the indexes the tests use, from r[0] for file type to r[5] for
        // package password.
        String sql = "select C_FILE_TYPE, C_ASS_CODE, C_ENCRYPT_LOG, C_DECRYPT_LOG, C_DV_LOG_TYPE, C_PKG_PSD from T_D_ER_RPT_LOG where C_SN = ?";
        try (Connection conn = DbPoolFactory.getInstance().getPool().getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, sn);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new String[] { rs.getString(1), rs.getString(2), rs.getString(3),
                        rs.getString(4), rs.getString(5), rs.getString(6) } : null;
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so row() can be called inside a BooleanSupplier
            // lambda.
            throw new IllegalStateException(e);
        }
    }

    private static void deleteTree(File dir) throws Exception {
        try (Stream<File> files = Files.walk(dir.toPath()).map(p -> p.toFile())) {
            // Sorting paths in reverse order puts children before their parents, so each directory
            // is already empty when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(File::delete);
        }
    }

    @Test
    public void receivedMessageGoesToDbByDefault() throws Exception {
        // With the config file gone, the database mode is the one expected.
        Files.deleteIfExists(CONF.toPath()); // 无runtime.properties：入库
        TransPojo pojo = received(xml("LOGDB"));
        pojo.setPkgPassword("PSD-LOGDB");
        log(pojo);
        // The wait is for a non-empty decrypted column, not merely the row, so the assertions
        // below see every field filled.
        assertTrue("日志未入库", waitFor(() -> {
            String[] r = row("LOGDB_SN");
            return r != null && r[3] != null && !r[3].isEmpty();
        }));
        String[] r = row("LOGDB_SN");
        assertEquals("LOGDB_T", r[0]);
        assertEquals("LOGDB_F", r[1]);
        assertEquals(pojo.getSendStr(), r[2]);
        assertEquals(xml("LOGDB"), r[3]);
        assertEquals("RECEIVE", r[4]);
        // The password must be stored in encrypted form. Comparing it with a fresh
        // encryptSecretKey result works only because that encryption gives the same output for the
        // same input.
        assertEquals("报文加密密码未加密入库", SecretKeyUtil.encryptSecretKey("PSD-LOGDB"), r[5]);
    }

    @Test
    public void fileModeWritesTodayAndRemovesOldDays() throws Exception {
        // A yss_log tree is built with one day directory 10 days old, holding a file, and one from
        // yesterday. With retention 3 the first should be removed and the second kept.
        File base = Files.createTempDirectory("szt-log").toFile();
        File root = new File(base, "yss_log");
        File old = new File(root, LocalDate.now().minusDays(10).toString());
        File recent = new File(root, LocalDate.now().minusDays(1).toString());
        assertTrue(new File(old, "receive").mkdirs() && recent.mkdirs());
        assertTrue(new File(old, "receive/x.txt").createNewFile());
        try {
            writeConf(base, "3");
            TransPojo pojo = received(xml("LOGF"));
            pojo.setSecretKey("KEY-LOGF");
            pojo.setPkgPassword("PSD-LOGF");
            log(pojo);
            // The expected file sits in today's directory, under receive, named by fileName.
            File file = new File(root, LocalDate.now() + "/receive/" + fileName("LOGF"));
            // The file is awaited by non-zero length, because an empty file may exist before the
            // content is written.
            assertTrue("日志文件未生成", waitFor(() -> file.length() > 0));
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains(xml("LOGF"))); // 解密后的报文，原样
            // The log file must hold the decrypted text but neither the secret key nor the package
            // password set on the pojo.
            assertFalse("密钥或密码写入了日志文件", text.contains("KEY-LOGF") || text.contains("PSD-LOGF"));
            // The prune is checked only after today's file exists, so the logger has already
            // handled this message.
            assertFalse("过期目录未清理", old.exists());
            assertTrue("保留期内的目录被删", recent.exists());
        } finally {
            Files.deleteIfExists(CONF.toPath());
            deleteTree(base);
        }
    }

    @Test
    public void retainNWritesNothing() throws Exception {
        File base = Files.createTempDirectory("szt-log").toFile();
        File dir = new File(base, "yss_log/" + LocalDate.now() + "/receive");
        try {
            writeConf(base, "N");
            log(received(xml("LOGN")));
            // 其后的正常报文写出后，N的报文必已处理过
            writeConf(base, "Y");
            log(received(xml("LOGY")));
            // dir is today's receive directory, where the LOGY file is expected.
            assertTrue(waitFor(() -> new File(dir, fileName("LOGY")).length() > 0));
            // An absence check means nothing on its own, which is why it comes after the wait for
            // LOGY.
            assertFalse(new File(dir, fileName("LOGN")).exists());
        } finally {
            Files.deleteIfExists(CONF.toPath());
            deleteTree(base);
        }
    }
}
