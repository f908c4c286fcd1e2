/*
 * Text values for course statistics output: no-score marker, zero, exam-yes marker and workbook
 * name.
 */
package com.zenronix.nbchat.train.api.bo.constants;

public class CourseScoreConstants {
    public static final String NO_SCORE_VALUE = "空";
    public static final String ZERO = "0";
    public static final String EXAM = "是";
    public static final String EXCEL_NAME = "课程统计";
}
