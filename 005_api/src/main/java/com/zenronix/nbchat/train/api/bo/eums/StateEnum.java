/*
 * Groups several code-to-label enums as nested types inside an enum that has no constants of its
 * own. Each nested enum pairs a stored string code with a Chinese display label. STATE, STEP,
 * COURSE and TASK can also turn a code back into its label by scanning values() in declaration
 * order. BUTTON and SOURCE expose only getters, so callers compare getCode() themselves.
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum StateEnum {

    /**
     * This lone semicolon ends an empty constant list; Java requires it before any other member of
     * an enum body, and it leaves the outer enum with no instances, so it only serves as a
     * namespace for the nested types.
     */
    ;


    /**
     * 状态为
     */
    public enum STATE {

        /**
         * 上架
         */
        AVAILABLE("1", "上架"),
        /**
         * 下架
         */
        UNAVAILABLE("0", "下架");

        private String code;

        private String name;

        private STATE(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the label of the first constant whose code equals the argument, so "0" gives 下架;
         * STEP, COURSE and TASK repeat the same pattern.
         */
        public static String getNameByCode(String code) {

            for (STATE value : values()) {

                // Calling equals on the constant's code rather than on the argument means a null
                // code simply matches nothing instead of throwing.
                if (value.code.equals(code)) {

                    return value.name;
                }
            }

            // An unknown or null code yields an empty string, not null, so callers need no null
            // check but must treat "" as a miss.
            return "";
        }
    }

    /**
     * 目录生产级别
     */
    public enum STEP {

        /**
         * 基础信息
         */
        BASE_INFO("1", "基础信息"),
        /**
         * 课程文档已解析
         */
        ANALYSIS("2", "课程文档已解析"),
        /**
         * 课程简介
         */
        PROFILE("3", "课程简介生成"),
        /**
         * 目录
         */
        CATEGORY("4", "目录生成"),
        /**
         * 内容
         */
        CONTENT("5", "学习内容生成");

        private String code;

        private String name;

        private STEP(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static String getNameByCode(String code) {

            for (STEP value : values()) {

                if (value.code.equals(code)) {

                    return value.name;
                }
            }

            return "";
        }
    }

    /**
     * 课程状态
     */
    public enum COURSE {

        /**
         * 编辑中
         */
        EDIT("0", "编辑中"),
        /**
         * 预览中
         */
        PREVIEW("1", "预览中"),
        /**
         * 上架中
         */
        ON("2", "上架中"),
        /**
         * 已下架
         */
        OFF("3", "已下架"),
        /**
         * 待编辑
         */
        PRE_EDIT("4", "待编辑");

        private String code;

        private String name;

        private COURSE(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static String getNameByCode(String code) {

            for (COURSE value : values()) {

                if (value.code.equals(code)) {

                    return value.name;
                }
            }

            return "";
        }
    }

    /**
     * 任务执行状态
     */
    public enum TASK {

        /**
         * 任务未执行
         */
        NOT_RUN("0", "任务未执行"),
        /**
         * 任务执行中
         */
        RUNNING("1", "任务执行中"),
        /**
         * 任务异常
         */
        ERROR("2", "任务异常"),
        /**
         * 任务完成
         */
        FINISH("3", "任务结束");

        private String code;

        private String name;

        private TASK(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static String getNameByCode(String code) {

            for (TASK value : values()) {

                if (value.code.equals(code)) {

                    return value.name;
                }
            }

            return "";
        }
    }

    /**
     * 按钮状态
     */
    public enum BUTTON {

        /**
         * 置灰
         */
        GRAY("0", "置灰"),
        /**
         * 不显示
         */
        INVALID("2", "不显示"),
        /**
         * 亮
         */
        VALID("1", "亮");

        /**
         * Declaration order puts INVALID ("2") before VALID ("1"), so values() and ordinal() do
         * not follow the numeric codes; rely on getCode(), not on position.
         */
        private String code;

        private String name;

        private BUTTON(String code, String name) {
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

    /**
     * 来源
     */
    public enum SOURCE {

        /**
         * 系统内置
         */
        SYSTEM("0", "系统内置"),
        /**
         * 自定义
         */
        SELF("1", "自定义"),

        OTHER_1("2", "课程培训知识库"),

        /**
         * Unlike the other codes, this one is a word, so codes must be handled as text and never
         * parsed as numbers.
         */
        PUBLIC("public", "公共");

        private String code;

        private String name;

        private SOURCE(String code, String name) {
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

}
