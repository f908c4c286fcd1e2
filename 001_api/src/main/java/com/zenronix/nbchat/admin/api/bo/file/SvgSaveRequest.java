/*
 * Holds an SVG id and content, plus nested requests of the same type, so entries can form a tree.
 */
package com.zenronix.nbchat.admin.api.bo.file;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.util.List;

/**
 * Lombok's generated equals and hashCode skip inherited BaseInfo fields.
 */
@Data
public class SvgSaveRequest extends BaseInfo {

    /**
     * 唯一键
     */
    private String svgId;

    /**
     * 内容
     */
    private String content;

    /**
     * svg对象信息
     */
    private List<SvgSaveRequest> svgObjs;
}
