/*
 * Two NumberPickers are built by one helper, which also wires their change events to the shared
 * listener. The year picker's range is set in the constructor and init only ever widens it. The
 * day is not picked: it is stored by init and clamped each time getDayOfMonth is read.
 */
package com.cylalix.sc.itour.widget.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year and month picker (a card's expiry date): years from this year to 20 years on (widened to
 * the year given to init), months 1-12 shown, 0-11 returned as Calendar.MONTH. The day is the one
 * given to init, cut to the last day of the chosen month.
 */
public class MyDatePicker extends LinearLayout {

	public interface OnDateChangedListener {
		void onDateChanged(MyDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	/**
	 * Kept as init gave it and never clamped, so going from February back to a 31-day month
	 * restores day 31.
	 */
	private int dayOfMonth = 1;
	private OnDateChangedListener onDateChangedListener;

	public MyDatePicker(Context context) {
		this(context, null);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		yearPicker = picker(context, thisYear, thisYear + 20, "年");
		// The year list stops at its ends instead of wrapping from the last year to the first.
		yearPicker.setWrapSelectorWheel(false);
		monthPicker = picker(context, 1, 12, "月");
	}

	private NumberPicker picker(Context context, int min, int max, final String unit) {
		NumberPicker p = new NumberPicker(context);
		p.setMinValue(min);
		p.setMaxValue(max);
		// Blocks focus on the picker's inner text field, so values change by scrolling only and no
		// keyboard opens.
		p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		p.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value + unit;
			}
		});
		p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (onDateChangedListener != null) {
					// Reports the values of both pickers as they are now: the month is 0-based and
					// the day is clamped to the chosen month.
					onDateChangedListener.onDateChanged(MyDatePicker.this, getYear(), getMonth(),
							getDayOfMonth());
				}
			}
		});
		addView(p);
		return p;
	}

	/** monthOfYear is 0-based, as Calendar.MONTH; listener may be null. */
	public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
		// Widens, never narrows: an init year before this year lowers the minimum so setValue can
		// show it.
		yearPicker.setMinValue(Math.min(year, yearPicker.getMinValue()));
		yearPicker.setMaxValue(Math.max(year, yearPicker.getMaxValue()));
		yearPicker.setValue(year);
		monthPicker.setValue(monthOfYear + 1);
		this.dayOfMonth = dayOfMonth;
		onDateChangedListener = listener;
	}

	public int getYear() {
		return yearPicker.getValue();
	}

	public int getMonth() {
		return monthPicker.getValue() - 1;
	}

	public int getDayOfMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() zeroes every field, so only the year and month decide the maximum. February 2023
		// gives 28, so a stored day of 31 is read as 28.
		c.set(getYear(), getMonth(), 1);
		return Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
