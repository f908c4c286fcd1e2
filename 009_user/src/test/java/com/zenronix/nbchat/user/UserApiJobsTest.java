/*
 * Calls the user service's APIs as other services do, through Dubbo references, and calls the
 * AuthenticationService bean directly through injection. Each test registers a new user, calls one
 * API and checks the result against the database, Redis or the SMS that standIn records. Phone
 * login works by planting a known verification code in Redis before authUser is called. Balance
 * tests build deductions through a helper that gives each one its own bizId, so refunds can match
 * a trade to its business.
 */
package com.zenronix.nbchat.user;

import cn.hutool.crypto.SecureUtil;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.AuthenticationService;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.NbchatUserAssistDetailApi;
import com.zenronix.nbchat.user.api.NbchatUserRegLoginApi;
import com.zenronix.nbchat.user.api.NoticeApi;
import com.zenronix.nbchat.user.api.UserAccountApi;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.UserGrayFeatureApi;
import com.zenronix.nbchat.user.api.UserInviteApi;
import com.zenronix.nbchat.user.api.UserVipApi;
import com.zenronix.nbchat.user.api.UserVipRightsApi;
import com.zenronix.nbchat.user.api.UserVipTrialApi;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.BaseSmsRequest;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssisReqBo;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssistDetailReqBo;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.ShareSignReqBO;
import com.zenronix.nbchat.user.api.bo.UserInfoReqBO;
import com.zenronix.nbchat.user.api.bo.account.UserAccountUpdateReqBO;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.login.UserLoginReqBO;
import com.zenronix.nbchat.user.api.bo.notice.NoticeBO;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceAccountReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRefundReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordQueryReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipQueryReqBO;
import com.zenronix.nbchat.user.api.trade.TradeBalanceApi;
import com.zenronix.nbchat.user.api.trade.TradeBillRecordApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import org.apache.dubbo.config.annotation.DubboReference;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The user service's API beans as other services call them: over Dubbo (AuthenticationImpl, not exported, as the bean). */
class UserApiJobsTest extends UserServiceTestSupport {

    @DubboReference
    private NbchatUserApi nbchatUserApi;
    @DubboReference
    private NbchatUserRegLoginApi regLoginApi;
    @DubboReference
    private UserAccountApi accountApi;
    @DubboReference
    private UserBaseInfoApi baseInfoApi;
    @DubboReference
    private TradeBalanceApi balanceApi;
    @DubboReference
    private TradeBillRecordApi billRecordApi;
    @DubboReference
    private UserVipApi vipApi;
    @DubboReference
    private UserVipRightsApi rightsApi;
    @DubboReference
    private UserVipTrialApi trialApi;
    @DubboReference
    private NoticeApi noticeApi;
    @DubboReference
    private UserGrayFeatureApi grayApi;
    @DubboReference
    private UserInviteApi inviteApi;
    @DubboReference
    private NbchatUserAssistDetailApi assistApi;
    /**
     * Injected as a local bean instead of through Dubbo, because the implementation is not
     * exported.
     */
    @Autowired
    private AuthenticationService authentication;
    /**
     * RedisHelper is used to plant and read the keys the service uses: verification codes, the
     * notice gray list and the signing ticket.
     */
    @Autowired
    private RedisHelper redisHelper;

    private String newUser(String phone) {
        return register(phone).getString("userId");
    }

    /**
     * Stores the code 246810 under the phone's verify-code key with an expiry of 60, then
     * authenticates with the same code. A phone with no account is registered by this login, as
     * the first test shows.
     */
    private Rsp<NbchatUserInfo> phoneLogin(String phone) {
        redisHelper.set("nbchat-user:verify_code:" + phone, "246810", 60);
        return nbchatUserApi.authUser(AuthUserReqBO.builder().authType(AuthType.PHONE.getCode()).phone(phone).code("246810").loginUa("junit").build());
    }

