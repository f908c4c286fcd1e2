package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 运营平台背景音乐排序请求
 */
@Data
public class TdhAudioSortReqBO implements Serializable {

    /**
     * 按新顺序排列的背景音乐ID
     */
    private List<String> sortObjectIds;
}
