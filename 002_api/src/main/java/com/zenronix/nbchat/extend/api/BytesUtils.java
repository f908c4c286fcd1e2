/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte, with
 * toBytes parsing each character pair through toByte.
 */
package com.zenronix.nbchat.extend.api;

public class BytesUtils {

    private static final int HALF_MAX = Integer.MAX_VALUE / 2;

    public static String toHex(byte b) {
        // Masking with 0xFF reads the byte as unsigned, so -1 gives "ff" instead of "ffffffff".
        String str = Integer.toHexString(b & 0xFF);
        return str.length() == 1 ? '0' + str : str;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(toHex(b));
        }
        return sb.toString();
    }

    public static byte toByte(String str) {
        // Pairs above 7f wrap when cast, so "ff" parses to 255 and becomes -1.
        return (byte) Integer.parseInt(str, 16);
    }

    public static byte[] toBytes(String str) {
        if (str == null) return null;
        int strLen = str.length();
        if (strLen > HALF_MAX) throw new IllegalArgumentException("str len too large");
        // Odd lengths drop the last character because the division floors, so "abc" yields the
        // single byte ab.
        byte[] arrOut = new byte[strLen / 2];
        for (int i = 0, len = arrOut.length; i < len; i++) {
            int idx = i << 1;
            arrOut[i] = toByte(str.substring(idx, idx + 2));
        }
        return arrOut;
    }
}
