/*
 * Encrypts and decrypts UTF-8 text with SM4 through the BouncyCastle provider and exchanges
 * ciphertext as Base64. The key comes from the public secretKey field, read as hex or as UTF-8
 * bytes according to hexString, and it must be set before either call. Each call builds its own
 * Cipher, so no cipher state carries over between calls.
 */
package com.brabelor.ifa.szt.tool.encrypt.sm;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * SM4加解密（ECB模式，PKCS5填充），密文为Base64
 */
public class SM4Utils {
	private static final String ALGORITHM = "SM4";
	private static final String TRANSFORMATION = "SM4/ECB/PKCS5Padding";
	private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

	/** 密钥 **/
	public String secretKey;

	/** 密钥是否为十六进制串，否则取其UTF-8字节 **/
	public boolean hexString;

	/** 加密，返回Base64密文 **/
	public String encryptData_ECB(String plainText) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
		// PKCS5 padding rounds up to whole 16-byte blocks, so a 5-byte plaintext becomes 16 bytes
		// and then 24 Base64 characters.
		byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(encrypted);
	}

	/** 解密Base64密文，返回明文 **/
	public String decryptData_ECB(String cipherText) throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
		byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText));
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	private Cipher getCipher(int mode) throws Exception {
		// SM4 takes a 16-byte key, which means 32 hex characters or 16 single-byte UTF-8
		// characters; other lengths are rejected.
		byte[] keyBytes = hexString ? Hex.decode(secretKey) : secretKey.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION, PROVIDER);
		cipher.init(mode, new SecretKeySpec(keyBytes, ALGORITHM));
		return cipher;
	}
}
