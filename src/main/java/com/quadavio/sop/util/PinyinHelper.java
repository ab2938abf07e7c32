/*
 * One shared transliterator turns Han characters into pinyin, and its Latin-ASCII step strips the
 * tone marks that Han-Latin writes.
 */
package com.quadavio.sop.util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin (without tones), through the platform's ICU transliteration.
 */
public class PinyinHelper {
	private static PinyinHelper instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public String toPinyin(String text) {
		return transliterator.transliterate(text);
	}
}
