/*
 * Serializable data object holding section, course and task identifiers, an address string and raw
 * file bytes.
 */
package com.zenronix.nbchat.train.api.bo.listener;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CourseVoiceOnSuccess implements Serializable {
    private String sectionId;
    private String courseId;
    private String address;
    private String taskId;
    private byte[] file;

}
