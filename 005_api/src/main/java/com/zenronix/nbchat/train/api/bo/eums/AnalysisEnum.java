/*
 * Single-constant enum mapping the PPT analysis type to its stored code and display label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 分析类型。视频分析的记录用 "0"（TdhAnalysisService 里的字面值），PPT 分析用 PPT 的编码。
 */
public enum AnalysisEnum {
    /**
     * The only value declared, so a record whose code is not "1" has no constant here.
     */
    PPT("1", "PPT分析");

    private String code;
    private String name;

    AnalysisEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
