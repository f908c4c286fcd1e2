/*
 * Returns a page of score bill records, adding a business-code description and the user's real
 * name to each row. When getScoreDeductEnable() is false, it returns an empty list without
 * querying. The request is copied into a query condition. For enterprise pay type, the condition's
 * user id is overwritten with an empty string before the paged query runs. Rows are copied into
 * BOs, then enriched using userBaseInfoApi lookups that are cached per user id for the duration of
 * the call.
 */
package com.zenronix.nbchat.user.core.service.trade;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.bo.eums.TradeBusiCodeDefine;
import com.zenronix.nbchat.user.api.bo.eums.TradePayType;
import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordQueryReqBO;
import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nbchat.user.api.trade.TradeBillRecordApi;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.mapper.NbchatUserBillRecordMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecord;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecordQueryCondition;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.compress.utils.Lists;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * @description 算力点-账单记录接口
 */

@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}",
        group = "${nicc-dc-config.dubbo-provider.group}" ,timeout = 5000)
public class TradeBillRecordServiceImpl implements TradeBillRecordApi {

    private static final Logger log = LoggerFactory.getLogger(TradeBillRecordServiceImpl.class);

    @Resource
    private NbchatUserBillRecordMapper nbchatUserBillRecordMapper;

    /**
     * Remote user lookup used only to fill in real names.
     */
    private final UserBaseInfoApi userBaseInfoApi;

    private final NbchatUserConfigProperties nbchatUserConfigProperties;

    public TradeBillRecordServiceImpl(UserBaseInfoApi userBaseInfoApi,NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.userBaseInfoApi = userBaseInfoApi;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    @Override
    @MethodParamVerifyEnable
    public RspList<UserBillRecordBO> getBillRecord(UserBillRecordQueryReqBO queryReqBO) {
        if(!nbchatUserConfigProperties.getScoreDeductEnable()){
            return BaseRspUtils.createSuccessRspList(new ArrayList<>());
        }
        log.info("查询用户账单记录:{}",queryReqBO);
        NbchatUserBillRecordQueryCondition condition = new NbchatUserBillRecordQueryCondition();
        // Copies by matching property names, so any query field without a same-named condition
        // property is not applied.
        BeanUtils.copyProperties(queryReqBO, condition);
        // Only the enterprise pay-type code triggers the overwrite; any other or null pay type
        // keeps the caller's user id.
        if(TradePayType.ENTERPRISE.getCode().equals(queryReqBO.getPayType())){
            condition.setUserId("");
        }
        // PageHelper pages the next query run on this thread, so startPage must directly precede
        // selectByCondition. The mapper's return value is ignored because the Page object collects
        // the rows and the total.
        Page<NbchatUserBillRecord> page = PageHelper.startPage(queryReqBO.getPage(), queryReqBO.getLimit());
        nbchatUserBillRecordMapper.selectByCondition(condition);
        List<UserBillRecordBO> billList = Lists.newArrayList();
        NiccCommonUtil.copyList(page.getResult(), billList, UserBillRecordBO.class);
        //封装业务描述和用户姓名
        Map<String, UserBaseInfo> userMap = new HashMap<>();
        for (UserBillRecordBO bill : billList) {
            //业务描述
            bill.setBizCodeDesc(TradeBusiCodeDefine.getNameByCode(bill.getBizCode()));
            //用户信息
            if (!userMap.containsKey(bill.getUserId())) {
                Rsp<UserBaseInfo> rsp = userBaseInfoApi.getByUserId(bill.getTenantCode(), bill.getUserId());
                // Failed lookups are not cached, so they are retried for each later bill of that
                // user, and those bills keep no real name.
                if (rsp.isSuccess()) {
                    userMap.put(bill.getUserId(), rsp.getData());
                }
            }
            if (userMap.containsKey(bill.getUserId())) {
                bill.setRealName(userMap.get(bill.getUserId()).getRealName());
            }
        }
        // The total is the full match count from PageHelper, not the size of this page.
        return BaseRspUtils.createSuccessRspList(billList, page.getTotal());
    }
}
