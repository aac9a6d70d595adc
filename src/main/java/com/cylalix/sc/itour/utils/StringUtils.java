/*
 * Checks login input against two fixed patterns; null always fails.
 */
package com.cylalix.sc.itour.utils;

import java.util.regex.Pattern;

/**
 * 输入校验（手机号、登录验证码）
 */
public class StringUtils {

	/** 11 位大陆手机号：1 开头，第二位 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 短信验证码 / 密码：4-8 位字母或数字 */
	private static final Pattern PWD = Pattern.compile("^[0-9A-Za-z]{4,8}$");

	public static boolean isChinaMobileNum(String num) {
		// The phone number is trimmed first but the code is not, so "13812345678 " passes while a
		// code with a trailing space fails.
		return num != null && MOBILE.matcher(num.trim()).matches();
	}

	public static boolean isValidPwd(String pwd) {
		return pwd != null && PWD.matcher(pwd).matches();
	}
}
