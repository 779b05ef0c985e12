/*
 * Encrypts and decrypts secret-key strings with SM4 in ECB mode under the fixed class key, with
 * hex output switched off.
 */
package com.brabelor.ifa.szt.tool.util;

import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.ifa.szt.tool.encrypt.sm.SM4Utils;

/***说明：密钥的SM4加解密（ECB模式）
 */
public class SecretKeyUtil {
	//用于数据库加密及解密!!!(注意：不要随便修改KEY!)
	public static final String SECRET_KEY = "<SM4_SECRET_KEY>";
	public static final String SECRET_KEY_CHARSET = "UTF-8";
	
	public static String decryptSecretKey(String secretKey)throws Exception{
		// Null or empty input comes back unchanged, so nothing is sent to SM4.
		if(StringUtil.IsNullOrEmptyT(secretKey)){
			return secretKey;
		}
		SM4Utils sm4Utils = new SM4Utils();
		sm4Utils.secretKey = SECRET_KEY;
		sm4Utils.hexString = false;
		return sm4Utils.decryptData_ECB(secretKey);
	}
	
	
	public static String encryptSecretKey(String secretKey)throws Exception{
		if(StringUtil.IsNullOrEmptyT(secretKey)){
			return secretKey;
		}
		// A new instance is set up on each call, so calls share no state.
		SM4Utils sm4Utils = new SM4Utils();
		sm4Utils.secretKey = SECRET_KEY;
		sm4Utils.hexString = false;
		return sm4Utils.encryptData_ECB(secretKey);
	}
}
