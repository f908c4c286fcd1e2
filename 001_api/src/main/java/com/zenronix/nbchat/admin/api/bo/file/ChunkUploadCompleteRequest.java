package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;

/**
 * 完成分片上传的请求参数
 */
@Data
public class ChunkUploadCompleteRequest implements Serializable {
}
