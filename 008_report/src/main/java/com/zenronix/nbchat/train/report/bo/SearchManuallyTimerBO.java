/*
 * Serializable Lombok data holder for one search request, carrying the app service type and
 * promotion type both as raw strings and as enums, plus a single day and a start-to-end date
 * range.
 */
package com.zenronix.nbchat.train.report.bo;

import com.zenronix.nbchat.train.report.promotion.bo.AppServiceEnum;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class SearchManuallyTimerBO implements Serializable {

    private static final long serialVersionUID = 1339088276338825920L;
    private String appServiceType;
    private AppServiceEnum appServiceEnum;
    private String promotionType;
    private PromotionTypeEnum promotionTypeEnum;
    private Date dayData;
    private Date startDate;
    private Date endDate;
}
