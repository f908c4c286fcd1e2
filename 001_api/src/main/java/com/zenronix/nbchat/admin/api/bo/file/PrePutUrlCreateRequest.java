package com.zenronix.nbchat.admin.api.bo.file;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * {@code @Description:} 获取预上传地址DTO
 */
@Data
public class PrePutUrlCreateRequest implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 业务编码
     */
    private String busiCode;
    /**
     * 文件名
     */
    @ParamNotEmpty(maxLen = 100)
    private String fileName;

    /**
     * 是否使用原始文件名
     */
    private boolean useOriginalName = false;

    /**
     * 是否自动生成目录
     */
    private boolean autoDir = true;
    /**
     * 目标目录
     */
    private String targetDir;

    /**
     * 用户ID
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 文件过期时间
     */
    private Integer expireTime;


    /**
     * 对象名
     */
    private String objectName;

    /**
     * 元数据
     */
    private Map<String, String> metadata;

    /**
     * 文件大小
     */
    private Integer filesize;
}
