/*
 * Serializable carrier for a consultation form's contact and requirement fields; every field
 * starts as an empty string rather than null, and toString renders them as labelled lines.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class ConsultReqBO implements Serializable {

    /**
     * 联系电话
     */
    private String phone = "";

    /**
     * 企业名称
     */
    private String enterpriseName = "";

    /**
     * 员工范围
     */
    private String employeeRange = "";

    /**
     * 联系人
     */
    private String contactName = "";

    /**
     * 行业
     */
    private String sector = "";

    /**
     * 产品
     */
    private String product = "";

    /**
     * 需求详情
     */
    private String detail = "";

    @Override
    public String toString() {
        // Output opens with a newline and has no trailing one; employeeRange appears under a scale
        // label.
        return "\n联系电话: " +
                phone + '\n' +
                "企业名称: " +
                enterpriseName + '\n' +
                "企业规模: " +
                employeeRange + '\n' +
                "联系人: " +
                contactName + '\n' +
                "行业: " +
                sector + '\n' +
                "产品: " +
                product + '\n' +
                "需求详情: " +
                detail;
    }
}
