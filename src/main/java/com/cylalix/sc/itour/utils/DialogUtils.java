/*
 * Builds simple prompt dialogs in code. Both public entry points pack their button labels and
 * listeners into parallel arrays and pass them to show. show lays out a title, a message and one
 * equal-width button per label, then shows the dialog and returns it. Each button passes the same
 * Dialog to its listener, so the listener decides whether to dismiss it; a null listener falls
 * back to closeDialog.
 */
package com.cylalix.sc.itour.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示对话框（标题、内容、两个或三个按钮）。
 * 按钮不会自动关闭对话框：由 DialogListener 自己调用 closeDialog。
 */
public class DialogUtils {

	public interface DialogListener {
		void onClick(Dialog dialog);
	}

	public static void closeDialog(Dialog dialog) {
		// The isShowing check lets listeners call this even after the dialog is already gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static Dialog showTwoButtonDialog(Context context, String title, String message,
			String leftText, String rightText, DialogListener leftListener, DialogListener rightListener) {
		return show(context, title, message, new String[] { leftText, rightText },
				new DialogListener[] { leftListener, rightListener });
	}

	/** 注意：参数顺序是先内容后标题 */
	public static Dialog showDialogThreeButton(Context context, String message, String title,
			String text1, String text2, String text3,
			DialogListener l1, DialogListener l2, DialogListener l3) {
		return show(context, title, message, new String[] { text1, text2, text3 },
				new DialogListener[] { l1, l2, l3 });
	}

	/**
	 * texts and listeners must have the same length, because listeners[i] is read for every label.
	 */
	private static Dialog show(Context context, String title, String message, String[] texts,
			final DialogListener[] listeners) {
		final Dialog dialog = new Dialog(context);
		// This must come before setContentView, since window features are fixed once content is
		// set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This is 16 dp in pixels, for example 32 px at density 2; the bottom padding and the
		// message spacing use half of it.
		int pad = dp(context, 16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(titleView);

		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setPadding(0, pad / 2, 0, pad);
		root.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		for (int i = 0; i < texts.length; i++) {
			// Captured per iteration as a final local, so each anonymous click handler keeps its
			// own listener.
			final DialogListener listener = listeners[i];
			Button button = new Button(context);
			button.setText(texts[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog);
					} else {
						closeDialog(dialog);
					}
				}
			});
			// Zero width with weight 1 splits the row evenly among the two or three buttons.
			buttons.addView(button, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(buttons);

		dialog.setContentView(root);
		dialog.show();
		return dialog;
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
