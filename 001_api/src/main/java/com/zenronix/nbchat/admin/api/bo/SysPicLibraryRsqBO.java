/*
 * Holds one picture library record returned to callers, with its URL and both labels; it
 * implements Serializable, and Lombok @Data generates the accessors.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SysPicLibraryRsqBO implements Serializable {
    //记录唯一标识
    private String id;
    //租户code
    private String tenantCode;
    //图片code
    private String picCode;
    //图片url
    private String picUrl;
    //英文标签
    private String labelEn;
    //中文标签
    private String labelZh;
}
