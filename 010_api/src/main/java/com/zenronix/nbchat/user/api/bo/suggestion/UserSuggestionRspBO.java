package com.zenronix.nbchat.user.api.bo.suggestion;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈统计
 */
@Data
public class UserSuggestionRspBO implements Serializable {
    /**
     * 总记录数
     */
    private Integer totalRecords;

    /**
     * 各状态统计
     */
    private List<UserSuggestionStatsBO> items;
}
