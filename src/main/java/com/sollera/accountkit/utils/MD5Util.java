/*
 * Hashes text with MD5 over its UTF-8 bytes into 32 lowercase hex characters, two per byte, and
 * returns null after printing any failure.
 */
package com.sollera.accountkit.utils;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * 文本的MD5，小写十六进制
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
