/*
 * Video query request carrying a tenant code and a course name, plus the fields inherited from
 * BasePageInfo.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class TrainVideosQueryReqBO extends BasePageInfo implements Serializable {



    private String tenantCode;
    private String courseName;
}
