package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;

/**
 * 保存按钮请求
 */
@Data
public class SysButtonSaveReqBO implements Serializable {
}
