/*
 * Request for course count report items, adding user and tenant to the inherited BaseInfo fields.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpCourseCountItemReqBO extends BaseInfo implements Serializable {
    private String userId;
    private String tenantCode;
}
