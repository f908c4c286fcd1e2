package com.zenronix.nbchat.admin.api.bo.file;

import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

@Data
public class FileUploadReqBO implements Serializable {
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
     * 是否自动使用图片压缩（默认开启为true），false 则不会压缩存储
     */
    private boolean compress = true;
    /**
     * 是否使用原始文件名存储（默认关闭为false），true 则不重命名文件，直接使用原始文件名
     */
    private boolean useOriginalName = false;
    /**
     * 是否自动创建存放目录（默认开启为true），false 则直接存放在 targetDir 下
     */
    private boolean autoDir = true;
    /**
     * 是否禁用 CDN 域名（默认启用为false）
     */
    private boolean disableCdn = false;
    /**
     * 存放子目录, 如 system/attachments/
     */
    private String targetDir;

    /**
     * 上传的文件
     */
    private MultipartFile[] files;

    /**
     * 存储结果
     */
    private List<FileManageSaveBO> saveResults;
}
