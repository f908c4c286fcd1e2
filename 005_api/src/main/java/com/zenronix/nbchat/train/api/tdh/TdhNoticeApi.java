package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhNoticeTaskBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 点睛通知相关服务
 */
public interface TdhNoticeApi {

    /**
     * 发送通知节点消息
     */
    public Rsp sendNotice(TdhNoticeTaskBO tdhNoticeTaskBO);



}
