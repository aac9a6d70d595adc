/*
 * Renders a view into a bitmap by measuring it unconstrained, laying it out at that size and
 * drawing it onto a bitmap-backed canvas.
 */
package com.cylalix.sc.itour.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图工具：把一个 View 画成 Bitmap（用于地图弹出框）
 */
public class BMapUtil {

	public static Bitmap getBitmapFromView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Bitmap.createBitmap rejects zero sizes, so an empty view still yields a 1×1 bitmap.
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
