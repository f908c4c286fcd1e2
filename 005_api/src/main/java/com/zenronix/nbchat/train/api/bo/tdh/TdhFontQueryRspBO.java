package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 字体信息查询响应实体类
 * @className TdhFontQueryRspBO
 */
@Data
public class TdhFontQueryRspBO implements Serializable {
    /**
     * 字体家族名称
     */
    private String family;
    /**
     * 字体列表
     */
    private List<TdhFontBO> fonts;
}
