package com.zenronix.nbchat.admin.api.bo.constants;

/**
 * Excel常量
 **/
public class ExcelConstants {
    
    
    /**
     * 字体 宋体
     */
    public final static String FONT_NAME = "宋体";
    
    /**
     * 表头字体大小
     */
    public final static Short HEAD_FONT_HEIGHT = 12;
    
    /**
     * 正文字体大小
     */
    public final static Short CONTENT_FONT_HEIGHT = 11;

    /**
     * 工作簿后缀名
     */
    public final static String EXCEL_FILE_SUFFIX = ".xlsx";

    /**
     * 默认SimpleDateFormat字符串
     */
    public final static String EXCEL_SIMPLE_DATE_FORMAT = "yyyy年MM月dd日HH时mm分ss秒";

    /**
     * 临时目录
     */
    public final static String EXCEL_TMP_DIRECTORY = "excel-export-";

    /**
     * 账单记录sheetName
     */
    public final static String BILL_RECORD_SHEET_NAME = "用户账单记录";
    
}
