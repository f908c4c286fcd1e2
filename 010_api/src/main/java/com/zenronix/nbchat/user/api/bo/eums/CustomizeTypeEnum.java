/*
 * Maps each customization kind to a code, a display name and a type string. Static helpers look up
 * constants by code or by type and convert codes. All seven type strings are distinct, and so are
 * all seven codes.
 */
package com.zenronix.nbchat.user.api.bo.eums;

public enum CustomizeTypeEnum {
    _AUDIO("audio", "语音","2"),
    _AUDIO2("audio2", "语音2.0","7"),
    _2D("2d", "2d数字人","1"),
    _2DGIF("2d_gif", "2d_gif数字人","4"),
    _25D("2.5d", "2.5d数字人","5"),
    _25DMTK("2.5d_mtk", "2.5d_mtk数字人","3"),
    _25DMTK2("2.5d_mtk2", "2.5d数字人2","6"),
    ;
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    private String code;
    private String name;
    private String  type;

    private CustomizeTypeEnum(String code, String name,String type) {
        this.code = code;
        this.name = name;
        this.type = type;
    }

    /**
     * Classifies by prefix only: every code starting with "2" (for example "2.5d") returns "1",
     * and "audio" or "audio2" returns "2". This can differ from a constant's own type, such as "5"
     * for "2.5d". A null code throws NullPointerException.
     */
    public static String getType(String code){
        if(code.startsWith("2")){
            return "1";
        }
        if(code.startsWith("audio")){
            return "2";
        }
        return null;
    }
    /**
     * 通过code获取枚举实例
     */
    public static CustomizeTypeEnum getByCode(String code) {
        for (CustomizeTypeEnum customizeType : values()) {
            if (customizeType.getCode().equals(code)) {
                return customizeType;
            }
        }
        return null;
    }
    /**
     * Returns the type field of the constant whose code matches exactly, or null. For example,
     * "2.5d_mtk" gives "3".
     */
    public static String getRightsType(String code) {
        for (CustomizeTypeEnum customizeType : values()) {
            if (customizeType.getCode().equals(code)) {
                return customizeType.getType();
            }
        }
        return null;
    }
    /**
     * Because the types are distinct, at most one constant matches. For example, "6" gives
     * "2.5d_mtk2", and an unknown or null type gives null.
     */
    public static String getCodeByType(String type) {
        for (CustomizeTypeEnum customizeType : values()) {
            if (customizeType.getType().equals(type)) {
                return customizeType.getCode();
            }
        }
        return null;
    }
    /**
     * A null argument returns false, since this constant's code is never null.
     */
    public boolean equalsCode(String code){
        return this.code.equals(code);
    }

    public static boolean isExistCode(String code) {
        for (CustomizeTypeEnum field : values()) {
            if(field.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "2d" maps to "2d_mtk", which is not the code of any constant. Any other known code is
     * returned unchanged, and an unknown or null code returns null.
     */
    public static String convertType(String code) {
        if(_2D.getCode().equals(code)) {
            return "2d_mtk";
        }
        CustomizeTypeEnum customizeTypeEnum = getByCode(code);
        if(customizeTypeEnum != null) {
            return customizeTypeEnum.getCode();
        }
        return null;
    }

    /**
     * True only for "audio" and "audio2"; null returns false.
     */
    public static boolean isAudioType(String code) {
        return _AUDIO.getCode().equals(code) || _AUDIO2.getCode().equals(code);
    }
}
