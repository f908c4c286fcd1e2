/*
 * Shared constants for the online customer-service chat: result codes, user prompts, and string or
 * numeric codes for link, notification, routing, queue, agent, message and reply-template states.
 * Most codes are small numeric strings, so several groups reuse the same values with different
 * meanings, and a value only makes sense together with the field it is stored in. The class also
 * holds one shared mutable queue.
 */
package com.zenronix.nbchat.admin.api.bo.sentence.constants;

import java.util.LinkedList;
import java.util.Queue;

/**
 * ol常量
 */
public class OlConstants {
    /**
     * 拼接常量
     */
    public static final String COMM_SENTENCE_NAME_DELIMITER = "->";
    /**
     * Success code and message are meant as a pair; the error code has no message constant here.
     */
    public static final String RESULT_SUCCESS_CODE = "0000";
    public static final String RESULT_SUCCESS_MSG = "SUCCESS";
    public static final String RESULT_ERROR_CODE = "9999";
    /**
     * 转接时提示未退出咨询
     */
    public static final String IN_QUERY_NOT_QUIT = "有正在咨询用户";
    /**
     *转接匹配不到技能组kf的返回信息
     */
    public static final String NOT_MATCH_CUST_SERVICE = "网络繁忙，请稍后重试！";
    /**
     * 转接匹配到kf但不去接的情况，提示语
     */
    public static final String MATCH_CUST_SERVICE_SUCCESS = "竭诚为您服务！";
    /**
     * 排队提示语
     */
    public static final String LINE_UP_REMIND_CONTENT = "请稍等，您前面还有#人数#人在排队...";

    /**
     * 链接违规
     */
    public static String LINK_VIOLAATION = "link violation";
    /**
     * 租户编码不能为空
     */
    public static String TENANT_CODE_IS_NOT_NULL = "tenant code is not null";

    /**
     * Link types are strings, so compare them with equals, not ==; the not-a-customer-service case
     * uses "-1" rather than a positive code.
     */
    public static final String LINK_TYPE_NOTCS = "-1";
    public static final String LINK_TYPE_CONN = "0";
    public static final String LINK_TYPE_AWAIT = "1";
    public static final String LINK_TYPE_NONE = "2";

    public static String FAST_TYPE_0 = "0";

    /**
     * NOTIFY_TYPE_HEARTBEAT and MSG_TYPE_HEARTBEAT share the value "heartbeat", so the value alone
     * cannot tell a notification type from a message type.
     */
    public static final String NOTIFY_TYPE_OPEN = "open";
    public static final String NOTIFY_TYPE_HEARTBEAT = "heartbeat";
    public static final String NOTIFY_TYPE_NOTIFY = "notify";
    public static final String NOTIFY_TYPE_CLOSE = "close";
    public static final String NOTIFY_TYPE_RECEIPT = "receipt";
    public static final String NOTIFY_TYPE_INVITE_EVALUATE = "inviteEvaluate";

    public static final String MSG_TYPE_HEARTBEAT = "heartbeat";
    public static final String MSG_TYPE_SYS = "Tips";
    public static final String MSG_TYPE_DIALOGUE = "dialogue";

    public static final String RECOMMEND = "Recommend";
    public static final String RECOMMEND_DESC = "您是不是想问这个？";

    public static final String CHAR_CONTENT_DEFAULT_WELCOME = "很高兴为您服务，请问有什么可以帮您？";
    public static final String CHAR_CONTENT_ISNULL_DESC = "很抱歉我没理解您的意思，换个问法再问一遍吧~";

