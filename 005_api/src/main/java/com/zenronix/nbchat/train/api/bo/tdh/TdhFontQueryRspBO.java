package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 字体信息查询响应实体类
 * @className TdhFontQueryRspBO
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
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
