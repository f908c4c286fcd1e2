/*
 * Student count report response pairing new-user and total-user counts, each held as a
 * StstCountItemValue, with Lombok-generated accessors.
 */
package com.zenronix.nbchat.train.api.bo.report.students;

import com.zenronix.nbchat.train.api.bo.report.item.StstCountItemValue;
import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpstudentsCountItemRspBO  implements Serializable {
    /**
     * 新增用户数
     */
    private StstCountItemValue userNewCount;
    /**
     * 用户总数
     */
    private StstCountItemValue userTotalCount;

}
