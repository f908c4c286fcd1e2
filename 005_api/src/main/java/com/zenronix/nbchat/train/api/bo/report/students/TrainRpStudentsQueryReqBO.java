/*
 * Paged query request for student report data, filtered by user ID and tenant code, extending
 * BasePageInfo.
 */
package com.zenronix.nbchat.train.api.bo.report.students;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpStudentsQueryReqBO extends BasePageInfo implements Serializable {

    private String userId;

    private String tenantCode;
}
