/*
 * Wraps AES with manual zero padding. Data is extended to a multiple of 16 bytes with zero bytes
 * and encrypted under NoPadding, either in CBC mode with a string IV and hex output or in ECB mode
 * with Base64 output. The matching decrypt overloads reverse the encoding and strip trailing zero
 * bytes to recover UTF-8 text. The hex helpers convert between bytes and uppercase hex.
 */
package com.zenronix.nbchat.train.report.promotion.baidu;

import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESUtils {

	static {
		// Security.addProvider ignores a provider that is already installed, so the repeated calls
		// inside the methods below have no further effect.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * 通过AES密钥
	 */
	public static SecretKey loadKeyAES(String keyString) {
		// The key length is the UTF-8 byte length of the string, so it must come to 16, 24 or 32
		// bytes for Cipher.init to accept it as an AES key.
		return new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "AES");
	}

	/**
	 * 对数据进行AES加密
	 * 
	 * @throws Exception
	 */
	public static String encryptAES(byte[] source, SecretKey key, String vectorKey) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		// For CBC the IV must come to exactly 16 bytes after UTF-8 encoding, or cipher.init
		// throws.
		IvParameterSpec iv = new IvParameterSpec(vectorKey.getBytes(StandardCharsets.UTF_8));

		int dataLength = source.length;
		// NoPadding rejects partial blocks, so the length is rounded up to the next multiple of
		// 16. For example, 20 bytes become 32, leaving 12 zero bytes after the copy. An exact
		// multiple, including 0, is kept as is.
		if (dataLength % 16 != 0) {
			dataLength = dataLength + (16 - (dataLength % 16));
		}

		byte[] paddingBytes = new byte[dataLength];
		System.arraycopy(source, 0, paddingBytes, 0, source.length);

		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);

		byte[] encryped = cipher.doFinal(paddingBytes);
		// The ciphertext is returned as uppercase hex, the format the CBC decrypt overload reads
		// back.
		return bin2HexStr(encryped);
	}

	public static String encryptAES(byte[] source, SecretKey key) throws Exception {
		Security.addProvider(new BouncyCastleProvider());

		int dataLength = source.length;
		if (dataLength % 16 != 0) {
			dataLength = dataLength + (16 - (dataLength % 16));
		}

		byte[] paddingBytes = new byte[dataLength];
		System.arraycopy(source, 0, paddingBytes, 0, source.length);

		// This uses the same zero padding but no IV, and the result is Base64 rather than hex.
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);

		byte[] encryped = cipher.doFinal(paddingBytes);
		return Base64.getEncoder().encodeToString(encryped);
	}

	/**
	 * 对数据进行AES解密
	 * 
	 * @throws Exception
	 */
	public static String decryptAES(String encrypedStr, SecretKey key) throws Exception {
		Security.addProvider(new BouncyCastleProvider());

		byte[] source = Base64.getDecoder().decode(encrypedStr);

		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key);

		byte[] retBytes = cipher.doFinal(source);
		// The decrypted bytes still carry the zero padding added on encryption, which
		// stripZeroPadding trims.
		return stripZeroPadding(retBytes);
	}

	public static String decryptAES(String encrypedStr, SecretKey key, String vectorKey) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		IvParameterSpec iv = new IvParameterSpec(vectorKey.getBytes());

		// The input must be hex such as bin2HexStr produces, and the decoded length must be a
		// multiple of 16 or doFinal throws.
		byte[] source = hexStringToByte(encrypedStr);

		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, iv);

		byte[] retBytes = cipher.doFinal(source);
		return stripZeroPadding(retBytes);
	}

	/**
	 * 去掉加密时补齐的末尾零字节
	 */
	private static String stripZeroPadding(byte[] retBytes) {
		int len = retBytes.length;
		// Every trailing zero byte is removed, so plaintext that itself ended in zero bytes loses
		// them too. An all-zero buffer yields an empty string.
		while (len > 0 && retBytes[len - 1] == 0) {
			len--;
		}
		return new String(retBytes, 0, len, StandardCharsets.UTF_8);
	}

	/**
	 * 二进制转十六进制输出
	 */
	public static String bin2HexStr(byte[] bytes) {
		String hexStr = "0123456789ABCDEF";
		String str = "";
		StringBuilder sb = new StringBuilder();
		for (byte aByte : bytes) {
			// Masking with 0xF0 and 0x0F drops the sign extension of negative bytes. For example,
			// 0xAB (-85) gives indexes 10 and 11, producing "AB".
			str = String.valueOf(hexStr.charAt((aByte & 0xF0) >> 4));
			str += String.valueOf(hexStr.charAt(aByte & 0x0F));
			sb.append(str);
		}
		return sb.toString();
	}

	private static int parse(char c) {
		// Either case is accepted: 'c' and 'C' both give 12, and '7' gives 7. The final mask keeps
		// every result in 0–15.
		if (c >= 'a')
			return (c - 'a' + 10) & 0x0f;
		if (c >= 'A')
			return (c - 'A' + 10) & 0x0f;
		return (c - '0') & 0x0f;
	}

	/**
	 * hex string to bytes
	 */
	public static byte[] hexStringToByte(String hex) {
		// Two characters make one byte. With an odd length the last character is ignored.
		byte[] b = new byte[hex.length() / 2];
		int j = 0;
		for (int i = 0; i < b.length; i++) {
			char c0 = hex.charAt(j++);
			char c1 = hex.charAt(j++);
			b[i] = (byte) ((parse(c0) << 4) | parse(c1));
		}
		return b;
	}
}
