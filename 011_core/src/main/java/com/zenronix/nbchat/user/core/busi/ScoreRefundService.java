/*
 * Refunds all or part of a score deduction recorded as a bill record. refund looks up the original
 * trade and checks that the requested amount plus earlier refunds stays within the deducted score.
 * It writes a new refund bill record linked back to the original, stamps the original with the
 * refund's id and time, credits the score account found through the trade's bill details, and adds
 * a refund detail row. It then reads the new balance through ScoreBalanceService and reports the
 * change through UserMakeEventSender, with all database writes in one transaction that any
 * exception rolls back.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.TradeBusiCodeDefine;
import com.zenronix.nbchat.user.api.bo.eums.TradePayType;
import com.zenronix.nbchat.user.api.bo.eums.TradeType;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRefundReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBillDetailMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBillRecordMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillDetail;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecord;
import com.zenronix.nicc.common.nbchat.emus.MakeEventType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ScoreRefundService {

  private static final Logger log = LoggerFactory.getLogger(ScoreRefundService.class);
  @Resource
  private NbchatUserBalanceMapper nbchatUserBalanceMapper;
  @Resource
  private NbchatUserBillRecordMapper nbchatUserBillRecordMapper;
  @Resource
  private NbchatUserBillDetailMapper nbchatUserBillDetailMapper;
  @Resource
  private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;

  private final ScoreBalanceService scoreBalanceService;
  private final UserMakeEventSender userMakeEventSender;

    public ScoreRefundService(ScoreBalanceService scoreBalanceService, UserMakeEventSender userMakeEventSender) {
        this.scoreBalanceService = scoreBalanceService;
        this.userMakeEventSender = userMakeEventSender;
    }

    /**
     * Error responses are returned, not thrown, and every validation return happens before the
     * first database write, so no write happens on those paths; only a thrown exception undoes the
     * inserts and updates below.
     */
    @Transactional(rollbackFor = Exception.class)
  public Rsp<UserTradeResult> refund(UserBalanceRefundReqBO refund) {
    log.info("余额退款-参数: {}", refund);

    // 1. 校验交易流水
    NbchatUserBillRecord tradeOrder = nbchatUserBillRecordMapper.selectByTradeId(
        refund.getTradeId(), refund.getBizId()
    );

    if (tradeOrder == null) {
      return BaseRspUtils.createErrorRsp("退款失败：查询交易流水异常");
    }

    // For video-creation trades a make event is sent as soon as the trade is found, before the
    // refund amount is validated.
    if (tradeOrder.getBizCode().equals(TradeBusiCodeDefine.VIDEO_CREATION.getCode())) {
        userMakeEventSender.sendMakeEvent(tradeOrder.getTenantCode(), tradeOrder.getUserId(), MakeEventType.MAKE_TDH.getCode(), 0, 1);
    }

    // 1. 校验交易类型
    if (tradeOrder.getScore().intValue() > 0) {
      // Deductions are stored with a non-positive score, so a positive score here means the trade
      // is not a refundable deduction.
      return BaseRspUtils.createErrorRsp("退款失败：交易流水异常");
    }

    // 统计历史退款金额
    int countRefund = nbchatUserBillRecordMapper.countRefundScore(refund.getBizId(), refund.getTradeId());
    // 本次退款
    int userRefundScore = Math.abs(tradeOrder.getScore());
    // A positive requested score means a partial refund; a null or non-positive request takes the
    // full deducted amount.
    if (refund.getRefundScore() != null && refund.getRefundScore() > 0) {
      userRefundScore = refund.getRefundScore();
    }

    log.info("余额退款biz_id:{},trade_id:{}-历史退款：{},本次退款：{}，退款限额: {}",
        refund.getBizId(), refund.getTradeId(), countRefund, userRefundScore, tradeOrder.getScore());

    // Example: original score -100 with 30 already refunded; a request for 50 gives 30 + 50 = 80
    // and passes, while an empty request takes the full 100 and 30 + 100 = 130 > 100 is rejected.
    if (countRefund + userRefundScore > Math.abs(tradeOrder.getScore())) {
      return BaseRspUtils.createErrorRsp("退款失败：退款积分大于交易积分");
    }

    // 2. 退款类型：如果指定了退款金额，则部分退款，否则全额退款
    String type = TradeType.REFUND.getCode();
    int refundScore = Math.abs(tradeOrder.getScore());

    // Checks the requested amount alone against the deduction and picks the record type: REFUND
    // for the full amount, PART_REFUND when a positive amount is given.
    if (refund.getRefundScore() != null && refund.getRefundScore() > 0) {
      if (refund.getRefundScore() > refundScore) {
        return BaseRspUtils.createErrorRsp("退款失败：退款积分大于交易积分");
      }
      refundScore = refund.getRefundScore();
      type = TradeType.PART_REFUND.getCode();
    }

    log.info("余额退款biz_id:{},trade_id:{}-历史退款：{},本次退款：{},退款类型：{}",
        refund.getBizId(), refund.getTradeId(), countRefund, refundScore, type);

    // The refund record gets a fresh trade id, copies business, tenant, user and pay-type fields
    // from the original, and stores the refunded score as a non-negative value, unlike the
    // deduction.
    NbchatUserBillRecord refundRecord = new NbchatUserBillRecord();
    refundRecord.setTradeId(IdWorker.nextAutoIdStr());
    refundRecord.setScore(refundScore);
    refundRecord.setType(type);
    refundRecord.setTradeTime(new Date());
    refundRecord.setBizId(tradeOrder.getBizId());
    refundRecord.setBizCode(tradeOrder.getBizCode());
    refundRecord.setBizName(tradeOrder.getBizName());
    refundRecord.setTenantCode(tradeOrder.getTenantCode());
    refundRecord.setUserId(tradeOrder.getUserId());
    refundRecord.setPayType(tradeOrder.getPayType());
    refundRecord.setRefundTradeId(refund.getTradeId());

    // 备注
    if (StringUtils.isBlank(refund.getRemark())) {
      refundRecord.setRemark("算力点退费");
    } else {
      refundRecord.setRemark(refund.getRemark());
    }
    // 插入到退款流水
    nbchatUserBillRecordMapper.insertSelective(refundRecord);

    log.info("余额退款biz_id:{},trade_id:{}-历史退款流水:{}", refund.getBizId(), refund.getTradeId(), refundRecord);

    // 3. 更新交易退款信息
    tradeOrder.setRefundTime(refundRecord.getTradeTime());
    // Each refund overwrites the original's refund id and time, so after several partial refunds
    // they name only the latest one.
    tradeOrder.setRefundId(refundRecord.getTradeId());
    nbchatUserBillRecordMapper.updateByPrimaryKeySelective(tradeOrder);
    List<NbchatUserBillDetail> details = nbchatUserBillDetailMapper.selectByTradeId(refund.getTradeId());

    if (!details.isEmpty()) {
      // When the trade has several detail rows, only the last row's account is credited with the
      // whole refund; with no rows, no account or balance changes, yet the refund record and the
      // success response are still produced.
      NbchatUserBillDetail detail = details.get(details.size() - 1);
      //更新账户余额
      nbchatUserScoreDetailMapper.refundScore(detail.getAccountId(), refundScore);
      //更新租户/用户余额
      if (TradePayType.ENTERPRISE.getCode().equals(tradeOrder.getPayType())) {
        // Enterprise-paid trades pass the tenant code in the user position, so the tenant's
        // balance is updated; other pay types update the user's own balance.
        nbchatUserBalanceMapper.updateBalance(tradeOrder.getTenantCode(), tradeOrder.getTenantCode());
      } else {
        nbchatUserBalanceMapper.updateBalance(tradeOrder.getTenantCode(), tradeOrder.getUserId());
      }

      //插入账单明细
      NbchatUserBillDetail refundDetail = getNbchatUserBillDetail(detail, refundRecord,  refundScore);
      nbchatUserBillDetailMapper.insertSelective(refundDetail);
    }

    // 4. 获取余额信息，并返回
    UserTradeResult result = new UserTradeResult();
    // The result takes the refund record's fields plus the balance read after the writes, and that
    // balance's score is also sent with the score-change event.
    BeanUtils.copyProperties(refundRecord, result);

    Rsp<UserBalanceBO> balanceRsp = scoreBalanceService.getBalance(
        tradeOrder.getTenantCode(),
        tradeOrder.getUserId()
    );

    result.setBalance(balanceRsp.getData());
    userMakeEventSender.sendScoreChangeEvent(result, balanceRsp.getData().getScore());

    return BaseRspUtils.createSuccessRsp(result, "交易成功");
  }

  /**
   * Builds the refund's detail row, keeping the user, tenant and account of the original detail
   * and taking trade id, score and description from the new refund record.
   */
  @NotNull
  private static NbchatUserBillDetail getNbchatUserBillDetail(NbchatUserBillDetail detail,
      NbchatUserBillRecord refundRecord, int refundScore) {
    NbchatUserBillDetail refundDetail = new NbchatUserBillDetail();
    refundDetail.setCreateTime(new Date());
    refundDetail.setUserId(detail.getUserId());
    refundDetail.setTenantCode(detail.getTenantCode());
    refundDetail.setAccountId(detail.getAccountId());
    refundDetail.setTradeId(refundRecord.getTradeId());
    refundDetail.setScore(refundScore);
    refundDetail.setBillDesc(refundRecord.getRemark());
    return refundDetail;
  }

}
