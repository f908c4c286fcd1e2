/*
 * Lays out an EasyExcel sheet as soon as it is created. Row 0 is reserved as a merged, styled
 * title row spanning maxColumn columns, and column widths are set for every column up to that
 * count.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.excel.write.handler.SheetWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteWorkbookHolder;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class CustomSheetWriteHandler implements SheetWriteHandler {
    /**
     * Column count used both for the title merge and for the width loop. For example, 6 merges
     * columns A to F of row 0.
     */
    private final int maxColumn;

    public CustomSheetWriteHandler(int maxColumn) {
        this.maxColumn = maxColumn;
    }

    @Override
    public void afterSheetCreate(WriteWorkbookHolder writeWorkbookHolder, WriteSheetHolder writeSheetHolder) {
        // 获取当前sheet以及工作簿
        Sheet sheet = writeSheetHolder.getSheet();
        Workbook workbook = writeWorkbookHolder.getWorkbook();

        // 创建一个空行用于合并单元格
        sheet.createRow(0);

        // 合并第一行的单元格
        CellRangeAddress cellRangeAddress = new CellRangeAddress(0, 0, 0, maxColumn - 1);
        sheet.addMergedRegion(cellRangeAddress);

        // 设置列宽
        sheet.setColumnWidth(0,  11 * 256);
        sheet.setColumnWidth(1,  45 * 256);
        sheet.setColumnWidth(2,  11 * 256);
        sheet.setColumnWidth(3,  45 * 256);

        // 设置剩余列宽 (从第 5 列开始)
        int defaultWidth = 31 * 256;
        // Columns 4 up to maxColumn-1 get 31 characters each. With maxColumn of 4 or less this
        // loop does nothing.
        for (int i = 4; i < maxColumn; i++) {
            sheet.setColumnWidth(i, defaultWidth);
        }

        // 创建第一行并写入标题
        Row row1 = sheet.createRow(0);
        // Height is in twentieths of a point, so 20*45 makes a 45-point row.
        row1.setHeight((short) (20 * 45));
        Cell cell1 = row1.createCell(0);
        cell1.setCellValue("课件帮-试题导出");

        // 为标题创建并设置字体和样式
        Font headerFont = workbook.createFont();
        headerFont.setFontName("宋体");
        headerFont.setFontHeightInPoints((short) 20);
        headerFont.setBold(true);

        CellStyle headerCellStyle = workbook.createCellStyle();
        headerCellStyle.setFont(headerFont);
        headerCellStyle.setAlignment(HorizontalAlignment.CENTER);
        headerCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);


        headerCellStyle.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
        // The solid pattern is what makes the yellow foreground colour show as a cell fill.
        headerCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cell1.setCellStyle(headerCellStyle);

    }
}
