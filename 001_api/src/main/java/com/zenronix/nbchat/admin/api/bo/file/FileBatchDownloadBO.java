/*
 * Carries one batch download task's id, time, status and stored file record; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.admin.api.bo.file;

import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class FileBatchDownloadBO implements Serializable {
    /**下载任务ID**/
    private String downloadId;
    /**下载时间**/
    private Long downloadTime;
    /** 文件状态**/
    private Integer status;
    /**文件信息**/
    private FileManageSaveBO fileManageSaveBO;
}
