/*
 * Encrypts and decrypts strings with AES under a 256-bit key made by hashing a seed string, and
 * carries the ciphertext as uppercase hexadecimal text. encrypt hashes the seed with generateKey,
 * runs encryptBytes and hex-encodes the result with bytesToHex. decrypt goes back the other way
 * through hexToBytes and decryptBytes. The same seed gives the same key, so text encrypted under
 * one seed decrypts only under that seed. Every string-to-byte conversion uses the platform
 * default charset on both sides.
 */
package com.taobao.cun.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCipher {

	/**
	 * Indexed by a nibble value from 0 to 15, so output is uppercase; for example, nibble 10 maps
	 * to 'A'.
	 */
	final private static String HEX_DIGITS = "0123456789ABCDEF";

	final private static int KEY_SEED_SIZE = 17;

	/**
	 * use seed string to generate aes256 key, encrypt plain text, and return it
	 * in hex string
	 */
	public static String encrypt(String seed, String plainText) throws Exception {
		return bytesToHex(encryptBytes(generateKey(seed.getBytes()), plainText.getBytes()));
	}

	/**
	 * decrypt aes256 hex encrypted cipher text to plain text
	 */
	public static String decrypt(String seed, String hexEncryptedText) throws Exception {
		byte[] raw = generateKey(seed.getBytes());
		byte[] cipher = hexToBytes(hexEncryptedText);  
	    String s = new String(decryptBytes(raw, cipher));  
	    return s;  
	}

	/**
	 * generate aes 256bits key from seed: its SHA-256 digest, the same key for the same seed
	 */
	private static byte[] generateKey(byte[] seed) throws Exception {
		// SHA-256 yields 32 bytes for any input, which SecretKeySpec accepts as an AES-256 key;
		// even an empty seed gives a full-length digest.
		return java.security.MessageDigest.getInstance("SHA-256").digest(seed);
	}

	private static byte[] encryptBytes(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// "AES" with no mode or padding takes the provider's default transformation; decryptBytes
		// asks for the same string, so both sides agree.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(String s) {
		return bytesToHex(s.getBytes());
	}

	public static String fromHex(String s) {
		return new String(hexToBytes(s));
	}

	/**
	 * Parses two characters per byte, so an odd-length string silently drops its last character,
	 * and a non-hex pair throws NumberFormatException; "FF" parses to 255, which byteValue narrows
	 * to -1.
	 */
	public static byte[] hexToBytes(String hexString) {
		int size = hexString.length() / 2;
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		return data;
	}

	/**
	 * bytes to hex string
	 *
	 * @param bytes
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		int i = 0;
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		while (i < bytes.length) {
			appendHexByte(buffer, bytes[i]);
			i++;
		}
		return buffer.toString();
	}

	private static void appendHexByte(StringBuffer buffer, byte aByte) {
		// The right shift keeps the sign bits of a negative byte, so the 0xF mask is what isolates
		// the high nibble: -1 (0xFF) gives 15, which is 'F'.
		buffer.append(HEX_DIGITS.charAt((aByte >> 4) & 0xF));
		buffer.append(HEX_DIGITS.charAt((aByte) & 0xF));
	}
}
