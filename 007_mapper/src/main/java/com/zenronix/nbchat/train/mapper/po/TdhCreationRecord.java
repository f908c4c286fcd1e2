/*
 * Holds one creation record as a plain mutable bean with no behaviour of its own. Identity,
 * tenant, course and section links, config and outline text, ordering, state codes, file and
 * preview URLs, a version counter and a PPT link are kept together with user-profile fields
 * (phone, VIP data, usage counts, company, industry) so both travel in one object. Flags and
 * states are stored as string codes, not booleans or enums.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("all")
@Data
public class TdhCreationRecord implements Serializable {

    /**
     * This fixed UID keeps Java serialization compatible when fields are added or removed.
     * Changing it makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 453296879570050790L;

    /**
     * 创建ID
     **/
    private String creationId;

    /**
     * 租户编码
     **/
    private String tenantCode;

    /**
     * 创建人ID
     **/
    private String userId;

    /**
     * 作品名称
     **/
    private String name;

    /**
     * 课程id
     **/
    private String courseId;

    /**
     * 场景id
     **/
    private String sectionId;

    /**
     * 任务name
     **/
    private String creationName;

    /**
     * 任务配置
     **/
    private String creationConfig;

    /**
     * 作品大纲
     **/
    private String creationContent;

    /**
     * 创作段落数量
     **/
    private Integer partCount;

    /**
     * 创建时间
     **/
    private Date createTime;

    /**
     * 修改时间
     **/
    private Date updateTime;

    /**
     * 顺序
     **/
    private Integer orderIndex;

    /**
     * 状态
     **/
    private String creationState;

    /**
     * 是否回收站 1回收站 0正常
     **/
    private String isValid;

    /**
     * 是否正在分享 0正常  1正在分享
     **/
    private String isShare;

    /**
     * 获取PPT生成的预览地址
     **/
    private String previewUrl;

    /**
     * PPT页面都来源 0ai  1自己导入
     **/
    private String creationSource;

    /**
     * 创建PPT的类型
     **/
    private String creationType;

    /**
     * OSS的文生预览/本地导入地址
     **/
    private String fileUrl;

    /**
     * '会话来源 默认zcw，zcw（智创位），ai+为ai+平台'
     **/
    private String createSource;


    /**
     * 版本控制用
     **/
    private Long version;

    /**
     * 链接到PPT的唯一ID, 下载PPT的时候使用。只有AI生成的才有，导入的没有
     **/
    private String pptId;

    //一下非table字段

    /**
     * 手机号
     **/
    private String phone;

    /**
     * VIP类型
     **/
    private String vipType;

    /**
     * VIP子类
     **/
    private String vipTypeSub;

    /**
     * VIP用户天数
     **/
    private Integer vipUseDays;

    /**
     * 注册时长 天
     **/
    private Integer registerDays;

    /**
     * 累计使用天数
     **/
    private Long totalCount;

    /**
     * 用户类型
     **/
    private String userType;

    /**
     * 企业名称
     **/
    private String companyName;

    /**
     * 行业
     **/
    private String industry;

    /**
     * 状态
     **/
    private String taskFlag;


}
