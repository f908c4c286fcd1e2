/*
 * Maps a project code to its constant; each constant also carries a display name.
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum ProjectType {
    Tuotuo("tuotuo", "示例项目甲"),
    Zhongjiao("zhongjiao", "示例项目乙"),
    ;

    ProjectType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    private String code;
    private String name;

    /**
     * Unlike the other lookups here, a miss returns null rather than "", so callers must
     * null-check the result; a null code also returns null.
     */
    public static ProjectType getByCode(String code) {
        for (ProjectType projectType : ProjectType.values()) {
            if (projectType.getCode().equals(code)) {
                return projectType;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