    @Test
    void userApiLogsInByPhoneAndAnswersUsers() {
        String phone = newPhone();
        Rsp<NbchatUserInfo> login = phoneLogin(phone);
        // The response description is passed as the assertion message, so a failure shows why the
        // service refused.
        assertTrue(login.isSuccess(), login.getRspDesc());
        String userId = login.getData().getUserId();
        assertEquals(phone, jdbc.queryForObject("select phone from nbchat_user where user_id = ?", String.class, userId));
        assertEquals(userId, nbchatUserApi.getUserByPhone(phone).getData().getUserId());
        // getUserInfoList answers in the same order as the ids given, and with one id the first
        // row is this user.
        assertEquals(phone, nbchatUserApi.getUserInfoList(Collections.singletonList(userId)).getRows().get(0).getPhone());
    }

    @Test
    void regLoginApiRegistersAndLogsIn() {
        String phone = newPhone();
        UserRegistReqBO reg = new UserRegistReqBO();
        reg.setUsername(phone);
        reg.setPassword("Pw-777");
        reg.setName("接口注册");
        reg.setPhone(phone);
        reg.setClientUa("junit");
        Rsp<NbchatUserInfo> regRsp = regLoginApi.regist(reg);
        assertTrue(regRsp.isSuccess(), regRsp.getRspDesc());
        UserLoginReqBO login = new UserLoginReqBO();
        login.setUsername(phone);
        login.setPassword("Pw-777");
        login.setCaptchaCode(newCaptcha()[1]);
        Rsp<NbchatUserInfo> loginRsp = regLoginApi.login(login);
        assertTrue(loginRsp.isSuccess(), loginRsp.getRspDesc());
        assertEquals(regRsp.getData().getUserId(), loginRsp.getData().getUserId());
    }

    // a disabled account can log in neither by phone nor by password until it is enabled
    @Test
    void accountApiDisablesEnablesAndUpdates() {
        String phone = newPhone();
        String userId = newUser(phone);
        // The reason given on disabling, 违规, is returned as the description when this user's phone
        // login is refused.
        assertTrue(accountApi.accountDisable(userId, "违规").isSuccess());
        Rsp<NbchatUserInfo> refused = phoneLogin(phone);
        assertFalse(refused.isSuccess());
        assertEquals("违规", refused.getRspDesc());
        // Password login over HTTP is refused too, so disabling covers both ways in.
        assertFalse(login(phone, "Pw-12345").getBooleanValue("success"));
        assertTrue(accountApi.accountEnable(userId).isSuccess());
        assertTrue(phoneLogin(phone).isSuccess());

        UserAccountUpdateReqBO update = new UserAccountUpdateReqBO();
        update.setUserId(userId);
        update.setName("新昵称");
        update.setRealName("王五");
        // The update carries the tenant code, and the test checks only that the nickname reaches
        // nbchat_user.
        update.setTenantCode(TENANT);
        assertTrue(accountApi.updateAccount(update).isSuccess());
        assertEquals("新昵称", jdbc.queryForObject("select name from nbchat_user where user_id = ?", String.class, userId));
    }

    @Test
    void baseInfoApiAnswersRolesAndCaches() {
        String phone = newPhone();
        String userId = newUser(phone);
        // insert ignore keeps the shared junit_admin role from failing on a second run. Its
        // api_permission is a JSON list with one path.
        jdbc.update("insert ignore into nbchat_sys_role (role, name, api_permission) values ('junit_admin', '测试管理员', '[\"/user/list\"]')");
        jdbc.update("insert into nbchat_sys_user_role (tenant_code, user_id, role) values (?, ?, 'junit_admin')", TENANT, userId);
        // The lookup by phone returns the user together with the APIs of its roles, and it leaves
        // the info cached under a key built from the tenant and the userId.
        UserBaseInfo info = baseInfoApi.getByPhone(TENANT, phone).getData();
        assertEquals(userId, info.getUserId());
        assertEquals("/user/list", info.getRoleList().iterator().next().getApis().get(0));
        assertTrue(redis.hasKey("nbchat-user:info:" + TENANT + ":" + userId));
        assertEquals(userId, baseInfoApi.getByUserId(TENANT, userId).getData().getUserId());
    }

