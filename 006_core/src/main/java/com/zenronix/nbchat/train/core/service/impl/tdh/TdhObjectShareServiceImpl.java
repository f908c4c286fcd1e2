/*
 * Lists the objects of one type that have been shared either with the caller's tenant or with the
 * caller personally. It runs two share queries, merges them, and keeps each object id once. It
 * then loads the objects from the human, anchor or template mapper chosen by the objectType
 * string. The result is returned without a total count.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhObjectShareBO;
import com.zenronix.nbchat.train.api.tdh.TdhObjectShareApi;
import com.zenronix.nbchat.train.mapper.TdhObjectShareMapper;
import com.zenronix.nbchat.train.mapper.TdhTemplateMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualAnchorMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhObjectShare;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 共享对象服务实现
 */
@Service
public class TdhObjectShareServiceImpl implements TdhObjectShareApi {
    private static final Logger log = LoggerFactory.getLogger(TdhObjectShareServiceImpl.class);
    @Resource
    TdhObjectShareMapper tdhObjectShareMapper;
    @Resource
    TdhVirtualHumanMapper tdhVirtualHumanMapper;
    @Resource
    TdhVirtualAnchorMapper tdhVirtualAnchorMapper;
    @Resource
    TdhTemplateMapper tdhTemplateMapper;

    public RspList queryShareList(TdhObjectShareBO request) {
        TdhObjectShare cond = new TdhObjectShare();
        cond.setObjectType(request.getObjectType());
        // One condition object serves both queries. Only shareTo changes between them, so the
        // objectType filter applies to each.
        cond.setShareTo(request.getTenantCode());
        List<TdhObjectShare> tenantShares = tdhObjectShareMapper.selectAll(cond);
        cond.setShareTo(request.getUserId());
        List<TdhObjectShare> userShares = tdhObjectShareMapper.selectAll(cond);
        // The user shares are appended to the list the mapper returned for the tenant query.
        tenantShares.addAll(userShares);
        List<?> data = new ArrayList<>();
        // Duplicate ids collapse to their first occurrence. An object shared both with the tenant
        // and with the user is loaded once.
        List<String> collect = tenantShares.stream().map(TdhObjectShare::getObjectId).distinct().collect(Collectors.toList());
        // With no shared ids, or with an objectType other than the three handled, data stays an
        // empty list.
        if (CollectionUtils.isNotEmpty(collect)) {
            if ("human".equals(request.getObjectType())) {
                data = tdhVirtualHumanMapper.selectByIds(collect);
            }
            if ("anchor".equals(request.getObjectType())) {
                data = tdhVirtualAnchorMapper.selectByIds(collect);
            }
            if ("template".equals(request.getObjectType())) {
                data = tdhTemplateMapper.selectByIds(collect);
            }
        }
        // The logged count is the number of distinct shared ids, which can differ from the number
        // of objects loaded.
        log.info("共享列表查询结果:{}/条", collect.size());
        return BaseRspUtils.createSuccessRspList(data);
    }

}
