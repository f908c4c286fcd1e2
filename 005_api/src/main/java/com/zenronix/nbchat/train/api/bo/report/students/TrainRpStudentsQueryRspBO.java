/*
 * Student report response carrying four averages, for score, course, student and dialogue, each as
 * a string.
 */
package com.zenronix.nbchat.train.api.bo.report.students;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpStudentsQueryRspBO  implements Serializable {
    private String  avgScore;
    private String avgCourse;
    private String avgStudent;
    private String avgDialogue;
}
