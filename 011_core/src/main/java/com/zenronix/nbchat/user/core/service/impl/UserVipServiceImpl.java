/*
 * Serves a user's VIP subscription data and a paged list of VIP-related recharge bonus records.
 * getUserVip takes the rows from UserVipService, copies the first into the top-level response and
 * attaches all of them as vipList. getVipGiveDouList filters score tasks to valid recharge entries
 * whose keyword matches "会员" and pages them with PageHelper.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.user.api.UserVipApi;
import com.zenronix.nbchat.user.api.bo.eums.ScoreTaskType;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipGiveDouBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipQueryReqBO;
import com.zenronix.nbchat.user.core.busi.UserVipService;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreTaskMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreTask;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreTaskCondition;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVip;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * VIP 套餐订阅实现
 **/
@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}",
        group = "${nicc-dc-config.dubbo-provider.group}",
        timeout = 2000)
public class UserVipServiceImpl implements UserVipApi {
    private static final Logger log = LoggerFactory.getLogger(UserVipServiceImpl.class);

    private final UserVipService userVipService;

    public UserVipServiceImpl(UserVipService userVipService) {
        this.userVipService = userVipService;
    }

    @Resource
    private NbchatUserScoreTaskMapper nbchatUserScoreTaskMapper;

    @Override
    public Rsp<UserVipBO> getUserVip(UserVipQueryReqBO userVipReqBO) {
        // The first row becomes the primary VIP; which row that is depends on the order
        // UserVipService returns.
        List<NbchatUserVip> vips = userVipService.getVipInfo(userVipReqBO.getTenantCode(), userVipReqBO.get_userId());
        if (CollectionUtils.isNotEmpty(vips)) {
            NbchatUserVip vip = vips.get(0);
            UserVipBO userVipBO = new UserVipBO();
            BeanUtils.copyProperties(vip, userVipBO);
            List<UserVipBO> bos = new ArrayList<>();
            NiccCommonUtil.copyList(vips, bos, UserVipBO.class);
            userVipBO.setVipList(bos);
            return BaseRspUtils.createSuccessRsp(userVipBO);
        }
        // No VIP rows is still a success, with null data and a message.
        return BaseRspUtils.createSuccessRsp(null, "未查询到用户VIP信息");
    }

    @Override
    public RspList<UserVipGiveDouBO> getVipGiveDouList(UserVipQueryReqBO userVipReqBO) {
        List<UserVipGiveDouBO> list = new ArrayList<>();
        // 充值时任务类型
        NbchatUserScoreTaskCondition condition = new NbchatUserScoreTaskCondition();
        condition.setUserId(userVipReqBO.get_userId());
        condition.setTenantCode(userVipReqBO.getTenantCode());
        condition.setTaskType(ScoreTaskType.RECHARGE.getCode());
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        // How the keyword is matched is decided by selectByCondition's query.
        condition.setKeyword("会员");
        // startPage applies only to the next query on this thread, so it must stay directly before
        // selectByCondition; the mapper's return value is ignored because the Page object receives
        // the rows and the total count.
        Page<NbchatUserScoreTask> page = PageHelper.startPage(userVipReqBO.getPage(), userVipReqBO.getLimit());
        nbchatUserScoreTaskMapper.selectByCondition(condition);
        NiccCommonUtil.copyList(page.getResult(), list, UserVipGiveDouBO.class);
        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }
}
