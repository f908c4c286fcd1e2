/*
 * Course catalog template: one first-level entry with its id and title, plus the list of its
 * second-level titles.
 */
package com.zenronix.nbchat.train.api.bo.autoBuild;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录模板：一级目录及其下的二级目录标题
 */
@Data
public class CatalogTmpl implements Serializable {

    private String catalogId;
    /**
     * 一级目录标题
     */
    private String title;
    /**
     * 二级目录标题
     */
    private List<String> subtitle;
}
