/*
 * Shows typed lowercase ASCII letters as uppercase. ReplacementTransformationMethod swaps each
 * char found in getOriginal for the char at the same index in getReplacement, so both arrays must
 * stay aligned and equal in length.
 */
package cn.mitarel.aijia.tool;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中的小写字母显示为大写（只改显示，不改内容）
 */
public class InputLowerToUpper extends ReplacementTransformationMethod {

	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