    /**
     * 接待策略路由类型
     */
    public static final String CUST_ROUTING_TYPE_VISIT_SOURCE = "visitSource";
    public static final String CUST_ROUTING_TYPE_CUST_LEVEL = "custVip";
    /**
     * 会话终止标识 0 终止 1 继续
     */
    public static final String CUST_ROUTING_SIGN_YES = "0";
    public static final String CUST_ROUTING_SIGN_NO = "1";
    /**
     * 访问渠道 0网页 1H5 2APP 3微信 4微博 5企业微信 6小程序
     */
    public static final String VISIT_SOURCE_DESKTOP = "0";
    public static final String VISIT_SOURCE_MOBILE = "1";
    public static final String VISIT_SOURCE_APP = "2";
    public static final String VISIT_SOURCE_WECHAT = "3";
    public static final String VISIT_SOURCE_WEIBO = "4";
    public static final String VISIT_SOURCE_WORK_WECHAT = "5";
    public static final String VISIT_SOURCE_MINI_PROGRAM = "6";
    /**
     * 客户级别 0为普通用户，1为VIP
     */
    public static final String CUST_LEVEL_COMMON = "0";
    public static final String CUST_LEVEL_VIP = "1";
    /**
     * 接待策略执行人类型 group:技能组 cust:坐席
     */
    public static final String EXECTE_TYPE_SKILLS_GROUP = "group";
    public static final String EXECTE_TYPE_CUST_SERVICE = "cust";
    /**
     * 技能组状态
     */
    public static final String GROUP_STATUS_ONLINE = "0";
    public static final String GROUP_STATUS_BUSY = "1";
    public static final String GROUP_STATUS_OFFLINE = "2";
    public static final String GROUP_STATUS_RECEIVE_LIMIT = "3";
    public static final String GROUP_STATUS_CANRECEIVE = "4";//正常接待
    public static final String GROUP_STATUS_NOCANRECEIVE = "5";//众包技能组，会话量达到上线的忙
    /**
     * 坐席状态 1在线 2隐身 3免打扰 4暂离 5忙碌 6离线
     */
    public static final String CUST_SERVICE_STATUS_ONLINE = "1";
    public static final String CUST_SERVICE_STATUS_STEALTH = "2";
    public static final String CUST_SERVICE_STATUS_FREE = "3";
    public static final String CUST_SERVICE_STATUS_RESPITE = "4";
    public static final String CUST_SERVICE_STATUS_BUSY = "5";
    public static final String CUST_SERVICE_STATUS_OFFLINE = "6";
    /**
     * 排队缓存列表key
     */
    public static final String QUEUE_TYPE_VIP_PREFIX = "queue_VIP_";
    public static final String QUEUE_TYPE_COMMON_PREFIX = "queue_";
    public static final String QUEUE_TYPE_VIP = "vip";
    public static final String QUEUE_TYPE_COMMON = "common";
    /**
     * Routing status values are shorts, not strings like most codes here.
     */
    public static final short ROUTING_STATUS_0 = 0;
    public static final short ROUTING_STATUS_1 = 1;
    /**
     * 分配策略
     */
    public static final String POLICY_TYPE_SATURATION = "saturation";
    public static final String POLICY_TYPE_POLL = "poll";
    public static final String POLICY_TYPE_FAMILIAR = "familiar";
    /**
     * 坐席状态，0离线，1在线，2服务中
     */
    public static final String CUST_OFF_LINE = "0";
    public static final String CUST_ON_LINE = "1";
    public static final String CUST_ON_CHAT = "2";
    /**
     * 坐席有效状态
     */
    public static final short CUST_SERVICE_STATUS_VALID = 0;
    public static final String CUST_STATUS_INVALID = "0";
    public static final String CUST_STATUS_VALID = "1";
    /**
     * CUST_VIP_INVALID and CUST_VIP_COMMON are both "0", so a stored "0" fits either name.
     */
    public static final String CUST_VIP_INVALID = "0";
    public static final String CUST_VIP_LEVEL = "1";
    public static final String CUST_VIP_COMMON = "0";
    /**
     * 回复模板-是否开启模板状态
     */
    public static final String REPLY_CONFIG_IS_OPEN = "1";
    public static final String REPLY_CONFIG_IS_CLOSE = "2";

    /**
     * 回复模板-类型
     */
    public static final String REPLY_CONFIG_TYPE_0 = "0";
    public static final String REPLY_CONFIG_TYPE_1 = "1";
    public static final String REPLY_CONFIG_TYPE_2 = "2";
    public static final String REPLY_CONFIG_TYPE_3 = "3";
    public static final String REPLY_CONFIG_TYPE_4 = "4";
    public static final String REPLY_CONFIG_TYPE_5 = "5";
    public static final String REPLY_CONFIG_TYPE_6 = "6";
    public static final String REPLY_CONFIG_TYPE_7 = "7";
    public static final String REPLY_CONFIG_TYPE_8 = "8";
    public static final String REPLY_CONFIG_TYPE_9 = "9";
    public static final String REPLY_CONFIG_TYPE_10 = "10";
    public static final String REPLY_CONFIG_TYPE_11 = "11";
    public static final String REPLY_CONFIG_TYPE_12 = "12";
    public static final String REPLY_CONFIG_TYPE_13 = "13";
    public static final String REPLY_CONFIG_TYPE_14 = "14";

