/*
 * init turns the three dates into midnight Calendars and builds a list of first-of-month
 * Calendars, which MonthAdapter shows as one MonthView per row. Each bind lays out a month in 42
 * cells, tags every real day with its Calendar and colours it from minDay, maxDay and selectedDay.
 * A tap stores the tapped cell's Calendar as the selection and rebinds the visible months, so the
 * highlight moves.
 */
package com.cylalix.sc.itour.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.wicity.core.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month calendar: one row per month, from the month of minDate to that of maxDate, each a grid of
 * weeks starting on Sunday. Dates are compared by day. Days before minDate or after maxDate are
 * grey and cannot be picked; a tap on any other day selects it and tells the listener.
 */
public class CalendarPickerView extends ListView {

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	private static final int COLOR_DAY = 0xFF333333, COLOR_OFF = 0xFFBBBBBB, COLOR_SELECTED = 0xFF1E88E5;

	/**
	 * The first day of each shown month, in order; only init fills it.
	 */
	private final List<Calendar> months = new ArrayList<Calendar>();
	/**
	 * Each holds midnight of its day, so before and after compare whole days; a null selectedDay
	 * means no selection.
	 */
	private Calendar minDay, maxDay, selectedDay;
	private OnDateSelectedListener onDateSelectedListener;
	private final MonthAdapter adapter = new MonthAdapter();

	public CalendarPickerView(Context context) {
		this(context, null);
	}

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setAdapter(adapter);
	}

	/**
	 * Shows the months from minDate to maxDate with selectedDate selected, and scrolls to it. A
	 * selectedDate outside the range leaves no day selected.
	 */
	public void init(Date selectedDate, Date minDate, Date maxDate) {
		minDay = day(minDate);
		maxDay = day(maxDate);
		selectedDay = day(selectedDate);
		// before and after compare midnight values, so a selected date equal to minDate or maxDate
		// stays selected.
		if (selectedDay.before(minDay) || selectedDay.after(maxDay)) {
			selectedDay = null;
		}
		months.clear();
		Calendar month = (Calendar) minDay.clone();
		// The loop starts at the first of minDate's month, so that month is shown whole.
		month.set(Calendar.DAY_OF_MONTH, 1);
		int selectedRow = 0;
		// The first of a month that is not after maxDay is still shown. minDate Jan 15 and maxDate
		// Mar 10 give Jan, Feb and Mar, because Apr 1 is after Mar 10. If maxDate falls in an
		// earlier month than minDate, no month is added.
		while (!month.after(maxDay)) {
			if (selectedDay != null && sameMonth(month, selectedDay)) {
				// The row of the selected month, used by the scroll below; it stays 0 when nothing
				// is selected.
				selectedRow = months.size();
			}
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		adapter.notifyDataSetChanged();
		setSelection(selectedRow);
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		onDateSelectedListener = listener;
	}

	private static Calendar day(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static boolean sameMonth(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
	}

	private final OnClickListener dayClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks reach only enabled cells, and bind enables only in-range days, each tagged
			// with its Calendar.
			selectedDay = (Calendar) v.getTag();
			// Rebinds the visible months, so the old highlight goes and the new one shows.
			adapter.notifyDataSetChanged();
			if (onDateSelectedListener != null) {
				onDateSelectedListener.onDateSelected(selectedDay.getTime());
			}
		}
	};

	private class MonthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled MonthView is rebound rather than rebuilt, so bind has to reset everything
			// it sets on a cell.
			MonthView view = convertView instanceof MonthView ? (MonthView) convertView
					: new MonthView(getContext());
			view.bind(months.get(position));
			return view;
		}
	}

	/** A month: its title, the weekday names and six weeks of day cells. */
	private class MonthView extends LinearLayout {
		private final TextView title;
		private final LinearLayout[] weeks = new LinearLayout[6];
		/**
		 * Six weeks of seven cells: the longest layout, a 31-day month that starts on a Saturday,
		 * reaches cell 36.
		 */
		private final TextView[] cells = new TextView[42];

		MonthView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			title = cell(context);
			title.setTextSize(17);
			addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPixel(40)));
			LinearLayout names = new LinearLayout(context);
			for (String name : new String[] { "日", "一", "二", "三", "四", "五", "六" }) {
				TextView t = cell(context);
				t.setText(name);
				t.setTextColor(COLOR_OFF);
				names.addView(t, new LayoutParams(0, DisplayUtils.dipToPixel(28), 1));
			}
			addView(names);
			for (int w = 0; w < 6; w++) {
				weeks[w] = new LinearLayout(context);
				for (int d = 0; d < 7; d++) {
					TextView t = cell(context);
					t.setOnClickListener(dayClick);
					cells[w * 7 + d] = t;
					weeks[w].addView(t, new LayoutParams(0, DisplayUtils.dipToPixel(40), 1));
				}
				addView(weeks[w]);
			}
		}

		private TextView cell(Context context) {
			TextView t = new TextView(context);
			t.setGravity(Gravity.CENTER);
			return t;
		}

		void bind(Calendar month) {
			title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
			// The number of blank cells before day 1: a month whose first is a Wednesday
			// (DAY_OF_WEEK 4) gives offset 3.
			int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < cells.length; i++) {
				TextView cell = cells[i];
				// With offset 3, cell 3 is day 1 and cell 33 is day 31; cells outside 1..days are
				// blank.
				int dayOfMonth = i - offset + 1;
				if (dayOfMonth < 1 || dayOfMonth > days) {
					cell.setText("");
					cell.setTag(null);
					cell.setEnabled(false);
					// Reset because the cell may be recycled from a month in which it was
					// selected.
					cell.setBackgroundColor(0);
					continue;
				}
				Calendar d = (Calendar) month.clone();
				d.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				boolean enabled = !d.before(minDay) && !d.after(maxDay);
				// Compares exact milliseconds, which works because both values are midnight in the
				// same time zone.
				boolean selected = selectedDay != null && d.getTimeInMillis() == selectedDay.getTimeInMillis();
				cell.setText(String.valueOf(dayOfMonth));
				cell.setTag(d);
				cell.setEnabled(enabled);
				// White for the selected day, dark for pickable days and grey for days out of
				// range.
				cell.setTextColor(selected ? 0xFFFFFFFF : enabled ? COLOR_DAY : COLOR_OFF);
				cell.setBackgroundColor(selected ? COLOR_SELECTED : 0);
			}
			for (int w = 0; w < weeks.length; w++) {
				// A week is shown when its first cell is not past the month's end. With offset 3
				// and 31 days, week 5 starts at 35 - 3 + 1 = 33, so it is hidden.
				weeks[w].setVisibility(w * 7 - offset + 1 <= days ? VISIBLE : GONE);
			}
		}
	}
}
