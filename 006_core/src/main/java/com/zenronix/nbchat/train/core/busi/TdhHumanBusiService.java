/*
 * Creates and updates the custom digital human row bound to an avatar customization order.
 * createHuman inserts a row with a fresh id, the caller's tdh type, and the order number that
 * later updates key on. updateHuman copies a request onto a blank entity and updates by that order
 * number. Each method evicts the entire tdh_virtual_human cache.
 */
package com.zenronix.nbchat.train.core.busi;

import com.zenronix.nbchat.train.api.bo.eums.CustomizeStatusEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanReqBO;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * The digital human behind an avatar customization order: created with the order, then updated
 * by order number as the order moves on (review, completion, cancel, sharing).
 */
@Service
public class TdhHumanBusiService {

    private static final Logger log = LoggerFactory.getLogger(TdhHumanBusiService.class);

    /** 数字人来源：定制 */
    private static final String TDH_SOURCE_CUSTOM = "1";

    private final TdhVirtualHumanMapper tdhVirtualHumanMapper;

    public TdhHumanBusiService(TdhVirtualHumanMapper tdhVirtualHumanMapper) {
        this.tdhVirtualHumanMapper = tdhVirtualHumanMapper;
    }

    /**
     * 下单时创建定制数字人，状态为订单创建
     *
     * @param request 定制订单，orderNo已生成
     * @param tdhType 数字人类型，如 2d_mtk、2.5d_mtk
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public TdhVirtualHuman createHuman(TdhCustomizeRecordQueryReqBO request, String tdhType) {
        TdhVirtualHuman human = new TdhVirtualHuman();
        // Unlike the anchor flow, the generated id is used only as tdhId; no voice or busiType is
        // set here.
        human.setTdhId(IdWorker.nextAutoIdStr());
        human.setOrderNo(request.getOrderNo());
        human.setTenantCode(request.getTenantCode());
        human.setUserId(request.getUserId());
        human.setTdhName(request.getTdhName());
        human.setTdhType(tdhType);
        human.setTdhSource(TDH_SOURCE_CUSTOM);
        human.setCustomizeStatus(CustomizeStatusEnum.ORDER_CREATE.getCode());
        human.setIsValid(EntityValidType.NORMAL.getCode());
        human.setCreateTime(new Date());
        tdhVirtualHumanMapper.insertSelective(human);
        log.info("定制数字人-创建:{}|{}|{}", human.getTdhId(), human.getOrderNo(), tdhType);
        // The built entity is returned so the caller can read the new tdhId without querying
        // again.
        return human;
    }

    /**
     * 按订单号更新定制数字人，只写入请求中给出的字段
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public void updateHuman(TdhVirtualHumanReqBO reqBO) {
        TdhVirtualHuman human = new TdhVirtualHuman();
        // The blank target leaves every field the request omits as null, and copyProperties
        // matches by name and type. So the request must carry orderNo for the update to find a
        // row.
        BeanUtils.copyProperties(reqBO, human);
        // i counts rows updated. Zero is only logged, so callers get no signal when the order
        // number matches nothing.
        int i = tdhVirtualHumanMapper.updateByOrderNo(human);
        log.info("定制数字人-更新:{}|{}", reqBO, i);
    }
}
