package com.zenronix.nbchat.train.api.bo.template;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 排序请求
 */
@Data
public class TdhSortBO implements Serializable {

    /**
     * 按新顺序排列的ID
     */
    private List<String> ids;
}
