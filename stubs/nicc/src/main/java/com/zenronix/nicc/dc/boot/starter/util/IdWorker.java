package com.zenronix.nicc.dc.boot.starter.util;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class IdWorker {
    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_ID = (long) (Math.random() * 1024);
    private static long lastMillis = -1L;
    private static long sequence = 0L;

    private IdWorker() {
    }

    /** A time-ordered 64-bit id: milliseconds since 2020, a 10-bit worker and a 12-bit sequence. */
    public static synchronized Long nextAutoId() {
        long now = System.currentTimeMillis();
        if (now == lastMillis) {
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastMillis) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastMillis = Math.max(now, lastMillis);
        return ((lastMillis - EPOCH) << 22) | (WORKER_ID << 12) | sequence;
    }

    public static String nextAutoIdStr() {
        return String.valueOf(nextAutoId());
    }
}
