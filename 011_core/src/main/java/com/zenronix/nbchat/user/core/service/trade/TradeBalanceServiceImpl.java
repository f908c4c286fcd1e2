/*
 * Serves score-point balance operations over Dubbo: balance lookup, deduction, a business-id-keyed
 * deduction, refund, a sufficiency check, recharge and account creation. Each mutating call builds
 * a Redis lock key, takes the lock with lockLua, delegates to a Score* service and releases the
 * lock in finally. A failed lock attempt returns a "busy" error at once, without retrying. When
 * getScoreDeductEnable() is false, getBalance, deduct, refund and deductCheck return zero or
 * success results without touching storage or locks. recharge, tdhTrainDeduct and
 * createBalanceAccount ignore that flag. A successful deduct also sends a make-event count for
 * some business codes.
 */
package com.zenronix.nbchat.user.core.service.trade;

import com.zenronix.nbchat.user.api.bo.eums.TradeBusiCodeDefine;
import com.zenronix.nbchat.user.api.bo.eums.TradePayType;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceAccountReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRefundReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.api.trade.TradeBalanceApi;
import com.zenronix.nbchat.user.core.busi.ScoreBalanceService;
import com.zenronix.nbchat.user.core.busi.ScoreDeductService;
import com.zenronix.nbchat.user.core.busi.ScoreRechargeService;
import com.zenronix.nbchat.user.core.busi.ScoreRefundService;
import com.zenronix.nbchat.user.core.busi.UserMakeEventSender;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.mapper.CommonMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBalance;
import com.zenronix.nicc.common.nbchat.emus.MakeEventType;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * @description 算力点-余额接口
 */

@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}",
        group = "${nicc-dc-config.dubbo-provider.group}" ,timeout = 5000)
public class TradeBalanceServiceImpl implements TradeBalanceApi {

    private static final Logger log = LoggerFactory.getLogger(TradeBalanceServiceImpl.class);

    /**
     * Field-injected, unlike the constructor-injected finals below; used only by deductCheck to
     * read balance rows.
     */
    @Resource
    private NbchatUserBalanceMapper nbchatUserBalanceMapper;

    /**
     * Used only by isEnterprisePay to read a tenant's pay type.
     */
    @Resource
    private CommonMapper commonMapper;


    private final ScoreBalanceService scoreBalanceService;

    private final ScoreDeductService scoreDeductService;

    private final ScoreRechargeService scoreRechargeService;

    private final ScoreRefundService scoreRefundService;

    private final RedisHelper redisHelper;

    private final UserMakeEventSender userMakeEventSender;

    private final NbchatUserConfigProperties nbchatUserConfigProperties;

