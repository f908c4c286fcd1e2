/*
 * Serves two lookups under /train/tdh, the font list and the subtitle style list. Each endpoint
 * forwards its JSON request body to TdhFontApi and returns that API's RspList unchanged, and
 * neither endpoint carries a role annotation.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhFontQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhSubtitleStyleQueryReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhFontApi;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 字体管理控制器
 * 处理字体列表查询、字幕样式列表查询等接口
 */
@RestController
@RequestMapping("/train/tdh")
public class TdhFontController {

    private static final Logger log = LoggerFactory.getLogger(TdhFontController.class);

    private final TdhFontApi tdhFontApi;

    /**
     * TdhFontApi arrives through constructor injection and is the only collaborator both endpoints
     * share.
     */
    public TdhFontController(TdhFontApi tdhFontApi) {
        this.tdhFontApi = tdhFontApi;
    }

    /**
     * 获取字体列表
     * @param request 查询参数
     * @return 字体列表
     */
    @PostMapping("/font/list")
    public RspList getFontList(@RequestBody TdhFontQueryReqBO request) {
        return tdhFontApi.getFontList(request);
    }

    /**
     * 获取字幕样式列表
     * @param request 查询参数
     * @return 字幕样式列表
     */
    @PostMapping("/subtitle/style/list")
    public RspList getSubtitleStyleList(@RequestBody TdhSubtitleStyleQueryReqBO request) {
        // Uses its own request type, TdhSubtitleStyleQueryReqBO, but the same API object as the
        // font list.
        return tdhFontApi.getSubtitleStyleList(request);
    }
}
