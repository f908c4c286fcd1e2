package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 首页模板排序请求
 */
@Data
public class TdhIndexTemplateSortReqBO implements Serializable {

    /**
     * 按新顺序排列的模板ID
     */
    private List<String> tplIds;
}
