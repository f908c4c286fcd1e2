package com.zenronix.nbchat.train.mapper.po;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 测试题实体
 */
@Data
@ColumnWidth(30)
@ContentRowHeight(20)
@HeadRowHeight(20)
public class NbchatQuestion implements Serializable {

    /**
     * 题目类型
     */
    @ExcelProperty("试题类型")
    @ColumnWidth(11)
    private String questionType;

    /**
     * 题目
     */
    @ExcelProperty("题目")
    private String questionName;

    /**
     * 难度
     */
    @ExcelProperty("难度")
    private String difficulty;


    /**
     * 解析
     */
    @ExcelProperty("试题解析")
    private String explan;

    /**
     * 知识要点
     */
    @ExcelProperty("知识要点")
    private String knowledges;


    /**
     * 答案
     */
    @ExcelProperty("正确答案")
    @ColumnWidth(11)
    private String answer;

    /**
     * 选项
     */
    @ExcelProperty("选项")
    private List<String> options;

}
