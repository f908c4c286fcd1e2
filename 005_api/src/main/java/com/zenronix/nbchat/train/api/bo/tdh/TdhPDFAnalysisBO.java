package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * PDF 解析出的一页：页码、文字、页面图片及其宽高
 */
@Data
public class TdhPDFAnalysisBO implements Serializable {

    /**
     * 页码
     */
    private String page;
    /**
     * 页面文字
     */
    private String text;
    /**
     * 页面图片地址
     */
    private String url;
    /**
     * 图片宽度
     */
    private String w;
    /**
     * 图片高度
     */
    private String h;
}
