package com.zenronix.nicc.framework.utils;

import org.springframework.beans.BeanUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.util.DigestUtils;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class NiccCommonUtil {
    private NiccCommonUtil() {
    }

    /** Copies each source bean into a new instance of type and adds it to target. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void copyList(List source, List target, Class type) {
        if (source == null || target == null) {
            return;
        }
        for (Object item : source) {
            Object copy = BeanUtils.instantiateClass(type);
            BeanUtils.copyProperties(item, copy);
            target.add(copy);
        }
    }

    /** A random id; without hyphens when compact. */
    public static String createGuestUID(boolean compact) {
        String uid = UUID.randomUUID().toString();
        return compact ? uid.replace("-", "") : uid;
    }

    public static String createMsgId() {
        return createGuestUID(true);
    }

    /** A random number from min (inclusive) to max (exclusive). */
    public static Integer generateRandomCode(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    /** A random number from min to max, both inclusive. */
    public static int getRandomNumber(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /** The lower-case hex MD5 of text's UTF-8 bytes. */
    public static String stringToMD5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
