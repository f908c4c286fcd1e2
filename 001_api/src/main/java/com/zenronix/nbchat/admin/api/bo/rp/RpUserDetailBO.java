package com.zenronix.nbchat.admin.api.bo.rp;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

@Data
public class RpUserDetailBO implements Serializable {
    /**
     * id
     **/
    private Long id;
    /**
     * 用户ID
     **/
    private String userId;
    /**
     * 用户名称
     **/
    private String userName;
    /**
     * 手机号
     **/
    private String phone;
    /**
     * 用户类型 正式用户： 0   租户侧用户：1
     **/
    private String userType;
    /**
     * 租户code
     **/
    private String tenantCode;
    /**
     * 公司名称
     **/
    private String companyName;
    /**
     * 注册时间
     **/
    private Date regTime;
    /**
     * 注册渠道
     **/
    private String regChannel;
    /**
     * 是否会员 0 否 1 是
     **/
    private String vipStatus;
    /**
     * 非会员钻石NORMAL   ；  会员版钻石：VIP；    普通会员: VIP_NORMAL；   专业会员：VIP_PROFESSIONAL
     **/
    private String vipType;
    /**
     * 开始时间
     **/
    private Date vipStartTime;
    /**
     * 截止时间
     **/
    private Date vipEndTime;
    /**
     * 最新的购买的版本商品: 普通版：VIP-NORMAL;   专业版 VIP-PROFESSIONAL;    个人版: VIP-PERSONAL
     **/
    private String buyVersion;
    /**
     * 会员购买次数
     **/
    private Integer vipBuyCount;
    /**
     * 登录时间
     **/
    private Date loginTime;
    /**
     * 钻石余额
     **/
    private Integer scoreBalance;
    /**
     * 登录次数
     **/
    private Integer loginCount;
    /**
     * 制作视频次数
     **/
    private Integer videoMakeCount;
    /**
     * 成功生成的视频数
     **/
    private Integer videoSuccessCount;
    /**
     * 制作PPT次数
     **/
    private Integer pptMakeCount;
    /**
     * 成功生成的PPT数
     **/
    private Integer pptSuccessCount;
    /**
     * 制作考试卷
     **/
    private Integer examMakeCount;
    /**
     * 成功生成
     **/
    private Integer examSuccessCount;
    /**
     * 统计数据更新时间
     **/
    private Date updateTime;

    /**
     * 首次开通vip时间
     */
    private Date vipFirstTime;

    /**
     * 注册来源
     */
    private String regSource;
    /**
     * 推广key
     */
    private String promKey;
    /**
     * 推广id
     */
    private String promId;

    /**
     * 推广渠道编号
     */
    private String promChannel;

    /**
     * 最后一次支付金额
     */
    @Deprecated
    private String lastPayPrice;

    /**
     * 用户总营收
     */
    @Deprecated
    private String totalRevenue;

    /**
     * 不同版本会员数量
     */
    private Map<String, Integer> differentVersionUser;

    /**
     * 最新版本会员
     */
    @Deprecated
    private String latestPurchasedVersion;

    /**
     * 滴豆加油包  “滴豆” 和 “滴豆加油包” 购买次数总和
     */
    @Deprecated
    private Integer diDouRefuelingBag;

    /**
     * TDH 登录次数
     */
    private Integer tdhLoginCount;

    /**
     * 付费时间
     */
    @Deprecated
    private Date payTime;

    /**
     * 上传的头像次数
     */
    private Integer beautCount;

    /**
     * 钻石drt 赠送
     */
    @Deprecated
    private Integer scoreRecharge;

    /**
     * 最后一次付费时间
     */
    private Date lastPayTime;

    /**
     * 最后一次付费金额
     */
    private Integer lastPayAmount;

    /**
     * 累计付费金额
     */
    private Integer totalPayAmount;

    /**
     * 累计购买钻石包次数
     */
    private Integer scoreBuyCount;

    /**
     * 累计购买钻石drt总数
     */
    private Integer scoreRechargeTotal;

    /**
     * 最后一次购买商品名称
     */
    private String lastGoodsName;

    /**
     * 累计消耗钻石drt 总数
     */
    @JsonAlias("scoreConsume")
    private Integer scoreConsumeTotal;

}
