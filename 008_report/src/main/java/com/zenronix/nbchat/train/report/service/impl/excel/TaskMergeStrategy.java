/*
 * Merges columns 1 and 2 into one cell on each row written with index above 4, that is on every
 * table row below the header area of the archive template.
 */
package com.zenronix.nbchat.train.report.service.impl.excel;

import com.alibaba.excel.write.handler.RowWriteHandler;
import com.alibaba.excel.write.handler.context.RowWriteHandlerContext;

import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskMergeStrategy implements RowWriteHandler {

    private static final Logger log = LoggerFactory.getLogger( TaskMergeStrategy.class);
    @Override
    public void afterRowDispose(RowWriteHandlerContext context) {
        // 定义合并单元格
        if (context.getRowIndex() > 4) {
            // 合并单元格
            CellRangeAddress cellRangeAddress =
                    new CellRangeAddress(context.getRowIndex(), context.getRowIndex(), 1, 2);
            context.getWriteSheetHolder()
                    .getSheet()
                    .addMergedRegionUnsafe(cellRangeAddress);
        }
    }

}
