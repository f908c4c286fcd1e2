/*
 * Carries a single file upload as raw bytes, with tenant, uploader and storage options; the
 * parameter annotations mark uploadUser and fileName as non-empty and file as non-null.
 */
package com.zenronix.nbchat.admin.api.bo.file;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileUploadRequest implements Serializable {
    /**
     * 租户信息
     */
    private String tenantCode;
    /**
     * 业务编码
     */
    private String busiCode;
    /**
     * 上传者
     */
    @ParamNotEmpty
    private String uploadUser;
    /**
     * 客户端 IP
     */
    private String clientIp;
    /**
     * 服务端 IP
     */
    private String serverIp;
    /**
     * 文件名称
     */
    @ParamNotEmpty
    private String fileName;
    /**
     * 是否使用原始文件名存储（默认关闭为false），true 则不重命名文件，直接使用原始文件名
     */
    private boolean useOriginalName = false;
    /**
     * 是否自动创建存放目录（默认开启为true），false 则直接存放在 targetDir 下
     */
    @Builder.Default
    private boolean autoDir = true;

    /**
     * 文件内容
     */
    @ParamNotNull
    private byte[] file;

    /**
     * 存放子目录, 如 system/attachments/
     */
    private String targetDir;
}
