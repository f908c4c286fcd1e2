package com.zenronix.nbchat.user.core.config;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 用户组件配置
 */
@Data
@Component
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "nbchat-user.config")
public class NbchatUserConfigProperties {
    /**
     * 是否允许注册
     */
    private Boolean userRegEnable = true;
    /**
     * 是否启用积分扣款
     */
    private Boolean scoreDeductEnable = true;
    /**
     * 是否启用定时任务
     */
    private Boolean enableTimer = true;
    /**
     * 公众号配置
     */
    private WchatConfigProperties wchat;
    /**
     * sms 服务配置
     */
    private SmsConfigProperties sms;
    /**
     * 默认用户头像
     */
    private String defaultAvatar = "https://files.example/files/202408/9f56eb5c1ba2dea308ac41abd1999924.png";
    /**
     * 默认用户设置
     */
    private Map<String, Object> defaultUserSettings = new HashMap<>();
    /**
     * 绑定用户设置的地址
     * {code}需要替换为 内容
     */
    private String bindSettingUrl = "https://chat.example/chat/?setRobot={code}";
    /**
     * 用户2 步码 申请后绑定时设置到用户配置
     */
    private Map<String, Object> bindSettingDefault = new HashMap<>();
    /**
     * 验证码配置
     */
    private CaptchaConfigProperties captcha;

    /**
     * 认证配置
     */
    private UserAuthConfigProperties auth = new UserAuthConfigProperties();

    /**
     * 悦文登录接口
     */
    private String yuewenLoginUrl = "https://localhost/wecom-test/gePhoneByUniqueNo?uniqueNo={uniqueNo}";
    /**
     * 注册赠送的豆数量
     */
    private Integer newUserDou = 500;
    /**
     * 前端认证token key
     * 不同的业务线前端使用的token key 不一样
     */
    private String authTokenKey = "";

    /**
     * 钉钉消息推送的标题
     * 例如 测试环境
     */
    private String dingtalkTitle = "测试环境";
    /**
     * 钉钉消息是否启用
     */
    private Boolean dingtalkEnable = true;
    /**
     * 钉钉消息推送地址
     */
    private String dingtalkServerUrl = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";
    /**
     * 钉钉消息推送配置
     */
    private Map<String,String> dingtalkSendMap = new HashMap<>();
    /**
     * 刷新token 时间 小于该配置则刷新 单位：秒
     */
    private Integer refreshExpireTime = 7200;

    /**
     * 启用用户登录限制
     */
    private Boolean userLoginLimitEnable = true;
    /**
     * 用户登录限制
     */
    private Map<String,Integer> userLoginLimitMap = new HashMap<>();
    /**
     * 租户余额不足通知配置
     */
    private TenantBalanceNotificationProperties tenantBalanceNotification = new TenantBalanceNotificationProperties();
}
