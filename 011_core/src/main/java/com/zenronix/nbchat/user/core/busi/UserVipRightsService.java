/*
 * Grants a one-off VIP rights record to users whose order has an annual cycle, and runs the
 * periodic expiry pass over stored rights. addRights builds the rights row from the order context,
 * with its end time computed by getExpireTime. checkRightsExpired runs two mapper updates inside
 * one transaction.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.CustomizeTypeEnum;
import com.zenronix.nbchat.user.api.bo.eums.VipVersionEnum;
import com.zenronix.nbchat.user.api.bo.vip.UserVipOrderContext;
import com.zenronix.nbchat.user.mapper.NbchatUserVipRightsMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVipRights;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户VIP权益服务
 * </p>
 */
@Service
public class UserVipRightsService {

    private static final Logger log = LoggerFactory.getLogger(UserVipRightsService.class);

    @Resource
    NbchatUserVipRightsMapper nbchatUserVipRightsMapper;


    /**
     * 为年费用户赠送VIP权益
     */
    public Rsp addRights(UserVipOrderContext context) {

        // Only a cycle equal to the Integer 12 qualifies. Any other cycle still returns a success
        // response, so callers do not treat a monthly order as a failed grant.
        if(!context.getCycle().equals(12)) {
            log.warn("非年费用户，不赠送权益|{}", context);
            return BaseRspUtils.createSuccessRsp("非年费用户，不赠送权益");
        }

        log.info("新增用户VIP权益:{}", context);

        NbchatUserVipRights po = new NbchatUserVipRights();
        po.setUserId(context.getUserId());
        po.setTenantCode(context.getTenantCode());
        po.setVipVersion(VipVersionEnum.ANNUAL.getCode());
        po.setRightsType("1");
        po.setCustomizeType(CustomizeTypeEnum._2D.getCode());
        po.setStartTime(context.getOrderTime());

        // The rights period in days is cycle × days. For example, cycle 12 and days 30 give 360
        // days counted from the order time.
        Date endTime = getExpireTime(context.getOrderTime(), context.getCycle().intValue() * context.getDays().intValue());

        po.setEndTime(endTime);
        po.setRightsCount(1);
        nbchatUserVipRightsMapper.insertSelective(po);
        return BaseRspUtils.createSuccessRsp("新增用户VIP权益成功");
    }

    /**
     * 计算过期时间
     * */
    private static Date getExpireTime(Date startTime, Integer days) {
        // The days are added as calendar days, then the time is pinned to 23:59:58 of the
        // resulting day. So an order placed at 10:00 with 360 days ends late on the 360th day
        // after it.
        Date date = DateTimeUtil.DateAdd(startTime, Calendar.DAY_OF_YEAR, days);
        return DateTimeUtil.createTime(date , 23, 59, 58);
    }

    /**
     * 检查权益过期
     */
    @Transactional
    public void checkRightsExpired(){
        log.info("检查用户权益过期...");
        // updateExpire runs before updateFinish. Under @Transactional both statements commit
        // together, or both roll back if either throws.
        nbchatUserVipRightsMapper.updateExpire();
        nbchatUserVipRightsMapper.updateFinish();
    }
}
