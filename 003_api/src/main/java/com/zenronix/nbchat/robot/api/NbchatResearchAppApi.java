package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.research.app.ResearchAppBO;
import com.zenronix.nbchat.robot.api.bo.research.app.ResearchAppQueryRequest;
import com.zenronix.nbchat.robot.api.bo.research.app.ResearchAppSaveRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 研究分析-应用管理接口
 *
 */
public interface NbchatResearchAppApi {
    /**
     * 新增或修改应用
     */
    Rsp saveApp(ResearchAppSaveRequest req);

    /**
     * 删除应用
     */
    Rsp deleteApp(String appId);

    /**
     * 查询应用列表
     */
    RspList<ResearchAppBO> getAppsList(ResearchAppQueryRequest req);

    /**
     * 查询应用
     */
    Rsp<ResearchAppBO> getApp(String appId);



}
