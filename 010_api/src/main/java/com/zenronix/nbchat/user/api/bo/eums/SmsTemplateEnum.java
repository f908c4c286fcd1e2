/*
 * Maps each SMS notification kind to a pair of provider template IDs, one for domestic and one for
 * international sending, plus a readable description. Callers holding a domestic template ID can
 * use the two static lookups to get either the matching constant or its international ID. Both
 * lookups scan the constants in declaration order and take the first whose domestic ID equals the
 * argument exactly.
 */
package com.zenronix.nbchat.user.api.bo.eums;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
  * 短信模板枚举
 */
public enum SmsTemplateEnum {
    /**
     * Arguments are domestic template ID, international template ID, then description; an entry
     * may reuse the same ID for both, as this one does.
     */
    FIRST_VIDEO_FINISH("SMS_493775439","SMS_493775439","示例科技-用户首次生成视频结束通知"),
    FIRST_PPT_FINISH("SMS_493875420","SMS_493875420","示例科技-用户首次生成ppt结束通知"),
    LOGIN("SMS_148860011","SMS_485820196","用户修改密码进行验证身份获取短信验证码或邮件验证码"),

    /**
     * 用户申请体验租户成功短信
     */
    TENANT_APPLY("SMS_463131159","SMS_485875200","用户申请体验租户成功短信"),

    /**
     * 视频完成通知
     */
    VIDEO_FINISH("SMS_496915457","SMS_485785227","用户生成视频结束通知"),

    /**
     * 用户生成视频结束通知
     */
    VIDEO_DKZN_FINISH("SMS_465366522","SMS_485845217","示例科技-用户生成视频结束通知"),

    /**
     * 会员开通模板
     */
    VIP_OPEN("SMS_496895420","SMS_485685228", "会员开通模板"),

    /**
     * 会员到期模板
     */
    VIP_CLOSE("SMS_496855447","SMS_485755209", "会员到期模板"),

    /**
     * 续费通知模板
     */
    VIP_RENEW("SMS_496920454","SMS_485860182", "续费通知模板"),

    /**
     *  充值模板
     */
    RECHARGE("SMS_496725443","SMS_485690221","充值模板"),

    /**
     * 通知-会员开通-算力充值模板
     */
    VIP_COMPUTE_POWER_RECHARGE("SMS_492510622","","通知-会员开通-算力充值模板"),
    /**
     * 通知-会员开通-算力充值模板_无时间
     */
    VIP_COMPUTE_POWER_RECHARGE_NOTIME("SMS_496880542","","通知-会员开通-算力充值模板_无时间"),

    /*
     *通知——数字形象分身定制完成
     */
    HUMAN_CUSTOMIZATION_COMPLETED("SMS_496930444","SMS_485675195","通知——数字形象分身定制完成"),
    /*
     *通知——形象定制取消
     */
    HUMAN_CUSTOMIZATION_CANCEL("SMS_496955389","SMS_485755208","通知——形象定制取消"),
    /*
     *通知——声音定制完成
     */
    VOICE_CUSTOMIZATION_COMPLETED("SMS_496840456","SMS_485735184","通知——声音定制完成"),
    /*
     *通知——声音定制取消
     */
    VOICE_CUSTOMIZATION_CANCEL("SMS_496900474","SMS_485845221","通知——声音定制取消"),
    /*
     *通知——数字形象分身定制完成-未付款
     */
    HUMAN_CUSTOMIZATION_COMPLETED_NOPAY("SMS_496695464","SMS_485825208","通知——数字形象分身定制完成-未付款"),
    /*
     *通知——声音定制完成-未付款
     */
    VOICE_CUSTOMIZATION_COMPLETED_NOPAY("SMS_496780466","SMS_485875215","通知——声音定制完成-未付款"),

