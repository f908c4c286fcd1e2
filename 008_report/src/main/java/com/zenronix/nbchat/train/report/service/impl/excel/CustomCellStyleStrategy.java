package com.zenronix.nbchat.train.report.service.impl.excel;

import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.metadata.style.WriteFont;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Cell style of the rows written below the archive template's header: thin borders on every
 * side, centred both ways, long text wrapped. Header cells get the same, in bold.
 */
public class CustomCellStyleStrategy extends HorizontalCellStyleStrategy {

    public CustomCellStyleStrategy() {
        super(headStyle(), contentStyle());
    }

    private static WriteCellStyle headStyle() {
        WriteCellStyle style = contentStyle();
        WriteFont font = new WriteFont();
        font.setBold(true);
        style.setWriteFont(font);
        return style;
    }

    private static WriteCellStyle contentStyle() {
        WriteCellStyle style = new WriteCellStyle();
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        style.setHorizontalAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        style.setWrapped(true);
        return style;
    }
}
