/*
 * Reports that a pre-put upload finished, naming the file by fileNo together with the tenant and
 * user.
 */
package com.zenronix.nbchat.admin.api.bo.file;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * {@code @Description:} 预处理上传成功请求
 */
@Data
public class PrePutUrlOkRequest implements Serializable {

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String  userId;

    /**
     * fileNo is the only field here marked ParamNotEmpty, so tenant and user may be empty.
     */
    @ParamNotEmpty
    private String fileNo;
}
