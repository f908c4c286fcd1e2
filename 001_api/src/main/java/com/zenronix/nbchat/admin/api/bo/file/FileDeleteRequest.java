package com.zenronix.nbchat.admin.api.bo.file;

import lombok.Data;

import java.io.Serializable;

/**
 * 删除文件请求
 */
@Data
public class FileDeleteRequest implements Serializable {

    /**
     * 文件ID
     */
    private String fileId;
}
