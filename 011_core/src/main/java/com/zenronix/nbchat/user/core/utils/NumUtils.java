/*
 * Converts non-negative long values to base-62 strings.
 */
package com.zenronix.nbchat.user.core.utils;

/**
 * 进制转换
 */
public class NumUtils {

    private static final char[] DIGITS_62 =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private NumUtils() {
    }

    /**
     * Writes a non-negative number in base 62 (0-9, a-z, A-Z): 61 gives "Z", 62 gives "10".
     */
    public static String toBase62(long number) {
        if (number < 0) {
            throw new IllegalArgumentException("number must not be negative: " + number);
        }
        if (number == 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        long n = number;
        // Digits come out least significant first and are reversed at the end. For 125: 125 % 62 =
        // 1 gives "1", then 2 % 62 = 2 gives "2", and "12" reversed is "21".
        while (n > 0) {
            sb.append(DIGITS_62[(int) (n % 62)]);
            n /= 62;
        }
        return sb.reverse().toString();
    }
}
