/*
 * Paged filter parameters for file research queries, adding file, tenant, user, category, name,
 * parse-state and source filters to the inherited BasePageInfo paging fields.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * equals and hashCode ignore inherited paging fields, so requests differing only by page compare
 * equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchRequest extends BasePageInfo implements Serializable {

    private String fileId;

    // 租户code
    private String tenantCode;

    private String majorId;

    private String userId;

    private String category;

    private String fileName;

    private String parseState;

    private Integer docSource;

    // 默认值只对无参构造生效，builder 不带此默认值
    private String referer = "knowledge";

}
