/*
 * PPT operation counters for shares, downloads, reads and views, kept as primitive ints that
 * default to 0, so an unset count reads as 0, never null.
 */
package com.zenronix.nbchat.admin.api.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * PPT运营数据
 */
@Data
public class OpQueryPptBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 分享次数
     */
    private int shareNum = 0;

    /**
     * 下载数
     */
    private int downNum = 0;

    /**
     * 阅读数
     */
    private int readNum = 0;

    /**
     * 浏览次数
     */
    private int viewNum = 0;
}
