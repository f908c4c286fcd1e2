/*
 * Exposes trial feature quotas and promotion-channel gift configs over Dubbo, with a 5000 ms
 * timeout. The info, add and update methods copy the request into a persistence object and pass it
 * to SysUserVipTrialMapper. queryConf and addByConf both load the valid gift configs for a
 * channel; addByConf turns each config into one trial row for the user.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.UserVipTrialApi;
import com.zenronix.nbchat.user.api.bo.SysUserGiftConfBO;
import com.zenronix.nbchat.user.api.bo.user.SysUserVipTrialBO;
import com.zenronix.nbchat.user.mapper.SysUserGiftConfMapper;
import com.zenronix.nbchat.user.mapper.SysUserVipTrialMapper;
import com.zenronix.nbchat.user.mapper.po.SysUserGiftConf;
import com.zenronix.nbchat.user.mapper.po.SysUserVipTrial;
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

@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}" ,timeout = 5000)
public class UserVipTrialBusiService implements UserVipTrialApi {

    private static final Logger log = LoggerFactory.getLogger(UserVipTrialBusiService.class);

    @Resource
    SysUserVipTrialMapper sysUserVipTrialMapper;

    @Resource
    SysUserGiftConfMapper sysUserGiftConfMapper;

    @Override
    public RspList info(SysUserVipTrialBO request) {
        SysUserVipTrial po = new SysUserVipTrial();
        // Properties with matching names are copied into the object that serves as the filter for
        // selectAll.
        BeanUtils.copyProperties(request,po);
        List<SysUserVipTrial> sysUserVipTrials = sysUserVipTrialMapper.selectAll(po);
        List<SysUserVipTrialBO> res = new ArrayList<>();
        // No matching rows still gives a success response, with an empty list.
        if(CollectionUtils.isNotEmpty(sysUserVipTrials)){
            NiccCommonUtil.copyList(sysUserVipTrials,res,SysUserVipTrialBO.class);
        }
        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public Rsp addVipTrial(SysUserVipTrialBO request) {
        SysUserVipTrial po = new SysUserVipTrial();
        BeanUtils.copyProperties(request,po);
        // The response data is the insert count returned by the mapper.
        int i = sysUserVipTrialMapper.insertSelective(po);
        return BaseRspUtils.createSuccessRsp(i);
    }

    @Override
    public Rsp updateVipTrial(String userId, String featureType, Integer usedCount) {
        // The object carries only userId, featureType and usedCount. Which rows change is decided
        // by the mapper's update statement, and the response is always success with null data.
        SysUserVipTrial po = new SysUserVipTrial();
        po.setUserId(userId);
        po.setFeatureType(featureType);
        po.setUsedCount(usedCount);
        sysUserVipTrialMapper.update(po);
        return BaseRspUtils.createSuccessRsp(null);
    }

    @Override
    public RspList queryConf(String promChannel,String userId) {
        log.info("查询赠送权益, promChannel: {}, userId: {}", promChannel, userId);
        List<SysUserGiftConfBO> res = new ArrayList<>();
        SysUserGiftConf po = new SysUserGiftConf();
        po.setChannelCode(promChannel);
        List<SysUserGiftConf> confs = sysUserGiftConfMapper.selectValidConf(po);
        // Unlike info, an empty result here is an error response. userId is only logged and does
        // not filter the configs.
        if(CollectionUtils.isEmpty(confs)){
            return BaseRspUtils.createErrorRspList("没有可用的赠送配置");
        }
        NiccCommonUtil.copyList(confs,res,SysUserGiftConfBO.class);
        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public Rsp addByConf(String promChannel, String userId) {
        log.info("添加赠送权益, promChannel: {}, userId: {}", promChannel, userId);
        SysUserGiftConf po = new SysUserGiftConf();
        po.setChannelCode(promChannel);
        List<SysUserGiftConf> confs = sysUserGiftConfMapper.selectValidConf(po);
        if(CollectionUtils.isEmpty(confs)){
            return BaseRspUtils.createErrorRsp("没有可用的赠送配置");
        }

        // One trial row is inserted per config, with giftValue parsed as the total count. A
        // non-numeric value throws NumberFormatException. Because this method has no
        // @Transactional, earlier rows stay inserted: with two configs whose second value is
        // "abc", the first row remains.
        for(SysUserGiftConf conf : confs){
            SysUserVipTrial trial = SysUserVipTrial.builder()
                    .userId(userId)
                    .featureType(conf.getGiftType())
                    .totalCount(Integer.parseInt(conf.getGiftValue()))
                    .expireTime(conf.getExpireTime())
                    .build();
            sysUserVipTrialMapper.insertSelective(trial);
        }
        return BaseRspUtils.createSuccessRsp("添加成功");
    }
}
