/*
 * Labels for three study progress states: not started, in progress, completed.
 */
package com.zenronix.nbchat.train.api.bo.constants;

public class StudyProgressConstants {
    public static final String NOT_STARTED = "未开始";
    public static final String IN_PROGRESS ="进行中";
    public static final String COMPLETED ="已完成";
}
