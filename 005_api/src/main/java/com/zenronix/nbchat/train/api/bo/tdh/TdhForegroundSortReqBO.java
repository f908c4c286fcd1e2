package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 前景排序请求
 */
@Data
public class TdhForegroundSortReqBO implements Serializable {

    /**
     * 按新顺序排列的前景ID
     */
    private List<String> objectIds;
}
