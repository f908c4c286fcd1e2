/*
 * Request data for a post record, with the paging fields inherited from BasePageInfo; Lombok's
 * @Data generates its accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.admin.api.bo.post;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotEmpty;

@Data
public class SysPostBO extends BasePageInfo implements Serializable {
    /**
     * Fixed serialization version, so serialized forms stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 884444762747405082L;

    // 目标租户id
    private String targetTenant;

   // 岗位id
   private Integer postId;
   // 租户编码
   private String tenantCode;
   // 岗位名称
   @NotEmpty(message = "岗位名称不能为空")
   private String postName;
   // 岗位描述
   private String postDesc;
   // 显示排序
   private Integer orderIndex;
   // 岗位状态
   private String postStatus;
   // 创建时间
   private Date createTime;
   // 是否有效
   private String isValid;
}
