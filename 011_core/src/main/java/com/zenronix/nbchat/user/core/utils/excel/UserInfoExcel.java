package com.zenronix.nbchat.user.core.utils.excel;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户导入模板的一行
 */
@Data
public class UserInfoExcel implements Serializable {

    /**
     * 姓名
     */
    @ExcelProperty("姓名")
    private String name;

    /**
     * 手机号
     */
    @ExcelProperty("手机号")
    private String phone;
}
