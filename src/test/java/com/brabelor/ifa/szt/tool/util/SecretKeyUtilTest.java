/*
 * Tests SecretKeyUtil's SM4 encryption of keys: encryption and decryption round trip, an empty or
 * null value passing through, and a check that the ciphertext decrypts with SM4Utils in ECB mode
 * only under SECRET_KEY.
 */
package com.brabelor.ifa.szt.tool.util;

import com.brabelor.ifa.szt.tool.encrypt.sm.SM4Utils;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/**
 * 密钥的SM4加解密
 */
public class SecretKeyUtilTest {
    private static final String PLAIN = "KEY_aes密钥1234567890";

    /**
     * Builds an SM4Utils by setting its public fields. The hex flag goes with a key written as a
     * hex string.
     */
    private static SM4Utils sm4(String key, boolean hex) {
        SM4Utils sm4 = new SM4Utils();
        sm4.secretKey = key;
        sm4.hexString = hex;
        return sm4;
    }

    @Test
    public void roundTrip() throws Exception {
        String cipher = SecretKeyUtil.encryptSecretKey(PLAIN);
        assertNotEquals(PLAIN, cipher);
        assertEquals(PLAIN, SecretKeyUtil.decryptSecretKey(cipher));
        // 空密钥原样返回（不加密的机构）
        assertEquals("", SecretKeyUtil.decryptSecretKey(""));
        // A null input comes back as null and is not encrypted.
        assertNull(SecretKeyUtil.encryptSecretKey(null));
    }

    @Test
    public void onlyTheSameKeyDecrypts() throws Exception {
        String cipher = SecretKeyUtil.encryptSecretKey(PLAIN);
        // 同一密钥写成十六进制
        String hexKey = Hex.toHexString(SecretKeyUtil.SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        // Decrypting with plain ECB under the same key bytes must give PLAIN back.
        assertEquals(PLAIN, sm4(hexKey, true).decryptData_ECB(cipher));
        // 另一密钥：解密失败或得到别的文本
        String other;
        try {
            // This key has 16 characters, the 128-bit length SM4 uses, so a failure here comes
            // from the wrong key and not from a bad length.
            other = sm4("0123456789abcdef", false).decryptData_ECB(cipher);
        } catch (Exception e) {
            other = null;
        }
        // Either outcome passes: an exception leaves other null, which also differs from PLAIN.
        assertNotEquals(PLAIN, other);
    }
}
