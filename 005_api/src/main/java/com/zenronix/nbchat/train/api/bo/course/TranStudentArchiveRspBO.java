/*
 * Carries one student's archive record as a serializable response: identity, tenant and
 * department, contact, enrollment, score and personal fields, plus the student's training records.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Equality and hash code use only the fields declared here, and trainingList has no default, so it
 * stays null until set.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TranStudentArchiveRspBO  implements Serializable {
    private Integer id;
    private String userId;
    /**
     * 教培租户号
     */
    @ParamNotEmpty
    private String targetTenantCode;
    private String tenantCode;
    private String deptId;
    private String deptScope;
    private String phone;
    private String userRealityName;
    private String joinType;
    private Date createTime;
    private String entryTime;
    private Integer balanceScore;
    private String idCard;
    private String projectName;
    private String gender;
    private List<NbchatTrainStudentTrainingBO> trainingList;
}
