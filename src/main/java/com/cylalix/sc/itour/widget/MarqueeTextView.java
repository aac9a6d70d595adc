/*
 * Sets up a single-line marquee in the constructor and overrides isFocused; scrolling needs both.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line title whose text scrolls (marquee) when it is too long; it reports itself focused,
 * since a marquee only runs in a focused view.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		this(context, null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the scroll without end.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// Always true, whatever the real focus is.
		return true;
	}
}