    /**
     * 客服心跳检测时间
     */
    public static final Long HEART_BEAT_INTERVAL = 5L;
    /**
     * 发送消息类型，0客户发给机器人的消息，1机器人回复客户的消息，2人工客服发给人工客户的消息，3系统痕迹消息'xx已转接至xx服务'
     */
    public static final short SENDER_TYPE_CUST2ROBOT = 0;//常态默认使用字段
    public static final short SENDER_TYPE_REBOT = 1;
    public static final short SENDER_TYPE_SERVICE = 2;
    public static final short SENDER_TYPE_SYSTEM = 3;
    public static final short SENDER_TYPE_ROBOT_AUTO_ANSWER = 4;
    public static final short SENDER_TYPE_CS_AUTO_ANSWER = 5;
    public static final short SENDER_TYPE_CUST2CS = 6;
    /**
     * 消息类型，0文字，1图片，2语音，3文件
     */
    public static final String MESSAGE_TYPE_TEXT = "0";
    public static final String MESSAGE_TYPE_IMAGE = "1";
    public static final String MESSAGE_TYPE_VOICE = "2";
    public static final String MESSAGE_TYPE_FILE = "3";
    public static final String TEXT_MESSAGE = "text";
    public static final String IMAGE_MESSAGE = "image";
    public static final String VOICE_MESSAGE = "voice";
    public static final String FILE_MESSAGE = "file";
    /**
     * 技能组类别，0在线，1热线，2工单
     */
    public static final int GROUP_TYPE_ONLINE = 0;
    public static final int GROUP_TYPE_HTLINE = 1;
    public static final int GROUP_TYPE_WORKORDER = 2;
    /**
     * 机器人转人工的flag
     */
    public static final String ROBOT2CS_FLAG = "robot_$#Turn_&%Man";

    /**
     * One static FIFO shared across the whole process and reachable from any caller; poll returns
     * null when it is empty.
     */
    public static Queue<String> sessionClosequeue = new LinkedList<>();

    public static final String PRIVATE_ALIYUN_ACTION_RECOMMENDKNOWLEDGES = "RecommendKnowledges";

    /**
     * The lock key prefixes are meant to be followed by a customer identifier; the expiry value of
     * 5 is a bare number whose unit is not given here.
     */
    public static final String LOCK_TO_MAN_PREFIX = "lock_to_man_cust_";
    public static final String LOCK_TO_ADD_PREFIX = "lock_to_add_cust_";
    public static final int LOCK_TO_MAN_EXPIRE_TIME = 5;


    /**
     * 客服类型 0热线客服 1在线客服 2工单客服
     */
    public static final short CUST_SERVICE_TYPE_HTLINE = 0;
    public static final short CUST_SERVICE_TYPE_ONLINE = 1;
    public static final short CUST_SERVICE_TYPE_WORKER = 2;
    public static final short CUST_SERVICE_TYPE_ROBOT = 3;

    /**
     * 留言状态，0未处理 1处理中 2已处理 3已删除
     */
    public static final String LEAVING_MSG_STATUS_0 = "0";
    public static final String LEAVING_MSG_STATUS_1 = "1";
    public static final String LEAVING_MSG_STATUS_2 = "2";
    public static final String LEAVING_MSG_STATUS_3 = "3";
    /**
     * 全部坐席转接至机器人不录音，其他录音， 0 关闭 1开启
     */
    public static final short CS_SERVICE_RECODE_STATUS_OFF = 0;
    public static final short CS_SERVICE_RECODE_STATUS_ON = 1;
    /**
     * 全部坐席辅助语类型，1公共辅助语，2私人辅助语
     */
    public static final short CS_COMM_SENTENCE_TYPE_PUBLIC = 1;
    public static final short CS_COMM_SENTENCE_TYPE_PRIVATE = 2;
    /**
     * 辅助语类型 0 租户级别 1客户常用语 2软件厂家指定 3工作组附加辅助语
     */
    public static final String AUXILIARY_COMM_SENTENCE_TYPE_TENANT = "0";
    public static final String AUXILIARY_COMM_SENTENCE_TYPE_CUST = "1";
    public static final String AUXILIARY_COMM_SENTENCE_TYPE_ARTIFICIAL = "2";
    public static final String AUXILIARY_COMM_SENTENCE_TYPE_SKILL = "3";

    /**
     * 客服坐席状态: 0 正常 1 接待监控
     */
    public static final int CUST_SERVICE_STATION_NORMAL = 0;
    public static final int CUST_SERVICE_STATION_MONITOR = 1;


    /**
     * 字典 skill_group_type
     */
    public static final String DICT_TAG_SKILL_GROUP_TYPE = "skill_group_type";

    /**
     * Message returned when a batch import template holds invalid fields.
     */
    public static final String FAILUR_BATCH_IMPORT_MSG = "请检查模板字段是否合法";
}
