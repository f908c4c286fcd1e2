/*
 * Spreadsheet export settings for generated questions: file name prefix, FIXED_COLUMN, font name,
 * and header and body font sizes.
 */
package com.zenronix.nbchat.train.api.bo.constants;

public class QuestionConstants {
    public static final String EXCEL_NAME = "智能生成试题_";
    public static final int FIXED_COLUMN = 6;
    public static final String FONT_NAME = "宋体";
    public static final Short HEAD_FONT_HEIGHT = (short) 12;
    public static final Short CONTENT_FONT_HEIGHT = (short) 11;
}
