/*
 * Computes MD5 digests of strings, streams and files and renders them as lowercase hex through the
 * shared toHex helper. The string version returns "" for empty input and throws if MD5 or UTF-8 is
 * unavailable. The stream and file versions catch every failure, print the stack trace only in
 * debug runs, and return "".
 */
package com.taobao.cun.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String byteString) {
		if (StringUtils.isEmpty(byteString)) {
			return "";
		}
		
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(byteString.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 should be supported?", e);
		}
		return toHex(hash);
	}
	
	public static String generateUniqueKey(String byteString) {
		// Appends the current time and a random number so that repeated calls with the same input
		// usually yield different keys.
		byteString = byteString + System.currentTimeMillis() + (Math.random()*10000);
		return md5(byteString);
	}
    
    public static String md5(InputStream stream) {
    	byte[] buffer = new byte[4096];
		int len;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Reads until read returns -1. This method leaves the stream open, and md5(File)
			// closes its own stream.
			while ((len = stream.read(buffer)) >= 0) {
				md5.update(buffer, 0, len);
			}
			byte[] hash = md5.digest();
			return toHex(hash);
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		} 
		return "";
    }
    
    public static String md5(File file) {
    	if (file != null && file.exists()) {
    		InputStream input = null;
			try {
				input = new FileInputStream(file);
				return md5(input);
			} catch (Exception e) {
				CunLogger.logStackTrace(e);
			} finally {
				// Runs after both a successful digest and a failure, so the file stream is
				// released either way.
				ByteStreamUtils.closeQuietly(input);
			}
    	}
    	return "";
    }
    
    private static String toHex(byte[] hash) {
		StringBuilder buf = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Masking to 0..255 stops negative bytes from sign-extending, and values below 16 get
			// a leading zero, for example 0x0a becomes "0a". Each byte therefore gives exactly two
			// characters.
			int i = b & 0xff;
			if (i < 0x10)
				buf.append('0');
			buf.append(Integer.toHexString(i));
		}
		return buf.toString();
    }
}
