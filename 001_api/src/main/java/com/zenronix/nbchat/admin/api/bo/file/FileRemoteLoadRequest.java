package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;

/**
 * 远程文件代理加载请求
 */
@Data
public class FileRemoteLoadRequest implements Serializable {
}
