/*
 * Walks the text one char at a time and collects non-Han chars into a run. The run is flushed as a
 * type 1 token whenever a Han char arrives or the text ends. Each Han char becomes its own type 2
 * token, spelled by the shared transliterator, and null text gives an empty list.
 */
package com.quadavio.sop.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Cuts text into tokens: each Chinese character (type 2) with its pinyin, and each run of other
 * characters (type 1) as it is. The spelling comes from the platform's ICU transliteration.
 */
public class PinyinUtils {

    public static class PinyinToken {
        public int type;
        public String pinyin;
        public String word;
    }

    private static PinyinUtils instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    public ArrayList<PinyinToken> toPinyinTokens(String text) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        if (text == null) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each char is tested alone, so a Han character outside the Basic Multilingual Plane,
            // stored as two surrogates, lands in the other run.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                if (other.length() > 0) {
                    // For "ab中c" the tokens are "ab" (1), "中" (2, pinyin "zhong"), then "c" (1)
                    // from the final flush.
                    tokens.add(token(1, null, other.toString()));
                    other.setLength(0);
                }
                String word = String.valueOf(c);
                tokens.add(token(2, transliterator.transliterate(word), word));
            } else {
                other.append(c);
            }
        }
        if (other.length() > 0) {
            tokens.add(token(1, null, other.toString()));
        }
        return tokens;
    }

    private static PinyinToken token(int type, String pinyin, String word) {
        PinyinToken token = new PinyinToken();
        token.type = type;
        token.pinyin = pinyin;
        token.word = word;
        return token;
    }
}
