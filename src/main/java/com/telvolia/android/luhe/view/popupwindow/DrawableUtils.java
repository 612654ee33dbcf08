/*
 * Builds a background that swaps between two drawable resources when the view is pressed.
 */
package com.telvolia.android.luhe.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

	/** normalRes, or pressedRes while pressed */
	public static Drawable getPopUpListDrawable(Context context, int normalRes, int pressedRes) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressedRes));
		// A StateListDrawable uses the first entry whose state set matches, and the empty set
		// matches every state, so the pressed entry must be added before this one.
		drawable.addState(new int[] {}, context.getResources().getDrawable(normalRes));
		return drawable;
	}
}
