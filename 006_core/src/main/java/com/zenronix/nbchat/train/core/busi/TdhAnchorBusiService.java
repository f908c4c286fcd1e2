/*
 * Creates and updates the custom voice anchor row tied to a voice customization order. addAnchor
 * inserts an anchor with a freshly generated id and stores the order number, which later steps use
 * to find the row. updateAnchor copies a request onto a blank entity and updates the row matched
 * by that order number. Both methods evict every entry of the tdh_virtual_anchor cache, so cached
 * anchor reads do not outlive a write.
 */
package com.zenronix.nbchat.train.core.busi;

import com.zenronix.nbchat.train.api.bo.eums.CustomizeStatusEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryReqBO;
import com.zenronix.nbchat.train.mapper.TdhVirtualAnchorMapper;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualAnchor;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * The voice (anchor) behind a voice customization order: created with the order, then updated
 * by order number as the order moves on (review, completion, cancel, sharing).
 */
@Service
public class TdhAnchorBusiService {

    private static final Logger log = LoggerFactory.getLogger(TdhAnchorBusiService.class);

    /** 主播来源：定制 */
    private static final String ANCHOR_SOURCE_CUSTOM = "1";

    private final TdhVirtualAnchorMapper tdhVirtualAnchorMapper;

    public TdhAnchorBusiService(TdhVirtualAnchorMapper tdhVirtualAnchorMapper) {
        this.tdhVirtualAnchorMapper = tdhVirtualAnchorMapper;
    }

    /**
     * 下单时创建定制声音，状态为订单创建。音色标识取新主播的id，订单以此关联声音。
     *
     * @param request 定制订单，orderNo已生成
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_anchor", allEntries = true)
    public TdhVirtualAnchor addAnchor(TdhCustomizeRecordQueryReqBO request) {
        TdhVirtualAnchor anchor = new TdhVirtualAnchor();
        String anchorId = IdWorker.nextAutoIdStr();
        anchor.setAnchorId(anchorId);
        anchor.setVoice(anchorId);
        anchor.setOrderNo(request.getOrderNo());
        anchor.setTenantCode(request.getTenantCode());
        anchor.setUserId(request.getUserId());
        anchor.setName(request.getVoiceName());
        anchor.setAnchorSource(ANCHOR_SOURCE_CUSTOM);
        // busiType reuses the NORMAL validity code as its value.
        anchor.setBusiType(EntityValidType.NORMAL.getCode());
        anchor.setCustomizeStatus(CustomizeStatusEnum.ORDER_CREATE.getCode());
        anchor.setIsValid(EntityValidType.NORMAL.getCode());
        anchor.setCreateTime(new Date());
        tdhVirtualAnchorMapper.insertSelective(anchor);
        log.info("定制声音-创建:{}|{}", anchorId, anchor.getOrderNo());
        return anchor;
    }

    /**
     * 按订单号更新定制声音，只写入请求中给出的字段
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_anchor", allEntries = true)
    public void updateAnchor(TdhVirtualAnchorQueryReqBO reqBO) {
        // Starting from a blank entity means fields absent from the request stay null. Spring's
        // copyProperties copies by matching property name and type, so request fields with no
        // matching entity property are dropped.
        TdhVirtualAnchor anchor = new TdhVirtualAnchor();
        BeanUtils.copyProperties(reqBO, anchor);
        // i is the affected row count. A result of 0 means no anchor has this order number; it is
        // only logged, not raised.
        int i = tdhVirtualAnchorMapper.updateByOrderNo(anchor);
        log.info("定制声音-更新:{}|{}", reqBO, i);
    }
}
