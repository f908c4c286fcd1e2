/*
 * Request filters for dialogue-mode course queries, with any paging fields inherited from
 * BasePageInfo.
 */
package com.zenronix.nbchat.train.api.bo.dialogue.manage;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 请求体
 */
@Data
public class DialogueManageReqBO extends BasePageInfo implements Serializable {

    /**
     * Defaults to the single type "1". That default list is immutable, so callers must replace it
     * through the setter rather than add to it.
     */
    private List<String> courseTypes = Collections.singletonList("1");

    private String tenantCode;

    private String userId;

    private String courseId;

    private String courseName;

    private String category;

    private String category2;

    private String sceneState;

    private String keyword;
    
    private String deptId;

    private String deptScope;
}
