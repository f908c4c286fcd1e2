/*
 * Holds one statistics row per suggestion state: its code, display name, how many records it has,
 * and their share as text.
 */
package com.zenronix.nbchat.user.mapper.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserSuggestionStatsPo implements Serializable {

    /**
     * 问题状态
     */
    private String suggestionState;

    /**
     * 问题状态描述
     */
    private String stateName;

    /**
     * 对应记录数量
     */
    private Integer recordCount;

    // 占比
    private String percentage;
}
