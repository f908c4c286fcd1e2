package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionsBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 课程创建时查询章节列表Bo
 */
@Data
public class TrainCourseSectionsQueryRspBO implements Serializable {


    /**
     * TrainSections列表Bo
     */
    private List<TrainSectionsBO> trainSectionsBOList;
    /**
     * 课程详情
     */
    private TranCourseBO tranCourseBO;


}