    /**
     * Entries from here to the end of the list carry an empty international ID, as do the two
     * compute-power recharge entries above, so a lookup for them yields an empty string rather
     * than null.
     */
    VIDEO_ISSUES_AUDIT_REFUND("SMS_489465154","","问题上报视频审核算力点退款通知"),
    VIDEO_ISSUES_GIVE("SMS_489500125","","意见反馈审核算力点赠送通知"),
    SMS_VIP_PROFESSIONAL_OPEN_CODE("SMS_489645300","","课件帮-通知-专业会员-月/年开通模板"),
    SMS_VIP_PROFESSIONAL_MAX_OPEN_CODE("SMS_489795286","","课件帮-通知-专业MAX会员-月开通模板"),
    VIP_EXPIRED_7DAYS_ADVANCED("SMS_491995162","","推广-到期后7日-高级会员"),
    VIP_EXPIRED_7DAYS_PROFESSIONAL_MAX("SMS_492010130","","推广-到期后7日-专业会员/MAX"),
    VIP_EXPIRE_3DAYS_PROFESSIONAL_MAX("SMS_492160125","","通知-到期前3日-专业会员/MAX"),
    VIP_EXPIRE_3DAYS_ADVANCED("SMS_492040122","","通知-到期前3日-高级会员"),
    VIP_PROMOTION_15DAYS_PROFESSIONAL_MAX("SMS_492125136","","推广-到期后15日-专业会员/MAX"),
    VIP_PROMOTION_15DAYS_ADVANCED("SMS_492090121","","推广-到期后15日-高级会员"),
    VIP_PROMOTION_3MONTHS_ADVANCED("SMS_491985138","","推广-到期后3月-高级会员"),
    VIP_PROMOTION_3MONTHS_PROFESSIONAL_MAX("SMS_492200119","","推广-到期后3月-专业会员/MAX"),
    SMS_VIDEO_SHARE_GIFT("SMS_491100091","","课件帮通知-分享有礼-符合梯度条件赠送算力点通知"),
    /**
     * 邀请拉新提醒
     */
    REBATE_GET("SMS_488295273","","邀请拉新提醒");


    /**
     * 国内短信模板id
     */
    private final String templateID;

    /**
     * 国际化短信模板id
     */
    private final String internationalTemplateID;

    /**
     * 模板描述
     */
    private final String templateDesc;

    /**
     * 通过国内短信模板ID获取国际化短信模板id
     *
     * @param domesticTemplateId 国内短信模板id
     * @return 对应的国际化短信模板id，如果未找到则返回null
     */
    public static String getInternationalTemplateId(String domesticTemplateId) {
        // Null, empty or whitespace-only input returns null without scanning the constants.
        if (StringUtils.isBlank(domesticTemplateId)) {
            return null;
        }

        // Linear scan over the constants; a miss returns null, while a hit returns the stored
        // international ID unchanged, which can be an empty string.
        for (SmsTemplateEnum template : SmsTemplateEnum.values()) {
            if (template.getTemplateID().equals(domesticTemplateId)) {
                return template.getInternationalTemplateID();
            }
        }
        return null;
    }

    /**
     * 获取枚举值通过设置的短信模板ID
     */
    public static SmsTemplateEnum getEnumByTemplateId(String templateId) {
        // Unlike getInternationalTemplateId there is no blank check: a null argument matches
        // nothing because equals(null) is false, so it gives null, as does an unknown ID. Example:
        // "SMS_148860011" resolves to LOGIN.
        return Arrays.stream(SmsTemplateEnum.values())
                .filter(o -> o.getTemplateID().equals(templateId))
                .findFirst().orElse(null);
    }

    public String getTemplateID() {
        return templateID;
    }

    public String getInternationalTemplateID() {
        return internationalTemplateID;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    /**
     * Values are set once here and the fields are final, so each constant's IDs stay fixed for the
     * life of the program.
     */
    SmsTemplateEnum(String templateID, String internationalTemplateID, String templateDesc) {
        this.templateID = templateID;
        this.internationalTemplateID = internationalTemplateID;
        this.templateDesc = templateDesc;
    }
}
