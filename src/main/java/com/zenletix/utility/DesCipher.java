/*
 * Wraps DES in ECB mode with PKCS5 padding, keeping the ciphertext as Base64 text. `encrypt` and
 * `decrypt` mirror each other: each builds a key from a string's bytes, runs the same
 * transformation, and converts between Base64 and bytes on the cipher side.
 */
package com.zenletix.utility;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密及解密方法
 */

public final class DesCipher {
	 public static final String TRANSFORMATION="DES/ECB/PKCS5Padding";


	/**
	 * 加密
	 * 
	 * @param v
	 *            待加密字符串
	 * @return 返回Base64转码后的加密数据
	 * @throws Exception
	 */
	private static String encrypt(String v ,String str) throws Exception {
		
		// Key bytes come from the platform default charset, so both sides must turn the same key
		// string into the same bytes.
		Key key = new SecretKeySpec(str.getBytes(), "DES");
		
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] byteFina;
			byteFina = cipher.doFinal(v.getBytes());
		String encryptedData = Base64Util.encode( byteFina );
		return encryptedData;
	}

	/**
	 * 解密
	 * 
	 * @param v
	 *            待解密字符串
	 * @return 返回解密后的原始数据
	 * @throws Exception
	 */
	private static String decrypt(String v , String key) throws Exception {
		byte[] message = Base64Util.decode( v );
			Key k = new SecretKeySpec( key.getBytes(), "DES" );
		Cipher cipher = Cipher.getInstance( TRANSFORMATION );
		cipher.init( Cipher.DECRYPT_MODE, k);
		byte[] plaintext = cipher.doFinal( message );
		// The plaintext is decoded with the platform default charset.
		String text = new String( plaintext);
		return text;
	}

}
