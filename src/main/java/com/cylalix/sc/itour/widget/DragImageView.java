/*
 * Shows one image under a matrix that onTouchEvent edits. fit sets the base scale whenever the
 * drawable or the size changes. Each move then adds a translate or a pinch scale, and keepInside
 * shifts the result back into bounds before it is applied. minScale is both the fitted scale and
 * the zoom floor.
 */
package com.cylalix.sc.itour.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Full-screen image viewer: the loaded image first fits the view, then one finger drags it and two
 * fingers pinch it between the fitting scale and four times that. The image is kept within the
 * screen area (setScreen_W/H, else the view's size): centred on an axis where it is smaller,
 * otherwise with no gap at its edges. A tap without moving closes the activity set by setmActivity.
 */
public class DragImageView extends WebImageView {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private Activity mActivity;
	private int screen_W, screen_H;
	private Matrix matrix;
	private final float[] values = new float[9];
	private float minScale = 1f;
	private int mode = NONE;
	/**
	 * Becomes true once the gesture drags past the touch slop or adds a second finger; only a
	 * gesture that stays false closes the activity.
	 */
	private boolean moved;
	private float lastX, lastY, lastDist;
	private final int touchSlop;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	public void setScreen_W(int w) {
		screen_W = w;
	}

	public void setScreen_H(int h) {
		screen_H = h;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// null while the ImageView constructor sets its first drawable
		if (matrix != null) {
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Scales the image to fit the view, centred. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// For example, a 1080×1920 view and a 540×1080 image give min(2.0, 1.78) = 1.78, so the
		// image fills the height and is shifted 60 px right to centre it.
		minScale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(minScale, minScale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * minScale) / 2,
				(getHeight() - d.getIntrinsicHeight() * minScale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getDrawable() == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			moved = false;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDist = spacing(ev);
			// A second finger closer than 10 px is ignored, which also keeps lastDist from being
			// near zero when it later divides.
			if (lastDist > 10f) {
				mode = ZOOM;
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = ev.getX() - lastX, dy = ev.getY() - lastY;
				// lastX and lastY stay put until the slop is passed, so the first translate covers
				// the whole distance moved so far.
				if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
					matrix.postTranslate(dx, dy);
					lastX = ev.getX();
					lastY = ev.getY();
				}
			} else if (mode == ZOOM && ev.getPointerCount() > 1) {
				float dist = spacing(ev);
				if (dist > 10f) {
					matrix.getValues(values);
					float scale = values[Matrix.MSCALE_X];
					// For example, with minScale 1 and scale 1.5, fingers moving from 100 to 200
					// px apart ask for 3.0, which lies within 1 to 4, so postScale multiplies by 2
					// about their midpoint.
					float target = Math.max(minScale, Math.min(minScale * 4, scale * dist / lastDist));
					matrix.postScale(target / scale, target / scale,
							(ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
					lastDist = dist;
				}
			}
			keepInside();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the remaining finger does not drag, so the image does not jump
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && mode == DRAG && mActivity != null) {
				mActivity.finish();
			}
			mode = NONE;
			break;
		}
		return true;
	}

	private float spacing(MotionEvent ev) {
		if (ev.getPointerCount() < 2) {
			return 0f;
		}
		float x = ev.getX(0) - ev.getX(1), y = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void keepInside() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		// The bound is the smaller of the given screen size and the view's size, or the view's
		// size alone when none was given.
		int w = screen_W > 0 ? Math.min(screen_W, getWidth()) : getWidth();
		int h = screen_H > 0 ? Math.min(screen_H, getHeight()) : getHeight();
		matrix.postTranslate(offset(r.left, r.right, w), offset(r.top, r.bottom, h));
	}

	private static float offset(float start, float end, int size) {
		// If the image is narrower than the bound, it is centred: a span of 500 starting at 100 in
		// 1080 moves by 190. If it is wider, a gap is closed: a left edge at 50 moves by -50, and
		// a right edge at 900 in 1080 moves by 180.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
