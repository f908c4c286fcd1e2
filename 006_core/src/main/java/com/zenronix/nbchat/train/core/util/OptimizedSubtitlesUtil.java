/*
 * Post-processes timed subtitle entries (TtsVoiceResult with begin time, end time and text) and
 * measures which script dominates a text. optimizeSubtitles splits long entries at sentence-ending
 * marks. When a piece is still longer than 22 characters, it hands the whole list to
 * optimizeSubtitlesSub, which splits at commas and enumeration marks and falls back to fixed
 * 25-character chunks through splitByCharLen. Every split shares an entry's time span among its
 * pieces in proportion to character count, and calculateWordTime spreads time evenly per character
 * the same way. optimizeEnglishSubtitles is a separate path for English text that works with a
 * 50-character limit and word boundaries.
 */
package com.zenronix.nbchat.train.core.util;

import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsWordResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class OptimizedSubtitlesUtil {
    /**
     * Covers the CJK Unified Ideographs range U+4E00–U+9FA5, the same range isEnglishSubtitles
     * tests inline, so kanji inside Japanese text are counted here as Chinese.
     */
    private static final Pattern CHINESE_CHAR_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Kana and half-width kana ranges only, so in Japanese text only the kana add to the Japanese
     * count.
     */
    private static final Pattern JAPANESE_CHAR_PATTERN = Pattern.compile("[\\u3040-\\u30FF\\u31F0-\\u31FF\\uFF65-\\uFF9F]");

    public static boolean isEnglishSubtitles(List<TtsVoiceResult> subtitles) {
        StringBuilder textBuilder = new StringBuilder();

        // All entries are joined into one string, so the ratio is taken over the whole list rather
        // than per entry.
        for (TtsVoiceResult tts : subtitles) {
            textBuilder.append(com.zenronix.nbchat.train.core.util.TrainCommonUtil.removeXMLTags(tts.getText()));
        }
        String text = textBuilder.toString();
        if (text.isEmpty()) {
            return false;
        }
        text = text.trim();
        if (text.isEmpty()) {
            return false;
        }
        int englishCount = 0;
        int chineseCount = 0;


        // Every character outside U+4E00–U+9FA5 counts as English, including digits, punctuation
        // and inner spaces; for 95 such characters and 5 ideographs the ratio is 0.95, above 0.9,
        // so the result is true.
        for (char c : text.toCharArray()) {
            if (c >= '\u4E00' && c <= '\u9FA5') {
                chineseCount++;
            } else {
                englishCount++;
            }
        }
        return (double) englishCount / (englishCount + chineseCount) > 0.9;
    }

    // 判断是否为中文主导的文本
    public static boolean isChineseDominant(String text) {
        // 1. 移除XML标签
        String content = com.zenronix.nbchat.train.core.util.TrainCommonUtil.removeXMLTags(text);
        // Null or empty content after tag removal is reported as not Chinese-dominant.
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        // 2. 统计中文和日文字符
        int chineseCount = 0;
        int japaneseCount = 0;
        int totalCount = 0;
        // Whitespace is left out of the total. For 10 non-space characters with 8 ideographs and 2
        // kana the share is 0.8, above 0.7, and 8 > 2, so the text is Chinese-dominant. A text of
        // only whitespace leaves totalCount at 0, which the final check turns into false.
        for (char c : content.toCharArray()) {
            if (!Character.isWhitespace(c)) { // 忽略空格
                totalCount++;
                if (isChineseCharacter(c)) {
                    chineseCount++;
                } else if (isJapaneseCharacter(c)) {
                    japaneseCount++;
                }
            }
        }

        // 3. 判断是否主要为中文（中文占比>70%）
        return totalCount > 0 &&
                ((double) chineseCount / totalCount) > 0.7 &&
                chineseCount > japaneseCount;

    }

    // 判断字符是否为中文
    private static boolean isChineseCharacter(char c) {
        // A fresh matcher is built per character from the shared precompiled pattern; find on a
        // one-character string acts as a range membership test.
        Matcher matcher = CHINESE_CHAR_PATTERN.matcher(String.valueOf(c));
        return matcher.find();
    }

    // 判断字符是否为日文
    private static boolean isJapaneseCharacter(char c) {
        Matcher matcher = JAPANESE_CHAR_PATTERN.matcher(String.valueOf(c));
        return matcher.find();
    }

    /**
     * Drops one trailing mark from the listed ASCII and full-width commas, periods, exclamation
     * marks, semicolons, colons and enumeration marks, but only when the text has at least two
     * characters; a single-character text comes back unchanged and null becomes an empty string.
     */
    public static String removeLastPunctuation(String text) {
        if (text == null) {
            return "";
        }
        // 检查文本是否以标点符号结尾
        if (text.length()>1 && (text.endsWith(",") || text.endsWith("，")||text.endsWith(".")||
                text.endsWith("!")||text.endsWith("！")||text.endsWith("、")||text.endsWith("；")
                ||text.endsWith(";")||text.endsWith("。")||text.endsWith("：") )) {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }
    /**
     * Trims the ends first, then deletes tabs and line breaks anywhere inside, joining lines
     * without a space; null is passed back as null.
     */
    public static String trim_enter_blank(String text){
        //删除首尾空白及制表符、换行符
        if (text != null) {
            text = text.trim();
            text = text.replaceAll("\t|\n|\r\n", "");
        }
        return text;
    }
    /**
     * Entries of at most 22 characters are kept as the same objects; longer ones are cut after
     * 。！？；, with the mark kept on the preceding piece by the lookbehind split. is_optimized turns
     * false once any piece is still over 22 characters, and then the full result, short entries
     * included, goes through optimizeSubtitlesSub with limit 22.
     */
    public static List<TtsVoiceResult> optimizeSubtitles(List<TtsVoiceResult> list) {
        boolean is_optimized=true;
        List<TtsVoiceResult> optimizedList=new ArrayList<>();
        for (TtsVoiceResult tts: list) {
            int start_time=tts.getBegin_Time();
            int end_time=tts.getEnd_time();
            String text=tts.getText();
            text=trim_enter_blank(text);
            // Entries that are blank after cleanup are dropped entirely.
            if (text.isEmpty()) {
                continue;
            }
            if (text.length() > 22) {
                // Timing example: 0–3000 ms over 30 characters gives 100 ms per character, so
                // pieces of 12 and 18 characters become 0–1200 and 1200–3000; rounding can leave
                // the last end a few ms off the entry's original end.
                float durationPerChar = (float) (end_time - start_time) / text.length();
                String[] sentences = text.split("(?<=([。！？；]))");
                for (int i = 0; i < sentences.length; i++) {
                    String sentence = sentences[i];
                    end_time = Math.round(start_time + sentence.length() * durationPerChar);
                    if (!sentence.isEmpty()) {
                        TtsVoiceResult obj= buildTtsObject(start_time,end_time,sentence);
                        optimizedList.add(obj);
                        // Each piece starts where the previous one ended, so pieces never overlap;
                        // the reset to the entry's end after the last piece is not read again in
                        // this loop.
                        if (i < sentences.length - 1) {
                            start_time = end_time;
                        }else{
                            start_time=tts.getEnd_time();
                        }
                        if(sentence.length() > 22){
                            is_optimized=false;
                        }
                    }
                }
            } else {
                // The original object is reused, so its text keeps any whitespace that
                // trim_enter_blank removed only from the local copy.
                optimizedList.add(tts);
            }
        }
        if(!is_optimized){
            optimizedList=optimizeSubtitlesSub(optimizedList,22);
        }
        return optimizedList;
    }


    /**
     * Cuts text into consecutive chunks of maxLine characters with a shorter last one; 60
     * characters with maxLine 25 give 25, 25 and 10. maxLine must be positive for start to
     * advance, and empty text yields an empty list.
     */
    public static List<String> splitText(String text, int maxLine){
        List<String> list=new ArrayList<>();
        int len=text.length();
        int start=0;
        int end=maxLine;
        while(start<len){
            if(end>len){
                end=len;
            }
            list.add(text.substring(start,end));
            start=end;
            end=end+maxLine;
        }
        return list;
    }

    /**
     * Splits an entry into 25-character chunks, each timed by its share of the entry's duration
     * like the other splitters; the text must be non-empty because its length is the divisor.
     */
    public static List<TtsVoiceResult> splitByCharLen(TtsVoiceResult tts){
        int start_time=tts.getBegin_Time();
        int end_time=tts.getEnd_time();
        float durationPerChar = (float) (end_time - start_time) / tts.getText().length();
        List<String> list=splitText(tts.getText(),25);
        List<TtsVoiceResult> resultList=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            String text=list.get(i);
            end_time = Math.round(start_time + text.length() * durationPerChar);
            TtsVoiceResult obj= buildTtsObject(start_time,end_time,text);
            if(i<list.size()-1){
                start_time=end_time;
            }else{
                start_time=tts.getEnd_time();
            }
            resultList.add(obj);
        }
        return resultList;
    }

    /**
     * Second pass: entries longer than lineLimit are cut after ， or 、 and timed proportionally,
     * and a piece still above 22 characters (fixed here, not tied to lineLimit) goes to
     * splitByCharLen. Entries within the limit are copied into new objects with one trailing
     * punctuation mark removed, while pieces produced by a split keep theirs.
     */
    public static List<TtsVoiceResult> optimizeSubtitlesSub(List<TtsVoiceResult> tts,int lineLimit) {
        List<TtsVoiceResult> optimizedList=new ArrayList<>();
        for (TtsVoiceResult ttsVoiceResult: tts){
            String text=ttsVoiceResult.getText();
            int start_time=ttsVoiceResult.getBegin_Time();
            int end_time=ttsVoiceResult.getEnd_time();
            if (text.isEmpty()) {
                continue;
            }
            if (text.length() > lineLimit) {
                float durationPerChar = (float) (end_time - start_time) / text.length();
                String[] sentences = text.split("(?<=([，、]))");
                List<String>newSentences= Arrays.asList(sentences);
                for (int i = 0; i < newSentences.size(); i++) {
                    String sentence = newSentences.get(i);
                    end_time = Math.round(start_time + sentence.length() * durationPerChar);
                    if (!sentence.isEmpty()) {
                        TtsVoiceResult obj=buildTtsObject(start_time,end_time,sentence);
                        if(i<newSentences.size()-1){
                            start_time=end_time;
                        }else{
                            start_time=ttsVoiceResult.getEnd_time();
                        }
                        if(obj.getText().length()>22){
                            //如果句子还大于22就按字符数再分割
                            optimizedList.addAll(splitByCharLen(obj));
                        }else {
                            optimizedList.add(obj);
                        }
                    }
                }
            } else {
                TtsVoiceResult obj=new TtsVoiceResult();
                obj.setBegin_Time(ttsVoiceResult.getBegin_Time());
                obj.setEnd_time(ttsVoiceResult.getEnd_time());
                obj.setText(removeLastPunctuation(text));
                optimizedList.add(obj);
            }
        }
        return optimizedList;
    }

    private static TtsVoiceResult buildTtsObject(int start_time,int end_time, String text){
        TtsVoiceResult ttsVoiceResult=new TtsVoiceResult();
        ttsVoiceResult.setBegin_Time(start_time);
        ttsVoiceResult.setEnd_time(end_time);
        ttsVoiceResult.setText(text);
        return ttsVoiceResult;
    }

    //计算每字的开始时间和结束时间
    public static List<TtsWordResult> calculateWordTime(String sentence,int start,int end){
        // Spreads the span evenly over characters: 3 characters over 0–300 ms get 0–100, 100–200
        // and 200–300. Both ends come from the same formula, so each end equals the next start.
        // Null or empty input gives an empty list.
        List<TtsWordResult> words=new ArrayList<>();
        if(sentence!=null && !sentence.isEmpty()){
            float word_time = (float) (end - start) / sentence.length();
            for(int i=0;i<sentence.length();i++){
                TtsWordResult result=new TtsWordResult();
                result.setS(sentence.substring(i,i+1));
                result.setStart(Math.round(start + word_time * i));
                result.setEnd(Math.round(start + word_time * (i+1)));
                words.add(result);
            }
        }
        return words;
    }

    //优化英文的字幕
    public static List<TtsVoiceResult> optimizeEnglishSubtitles(List<TtsVoiceResult> list) {
        // Entries of at most 50 characters are copied with the same text and times; longer ones
        // are split by ". ", then ", ", then "; ", and finally packed word by word, each level
        // applied only to pieces still over 50.
        List<TtsVoiceResult> optimizedSubtitles = new ArrayList<>();
        int lineLimit = 50;
        for (TtsVoiceResult subtitle : list) {
            String text = subtitle.getText();
            int startTime = subtitle.getBegin_Time();
            int endTime = subtitle.getEnd_time();
            if (text.isEmpty()) {
                continue; // 跳过空字幕
            }

            if (text.length() <= lineLimit) {
                // 如果总长度小于或等于行数限制，直接保留该字幕
                optimizedSubtitles.add(new TtsVoiceResult(Integer.valueOf(startTime),Integer.valueOf(endTime),text, ""));
                continue;
            }

            double durationPerChar = (double) (endTime - startTime) / text.length();

            // 按句点分割文本，过长的再按逗号、分号、单词分割
            String[] sentences = text.split("\\. "); // 按句点分割
            List<String> newSentences = new ArrayList<>();

            for (String sentence : sentences) {
                if (sentence.length() > lineLimit) {
                    // 按逗号分割长句子
                    String[] subSentences = sentence.split(", ");
                    for (String subSentence : subSentences) {
                        if (subSentence.length() > lineLimit) {
                            // 按分号分割更长的句子
                            String[] subSubSentences = subSentence.split("; ");
                            for (String subSubSentence : subSubSentences) {
                                if (subSubSentence.length() > lineLimit) {
                                    // 按单词分割过长的段
                                    String[] words = subSubSentence.split(" ");
                                    StringBuilder tempSentence = new StringBuilder();
                                    for (String word : words) {
                                        // Greedy packing: a word joins the current line unless
                                        // that would pass 50 characters counting the joining
                                        // space, and trim removes the leading space left by the
                                        // first append. A flush with an empty builder adds an
                                        // empty string, which the timing loop skips.
                                        if (tempSentence.length() + word.length() + 1 > lineLimit) {
                                            newSentences.add(tempSentence.toString().trim());
                                            tempSentence = new StringBuilder(word);
                                        } else {
                                            tempSentence.append(" ").append(word);
                                        }
                                    }
                                    if (tempSentence.length() > 0) {
                                        newSentences.add(tempSentence.toString().trim());
                                    }
                                } else {
                                    newSentences.add(subSubSentence.trim());
                                }
                            }
                        } else {
                            newSentences.add(subSentence.trim());
                        }
                    }
                } else {
                    newSentences.add(sentence.trim());
                }
            }

            // 根据新的句子分配时间
            for (String newSentence : newSentences) {
                if(newSentence.trim().isEmpty()){
                    continue;
                }
                // Time is shared by character count at the rate of the whole original text, cast
                // down to whole ms; at 100 ms per character a 40-character piece starting at 0
                // runs 0–4000. The removed separators are not counted, so the last piece usually
                // ends before the original end.
                int newEndTime = startTime + (int) (newSentence.length() * durationPerChar);
                optimizedSubtitles.add(new TtsVoiceResult(Integer.valueOf(startTime),Integer.valueOf(newEndTime),newSentence,""));
                startTime = newEndTime;
            }
        }
        return optimizedSubtitles;
    }

    /**
     * Prints the Chinese-dominance result for two mostly Japanese sample texts.
     */
    public static void main(String[] args) {
        String text1 = "以下の説明では、時代背景と社会構造、天下統一を目指した三人の傑出した人物、戦国大名のタイプ分析、そして戦国時代の歴史的影響という側面から展開します。";
        String text2 = "これはテストです。少しだけ中文があります。";

        // 输出结果
        System.out.println("Text1 is Chinese dominant: " + isChineseDominant(text1));
        System.out.println("Text2 is Chinese dominant: " + isChineseDominant(text2));
    }
}