    public TradeBalanceServiceImpl(ScoreBalanceService scoreBalanceService,
                                   ScoreDeductService scoreDeductService,
                                   ScoreRechargeService scoreRechargeService,
                                   ScoreRefundService scoreRefundService,
                                   RedisHelper redisHelper,
                                   UserMakeEventSender userMakeEventSender,
                                   NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.scoreBalanceService = scoreBalanceService;
        this.scoreDeductService = scoreDeductService;
        this.scoreRechargeService = scoreRechargeService;
        this.scoreRefundService = scoreRefundService;
        this.redisHelper = redisHelper;
        this.userMakeEventSender = userMakeEventSender;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    @Override
    public Rsp<UserBalanceBO> getBalance(String tenantCode, String userId) {
        // With deduction disabled, returns a zero-score balance whose tenant balance is a shallow
        // property copy taken before setTenantBalance, so the copy does not point back at itself.
        if(!nbchatUserConfigProperties.getScoreDeductEnable()){
            UserBalanceBO balance = new UserBalanceBO();
            balance.setUserId(userId);
            balance.setTenantCode(tenantCode);
            balance.setScore(0);
            balance.setDetails(new ArrayList<>());
            UserBalanceBO tenantBalance = new UserBalanceBO();
            BeanUtils.copyProperties(balance,tenantBalance);
            balance.setTenantBalance(tenantBalance);
            return BaseRspUtils.createSuccessRsp(balance);
        }
        Rsp<UserBalanceBO> balance =  scoreBalanceService.getBalance(tenantCode, userId);
        // A tenant balance is attached only when the user lookup succeeded, tenantCode is
        // non-blank and differs from userId; a query for the tenant's own account (userId ==
        // tenantCode) gets no nested tenant balance.
        if(balance.isSuccess() && StringUtils.isNotBlank(tenantCode) && !tenantCode.equals(userId)){
            // The second lookup's data is attached as returned, without checking that call's
            // success flag.
            UserBalanceBO tenantBalance =  scoreBalanceService.getBalance(tenantCode, tenantCode).getData();
            balance.getData().setTenantBalance(tenantBalance);
        }
        return balance;
    }

    /**
     * Maps the deduction's biz code to a make-event count: video creation sends MAKE_TDH with 1,
     * PPT creation sends MAKE_PPT with 1, and exam creation sends MAKE_EXAM with the deducted
     * amount (amount 5 sends 5); any other code sends nothing.
     */
    private void sendMakeEvent(UserBalanceDeductReqBO deduct){
        if(TradeBusiCodeDefine.VIDEO_CREATION.getCode().equals(deduct.getBizCode())){
            // 视频创作，发送计数
            userMakeEventSender.sendMakeEvent(deduct.getTenantCode(),
                    deduct.getUserId(),
                    MakeEventType.MAKE_TDH.getCode(), 1, 0);
       }else if(TradeBusiCodeDefine.PPT_CREATION.getCode().equals(deduct.getBizCode())){
            // ppt创作，发送计数
            userMakeEventSender.sendMakeEvent(deduct.getTenantCode(),
                    deduct.getUserId(),
                    MakeEventType.MAKE_PPT.getCode(), 1, 0);
        }else if(TradeBusiCodeDefine.EXAM_CREATION.getCode().equals(deduct.getBizCode())){
            // 试题创作，按数量发送计数
            userMakeEventSender.sendMakeEvent(deduct.getTenantCode(),
                    deduct.getUserId(),
                    MakeEventType.MAKE_EXAM.getCode(), deduct.getAmount(), 0);
       }
    }

    /**
     * Placeholder result returned when deduction is disabled: zero score, amount and price, biz
     * code and pay type "0", and a fresh trade id and time on each call.
     */
    private static UserTradeResult defaultUserTradeResult(String tenantCode, String userId) {
        UserTradeResult userTradeResult = new UserTradeResult();
        userTradeResult.setBalance(new UserBalanceBO());
        userTradeResult.setTenantCode(tenantCode);
        userTradeResult.setUserId(userId);
        userTradeResult.setScore(0);
        userTradeResult.setType("");
        userTradeResult.setRemark("");
        userTradeResult.setBizId("0");
        userTradeResult.setBizCode("0");
        userTradeResult.setBizName("默认");
        userTradeResult.setPayType("0");
        userTradeResult.setTradeId(NiccCommonUtil.createMsgId());
        userTradeResult.setTradeTime(new Date());
        userTradeResult.setAmount(0);
        userTradeResult.setPrice(0);
        return userTradeResult;
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp<UserTradeResult> deduct(UserBalanceDeductReqBO deduct) {
        // Disabled mode reports success without locking or deducting.
        if(!nbchatUserConfigProperties.getScoreDeductEnable()){
            return BaseRspUtils.createSuccessRsp(defaultUserTradeResult(deduct.getTenantCode(), deduct.getUserId()),"success");
        }
        // The lock is per tenant and user, so concurrent deductions for the same user run one at a
        // time while different users proceed in parallel; recharge uses a different prefix and is
        // not serialized against this.
        String key = "nbchat-user:score_deduct:" + deduct.getTenantCode() + ":" + deduct.getUserId();
        RedisLockEntity lockEntity = RedisLockEntity.builder().lockKey(key).requestId(IdWorker.nextAutoIdStr()).build();
        boolean lock = redisHelper.lockLua(lockEntity, 10L);
        if (lock) {
            try {
                Rsp<UserTradeResult> deductRsp;
                // Tenant "00000000" is always charged as personal, with no pay-type query; other
                // tenants are enterprise only if isEnterprisePay says so, otherwise personal.
                if ("00000000".equals(deduct.getTenantCode())) {
                    deduct.setPayType(TradePayType.PERSONAL.getCode());
                    log.info("算力点消费[个人]-参数: {}", deduct);
                    deductRsp = scoreDeductService.deduct(deduct);
                } else if(isEnterprisePay(deduct.getTenantCode())){
                    deduct.setPayType(TradePayType.ENTERPRISE.getCode());
                    log.info("算力点消费[企业]-参数: {}", deduct);
                    deductRsp = scoreDeductService.deduct(deduct);
                }else {
                    deduct.setPayType(TradePayType.PERSONAL.getCode());
                    deductRsp = scoreDeductService.deduct(deduct);
                }
                // The make event is sent only after a successful deduction and while the lock is
                // still held.
                if(deductRsp.isSuccess()){
                    sendMakeEvent(deduct);
                }
                return deductRsp;
            } catch (Exception e) {
                // The exception is swallowed here; finally unlocks and control falls through to
                // the generic error below.
                log.error("算力点消费-异常: {}", deduct, e);
            } finally {
                redisHelper.unlock(lockEntity);
            }
            // Reached only after a caught exception, because the try block always returns.
            return BaseRspUtils.createErrorRsp("算力点消费：扣减异常");
        }else {
            log.warn("算力点消费-获取锁失败: {}", deduct);
            return BaseRspUtils.createErrorRsp("算力点消费：系统繁忙,交易失败");
        }
    }
    /**
     * True only when the stored pay type is exactly "0"; any other value, or no value at all,
     * means personal pay.
     */
    public Boolean isEnterprisePay(String tenantCode){
        String type = commonMapper.queryPayType(tenantCode);
        return "0".equals(type);
    }

    /**
     * Unlike deduct, this is not gated by the enable flag, always pays as enterprise and sends no
     * make event. The lock key uses only the biz id, so calls with the same biz id are serialized
     * regardless of user.
     */
    @MethodParamVerifyEnable
    public Rsp<UserTradeResult> tdhTrainDeduct(UserBalanceDeductReqBO deduct) {
        log.info("数字人定制服务-算力点消费[企业]-参数: {}", deduct);
        String key = "nbchat-user:score_deduct:" + deduct.getBizId() ;
        // A null score is rejected before any lock is taken; the key built above is simply
        // discarded.
        if(deduct.getScore() == null){
            return BaseRspUtils.createErrorRsp("算力点消费：参数异常");
        }
        RedisLockEntity lockEntity = RedisLockEntity.builder().lockKey(key).requestId(IdWorker.nextAutoIdStr()).build();
        boolean lock = redisHelper.lockLua(lockEntity, 10L);
        if (lock) {
            try {
                deduct.setPayType(TradePayType.ENTERPRISE.getCode());
                return scoreDeductService.deduct(deduct);
            } catch (Exception e) {
                log.error("数字人定制服务-算力点消费-异常: {}", deduct, e);
            } finally {
                redisHelper.unlock(lockEntity);
            }
            return BaseRspUtils.createErrorRsp("算力点消费：扣减异常");
        }else {
            log.warn("数字人定制服务-算力点消费-获取锁失败: {}", deduct);
            return BaseRspUtils.createErrorRsp("算力点消费：系统繁忙,交易失败");
        }
    }

    /**
     * Disabled mode returns the placeholder result, using the request's get_userId value as the
     * user id.
     */
    @Override
    @MethodParamVerifyEnable
    public Rsp<UserTradeResult> refund(UserBalanceRefundReqBO refund) {
        if(!nbchatUserConfigProperties.getScoreDeductEnable()){
            return BaseRspUtils.createSuccessRsp(defaultUserTradeResult(refund.getTenantCode(), refund.get_userId()),"success");
        }
        // The lock is per trade id, so two refunds of the same trade cannot run at the same time.
        String key = "nbchat-user:score_refund:" + refund.getTradeId();
        RedisLockEntity lockEntity = RedisLockEntity.builder().lockKey(key).requestId(IdWorker.nextAutoIdStr()).build();
        boolean lock = redisHelper.lockLua(lockEntity, 10L);
        if (lock) {
            try {
                return scoreRefundService.refund(refund);
            } catch (Exception e) {
                log.error("余额退款-异常:{}", refund, e);
            } finally {
                redisHelper.unlock(lockEntity);
            }
            return BaseRspUtils.createErrorRsp("退款异常");
        }else {
            // The lock failure is returned without logging, unlike deduct and recharge.
            return BaseRspUtils.createErrorRsp("退款：系统繁忙,交易失败");
        }
    }

    /**
     * Checks the tenant-level balance row first and falls back to the user's own row when the
     * tenant row is missing or too small. Example: needing 50 with a tenant score of 30 and a user
     * score of 80 loads the user row and returns true. If neither row exists, the result is an
     * error; a found but insufficient row gives success(false, "余额不足").
     */
    @Override
    @MethodParamVerifyEnable
    public Rsp<Boolean> deductCheck(UserBalanceRechargeReqBO check) {
        if(!nbchatUserConfigProperties.getScoreDeductEnable()){
            return BaseRspUtils.createSuccessRsp(true);
        }
        log.info("余额校验-参数: {}", check);
        NbchatUserBalance balance = nbchatUserBalanceMapper.selectByTenantCode(check.getTenantCode());
        if (balance == null || check.getScore() > balance.getScore()) {
            log.warn("余额校验-账户不存在或余额不足: {}", check);
            // Replaces the tenant row even when that row exists; if the user row is then null, the
            // call ends in "账户异常" rather than "余额不足".
            balance = nbchatUserBalanceMapper.selectByUserId(check.getTenantCode(),check.getUserId());
        }
        if (balance != null) {
            int score = check.getScore();
            if (score > balance.getScore()){
                return BaseRspUtils.createSuccessRsp(false, "余额不足");
            }
            return BaseRspUtils.createSuccessRsp(true);
        }
        return BaseRspUtils.createErrorRsp(false, "账户异常");
    }

    /**
     * Has no enable-flag check, so recharges run even when deduction is disabled.
     */
    @Override
    @MethodParamVerifyEnable
    public Rsp<UserTradeResult> recharge(UserBalanceRechargeReqBO recharge) {
        String key = "nbchat-user:score_recharge:" + recharge.getTenantCode() + ":" + recharge.getUserId();
        RedisLockEntity lockEntity = RedisLockEntity.builder().lockKey(key).requestId(IdWorker.nextAutoIdStr()).build();
        boolean lock = redisHelper.lockLua(lockEntity, 10L);
        if (lock) {
            try {
                return scoreRechargeService.recharge(recharge);
            } catch (Exception e) {
                log.error("算力点充值-异常:{}", recharge, e);
                // Returns inside catch, while finally still releases the lock.
                return BaseRspUtils.createErrorRsp("算力点充值失败");
            } finally {
                redisHelper.unlock(lockEntity);
            }
        }else {
            log.warn("算力点充值-获取锁失败:{}", recharge);
            return BaseRspUtils.createErrorRsp("算力点充值：系统繁忙,交易失败");
        }
    }

    @Override
    public Rsp createBalanceAccount(UserBalanceAccountReqBO accountReqBO) {
        try {
            // Rejects only when both tenantCode and userId are blank; either one alone passes.
            // There is no lock here, and exceptions become a generic error.
            if(StringUtils.isAllBlank(accountReqBO.getTenantCode(), accountReqBO.getUserId())){
                return BaseRspUtils.createErrorRsp("创建账户参数异常");
            }
            return scoreBalanceService.createBalanceAccount(accountReqBO);
        } catch (Exception e) {
            log.error("创建账户-异常:{}", accountReqBO, e);
        }
        return BaseRspUtils.createErrorRsp("创建账户异常");
    }
}
