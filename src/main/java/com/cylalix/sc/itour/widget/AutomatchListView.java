/*
 * Makes ListView measure all of its rows by replacing the parent's height constraint with a very
 * large AT_MOST.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of its rows, so that it can sit inside a ScrollView
 * and show every row without scrolling itself.
 */
public class AutomatchListView extends ListView {

	public AutomatchListView(Context context) {
		super(context);
	}

	public AutomatchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit in the remaining bits.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
