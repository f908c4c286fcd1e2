package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;

/**
 * 获取下载URL的请求
 */
@Data
public class PreDownloadUrlRequest implements Serializable {
}
