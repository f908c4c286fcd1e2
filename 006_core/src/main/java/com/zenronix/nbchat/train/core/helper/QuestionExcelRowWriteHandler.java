/*
 * EasyExcel row handler that sets each row's height after the row is written. Row 0 gets 900, row
 * 1 gets 600 and every later row gets 500, in POI twips, keyed on POI's zero-based row number.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.excel.write.handler.RowWriteHandler;
import com.alibaba.excel.write.handler.context.RowWriteHandlerContext;

import org.apache.poi.ss.usermodel.Row;

public class QuestionExcelRowWriteHandler implements RowWriteHandler {
    @Override
    public void afterRowDispose(RowWriteHandlerContext context) {
        Row row = context.getRow();
        int rowIndex = row.getRowNum();
        if (rowIndex == 0) {
            // 设置第一行单元格的高度
            row.setHeight((short) 900);
        } else if (rowIndex == 1) {
            row.setHeight((short) 600);
        } else {
            // 设置每行单元格的高度 (单位:Twips, 1/20th 的磅， 默认单元格高度一般为300）
            row.setHeight((short) 500);
        }
    }
}
