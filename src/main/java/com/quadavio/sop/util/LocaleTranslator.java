/*
 * Converts text for a numeric target type through one lazily created, process-wide instance.
 * translate first passes the type through normalizeLanguage, whose result depends on the language
 * code stored by setLanguage. getTranslator then returns a cached translator: type 3 gets a
 * PinyinTranslator created on first use, and every other type gets the pass-through default, which
 * returns text unchanged. The cache is guarded by the instance lock, but language is read and
 * written without synchronization.
 */
package com.quadavio.sop.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleTranslator {
	
	private static final String chineseCode = Locale.CHINESE.getLanguage().toLowerCase();
	private static final String japaneseCode = Locale.JAPANESE.getLanguage().toLowerCase();
	private static final String koreanCode = Locale.KOREAN.getLanguage().toLowerCase();
	
	private static LocaleTranslator instance;
	
	private String language;
	private final SparseArray<PassThroughTranslator> translators = new SparseArray<PassThroughTranslator>();
	private final PassThroughTranslator defaultTranslator = new PassThroughTranslator();
	
	private LocaleTranslator(){
		
		// A null locale falls back to the language of the device's default locale.
		setLanguage((Locale)null);

	}
	
	public void setLanguage(Locale locale){
		if(locale == null){
			language = Locale.getDefault().getLanguage().toLowerCase();
		}else{
			language = locale.getLanguage().toLowerCase();
		}
	}
	
	public String translate(String text, int targetLanguage){
		return resolveTranslator(targetLanguage).translate(text);
	}
	
	private synchronized PassThroughTranslator getTranslator(Integer language){
		PassThroughTranslator translator = translators.get(language);
		// 类型 3 使用拼音转换，按需创建并缓存
		if(translator == null && language == 3){
			translator = new PinyinTranslator();
			translators.put(language, translator);
		}
		if(translator == null){
			translator = defaultTranslator;
		}
		return translator;
	}
	
	private PassThroughTranslator resolveTranslator(Integer language){
		return getTranslator(normalizeLanguage(language));
	}
	
	public static synchronized LocaleTranslator getInstance(){
		if(instance == null){
			instance = new LocaleTranslator();
		}
		return instance;
	}
	
	// 当前语言既非日语也非韩语时，类型 2 按类型 3 处理
	private int normalizeLanguage(int language){
		// For example, with language "zh", type 2 becomes 3 and is converted to pinyin; with "ja"
		// or "ko" it stays 2 and the text passes through unchanged.
		if(language == 2 && !japaneseCode.equals(this.language) && ! koreanCode.equals(this.language)){
			return 3;
		}else{
			return language;
		}
	}
	
	public class PassThroughTranslator {
		public String translate(String text){
			return text;
		}
	}
	
	private class PinyinTranslator extends PassThroughTranslator {
		
		private PinyinTranslator(){
			
		}
		
		@Override
		public String translate(String text){
			// Tokens are joined with single spaces, and a type 2 token writes its pinyin before
			// its word. For example, a type 2 token with pinyin "zhong" and word "中" followed by a
			// plain "abc" gives "zhong 中 abc".
			ArrayList<PinyinUtils.PinyinToken> tokens = PinyinUtils.getInstance().toPinyinTokens(text);
			if(tokens != null && tokens.size() > 0){
				StringBuilder pinyin = new StringBuilder();
				for(PinyinUtils.PinyinToken token : tokens){
					// 类型 2 的片段同时输出拼音和原文
					if(2 == token.type){
						if(pinyin.length() > 0){
							pinyin.append(' ');
						}
						pinyin.append(token.pinyin);
						pinyin.append(' ');
						pinyin.append(token.word);
					}else{
						if(pinyin.length() > 0){
							pinyin.append(' ');
						}
						pinyin.append(token.word);
					}
				}
				text = pinyin.toString();
			}else{
				// A null or empty token list returns the text unchanged.
				text = super.translate(text);
			}
			return text;
		}
	}
}
