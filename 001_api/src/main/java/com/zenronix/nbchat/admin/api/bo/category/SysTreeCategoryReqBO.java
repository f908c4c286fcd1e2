package com.zenronix.nbchat.admin.api.bo.category;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 树形分类查询请求
 */
@Data
public class SysTreeCategoryReqBO extends BasePageInfo implements Serializable {

    /**
     * 业务类型
     */
    private String busiType;
}
