package com.zenronix.nbchat.standins.robot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Text helpers of the language-model stand-in ({@link NbchatRobotToolsApiStandIn}): they cut the request's
 * text into sentences and key phrases, and score how much two texts share, so that each reply is computed
 * from the request.
 */
final class ChatReplies {

    private ChatReplies() {
    }

    /** The sentences of a text, without list markers; a text with no sentence mark is one sentence. */
    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        if (StringUtils.isBlank(text)) {
            return out;
        }
        for (String s : text.split("[。！？!?；;\\n\\r]+")) {
            s = s.replaceAll("\\s+", " ").trim()
                    .replaceAll("^([#*\\-]+|\\d+[.、)）]|[一二三四五六七八九十]+[、.])\\s*", "")
                    .replaceAll("[\"“”{}\\[\\]]", "");
            if (s.codePointCount(0, s.length()) >= 2) {
                out.add(s);
            }
        }
        if (out.isEmpty()) {
            out.add(cut(text.trim(), 60));
        }
        return out;
    }

    /** The key phrase of a sentence: its first clause, at most 16 characters. */
    static String phrase(String sentence) {
        String head = sentence.split("[，,：:（(]")[0].trim();
        return cut(head.codePointCount(0, head.length()) >= 2 ? head : sentence, 16);
    }

    /** The part of a sentence that an exam question blanks out: its longest later clause, else its second half. */
    static String answerOf(String sentence) {
        String[] clauses = sentence.split("[，,、：:]");
        String best = "";
        for (int i = 1; i < clauses.length; i++) {
            if (clauses[i].trim().length() > best.length()) {
                best = clauses[i].trim();
            }
        }
        if (best.length() >= 2) {
            return cut(best, 20);
        }
        int len = sentence.length();
        return len <= 4 ? sentence : sentence.substring(len / 2, Math.min(len, len / 2 + 10));
    }

    /** The pairs of adjacent letters or digits in a text, lower-cased. */
    static Set<String> bigrams(String text) {
        Set<String> out = new LinkedHashSet<>();
        if (text == null) {
            return out;
        }
        String t = text.toLowerCase();
        for (int i = 0; i + 1 < t.length(); i++) {
            if (Character.isLetterOrDigit(t.charAt(i)) && Character.isLetterOrDigit(t.charAt(i + 1))) {
                out.add(t.substring(i, i + 2));
            }
        }
        return out;
    }

    /** How many bigrams of the text are among the given ones. */
    static int overlap(String text, Set<String> with) {
        int n = 0;
        for (String b : bigrams(text)) {
            if (with.contains(b)) {
                n++;
            }
        }
        return n;
    }

    /** The candidate sharing the most bigrams with the given ones; the first on a tie. */
    static String best(Collection<String> candidates, Set<String> with) {
        String best = null;
        int bestScore = -1;
        for (String c : candidates) {
            int score = overlap(c, with);
            if (score > bestScore) {
                best = c;
                bestScore = score;
            }
        }
        return best;
    }

    static String cut(String text, int codePoints) {
        return text.codePointCount(0, text.length()) <= codePoints ? text : text.substring(0, text.offsetByCodePoints(0, codePoints));
    }
}
