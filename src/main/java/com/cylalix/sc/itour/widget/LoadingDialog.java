/*
 * Builds its whole layout in code in the constructor; setMsg is the only later change, and it
 * swaps the text and shows or hides the message view.
 */
package com.cylalix.sc.itour.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.wicity.core.DisplayUtils;

/**
 * Loading dialog: a spinner with a message beside it. The back key closes it, a touch outside
 * does not.
 */
public class LoadingDialog extends Dialog {

	private final TextView message;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = DisplayUtils.dipToPixel(16);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		message = new TextView(context);
		// Left padding only, as a gap between the spinner and the text.
		message.setPadding(pad, 0, 0, 0);
		// Hidden until setMsg gets text, so a dialog shown without a message is the spinner alone.
		message.setVisibility(View.GONE);
		layout.addView(message);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	/** Shows msg beside the spinner; null or empty shows the spinner alone. */
	public void setMsg(String msg) {
		message.setText(msg);
		message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}
}
