package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nbchat.train.api.bo.train.section.SectionsSaveRequest;
import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Description:课程创建getSections Request Bo
 */
@Data
public class TrainCourseSectionsQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 课程信息
     */
    private TranCourseSaveReqBO courseSaveReqBO;
    /**
     * 章节信息列表
     */
    private List<SectionsSaveRequest> sectionsSaveRequest;

}
