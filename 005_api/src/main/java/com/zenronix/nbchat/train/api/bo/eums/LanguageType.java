/*
 * Catalogs languages, each with a Chinese name, an English name and a three-letter language code.
 * It offers two map views keyed by the Chinese name, plus a reverse lookup from language code to
 * constant. Both maps are rebuilt from values() on every call, so each caller gets a fresh map,
 * and changes made to it do not carry over to later calls.
 */
package com.zenronix.nbchat.train.api.bo.eums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum LanguageType {
    CHINESE("中文", "Chinese", "cmn"),
    SPANISH("西班牙语", "Spanish", "spa"),
    ENGLISH("英语", "English", "eng"),
    RUSSIAN("俄语", "Russian", "rus"),
    ARABIC("阿拉伯语", "Arabic", "arb"),
    BENGALI("孟加拉语", "Bengali", "ben"),
    HINDI("印地语", "Hindi", "hin"),
    PORTUGUESE("葡萄牙语", "Portuguese", "por"),
    INDONESIAN("印尼语", "Indonesian", "ind"),
    JAPANESE("日语", "Japanese", "jpn"),
    FRENCH("法语", "French", "fra"),
    GERMAN("德语", "German", "deu"),
    JAVANESE("爪哇语", "Javanese", "jav"),
    KOREAN("韩语", "Korean", "kor"),
    TELUGU("泰卢固语", "Telugu", "tel"),
    VIETNAMESE("越南语", "Vietnamese", "vie"),
    MARATHI("马拉地语", "Marathi", "mar"),
    ITALIAN("意大利语", "Italian", "ita"),
    TAMIL("泰米尔语", "Tamil", "tam"),
    TURKISH("土耳其语", "Turkish", "tur"),
    URDU("乌尔都语", "Urdu", "urd"),
    GUJARATI("古吉拉特语", "Gujarati", "guj"),
    POLISH("波兰语", "Polish", "pol"),
    UKRAINIAN("乌克兰语", "Ukrainian", "ukr"),
    KANNADA("卡纳达语", "Kannada", "kan"),
    MAITHILI("迈蒂利语", "Maithili", "mai"),
    MALAYALAM("马拉雅拉姆语", "Malayalam", "mal"),
    PERSIAN("波斯语", "Persian", "pes"),
    BURMESE("缅甸语", "Burmese", "mya"),
    SWAHILI("斯瓦希里语", "Swahili", "swh"),
    SUNDANESE("巽他语", "Sundanese", "sun"),
    ROMANIAN("罗马尼亚语", "Romanian", "ron"),
    PANJABI("旁遮普语", "Panjabi", "pan"),
    BHOJPURI("博杰普尔语", "Bhojpuri", "bho"),
    AMHARIC("阿姆哈拉语", "Amharic", "amh"),
    HAUSA("豪萨语", "Hausa", "hau"),
    FULFULDE("富拉尼语", "Fulfulde", "fuv"),
    BOSNIAN("波斯尼亚语", "Bosnian", "bos"),
    CROATIAN("克罗地亚语", "Croatian", "hrv"),
    DUTCH("荷兰语", "Dutch", "nld"),
    SERBIAN("塞尔维亚语", "Serbian", "srp"),
    THAI("泰语", "Thai", "tha"),
    KURDISH("库尔德语", "Kurdish", "ckb"),
    YORUBA("约鲁巴语", "Yoruba", "yor"),
    UZBEK("乌兹别克语", "Uzbek", "uzn"),
    MALAY("马来语", "Malay", "zlm"),
    IGBO("伊博语", "Igbo", "ibo");

    /**
     * These fields are final and set only by the constructor, so each constant's values stay
     * fixed.
     */
    private final String chineseName;
    private final String englishName;
    private final String languageCode;

    LanguageType(String chineseName, String englishName, String languageCode) {
        this.chineseName = chineseName;
        this.englishName = englishName;
        this.languageCode = languageCode;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * 获取语言类型映射
     *
     * @return Map<中文名称, 语言代码>
     */
    public static Map<String, String> getLanguageMap() {
        // Example entry: "英语" -> "eng". If two constants shared a Chinese name, the merge function
        // would keep the earlier-declared one; without it, Collectors.toMap would throw
        // IllegalStateException on the duplicate key. The map's type and iteration order do not
        // follow declaration order.
        return Arrays.stream(values())
                .collect(Collectors.toMap(
                        LanguageType::getChineseName,
                        LanguageType::getLanguageCode,
                        (oldValue, newValue) -> oldValue // 防止key重复
                ));
    }

    /**
     * 获取语言展示映射
     *
     * @return Map<中文名称, 英文名>
     */
    public static Map<String, String> getLanguageDisplayMap() {
        // Has the same keys as getLanguageMap, but the values are English names, for example "日语"
        // -> "Japanese"; the same keep-first rule applies.
        return Arrays.stream(values())
                .collect(Collectors.toMap(
                        LanguageType::getChineseName,
                        LanguageType::getEnglishName,
                        (oldValue, newValue) -> oldValue // 防止key重复
                ));
    }

    /**
     * The null guard is needed because the filter calls code.equals. Matching is exact, so "eng"
     * gives ENGLISH while "ENG", "en" or any unlisted code gives null.
     */
    public static LanguageType getByCode(String code) {
        if (code == null) {
            return null;
        }
        return Arrays.stream(LanguageType.values())
                .filter(language -> code.equals(language.getLanguageCode()))
                .findFirst()
                .orElse(null);
    }
}
