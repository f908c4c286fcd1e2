/*
 * Serializable Lombok bean that splits a course's completion entries into a video list and a test
 * list.
 */
package com.zenronix.nbchat.train.api.bo.train;

import com.zenronix.nbchat.train.api.bo.task.CourseFinishInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CourseTypesBO implements Serializable {

    List<CourseFinishInfo> videoList;
    List<CourseFinishInfo> testList;
}