    @Test
    void balanceApiKeepsTheLedger() {
        String userId = newUser(newPhone());
        UserBalanceAccountReqBO account = new UserBalanceAccountReqBO();
        account.setTenantCode(TENANT);
        account.setUserId(userId);
        // The account opens with 100 score, and the checks below track it through 70 and back to
        // 100.
        account.setScore(100);
        assertTrue(balanceApi.createBalanceAccount(account).isSuccess());

        UserBalanceDeductReqBO deduct = deduct(userId, 30);
        Rsp<UserTradeResult> deducted = balanceApi.deduct(deduct);
        assertTrue(deducted.isSuccess(), deducted.getRspDesc());
        assertEquals(70, balanceApi.getBalance(TENANT, userId).getData().getScore());

        UserBalanceRefundReqBO refund = new UserBalanceRefundReqBO();
        refund.setTradeId(deducted.getData().getTradeId());
        refund.setBizId(deduct.getBizId());
        // The refund names both the trade and its bizId, and it restores the full 30.
        assertTrue(balanceApi.refund(refund).isSuccess());
        assertEquals(100, balance(userId));

        UserBillRecordQueryReqBO query = new UserBillRecordQueryReqBO();
        query.setTenantCode(TENANT);
        query.setUserId(userId);
        query.setPage(1);
        query.setLimit(10);
        // The three records expected are one for each balance change made here: the opening, the
        // deduction and the refund.
        assertEquals(3, billRecordApi.getBillRecord(query).getCount());
    }

    // balance sufficiency and refunds bounded by the trade
    @Test
    void balanceApiRefusesOverdraftAndSecondRefund() {
        String userId = newUser(newPhone());
        UserBalanceAccountReqBO account = new UserBalanceAccountReqBO();
        account.setTenantCode(TENANT);
        account.setUserId(userId);
        account.setScore(50);
        balanceApi.createBalanceAccount(account);
        // deductCheck takes a recharge request only to carry the score. It answers true for
        // exactly the balance, 50, and false for 51.
        UserBalanceRechargeReqBO check = new UserBalanceRechargeReqBO();
        check.setTenantCode(TENANT);
        check.setUserId(userId);
        check.setScore(50);
        assertTrue(balanceApi.deductCheck(check).getData());
        check.setScore(51);
        assertFalse(balanceApi.deductCheck(check).getData());
        // A deduction above the balance fails instead of driving the score negative.
        assertFalse(balanceApi.deduct(deduct(userId, 51)).isSuccess());

        UserBalanceDeductReqBO deduct = deduct(userId, 20);
        String tradeId = balanceApi.deduct(deduct).getData().getTradeId();
        UserBalanceRefundReqBO refund = new UserBalanceRefundReqBO();
        refund.setTradeId(tradeId);
        refund.setBizId(deduct.getBizId());
        assertTrue(balanceApi.refund(refund).isSuccess());
        // The second refund of the same trade is refused, so the balance ends at the opening 50.
        assertFalse(balanceApi.refund(refund).isSuccess());
        assertEquals(50, balance(userId));
    }

    /**
     * Builds a one-unit ppt_creation deduction for the test tenant. System.nanoTime makes each
     * bizId distinct, so two deductions never share a business id.
     */
    private static UserBalanceDeductReqBO deduct(String userId, int score) {
        UserBalanceDeductReqBO deduct = new UserBalanceDeductReqBO();
        deduct.setTenantCode(TENANT);
        deduct.setUserId(userId);
        deduct.setScore(score);
        deduct.setAmount(1);
        deduct.setBizCode("ppt_creation");
        deduct.setBizId("ppt-" + System.nanoTime());
        deduct.setBizName("测试PPT");
        deduct.setRemark("junit");
        return deduct;
    }

