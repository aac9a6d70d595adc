/*
 * Draws nothing of its own. The background set by setDotBackground both draws the dot and, through
 * the suggested minimum size, decides how big it is.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dot of the advert banner; its drawable (dot_light for the current page, dot_dark for the
 * others) also gives its size.
 */
public class DotView extends View {

	public DotView(Context context) {
		this(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the drawable's size unless the parent's spec is exact or smaller.
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setDotBackground(int resId) {
		setBackgroundResource(resId);
	}
}
