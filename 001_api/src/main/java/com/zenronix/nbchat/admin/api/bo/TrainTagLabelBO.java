/*
 * Describes one tag as a tree node, holding its own identifiers and labels, a link to its parent
 * and a list of its child tags.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 标签BO
 */
@Data

public class TrainTagLabelBO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tagId;
    /** 父标签ID */
    private String parentTagId;

    private String ancestors;

    private String tagCode;

    private String tagLabel;

    private String tagLevel;

    /**
     * Holds nodes of this same type, so a whole tag tree can nest from a single root.
     */
    private List<TrainTagLabelBO> children;
}
