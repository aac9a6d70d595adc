/*
 * Maps a touch height to one of 28 index letters, passes the letter to the listener and then asks
 * the list's adapter for the row to jump to. onDraw lays the same letters out in equal rows, so
 * what is drawn and what is hit share one division of the height. The list and the listener are
 * each optional; each is skipped while it is unset.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.cylalix.wicity.core.DisplayUtils;

/**
 * Letter index beside the city list: '#' (current city), '1' (hot cities, drawn as 热) and A-Z,
 * top to bottom. Touching or dragging over a letter tells the OnSelectionListener and scrolls the
 * list to the row the list's adapter (a SectionIndexer) gives for that letter, if it has one.
 */
public class HotelCitySideBar extends View {

	public interface OnSelectionListener {
		void select(char c);
	}

	static final char[] LETTERS = "#1ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private OnSelectionListener onSelectionListener;

	public HotelCitySideBar(Context context) {
		this(context, null);
	}

	public HotelCitySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF444444);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setSelection(OnSelectionListener listener) {
		onSelectionListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			return true;
		}
		// The height is split into equal rows of height/28. With a height of 560 and y = 100, i =
		// 100 * 28 / 560 = 5, which is 'D'. Math.max stops a zero height before layout from
		// dividing by zero.
		int i = (int) (ev.getY() * LETTERS.length / Math.max(1, getHeight()));
		// A drag that leaves the bar gives a y below 0 or past the height; clamping keeps the
		// letter on '#' or 'Z'.
		char c = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, i))];
		if (onSelectionListener != null) {
			onSelectionListener.select(c);
		}
		showSection(c);
		return true;
	}

	private void showSection(char c) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		int headers = 0;
		if (adapter instanceof HeaderViewListAdapter) {
			// Header rows come before the wrapped adapter's rows, so the position the wrapped
			// adapter gives is shifted by their count.
			headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			int position = ((SectionIndexer) adapter).getPositionForSection(c);
			// A negative position means the adapter has no row for the letter, and the list is
			// left where it is.
			if (position >= 0) {
				listView.setSelection(position + headers);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(h * 0.8f, DisplayUtils.dipToPixel(13)));
		for (int i = 0; i < LETTERS.length; i++) {
			String label = LETTERS[i] == '1' ? "热" : String.valueOf(LETTERS[i]);
			// The baseline sits half a text size below the row's centre, which puts each glyph
			// roughly in the middle of its row.
			canvas.drawText(label, getWidth() / 2f, h * i + (h + paint.getTextSize()) / 2, paint);
		}
	}
}
