package com.zenronix.nbchat.admin.api.bo.sentence.xlsx;

import lombok.Data;

import java.io.Serializable;

/**
 * 导出常用语请求
 */
@Data
public class ExportCommSentReqBo implements Serializable {
}
