/*
 * Response holding the unread message count together with the popup messages to show.
 */
package com.zenronix.nbchat.user.api.bo.msg;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NON_NULL drops null fields from JSON, but popupList starts as an empty list, so it is written as
 * [] unless set to null.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsgPopupRspBO implements Serializable {

    private static final long serialVersionUID = -8195222399825420363L;

    /**
     * 未读信息
     */
    private long unReadCount;
    /**
     * 弹窗消息
     */
    private List<MsgInfoBO> popupList = new ArrayList<>();

}
