/*
 * Holds the parameters for listing child nodes under one second-level directory: the required
 * classes code picks the directory, and tenant, category, name and user narrow it, with paging
 * inherited from BasePageInfo.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import java.io.Serializable;

/**
 * 查询当前二级目录下的下级节点-参数
 */
@Data
@FieldDefaults(level = AccessLevel. PRIVATE)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class QueryCommSentenceTreeReqBO extends BasePageInfo implements Serializable {

    /**
     * Fixes the serialized-form id, so instances stay deserializable after recompiles instead of
     * relying on an id derived from the class shape.
     */
    private static final long serialVersionUID = -1928179807614769924L;

    /**
     * 类别
     */
    private Short typeGroup;

    /**
     * 租户ID
     */
    private String tenantCode;

    /**
     * 目录分类 对应二级目录code
     */
    @ParamNotEmpty(message = "目录分类不能为空")
    private String classes;

    /**
     * 名称
     */
    private String typeName;

    private String userId;

}
