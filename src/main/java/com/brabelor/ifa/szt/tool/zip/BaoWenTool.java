/*
 * Turns an incoming message body back into text and looks up the per-organisation settings needed
 * to do so. initTransPojo and initTransPojoList fill a TransPojo's secret type, decrypted key and
 * charset from the organisation records read through MrInfoDao. unZip then uses those three fields
 * to Base64-decode the body, AES-decrypt it when required, gunzip it and decode the text. The
 * instance methods map transfer, split and asset codes through the port-relation table on a
 * connection the caller supplies and keeps open.
 */
package com.brabelor.ifa.szt.tool.zip;

import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.para.dao.DzPortRelaTableName;
import com.brabelor.ifa.szt.tool.para.dao.MrInfoDao;
import com.brabelor.ifa.szt.tool.para.dao.MrInfoSqlBuilder;
import com.brabelor.ifa.szt.tool.pojo.MrInfo;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.util.SecretKeyUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * 报文工具：报文解密解压，取对账机构的加密参数，资产代码转换
 */
public class BaoWenTool {

    /**
     * 解密报文：Base64解码，按加密方式解密(EL_AES_ECB_CS5P为AES，ELEC_ST_BASE64不解密)，GZIP解压，按字符集转成文本
     *
     * @param pojo 报文对象，取其加密方式、密钥及字符集
     * @param data 报文内容
     * @return 解密后的报文
     * @throws Exception 加密方式未知或解密、解压失败
     */
    public static String unZip(TransPojo pojo, String data) throws Exception {
        // The type is checked before any decoding, so an unsupported type fails at once. The
        // comparison ignores case, and a null secret type is rejected because
        // equalsIgnoreCase(null) is false.
        boolean aes = "EL_AES_ECB_CS5P".equalsIgnoreCase(pojo.getSecretType());
        if (!aes && !"ELEC_ST_BASE64".equalsIgnoreCase(pojo.getSecretType())) {
            throw new Exception("未知的加密方式：" + pojo.getSecretType());
        }
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped Base64 text is accepted.
        byte[] bytes = Base64.getMimeDecoder().decode(data);
        if (aes) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are used directly as the AES key, so they must come to 16, 24
            // or 32 bytes or init throws. For example, a 16-character ASCII key gives AES-128.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pojo.getSecretKey().getBytes("UTF-8"), "AES"));
            bytes = cipher.doFinal(bytes);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The decrypted or merely decoded bytes must be in GZIP format, otherwise constructing or
        // reading the stream throws.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at end of stream, which stops the copy loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        // A null or empty charset falls back to UTF-8.
        String charSet = StringUtil.IsNullOrEmptyT(pojo.getCharSet()) ? "UTF-8" : pojo.getCharSet();
        return new String(out.toByteArray(), charSet);
    }

    /**
     * 按发送方用户(fromUser)找到对账机构，设置报文的加密方式、密钥(已解密)及字符集；找不到时不变
     */
    public static void initTransPojo(TransPojo pojo) throws Exception {
        // The sender is matched against each organisation's C_TARGET_USER. A null fromUser matches
        // nothing because queryMrInfos checks for null first.
        List<TransPojo> list = queryMrInfos(pojo.getFromUser(), false);
        // If several organisations share the target user, the first in query order wins. With no
        // match the pojo keeps whatever type, key and charset it already had.
        if (list.size() > 0) {
            TransPojo mrInfo = list.get(0);
            pojo.setSecretType(mrInfo.getSecretType());
            pojo.setSecretKey(mrInfo.getSecretKey());
            pojo.setCharSet(mrInfo.getCharSet());
        }
    }

    /**
     * 所有对账机构的加密方式、密钥(已解密)及字符集，每个机构一个报文对象
     */
    public static List<TransPojo> initTransPojoList(TransPojo pojo) throws Exception {
        // Every organisation is returned whatever the argument, because the filter is bypassed
        // with all=true.
        return queryMrInfos(null, true);
    }

    /**
     * 查询对账机构的加密参数
     *
     * @param targetUser 对账对方用户代码
     * @param all        是否查询所有机构
     */
    private static List<TransPojo> queryMrInfos(String targetUser, boolean all) throws Exception {
        List<TransPojo> list = new ArrayList<TransPojo>();
        MrInfoDao mrInfoDao = new MrInfoDao(DbPoolFactory.getInstance().getPool(), new MrInfoSqlBuilder());
        // A new DAO on the default pool loads every organisation on each call, and the filtering
        // happens in memory.
        for (MrInfo info : mrInfoDao.queryAllMrInfos()) {
            if (all || (targetUser != null && targetUser.equals(info.getC_TARGET_USER()))) {
                TransPojo mrInfo = new TransPojo();
                // The stored key is encrypted, so it is decrypted here and callers receive a key
                // that unZip can use directly.
                mrInfo.setSecretKey(SecretKeyUtil.decryptSecretKey(info.getC_SECRETKEY()));
                mrInfo.setSecretType(info.getC_DV_SECRETTYPE());
                mrInfo.setCharSet(info.getC_DV_CHARSET());
                list.add(mrInfo);
            }
        }
        return list;
    }

    /**
     * 转换后的资产代码
     *
     * @param conn   调用方的数据库连接
     * @param fundId 报文中的FUND_ID
     * @param flag   未使用
     * @return 组合关联中转换代码为fundId的资产代码，没有时为""
     */
    public String getTransferC_Ass_CodeMap(Connection conn, String fundId, boolean flag) throws Exception {
        // Only the first matching row is used, so when several rows share a transfer code the
        // result depends on database order. Unlike the other two lookups, a miss becomes "" rather
        // than null.
        String assCode = queryValue(conn, "select C_ASS_CODE from " + DzPortRelaTableName.userInfo
                + " where C_TRANSFER_CODE = ?", fundId);
        return assCode == null ? "" : assCode;
    }

    /**
     * 拆分代码对应的资产代码，没有时为null
     */
    public String getAssCodeBySplitCode(Connection conn, String code) throws Exception {
        return queryValue(conn, "select C_ASS_CODE from " + DzPortRelaTableName.userInfo
                + " where C_SPLIT_CODE = ?", code);
    }

    /**
     * 资产代码对应的组合代码，没有时为null
     */
    public String getPortCodeByAssCode(Connection conn, String assCode) throws Exception {
        return queryValue(conn, "select C_PORT_CODE from " + DzPortRelaTableName.userInfo
                + " where C_ASS_CODE = ?", assCode);
    }

    /**
     * 取查询结果第一行第一列，没有数据时为null；不关闭调用方的连接
     */
    private String queryValue(Connection conn, String sql, String param) throws Exception {
        // try-with-resources closes the statement and result set but never the connection, which
        // stays with the caller.
        try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
            pstmt.setString(1, param);
            try (ResultSet rs = pstmt.executeQuery()) {
                // Only the first column of the first row is read, and extra rows are ignored.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
