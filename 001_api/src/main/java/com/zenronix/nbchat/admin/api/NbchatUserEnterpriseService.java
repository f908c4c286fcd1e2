package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.NbchatUserEnterpriseReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Every operation takes NbchatUserEnterpriseReqBO, so lookups, inserts, updates and deletes all
 * read their keys from one request type.
 */
public interface NbchatUserEnterpriseService {
    /**
     * 根据用户id查询企业信息
     * @param requestBO
     * @return
     */
    Rsp queryById(NbchatUserEnterpriseReqBO requestBO);

    /**
     * 查询企业信息列表
     * @param requestBO
     * @return
     */
    RspList list(NbchatUserEnterpriseReqBO requestBO);

    /**
     * 保存数据
     * @param requestBO
     * @return
     */
    Rsp insert(NbchatUserEnterpriseReqBO requestBO);

    /**
     * 根据用户id更新数据
     * @param requestBO
     * @return
     */
    Rsp update(NbchatUserEnterpriseReqBO requestBO);

    /**
     * 根据id删除数据
     * @param requestBO
     * @return
     */
    Rsp deleteById(NbchatUserEnterpriseReqBO requestBO);


    /**
     * 查询用户已启用租户列表
     *
     * @param requestBO
     * @return 租户名称列表
     */
    RspList<String> queryEnterpriseList(NbchatUserEnterpriseReqBO requestBO);
}
