/*
 * Marks VIP memberships that have expired as of a given time and tells their users about it.
 * doVipExpiredCheck takes each record returned by selectExpiredVip, sets its status to EXPIRED,
 * publishes a VIP_EXPIRE event and freezes the user's score. It also clears the cached VIP info
 * for that record. sendVipExpiredNotice runs the same query and, for each record, sends a WeChat
 * text built from a configured template, then an SMS through VipSmsNoticeService. Each record is
 * handled in its own try, so one failing record is logged and the loop goes on.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.UserVipStatusType;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.core.wx.WxSendMsgService;
import com.zenronix.nbchat.user.mapper.NbchatUserVipMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVip;
import com.zenronix.nicc.common.nbchat.emus.VipEventType;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class VipExpiredCheckService {

    private static final Logger log = LoggerFactory.getLogger(VipExpiredCheckService.class);

    @Resource
    private NbchatUserVipMapper nbchatUserVipMapper;

    private final UserMakeEventSender userMakeEventSender;
    private final WxSendMsgService wxSendMsgService;
    private final VipSmsNoticeService vipSmsNoticeService;
    private final WchatConfigProperties wchatConfigProperties;
    private final ScoreAccountService scoreAccountService;
    private final UserSettingHelper userSettingHelper;

    public VipExpiredCheckService(UserMakeEventSender userMakeEventSender, WxSendMsgService wxSendMsgService, VipSmsNoticeService vipSmsNoticeService, WchatConfigProperties wchatConfigProperties, ScoreAccountService scoreAccountService, UserSettingHelper userSettingHelper) {
        this.userMakeEventSender = userMakeEventSender;
        this.wxSendMsgService = wxSendMsgService;
        this.vipSmsNoticeService = vipSmsNoticeService;
        this.wchatConfigProperties = wchatConfigProperties;
        this.scoreAccountService = scoreAccountService;
        this.userSettingHelper = userSettingHelper;
    }

    /**
     * 进行VIP 过期检测，并将VIP状态置为过期
     */
    public void doVipExpiredCheck(Date checkTime){
        log.info("用户VIP过期检测，开始执行:{}",checkTime);
        // 1. 查询过期的用户VIP
        List<NbchatUserVip> vips = nbchatUserVipMapper.selectExpiredVip(checkTime);
        // 2. 循环判断
        for (NbchatUserVip userVip : vips) {
            // The try wraps each record on its own, so an exception from the update, the event or
            // the score freeze is logged and the next record is still handled.
            try {
                log.info("用户VIP过期检测，处理过期账户:{}", userVip);
                // 3. 更新用户VIP状态为过期
                NbchatUserVip record = new NbchatUserVip();
                record.setVipStatus(UserVipStatusType.EXPIRED.getCode());
                record.setUpdateTime(new Date());
                record.setId(userVip.getId());
                nbchatUserVipMapper.updateByPrimaryKeySelective(record);
                // 4.  发送过期事件
                userVip.setVipStatus(UserVipStatusType.EXPIRED.getCode());
                userMakeEventSender.sendVipChangeEvent(VipEventType.VIP_EXPIRE.getCode(), userVip, 0, 0);
                // 5. 冻结用户积分
                scoreAccountService.freezeScore(userVip.getTenantCode(), userVip.getUserId(), userVip.getVipType());
            } catch (Exception e) {
                log.error("用户VIP过期检测，处理异常:{}", userVip, e);
            }finally {
                // Runs whether or not the steps above failed, so the cache entry is cleared for
                // every queried record; its own try stops a cache error from breaking the loop.
                try {
                    // 6. 清除缓存
                    userSettingHelper.removeVipInfo(userVip.getTenantCode(), userVip.getUserId());
                }catch (Exception e){
                    log.error("用户VIP过期检测，清除缓存异常:{}",userVip, e);
                }
            }

        }
        // The count is the number of records queried, not the number that were processed without
        // error.
        log.info("用户VIP过期检测，执行完成:{}",vips.size());
    }

    /**
     * 发送VIP 过期通知（个微、短信）
     */
    public void sendVipExpiredNotice(Date checkTime) {
        log.info("发送VIP过期通知，开始执行:{}",checkTime);
        // 1. 查询过期的用户VIP
        List<NbchatUserVip> vips = nbchatUserVipMapper.selectExpiredVip(checkTime);
        // 2. 循环判断
        for (NbchatUserVip userVip : vips) {
            try {
                // The template is read again for each record, and its #{vipType} and #{endDate}
                // placeholders are filled in. If the template is null, the replace throws and the
                // record is only logged.
                String vipCloseNotice = wchatConfigProperties.getVipCloseNotice();
                vipCloseNotice = vipCloseNotice.replace("#{vipType}", UserVipType.getNameByCode(userVip.getVipType()));
                vipCloseNotice = vipCloseNotice.replace("#{endDate}", DateTimeUtil.getTimeShortString(userVip.getVipEnd(), "yyyy年MM月dd日"));
                // WeChat goes first, so if it throws, the SMS for that user is skipped.
                // sendVipCloseSms catches its own exceptions, so SMS failures never reach this
                // catch.
                wxSendMsgService.sendTextMsg(userVip.getUserId(), vipCloseNotice);
                vipSmsNoticeService.sendVipCloseSms(userVip.getUserId(), UserVipType.getNameByCode(userVip.getVipType()), userVip.getVipEnd());
            }catch (Exception e){
                log.error("发送VIP过期通知，处理异常:{}",userVip, e);
            }
        }
        log.info("发送VIP过期通知，执行完成:{}",vips.size());
    }
}
