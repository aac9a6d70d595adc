/*
 * Shows a list of strings as a single-choice list. The choose map, keyed by position, marks at
 * most one row. A marked row gets a check drawable on its right and blue text, and every other row
 * gets dark gray text with no drawable. The constructor marks position 0, and initChoose moves the
 * mark and triggers a redraw.
 */
package com.cylalix.sc.itour.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.sc.itour.R;

import java.util.HashMap;
import java.util.List;

public class HotHetelAdapter extends ArrayAdapter<String> {

	LayoutInflater mInflater;
	Context context;
	List<String> items;
	/**
	 * getView unboxes the flag for each position it draws, so there must be an entry for every
	 * position in items.
	 */
	HashMap<Integer, Boolean> choose = new HashMap<Integer, Boolean>();

	public HotHetelAdapter(Context context, List<String> items) {
		super(context, 0, items);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		initChoose(0);
	}

	/**
	 * Rewrites the flag for every current position and sets it true only at index, so an index
	 * outside 0..size-1 leaves every row unchecked. With 3 items, initChoose(1) gives {0:false,
	 * 1:true, 2:false}.
	 */
	public void initChoose(int index) {
		for (int i = 0; i < items.size(); i++) {
			if (i == index) {
				choose.put(i, true);
			} else {
				choose.put(i, false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String show = getItem(position);

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.hotel_choose_hot_item, null);
			TextView item = (TextView) convertView
					.findViewById(R.id.textView1);
			// The TextView itself is the tag, so recycled rows skip findViewById.
			convertView.setTag(item);
		}
		TextView item = (TextView) convertView.getTag();
		if (choose.get(position)) {
			Drawable drawable = getContext().getResources().getDrawable(
					R.drawable.hotel_checked);
			item.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
					null);
			
			item.setText(show);
			item.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			// The right drawable is cleared because a recycled view may still carry the check from
			// a row that was selected.
			item.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			item.setText(show);
			item.setTextColor(context.getResources().getColor(
					R.color.dark_gray_color));
		}
		return convertView;
	}

}
