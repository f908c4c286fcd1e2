/*
 * Manages task white-list entries. Bulk insert and bulk delete each run in a transaction that
 * rolls back on any exception. The paged query copies the request into a condition, drops the user
 * id and filters on the target tenant instead of the request's own. Paging relies on PageHelper:
 * the page started before the mapper call collects that call's rows and total.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.NbchatTrainTaskWhiteListApi;
import com.zenronix.nbchat.train.api.bo.task.NbchatTrainTaskWhiteListReqBO;
import com.zenronix.nbchat.train.api.bo.task.NbchatTrainTaskWhiteListRspBO;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskWhiteListMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskWhiteList;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskWhiteListCondition;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 白名单Api实现
 */
@RequiredArgsConstructor
@Service
public class NbchatTrainTaskWhiteListServiceImpl implements NbchatTrainTaskWhiteListApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatTrainTaskWhiteListServiceImpl.class);

    /**
     * Final, so it is injected through the constructor that Lombok generates.
     */
    private final NbchatTrainTaskWhiteListMapper nbchatTrainTaskWhiteListMapper;
    /**
     * 添加白名单
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @MethodParamVerifyEnable
    public Rsp addWhiteList(NbchatTrainTaskWhiteListReqBO reqBO) {
        // The request's entity list goes to insertList unchanged, and the inserted count is
        // returned with the message.
        List<NbchatTrainTaskWhiteList> list = reqBO.getNbchatTrainTaskWhiteList();
        int num = nbchatTrainTaskWhiteListMapper.insertList(list);
        return BaseRspUtils.createSuccessRsp(num, "添加成功");
    }


    /**
     * 查询白名单
     */
    @Override
    public RspList queryWhiteList(NbchatTrainTaskWhiteListReqBO reqBO) {
        List<NbchatTrainTaskWhiteListRspBO> list = new ArrayList<>();
        NbchatTrainTaskWhiteListCondition condition = new NbchatTrainTaskWhiteListCondition();
        BeanUtils.copyProperties(reqBO, condition);
        // startPage applies to the next mapper query on this thread, so no other query may run
        // between here and queryWhiteList. Rows are read from page.getResult(), not from the
        // mapper's return value.
        Page<Object> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        condition.setUserId(null); // 去除用户ID条件
        condition.setTenantCode(reqBO.getTargetTenantCode());
        nbchatTrainTaskWhiteListMapper.queryWhiteList(condition);
        // An empty page returns an empty list with a total of 0.
        if (CollectionUtils.isEmpty(page.getResult())) {
            log.info("查询白名单-查询结果为空：{}", reqBO);
            return BaseRspUtils.createSuccessRspList(list, list.size());
        }
        NiccCommonUtil.copyList(page.getResult(), list, NbchatTrainTaskWhiteListRspBO.class);
        // The total is the page's total, which counts matches across all pages, not only the rows
        // on this page.
        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }

    /**
     * 删除白名单
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp deleteWhiteList(NbchatTrainTaskWhiteListReqBO reqBO) {
        List<Integer> list = reqBO.getNbchatTrainTaskWhiteList();
        // The list from the request goes straight to deleteList, and the response carries the
        // count the mapper returns.
        int num = nbchatTrainTaskWhiteListMapper.deleteList(list);
        return BaseRspUtils.createSuccessRsp(num, "删除成功");
    }


}
