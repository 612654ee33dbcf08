/*
 * Builds a bottom menu inside a plain Dialog. builder() must run first, because it creates the
 * dialog and looks up the title, the item container and the cancel row that every other method
 * uses. Each addSheetItem appends a centred TextView to the container. The chained setters return
 * this, so a call reads as new
 * ActionSheetDialog(c).builder().setTitle(...).addSheetItem(...).show().
 */
package com.telvolia.android.luhe.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.R;

/**
 * 底部选择菜单: a title, one row per sheet item and a cancel row; an item runs its listener with
 * its index (from 0), then closes the dialog.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private LinearLayout lLayoutContent;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_action_sheet);
		txtTitle = (TextView) dialog.findViewById(R.id.txt_sheet_title);
		lLayoutContent = (LinearLayout) dialog.findViewById(R.id.ll_sheet_content);
		// The cancel row only dismisses the dialog; no item listener runs.
		dialog.findViewById(R.id.txt_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog setTitle(String title, int size) {
		txtTitle.setText(title);
		txtTitle.setTextSize(size);
		// The title becomes visible only when setTitle is called.
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The index is the container's child count before this item is added, so the first item
		// gets 0 and the second gets 1. The indices match the order of the calls only while
		// nothing else is added to ll_sheet_content.
		final int which = lLayoutContent.getChildCount();
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setTextColor(color.color);
		item.setGravity(Gravity.CENTER);
		// setPadding takes pixels, while setTextSize(18) above is in sp.
		item.setPadding(0, 24, 0, 24);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the dialog closes, so it must not be null.
				listener.onClick(which);
				dialog.dismiss();
			}
		});
		lLayoutContent.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public enum SheetItemColor {
		/**
		 * The leading ff alpha byte makes the colour fully opaque.
		 */
		Blue(0xff037bff);

		private final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}
}
