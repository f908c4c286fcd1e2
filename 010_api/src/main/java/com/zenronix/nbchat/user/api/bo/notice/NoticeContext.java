package com.zenronix.nbchat.user.api.bo.notice;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号模板消息：params 依次填入模板配置的 keys
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NoticeContext implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 模板类型，见 WxTemplateEnum
     */
    private String templateType;

    /**
     * 模板参数
     */
    private List<String> params;

    /**
     * 跳转链接
     */
    private String url;

    /**
     * 小程序页面路径
     */
    private String path;
}
