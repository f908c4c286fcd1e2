package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人管理
 */
@Data
public class TdhVirtualHuman implements Serializable {
    /**
     * Fixed serialization ID: changing it makes instances serialized earlier fail to deserialize.
     * The class is Serializable, so every field type must stay serializable, as String, Integer,
     * Boolean and Date are.
     */
    private static final long serialVersionUID = -84139554054157398L;
    //数字人-音色定制状态
    private String customizeStatus;
    //图片
    private String avatar;
    private String orderNo;
    //数字人id
    private String tdhId;
    //租户编码
    private String tenantCode;
    //数字人性别(M：男，F：女)
    private String gender;
    //数字人营销人员工号列表
    private String userId;
    //数字人图片
    private String tdhImg;
    //数字人缩略图
    private String tdhImgThu;
    //数字人类型(系统预置，定制数字人)
    private String tdhType;
    //数字人名称
    private String tdhName;
    //数字人标签
    private String tdhTags;
    //数字人气质(端庄、活泼、干练、时尚等)
    private String temperament;
    //优先级
    private Integer priority;
    //自定义数字人标签
    private String customTag;
    //数字人姿势类型(坐姿、立姿)
    private String poseType;
    //数字人生成来源(内测1.0、TPlat1.1电商、TPlat2.0生态)
    private String tdhSource;
    //创建时间
    private Date createTime;
    //排序（大->小）
    private Integer orderIndex;
    //此数字人是否有效（1: 有效，0:无效）
    private String isValid;
    //是否是VIP专享
    private String vipFlag;
    //听书的默认专属音色
    private String targetVoice;
    //展示视频
    private String effectVideo;
    //年龄段(young，青年人; middle，中年人，old,老年人，child,儿童)
    private String ageGroup;
    //是否是全员可用的数字人
    private Boolean isGlobal;
    //是否为可分享数字人(V：可分享，E：不可分享)
    private String shareStatus;
}
