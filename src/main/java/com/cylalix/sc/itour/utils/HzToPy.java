/*
 * Converts text to pinyin one character at a time. A character in PLACE takes its fixed reading,
 * and any other is looked up through pinyin4j with the shared lowercase, toneless format. A
 * character with no reading is kept as its lowercase self.
 */
package com.cylalix.sc.itour.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写、无声调、无空格），交给 pinyin4j 完成。
 * 多音字按地名读音取（如 成都 chengdu、重庆 chongqing、厦门 xiamen）。
 */
public class HzToPy {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	/** 地名里的多音字读音 */
	private static final Map<Character, String> PLACE = new HashMap<Character, String>();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v, so a reading such as nü comes out as nv.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
		PLACE.put('都', "du");
		PLACE.put('长', "chang");
		PLACE.put('重', "chong");
		PLACE.put('厦', "xia");
		PLACE.put('蚌', "beng");
		PLACE.put('藏', "zang");
		PLACE.put('什', "shi");
	}

	public static String cn2py(String hz) {
		if (hz == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hz.length(); i++) {
			char c = hz.charAt(i);
			String py = PLACE.get(c);
			if (py == null) {
				py = toPinyin(c);
			}
			// pinyin4j has no reading for letters or digits, so "A1" becomes "a1".
			sb.append(py == null ? String.valueOf(Character.toLowerCase(c)) : py);
		}
		return sb.toString();
	}

	private static String toPinyin(char c) {
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			// Only the first reading of a polyphonic character is used, which is why PLACE
			// overrides some of them.
			return all == null || all.length == 0 ? null : all[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}
}
