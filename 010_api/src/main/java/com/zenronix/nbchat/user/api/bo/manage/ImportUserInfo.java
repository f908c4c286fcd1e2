package com.zenronix.nbchat.user.api.bo.manage;

import lombok.Data;

import java.io.Serializable;

/**
 * 导入的用户（Excel 一行）
 */
@Data
public class ImportUserInfo implements Serializable {
    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;
}
