/*
 * Declares a share-list query, with constants that name three kinds of shareable object.
 */
package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhObjectShareBO;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhObjectShare)接口
 *
 */
public interface TdhObjectShareApi {

    /**
     * Each value is the same as its field name: human, anchor, template.
     */
    public  static final String human = "human";
    public  static final String anchor = "anchor";
    public  static final String template = "template";
    /**
     * 查询分享列表
     */
    RspList queryShareList(TdhObjectShareBO tdhObjectShareBO);

}
