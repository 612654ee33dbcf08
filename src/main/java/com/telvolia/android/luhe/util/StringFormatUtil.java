/*
 * Colours part of a string. The constructor stores the text, the part to highlight, a colour
 * resource id and a context. fillColor builds the coloured SpannableStringBuilder and getResult
 * returns it, so fillColor must run before getResult or the result is null.
 */
package com.telvolia.android.luhe.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给一段文字中的指定部分着色
 */
public class StringFormatUtil {

	private Context context;
	private String wholeStr;
	private String highlightStr;
	private int colorId;
	private SpannableStringBuilder result;

	public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorId) {
		this.context = context;
		this.wholeStr = wholeStr;
		this.highlightStr = highlightStr;
		this.colorId = colorId;
	}

	/** colours the first occurrence of highlightStr with the colour resource colorId */
	public StringFormatUtil fillColor() {
		result = new SpannableStringBuilder(wholeStr);
		// For "total 30" with "30", start is 6 and the span covers indices 6 to 8; a missing part
		// leaves the text uncoloured.
		int start = wholeStr.indexOf(highlightStr);
		if (start >= 0) {
			result.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start,
					start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public CharSequence getResult() {
		return result;
	}
}
