/*
 * Serializable Lombok data holder for one course's exam report: course id and name, student count,
 * average score, and a rate plus a student count for each band from failed to excellent, all held
 * as strings.
 */
package com.zenronix.nbchat.train.api.bo.report.exam;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpExamStudentsQueryRspBO implements Serializable {

    private String courseId;

    private String courseName;

    private String students;

    /**
     * The rates and average default to the text 0.0 and the band counts to 0, so a course with no
     * results reads as zero rather than null unless a setter overwrites them.
     */
    private String avgScore = "0.0";
    private String failed = "0.0";
    private String pass = "0.0";
    private String good = "0.0";
    private String excellent = "0.0";

    private String failedStudents = "0";
    private String passStudents = "0";
    private String goodStudents = "0";
    private String excellentStudents = "0";
}