    @Test
    void vipApiAnswersTheUsersVip() {
        String userId = newUser(newPhone());
        // The VIP row is inserted directly as type 2 and status 1, valid for 30 days from now, so
        // that the query has something to find.
        jdbc.update("insert into nbchat_user_vip (tenant_code, user_id, vip_type, vip_desc, vip_status, vip_start, vip_end, create_time)"
                + " values (?, ?, '2', '专业会员', '1', now(), now() + interval 30 day, now())", TENANT, userId);
        UserVipQueryReqBO query = new UserVipQueryReqBO();
        query.setTenantCode(TENANT);
        // The user id is set through set_userId, and the query is answered from it together with
        // the tenant code.
        query.set_userId(userId);
        UserVipBO vip = vipApi.getUserVip(query).getData();
        assertEquals("2", vip.getVipType());
        assertEquals("1", vip.getVipStatus());
    }

    // rights are spent one at a time and refused once used up
    @Test
    void rightsApiSavesAndDeductsUntilUsedUp() {
        String userId = newUser(newPhone());
        NbchatUserVipRightsBO rights = new NbchatUserVipRightsBO();
        rights.setTenantCode(TENANT);
        rights.setUserId(userId);
        rights.setRightsType("tdh_2d");
        // Two tdh_2d rights are added. Each deduction uses one, so the third is refused and
        // used_count stays at 2.
        rights.setAddCount(2);
        assertTrue(rightsApi.saveRights(rights).isSuccess());
        assertTrue(rightsApi.deductRights(rights).isSuccess());
        assertTrue(rightsApi.deductRights(rights).isSuccess());
        assertFalse(rightsApi.deductRights(rights).isSuccess());
        assertEquals(2, jdbc.queryForObject("select used_count from nbchat_user_vip_rights where user_id = ?", Integer.class, userId));
    }

    // gifts come only from valid configs of the channel
    @Test
    void trialApiGrantsByChannelConfig() {
        String userId = newUser(newPhone());
        String channel = "junit-" + System.nanoTime();
        // A channel with no config row grants nothing and fails. The nanoTime suffix keeps that
        // channel unused.
        assertFalse(trialApi.addByConf(channel, userId).isSuccess());
        // This config is valid for seven days and gives vip_video a value of 3, which becomes the
        // user's total_count for that feature.
        jdbc.update("insert into sys_user_gift_conf (channel_code, gift_type, gift_value, expire_time) values (?, 'vip_video', '3', now() + interval 7 day)", channel);
        assertTrue(trialApi.addByConf(channel, userId).isSuccess());
        assertEquals(3, jdbc.queryForObject("select total_count from sys_user_vip_trial where user_id = ? and feature_type = 'vip_video'", Integer.class, userId));
    }

    @Test
    void noticeApiSendsBatchSms() {
        String phone = newPhone();
        SendBatchSmsRequest request = new SendBatchSmsRequest();
        // The template code and the sign name pass through to the SMS sender as given, and
        // standIn's last record for the phone shows the template code.
        request.setTemplateCode("SMS_496855447");
        request.setBaseSms(Collections.singletonList(BaseSmsRequest.builder().phone(phone).signName("课件帮")
                .templateParam(Collections.singletonMap("vipName", "专业会员")).build()));
        RspList<String> sent = noticeApi.smsNotice(request);
        // The response lists the phones the SMS went to, here just this user's.
        assertEquals(Collections.singletonList(phone), sent.getRows());
        JSONObject last = JSONObject.parseObject(standIn("/sms/last?phone=" + phone));
        assertEquals("SMS_496855447", last.getString("templateCode"));
    }

    // tenants on the gray list get no notice
    @Test
    void noticeApiSkipsGrayListedTenants() throws Exception {
        String phone = newPhone();
        String userId = newUser(phone);
        // The tenant code is junit followed by up to five digits, so it is unlikely to match a
        // real tenant or an earlier run.
        String tenant = "junit" + System.nanoTime() % 100000;
        // Adding the tenant to the notice gray-list set is what makes the service skip it.
        redisHelper.sSet("nbchat-user:notice:gray_list", tenant);
        NoticeBO notice = new NoticeBO();
        notice.setTenantCode(tenant);
        notice.setUserId(userId);
        notice.setOrderId("order-1");
        notice.setType(NoticeBO.Type.TDH);
        notice.setAction(NoticeBO.Action.CANCEL);
        noticeApi.notice(notice);
        // standIn returns null because no SMS was recorded for this phone, so the cancel notice
        // was never sent.
        assertEquals(null, standIn("/sms/last?phone=" + phone));
    }

