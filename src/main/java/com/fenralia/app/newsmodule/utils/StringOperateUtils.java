package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 字符串相关工具类
 */
public class StringOperateUtils {

	private static String regEx = "[\u4e00-\u9fa5]";


	private static String formatText(String str, int length) {
		if (str != null && str.length() != 0) {
			int chCount = getChCount(str);

			if (chCount > length) {
				return subStrByLen(str, length - 1);
			}

		}
		return str;
	}

	/**
	 * Walks the chars, adding 2 or 1 for each, and stops before the one that would pass maxLen;
	 * for example "ab中文c" with maxLen 5 has width 7, keeps a, b and 中 (width 4) and returns
	 * "ab中...". Null or empty input gives "".
	 */
	public static String subStrByLen(String str, int maxLen) {
		if (str == null || str.length() == 0) {
			return "";
		}
		if (getStrLen(str) > maxLen) {
			StringBuilder buffer = new StringBuilder();
			int len = 0;
			for (int i = 0; len <= maxLen && i < str.length(); i++) {
				char charAt = str.charAt(i);
				String string = charAt + "";
				// 中文字符按两个长度计
				if (isChCharacter(string)) {
					len += 2;
				} else {
					len ++;
				}
				if (len > maxLen) {
					return buffer.toString() + "...";
				} else {
					buffer.append(charAt);
				}
			}
			return buffer.toString() + "...";
		}
		return str;
	}

	private static int getChCount(String str) {
		int count = 0;
		Pattern p = Pattern.compile(regEx);

		Matcher m = p.matcher(str);

		while (m.find()) {

			count++;
		}

		return count;
	}

	private static boolean isChCharacter(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		if(str.length() > 1){
			return false;
		}
		return Pattern.matches(regEx, str);
	}

	public static int getStrLen(String str) {
		int len = 0;
		if (str != null && str.length() != 0) {
			len += str.length();
			int chLen = getChCount(str);
			len += chLen;
		}
		return len;
	}

	/**
	 * split drops trailing empty parts, so "a,b," yields "b"; last throws
	 * ArrayIndexOutOfBoundsException on an empty array.
	 */
	public static String getRexCity(String location) {

		if(TextUtils.isEmpty(location))return"";

		return last(location.split(","));
	}

	public static <T> T last(T[] array) {
		return array[array.length - 1];
	}

}
