/*
 * Request data for an xlsx sentence import, carrying tenant, user, type group, a download URL that
 * @ParamNotEmpty requires to be non-empty, and a cookie.
 */
package com.zenronix.nbchat.admin.api.bo.sentence.xlsx;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ImportCommSentReqBO extends BaseInfo implements Serializable {
    private static final long serialVersionUID = 3346143043972503374L;

    private String tenantCode;

    private String userId;

    private Short typeGroup;

    /**
     * 文件下载路径
     */
    @ParamNotEmpty
    private String accessUrl;

    private String cookie;
}
