package com.zenronix.nbchat.admin.api.bo.file;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 * {@code @Description:} 生成预处理URL响应
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PrePutUrlCreateResponse implements Serializable {

    /**
     * 文件id
     */
    private String fileNo;
    /**
     * 对象存储名称
     */
    private String objectName;

    /**
     * 文件上传预处理链接
     */
    private String prePutUrl;

    /**
     * 文件访问地址
     */
    private String accessUrl;

    /**
     * 文件元信息
     */
    private Map<String, String> metadata;
}
