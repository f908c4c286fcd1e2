package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, including createTime
 * and updateTime, so records that differ only in timestamps are not equal. The Integer fields are
 * wrappers, so an unset value stays null rather than 0.
 */
@Data
public class TdhCreationAnalysis implements Serializable {
    /**
     * Keep this value fixed. Changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -93743082012501833L;

    // 任务ID
    private String taskId;
    // 视频分类
    private String videoClass;
    // 场景分类
    private String sceneCategory;
    // 场景细分
    private String sceneCategorySub;
    // 内容分类
    private String contentCategory;
    // 内容细分
    private String contentCategorySub;
    // 场景分类2
    private String sceneCategory2;
    // 场景细分2
    private String sceneCategorySub2;
    // 内容分类2
    private String contentCategory2;
    // 内容细分2
    private String contentCategorySub2;
    // 场景分类3
    private String sceneCategory3;
    // 场景细分3
    private String sceneCategorySub3;
    // 内容分类3
    private String contentCategory3;
    // 内容细分3
    private String contentCategorySub3;
    //vip类型
    private String vipType;
    //会员子类型
    private String vipTypeSub;
    //会员使用时长（天）
    private Integer vipUseDays;
    //注册时长（天）
    private Integer registerDays;
    //创建时间
    private Date createTime;
    //更新时间
    private Date updateTime;
    //分析类型
    private String analysisType;
    //分辨率
    private String resolution;
    //清晰度
    private Integer quality;
    //帧率
    private Integer fps;
    //自定义音色
    private String customVoice;
    //自定义数字人
    private String customTdh;
    //字幕开关
    private Integer subtitleEnable;
    //字幕双语
    private Integer subtitleBilingual;
    //字幕水印
    private Integer subtitleMark;
    //版署标识
    private Integer banshuMark;
    private Integer videoBar;
    private String opId;
    private String edId;
    //画中画功能素材上传
    private Integer pipUpload;
    //智能裁剪
    private Integer tdhCrop;
    //pag替换功能
    private Integer pagMap;
    //创建来源
    private String createSource;
}
