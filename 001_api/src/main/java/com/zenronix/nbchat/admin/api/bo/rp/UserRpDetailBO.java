/*
 * Holds one user's report detail as a flat record with no behaviour of its own: tenant and
 * identity data, registration and promotion facts, payment, VIP and score totals, per-pack score
 * purchases, and order, click, PPT, video and exam usage counts, plus two nested lists of VIP and
 * tdh records. Callers fill it through the Lombok-generated setters and read it back through the
 * getters; nothing in the class computes or checks values. Every field is a wrapper or reference
 * type, so an unset count or time is null rather than zero and must be null-checked before it is
 * unboxed into arithmetic.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class UserRpDetailBO implements Serializable {
    /**
     * Fixed version stamp for Java serialization: bytes written by one build can be read by
     * another only while this value matches, so changing it, or changing a field's type
     * incompatibly, makes older serialized copies fail with InvalidClassException. Serializing an
     * instance also requires every element placed in userRpVipList and userRpTdhList to be
     * serializable itself.
     */
    private static final long serialVersionUID = 6559639800985516496L;
    /**
     * 租户code
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 注册渠道
     */
    private String regChannel;

    /**
     * 注册时间
     */
    private Date regTime;

    /**
     * 是否绑定公众号
     */
    private String isBindWx;

    /**
     * 推广渠道
     */
    private String promChannel;

    /**
     * 裂变用户ID
     */
    private String promId;

    /**
     * 活动key
     */
    private String promKey;

    /**
     * 裂变次数
     */
    private Integer totalNum;

    /**
     * 助力次数
     */
    private Integer assistNum;

    /**
     * 裂变效果
     */
    private Integer fissionNum;

    /**
     * 是否订阅（自动续费）
     */
    private String isSubscriber;

    /**
     * 是否有退款
     */
    private String isRefund;

    /**
     * 付费总金额(元)
     */
    private Integer totalPayAmount;

    /**
     * 付费次数/推广奖励笔数
     */
    private Integer payNum;

    /**
     * 首次付费时间
     */
    private Date firstPayTime;

    /**
     * 最后付费时间
     */
    private Date lastPayTime;

    /**
     * 用户首次开通VIP的时间
     */
    private Date firstVipTime;

    /**
     * 用户最后一次开通VIP的时间
     */
    private Date lastVipTime;

    /**
     * 开通vip总金额(元)
     */
    private Integer totalVipAmount;

    /**
     * 积分充值总额
     */
    private Integer scoreRechargeTotal;

    /**
     * 积分消耗总额
     */
    private Integer scoreConsumeTotal;

    /**
     * 积分余额
     */
    private Integer scoreBalance;

    /**
     * 积分总购买笔数
     */
    private Integer scoreTotalCount;

    /**
     * 积分总购买(元)
     */
    private Integer scoreTotalAmount;

    /**
     * 积分总购买数量
     */
    private Integer scoreTotalNum;

    /**
     * 500积分包购买笔数
     */
    private Integer score500Count;

    /**
     * 500积分包购买金额
     */
    private Integer score500Amount;

    /**
     * 2000积分包购买笔数
     */
    private Integer score2000Count;

    /**
     * 2000积分包购买金额
     */
    private Integer score2000Amount;

    /**
     * 5000积分包购买笔数
     */
    private Integer score5000Count;

    /**
     * 5000积分包购买金额
     */
    private Integer score5000Amount;

    /**
     * 1688订单次数
     */
    private Integer launchTimes;

    /**
     * 1688订单总金额(元)
     */
    private Integer totalAmount;

    /**
     * 开票抬头
     */
    private String invoiceTitle;

    /**
     * 点击次数
     */
    private Integer accessTimes;

    /**
     * 首次点击时间
     */
    private Date firstAccessTime;

    /**
     * 最后点击时间
     */
    private Date lastAccessTime;

    /**
     * 生成ppt数量
     */
    private Integer pptMakeTimes;

    /**
     * ppt下载次数
     */
    private Integer pptDownloadTimes;

    /**
     * 创建视频次数
     */
    private Integer videoMakeTimes;

    /**
     * 渲染成功次数
     */
    private Integer videoBuildTimes;

    /**
     * 视频总时长（秒）
     */
    private Integer videoTotalDuration;

    /**
     * 视频平均时长（秒）
     */
    private Integer videoAvgDuration;

    /**
     * 视频总容量（M）
     */
    private Integer videoTotalSize;

    /**
     * 视频下载次数
     */
    private Integer videoDownloadTimes;

    /**
     * 模式-ppt
     */
    private Integer videoPptCount;

    /**
     * 模式-上传PPT下载文件
     */
    private Integer videoPptUploadCount;

    /**
     * 模式-平台内容
     */
    private Integer videoPptPlatformCount;

    /**
     * 模式-逐字成稿
     */
    private Integer videoWordSpeechCount;

    /**
     * 模式-AI主持
     */
    private Integer videoAiCount;

    /**
     * 模式-文字一键成片
     */
    private Integer videoWordGenerateCount;

    /**
     * 模式-插入模板
     */
    private Integer videoTemplateCount;

    /**
     * 模式-专属定制
     */
    private Integer videoCustomCount;

    /**
     * 风格-AI卡通形象
     */
    private Integer videoCartoonCount;

    /**
     * 风格-2.5D形象
     */
    private Integer video25dCount;

    /**
     * 风格-2D形象
     */
    private Integer video2dCount;

    /**
     * 风格-无形象
     */
    private Integer videoNoneCount;

    /**
     * 风格-(专属定制)2.5D形象
     */
    private Integer videoCustom25dCount;

    /**
     * 风格-(专属定制)2D形象
     */
    private Integer videoCustom2dCount;

    /**
     * 风格-(专属定制)AI卡通形象
     */
    private Integer videoCustomCartoonCount;

    /**
     * 音色-（专属定制）私有音频
     */
    private Integer videoAudioCount;

    /**
     * 考试创建次数
     */
    private Integer examMakeTimes;

    /**
     * 考试完成次数
     */
    private Integer examChickTimes;

    /**
     * 考试文件下载次数
     */
    private Integer examDownloadTimes;

    /**
     * vip记录
     */
    private List<UserRpVipBO> userRpVipList;

    /**
     * tdh用量统计
     */
    private List<UserRpTdhBO> userRpTdhList;
}
