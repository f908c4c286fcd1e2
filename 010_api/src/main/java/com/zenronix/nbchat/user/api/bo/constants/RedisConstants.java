/*
 * Collects the cache key strings for the user service. Most are prefixes ending in a colon, and a
 * caller appends an identifier to them. Others are complete keys used as locks or single values.
 * The last three are patterns filled with String.format.
 */
package com.zenronix.nbchat.user.api.bo.constants;

/**
 * 缓存Key
 */
public class RedisConstants {

    //登录验证码
    public static final String LOGIN_VERIFYCODE_PREFIX = "nbchat-user:verify_code:";

    /**
     * Has a matching frequency prefix further down, so the item key and its frequency key for one
     * identifier never collide.
     */
    public static final String TENANT_APPLY_PREFIX = "nbchat-user:tenant_apply:";

    /**
     * The notice gray list key below starts with this prefix, so an identifier of gray_list
     * appended here would address that list.
     */
    public static final String NBCHAT_NOTICE_PREFIX = "nbchat-user:notice:";
    public static final String NBCHAT_NOTICE_FREQUENCY_PREFIX = "nbchat-user:notice_frequency:";

    //验证码接口频率控制
    public static final String LOGIN_VERIFYCODE_FREQUENCY_PREFIX = "nbchat-user:verify_code_frequency:";
    /**
     * Frequency keys live in their own namespace, apart from the matching content prefixes, so
     * scanning or clearing one group leaves the other alone.
     */
    public static final String TENANT_APPLY_FREQUENCY_PREFIX = "nbchat-user:tenant_apply_frequency:";

    /* 微信签名 */
    public static final String WX_SIGN = "nbchat-user:wx_sign";

    //图形验证码
    public static final String CAPTCHA_CODE_PREFIX = "nbchat-user:captcha:";

    // 用户vip信息
    public static final String USER_VIP_INFO_PREFIX = "nbchat-user:vip:";

    // 注册锁
    public static final String USER_REG_LOCK = "nbchat-user:reg-lock:";
    // 扣除算力点锁
    public static final String USER_SCORE_DEDUCT_ACCELERATE = "nbchat-user:score_deduct:";
    // 充值算力点锁
    public static final String USER_SCORE_RECHARGE_ACCELERATE = "nbchat-user:score_recharge:";
    // 返还算力点锁
    public static final String USER_SCORE_REFUND_ACCELERATE = "nbchat-user:score_refund:";

    // 算力点过期定时任务锁
    public static final String USER_SCORE_EXPIRED_TIMER_LOCK = "nbchat-user:score_expired:lock";

    // 会员过期定时任务锁
    public static final String USER_VIP_EXPIRED_TIMER_LOCK = "nbchat-user:vip_expired:lock";

    // 算力点任务定时任务锁
    public static final String USER_SCORE_TASK_TIMER_LOCK = "nbchat-user:score_task:lock";

    // 用户密码错误次数key
    public static final String USER_PWD_ERROR_COUNT_PREFIX = "nbchat-user:pwd_error_count:";

    // 用户账号锁定过期key
    public static final String USER_ACCOUNT_LOCK_PREFIX = "nbchat-user:account_lock:";

    // 用户权益过期锁
    public static final String USER_RIGHTS_EXPIRE_LOCK_PREFIX = "nbchat-user:expire_lock";

    // 用户登录session
    public static final String USER_SESSION_KEY_PREFIX = "nbchat-user:session:";

    // 无效token
    public static final String USER_TOKEN_DISABLE_PREFIX_KEY = "nbchat-user:token:expired:";

    // 在线token
    public static final String USER_TOKEN_ONLINE_PREFIX_KEY = "nbchat-user:token:online:";

    // 用户信息
    public static final String USER_INFO_KEY_PREFIX = "nbchat-user:info:";

    // 用户系统设置信息
    public static final String USER_SETTING_KEY_PREFIX = "nbchat-user:settings:";
    // 邀请码存redis
    public static final String USER_SETTING_BINDCODE_PREFIX = "nbchat-user:settings:bindcode:";

    // nbchat系统公告名单
    public static final String NBCHAT_USER_NOTICE_BLANK_LIST_KEY = "nbchat-user:notice:gray_list";

    // 用户badge
    public static final String USER_ASSIST_KEY_PREFIX = "nbchat-user:user_id";

    // 更新日志点击/浏览计数
    public static final String CLICK_COUNT_PREFIX = "nbchat-admin:update-log:click:";
    /**
     * Unlike most keys here, the click and view counters use the nbchat-admin namespace rather
     * than nbchat-user.
     */
    public static final String VIEW_COUNT_PREFIX = "nbchat-admin:update-log:view:";

    // 获取当前版本信息缓存
    public static final String CURRENT_VERSION_DATE = "nbchat-admin:version-date:";

    //用户查看当前版本信息
    public static final String USER_VIEW_CURRENT_VERSION = "nbchat-admin:version-view:";

    // 灰度规则
    public static final String USER_GRAY_RULE_KEY = "nbchat-user:gray_rule";

    // 会员短信通知延迟任务锁

    public static final String DELAY_0930_LOCK_KEY= "nbchat_user_vip_sms_notice_delay_0930_lock_key";


    /**
     * Filled with String.format through %s; for example, the argument welcome gives
     * nbchat-user:message:template:welcome.
     */
    public static final String USER_MESSAGE_TEMPLATE_KEY = "nbchat-user:message:template:%s";

    /**
     * %d needs an integral number: 42 gives nbchat-user:message:info:42, while a String argument
     * throws IllegalFormatConversionException.
     */
    public static final String USER_MESSAGE_INFO_KEY = "nbchat-user:message:info:%d";

    /**
     * %s accepts any argument through its string form, unlike the %d of the info key above.
     */
    public static final String USER_MESSAGE_UNREAD_KEY = "nbchat-user:message:unread:%s";
}
