/*
 * Serializable result describing one course video: course and section identifiers, catalog and
 * category labels, and image and video addresses.
 */
package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainVideosRspBO implements Serializable {

    private String courseId;

    private String courseName;

    /**
     * Lombok generates getCatalogTitle and setCatalogTitle for this capitalized field name.
     */
    private String CatalogTitle;

    private String category;

    private String category2;

    private String imgAvatar;

    private String videoUrl;

    private String videoImg;

    private String playUrl;

    private String sectionsIndex;

    private String sectionId;
}
