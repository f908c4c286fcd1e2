package com.zenronix.nbchat.train.api.bo.ppt;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * NbchatPptQueryReqBO对象
 */
@Data
public class NbchatPptQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 租户编码
     */
    private String targetTenantCode;

    /**
     * PPT类型
     */
    private String pptType;

    /**
     * 创建方式列表
     */
    private List<String> creationTypeList;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 最小页数
     */
    private Integer minPartCount;

    /**
     * 最大页数
     */
    private Integer maxPartCount;

    /**
     * 会员手机号
     */
    private String phone;

    /**
     * 支付状态
     */
    private String isPay;

    /**
     * 会员类型
     */
    private String userType;

    /**
     * 会员企业
     */
    private String companyName;

    /**
     *是否分页，默认true分页
     */
    private Boolean isPaged = true;
}
