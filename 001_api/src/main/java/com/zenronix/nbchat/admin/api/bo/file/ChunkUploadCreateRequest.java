package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;

/**
 * 创建分片上传会话的请求参数
 */
@Data
public class ChunkUploadCreateRequest implements Serializable {
}
