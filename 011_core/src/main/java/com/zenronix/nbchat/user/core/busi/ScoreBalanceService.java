/*
 * Reads and creates per-user score accounts. getBalance builds a UserBalanceBO from the balance
 * row plus every score detail row of that tenant and user. createBalanceAccount, in one
 * transaction, inserts a balance row only when none exists for the tenant and user, and fills in a
 * starting score when the caller gave none. When that score is positive, it also writes a detail
 * row that expires 31 days later at 23:59:59 and a recharge bill record. It then returns the new
 * account through getBalance.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.ScoreStatusType;
import com.zenronix.nbchat.user.api.bo.eums.TradeType;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceAccountReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceBO;
import com.zenronix.nbchat.user.api.bo.trade.UserScoreDetailBO;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBillRecordMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBalance;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecord;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreDetail;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.compress.utils.Lists;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ScoreBalanceService {
    private static final Logger log = LoggerFactory.getLogger(ScoreBalanceService.class);

    @Resource
    private NbchatUserBalanceMapper nbchatUserBalanceMapper;
    @Resource
    private NbchatUserBillRecordMapper nbchatUserBillRecordMapper;
    @Resource
    private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;
    @Resource
    private UserMakeEventSender userMakeEventSender;
    /**
     * Source of the starting score for accounts in tenant "00000000".
     */
    private final NbchatUserConfigProperties nbchatUserConfigProperties;

    public ScoreBalanceService(NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    public Rsp<UserBalanceBO> getBalance(String tenantCode, String userId) {
        log.info("查询用户余额: {}|{}", tenantCode, userId);
        // A null row means the user has no account, which gives the error response at the end.
        NbchatUserBalance balance = nbchatUserBalanceMapper.selectByUserId(tenantCode, userId);
        if (balance != null) {
            // 用户积分
            UserBalanceBO userBalanceBO = new UserBalanceBO();
            userBalanceBO.setUserId(userId);
            userBalanceBO.setTenantCode(tenantCode);
            userBalanceBO.setScore(balance.getScore());
            userBalanceBO.setUpdateTime(balance.getUpdateTime());

            // 账户明细
            List<NbchatUserScoreDetail> scoreDetails = nbchatUserScoreDetailMapper.selectByUserId(balance.getTenantCode(), balance.getUserId(), null);
            // Missing details are only logged; the response still succeeds, with an empty detail
            // list.
            if (CollectionUtils.isEmpty(scoreDetails)) {
                log.warn("账户明细不存在: {}|{}", tenantCode, userId);
            }
            List<UserScoreDetailBO> details = Lists.newArrayList();
            // Copies each detail row into a UserScoreDetailBO in the list built just above.
            NiccCommonUtil.copyList(scoreDetails, details, UserScoreDetailBO.class);
            userBalanceBO.setDetails(details);

            return BaseRspUtils.createSuccessRsp(userBalanceBO);
        }
        return BaseRspUtils.createErrorRsp("账户不存在");
    }

    /**
     * 新用户账户创建
     *
     * @param accountReqBO 参数
     */
    @Transactional(rollbackFor = Exception.class)
    public Rsp createBalanceAccount(UserBalanceAccountReqBO accountReqBO) {
        // The existence check comes first; an account that already exists leads straight to the
        // error response with nothing written.
        NbchatUserBalance balance = nbchatUserBalanceMapper.selectByUserId(accountReqBO.getTenantCode(), accountReqBO.getUserId());
        log.info("创建账户-参数: {}", accountReqBO);
        if (balance == null) {
            // A default applies only when no score was given; an explicit value, including 0, is
            // kept as is.
            if (accountReqBO.getScore() == null) {
                // The tenant code must not be null, since equals is called on it.
                if (accountReqBO.getTenantCode().equals("00000000")) {
                    accountReqBO.setScore(nbchatUserConfigProperties.getNewUserDou());
                } else if (accountReqBO.getTenantCode().equals(accountReqBO.getUserId())) {
                    accountReqBO.setScore(0);
                } else {
                    // 用户如果在同一个租户
                    accountReqBO.setScore(0);
                }
            }

            balance = new NbchatUserBalance();
            balance.setTenantCode(accountReqBO.getTenantCode());
            balance.setUserId(accountReqBO.getUserId());
            balance.setScore(accountReqBO.getScore());
            // The score and the ppScore start equal.
            balance.setPpScore(accountReqBO.getScore());
            balance.setCreateTime(new Date());
            balance.setUpdateTime(new Date());

            nbchatUserBalanceMapper.insertSelective(balance);

            // 增加交易流水
            if (accountReqBO.getScore() > 0) {
                // 明细 - 31天后过期
                NbchatUserScoreDetail detail = new NbchatUserScoreDetail();
                detail.setTenantCode(accountReqBO.getTenantCode());
                detail.setUserId(accountReqBO.getUserId());
                detail.setScore(accountReqBO.getScore());
                detail.setCreateTime(new Date());
                detail.setUpdateTime(new Date());

                // The date is 31 days from today, set to 23:59:59; for example, an account created
                // on the 1st expires on the 32nd day at 23:59:59.
                Date date = DateTimeUtil.DateAddDayOfYear(31);
                detail.setExpireTime(DateTimeUtil.createTime(date, 23, 59, 59));
                detail.setScoreStatus(ScoreStatusType.VALID.getCode());
                detail.setScoreDesc("新用户赠送");

                nbchatUserScoreDetailMapper.insertSelective(detail);
                // 流水
                NbchatUserBillRecord record = new NbchatUserBillRecord();
                record.setTenantCode(accountReqBO.getTenantCode());
                record.setUserId(accountReqBO.getUserId());
                record.setScore(accountReqBO.getScore());
                // The gift is recorded as a RECHARGE, so it shows in the bill history like any
                // other top-up.
                record.setType(TradeType.RECHARGE.getCode());
                record.setRemark("新用户赠送");
                record.setTradeTime(new Date());

                nbchatUserBillRecordMapper.insertSelective(record);
            }
            // The account is read back through getBalance, so the response includes the new
            // balance and any detail row written above.
            return getBalance(accountReqBO.getTenantCode(), accountReqBO.getUserId());
        }
        return BaseRspUtils.createErrorRsp("账户已存在");
    }

}