    @Test
    void grayApiAnswersFeatureGates() {
        String userId = newUser(newPhone());
        // The gray row is enabled from a day ago to a day ahead, so now falls inside it. The check
        // is by feature code, so other_feature is still out.
        jdbc.update("insert into sys_user_gray_rel (tenant_code, user_id, gray_code, gray_enable, start_time, end_time)"
                + " values (?, ?, 'junit_feature', '1', now() - interval 1 day, now() + interval 1 day)", TENANT, userId);
        assertTrue(grayApi.isInGray(TENANT, userId, "junit_feature"));
        assertFalse(grayApi.isInGray(TENANT, userId, "other_feature"));
    }

    @Test
    void inviteApiKeepsOneCodePerBiz() {
        String userId = newUser(newPhone());
        UserInfoReqBO request = new UserInfoReqBO();
        request.setUserId(userId);
        request.setBizType("course");
        request.setBizId("c-1");
        // Asking twice for the same user, bizType and bizId returns the same code, and only one
        // row is stored.
        String code = inviteApi.getInviteCode(request).getData().getInviteCode();
        assertEquals(code, inviteApi.getInviteCode(request).getData().getInviteCode());
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_invite_code where created_by = ?", Integer.class, userId));
    }

    // one new user's help completes the assist, and the owner gets the reward order
    @Test
    void assistApiCompletesAndRewards() {
        String owner = newUser(newPhone());
        NbchatUserAssistDetailReqBo create = new NbchatUserAssistDetailReqBo();
        create.setTenantCode(TENANT);
        create.setUserId(owner);
        // The data is turned to JSON and parsed back, so assistId is read the same way whatever
        // object createAssist returns.
        String assistId = JSONObject.parseObject(JSONObject.toJSONString(assistApi.createAssist(create).getData())).getString("assistId");

        NbchatUserAssistDetailReqBo help = new NbchatUserAssistDetailReqBo();
        help.setTenantCode(TENANT);
        help.setUserId(newUser(newPhone()));
        help.setAssistId(assistId);
        assertEquals("助力成功，会员奖励成功！", assistApi.submitAssist(help).getData());
        // The same helper submitting again is refused as already having helped.
        assertEquals("您已经参与过其他助力活动", assistApi.submitAssist(help).getData());

        NbchatUserAssisReqBo query = new NbchatUserAssisReqBo();
        query.setTenantCode(TENANT);
        query.setUserId(owner);
        query.setAssistId(assistId);
        assertEquals("1", ((Map<?, ?>) assistApi.checkAssist(query).getData()).get("assistStatus"));
        // The owner's reward is an active VIP row. It may appear only after the call returns, so
        // waitFor polls until exactly one is present.
        waitFor(() -> jdbc.queryForObject("select count(*) from nbchat_user_vip where user_id = ? and vip_status = '1'", Integer.class, owner) == 1);
    }

    @Test
    void authenticationSignsTheSharedUrl() {
        // Deleting the cached ticket makes sign fetch a new one and store it under
        // nbchat-user:wx_sign, where the test reads it back.
        redisHelper.del("nbchat-user:wx_sign");
        ShareSignReqBO request = new ShareSignReqBO();
        request.setUrl("https://portal.example/share?id=1");
        Rsp<?> rsp = authentication.sign(request);
        assertTrue(rsp.isSuccess(), rsp.getRspDesc());
        Map<?, ?> sign = (Map<?, ?>) rsp.getData();
        String ticket = (String) redisHelper.get("nbchat-user:wx_sign");
        // The expected signature is the SHA-1 of the ticket, nonce, timestamp and url, joined as
        // name=value pairs in alphabetical order of name with &. The nonce and timestamp are taken
        // from the response.
        assertEquals(SecureUtil.sha1("jsapi_ticket=" + ticket + "&noncestr=" + sign.get("nonceStr") + "&timestamp=" + sign.get("timestamp")
                + "&url=https://portal.example/share?id=1"), sign.get("signature"));
        assertEquals("wx-mobile", sign.get("appId"));
    }
}
