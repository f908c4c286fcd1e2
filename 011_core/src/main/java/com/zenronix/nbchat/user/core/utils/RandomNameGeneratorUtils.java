/*
 * Builds a random name of two letter-and-digit runs joined by an underscore, each run 3 to 7
 * characters long, so a name is 7 to 15 characters.
 */
package com.zenronix.nbchat.user.core.utils;

import java.util.Random;

/**
 * @description:用户名称生成
 */
public class RandomNameGeneratorUtils {
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final int NAME_LENGTH_MIN = 3;
    private static final int NAME_LENGTH_MAX = 7;

    private static final String NAME_SEPARATOR = "_";

    public static String generateName() {
        StringBuilder sb = new StringBuilder();
        // A new Random is made on each call, so no state is shared between calls.
        Random random = new Random();

        // 生成第一个部分
        int firstLength = NAME_LENGTH_MIN + random.nextInt(NAME_LENGTH_MAX - NAME_LENGTH_MIN + 1);
        // nextInt(5) gives 0..4, so firstLength is 3..7: a 0 gives 3 characters and a 4 gives 7.
        for (int i = 0; i < firstLength; i++) {
            // Each character is picked uniformly from the 62 characters in ALPHANUMERIC.
            char c = ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length()));
            sb.append(c);
        }

        sb.append(NAME_SEPARATOR); // 添加下划线

        // 生成第二个部分
        int secondLength = NAME_LENGTH_MIN + random.nextInt(NAME_LENGTH_MAX - NAME_LENGTH_MIN + 1);
        for (int i = 0; i < secondLength; i++) {
            char c = ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length()));
            sb.append(c);
        }

        return sb.toString();
    }
}
