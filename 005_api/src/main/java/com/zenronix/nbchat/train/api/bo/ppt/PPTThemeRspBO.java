package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 模板调用
 */
@Data
public class PPTThemeRspBO implements Serializable {
    /**
     * 模板 ID
     */
    private String themId;
    /**
     * 模板 layout ID
     */
    private List<String> layoutId;
}
