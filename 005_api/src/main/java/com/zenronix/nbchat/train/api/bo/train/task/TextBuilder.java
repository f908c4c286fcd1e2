/*
 * Static factories that pair a caption with fixed pixel coordinates for a certificate's date,
 * score and level. The caller supplies only the text.
 */
package com.zenronix.nbchat.train.api.bo.train.task;

/**
 * 证书（宽 750 像素的模板）上颁发日期、得分和等级的文字位置
 */
public class TextBuilder {

    private TextBuilder() {
    }

    /**
     * 颁发年份
     */
    public static TextInfo year(String text) {
        // Year, month and day share y = 1100 and step to the right along the same line.
        return new TextInfo(text, 409, 1100);
    }

    /**
     * 颁发月份
     */
    public static TextInfo month(String text) {
        return new TextInfo(text, 529, 1100);
    }

    /**
     * 颁发日
     */
    public static TextInfo day(String text) {
        return new TextInfo(text, 609, 1100);
    }

    /**
     * 得分
     */
    public static TextInfo score(String text) {
        return new TextInfo(text, 409, 886);
    }

    /**
     * 等级
     */
    public static TextInfo level(String text) {
        return new TextInfo(text, 409, 943);
    }
}
