/*
 * Response for course count report items, pairing one count value for learning with one for course
 * completion.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nbchat.train.api.bo.report.item.StstCountItemValue;
import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpCourseCountItemRspBO implements Serializable {
    /**
     * 学习报表
     */
    private StstCountItemValue studyCount;
    /**
     * 完课报表
     */
    private StstCountItemValue studyEndCount;
}
