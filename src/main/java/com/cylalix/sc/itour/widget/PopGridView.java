/*
 * The constructor reserves room for a triangle above the grid. dispatchDraw draws the triangle
 * before the children, and setBreakPoint moves it and asks for a redraw.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.GridView;

import com.cylalix.wicity.core.DisplayUtils;

/**
 * Grid of the filter popup. Above its rows it keeps a strip in which it draws a pointer to the
 * button that opened it: setBreakPoint gives that button's horizontal centre in window
 * coordinates.
 */
public class PopGridView extends GridView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final int arrow = DisplayUtils.dipToPixel(8);
	private int breakPoint = -1;

	public PopGridView(Context context) {
		this(context, null);
	}

	public PopGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFFFFFF);
		// Adds the arrow height to the top padding, so the rows start below the strip the triangle
		// uses.
		setPadding(getPaddingLeft(), getPaddingTop() + arrow, getPaddingRight(), getPaddingBottom());
	}

	public void setBreakPoint(int x) {
		breakPoint = x;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// -1, the start value, draws no pointer.
		if (breakPoint >= 0) {
			int[] xy = new int[2];
			getLocationInWindow(xy);
			// Turns the window x into this view's x: a button centre at 300 over a grid whose left
			// edge is at 40 puts the tip at 260.
			float x = breakPoint - xy[0];
			path.reset();
			// The triangle's base is 2 * arrow wide and lies at y = arrow, and its tip is at the
			// top edge, y = 0.
			path.moveTo(x - arrow, arrow);
			path.lineTo(x, 0);
			path.lineTo(x + arrow, arrow);
			path.close();
			canvas.drawPath(path, paint);
		}
		// The triangle is drawn before super.dispatchDraw, so the grid's children paint over it
		// where they overlap.
		super.dispatchDraw(canvas);
	}
}
