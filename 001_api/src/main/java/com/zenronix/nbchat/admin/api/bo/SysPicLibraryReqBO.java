/*
 * Carries filter and paging fields for querying picture library records; paging comes from
 * BasePageInfo, and Lombok @Data generates accessors, equals and toString.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

@Data
public class SysPicLibraryReqBO extends BasePageInfo {

    //记录唯一标识
    private String id;
    //租户code
    private String tenantCode;
    //图片code
    private String picCode;
    //关键词
    private String keyword;
    //英文标签
    private String labelEn;
    //中文标签
    private String labelZh;
    //联想话题
    private String phrase;
}
