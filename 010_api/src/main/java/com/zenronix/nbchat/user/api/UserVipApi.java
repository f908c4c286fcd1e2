package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipGiveDouBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 用户VIP相关API接口
 */
public interface UserVipApi {

    /**
     * 根据用户ID获取VIP信息
     *
     * @param querBo 查询VIP请求参数
     * @return VIP信息
     */
    Rsp<UserVipBO> getUserVip(UserVipQueryReqBO querBo);

    /**
     * 获取用户豆类型获取列表
     *
     * @param querBo 查询VIP请求参数
     * @return 豆子获取列表
     */
    RspList<UserVipGiveDouBO> getVipGiveDouList(UserVipQueryReqBO querBo);
}
