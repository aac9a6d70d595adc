/*
 * Robolectric tests that start app screens with intents, drive the app's own widgets through
 * clicks and built touch events, and check what the screens show or hand back. Each test covers
 * one widget on a screen that uses it: the stay-date calendar, the city list's letter side bar,
 * the nearby screen's tab indicator and a pull-to-refresh list. day() makes the yyyy-MM-dd strings
 * that both the intents and the calendar lookups use, ev() builds the touches, and dayCell(),
 * find() and overlay() find the views to check. Screens that load data are polled with waitFor,
 * and layout(a) is called before sizes or positions are read.
 */
package com.cylalix.sc.itour;

import static com.cylalix.sc.itour.ModelTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.card.TypeItemAcivity;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.hotel.HotelChooseTimeActivity;
import com.cylalix.sc.itour.hotel.NearByActivity;
import com.cylalix.sc.itour.widget.HotelCitySideBar;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.sc.itour.widget.TabPageIndicator;
import com.cylalix.sc.itour.widget.calendar.CalendarPickerView;

/** The rules the jobs rest on in the app's own widgets, on the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTestBase {

	/**
	 * Shared by day() and find(), both in the JVM's default time zone, so intent values and cell
	 * tags compare as the same text.
	 */
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Adds fromToday steps of 86400000 ms to now before formatting, e.g. day(3) is now plus
	 * 259200000 ms; the L keeps the product in long.
	 */
	static String day(int fromToday) {
		return DAY.format(new Date(System.currentTimeMillis() + 86400000L * fromToday));
	}

	static MotionEvent ev(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	/** The day cell the calendar shows for a date (yyyy-MM-dd), or null when no month shows it. */
	static TextView dayCell(CalendarPickerView cal, String date) {
		// Each month view is built fresh from the adapter, with no view to reuse, and then
		// searched; the first month that holds the date wins.
		for (int m = 0; m < cal.getAdapter().getCount(); m++) {
			TextView t = find(cal.getAdapter().getView(m, null, cal), date);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Depth-first search for a view tagged with a Calendar that formats to date; that view is cast
	 * to TextView, and null means no descendant matched.
	 */
	private static TextView find(View v, String date) {
		if (v.getTag() instanceof Calendar && DAY.format(((Calendar) v.getTag()).getTime()).equals(date)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), date);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Check-in today and check-out tomorrow come in; picking day 3 and then day 2 as check-out
	 * must be refused with a toast, and changing check-out to day 5 must finish with days 3 and 5
	 * in the result.
	 */
	@Test
	public void calendar_pickStayDates() {
		Intent in = new Intent().putExtra("HOTEL_START_TIME", day(0)).putExtra("HOTEL_END_TIME", day(1)).putExtra("HOTEL_TIME_INDEX", 0);
		HotelChooseTimeActivity a = start(HotelChooseTimeActivity.class, in);
		CalendarPickerView cal = (CalendarPickerView) a.findViewById(R.id.calendar_view);
		assertTrue(cal.getAdapter().getCount() >= 5); // this month and the next four
		TextView yesterday = dayCell(cal, day(-1));
		assertTrue(yesterday == null || !yesterday.isEnabled()); // past days cannot be picked
		assertTrue(dayCell(cal, day(0)).isEnabled());
		dayCell(cal, day(3)).performClick(); // check-in
		a.findViewById(R.id.rb_search_title2).performClick(); // check-out
		dayCell(cal, day(2)).performClick(); // before check-in
		a.findViewById(R.id.goto_submit).performClick();
		assertEquals("离店日期必须大于入住日期!", lastToast());
		assertFalse(a.isFinishing());
		// The check-out tab is still selected, so this pick replaces day 2 while day 3 stays
		// check-in.
		dayCell(cal, day(5)).performClick();
		a.findViewById(R.id.goto_submit).performClick();
		assertTrue(a.isFinishing());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals(day(3), r.getStringExtra("HOTEL_START_TIME"));
		assertEquals(day(5), r.getStringExtra("HOTEL_END_TIME"));
	}

	/**
	 * Waits for more than 100 city rows, then touches the side bar in the middle of a letter's
	 * band and reads the first visible row and the overlay text.
	 */
	@Test
	public void sideBar_letterShowsItsSection() {
		// MainActivity's 切换城市
		Intent in = new Intent().putExtra("cityName", "成都").putExtra("title", "切换城市").putExtra("quanguo", false);
		final ChooseOneCityActivity a = start(ChooseOneCityActivity.class, in);
		final ListView list = (ListView) a.findViewById(R.id.cityList);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 100;
			}
		}));
		layout(a);
		HotelCitySideBar bar = (HotelCitySideBar) a.findViewById(R.id.sider_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		float letter = bar.getHeight() / 28f; // '#', '1', A-Z
		// L is band 2 + ('L' - 'A') = 13, and 13.5 bands is its middle: with a bar 560 px high
		// each band is 20 px, so y is 270.
		bar.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, letter * (2 + 'L' - 'A') + letter / 2));
		bar.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 10, letter * (2 + 'L' - 'A') + letter / 2));
		layout(a);
		TeamTravelCity top = (TeamTravelCity) list.getItemAtPosition(list.getFirstVisiblePosition());
		assertTrue(top.getCity(), top.getPinYin().startsWith("l"));
		// The row above must not start with l, so the list sits on the first L city, not a later
		// one.
		TeamTravelCity before = (TeamTravelCity) list.getItemAtPosition(list.getFirstVisiblePosition() - 1);
		assertFalse(before.getPinYin().startsWith("l"));
		assertEquals("L", overlay(a));
		// no city starts with V: the list stays
		int at = list.getFirstVisiblePosition();
		bar.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, letter * (2 + 'V' - 'A') + letter / 2));
		layout(a);
		assertEquals(at, list.getFirstVisiblePosition());
		// 热门 (the hot cities under '1')
		bar.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, letter * 1.5f));
		layout(a);
		assertEquals("1", ((TeamTravelCity) list.getItemAtPosition(list.getFirstVisiblePosition())).getPinYin());
		assertEquals("热门", overlay(a));
	}

	/** The letter the city picker's overlay shows. */
	static String overlay(Activity a) {
		// Only views the shadowed window manager holds are searched, so the overlay counts only if
		// it is added as a window; the first visible TextView wins.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
				return ((TextView) v).getText().toString();
			}
		}
		return null;
	}

	/**
	 * Tapping the second tab must move the pager and the selection together and fill the
	 * restaurant page with rows showing 元/人; paging back must move the selection back.
	 */
	@Test
	public void tabIndicator_tapSelectsPageAndLoadsIt() {
		// a hotel's 附近: spots, restaurants
		Intent in = new Intent().putExtra("FROM", 2).putExtra("LAT", 30.665).putExtra("LNG", 104.065).putExtra("CITYNAME", "成都");
		final NearByActivity a = start(NearByActivity.class, in);
		layout(a);
		TabPageIndicator ind = (TabPageIndicator) a.findViewById(R.id.tab_indicator);
		final ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		ViewGroup tabs = (ViewGroup) ind.getChildAt(0);
		assertEquals("餐饮", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				layout(a);
				return texts(pager).contains("元/人"); // the restaurants' rows
			}
		}));
		// paging back selects the tab
		pager.setCurrentItem(0);
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());
	}

	/**
	 * A 40 px pull must leave the list in place; a 300 px pull must show 松开刷新, then 正在刷新 on
	 * release, and the refresh must end with the list at top 0 and still holding rows.
	 */
	@Test
	public void refreshableView_pullRefreshesAndFinishes() {
		final TypeItemAcivity a = start(TypeItemAcivity.class, new Intent().putExtra("businessType", "自然风光"));
		final ListView list = (ListView) a.findViewById(R.id.tour_listView);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		}));
		layout(a);
		final RefreshableView r = (RefreshableView) a.findViewById(R.id.refreshView);
		// a short pull: nothing
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 100));
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 140));
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 100, 140));
		layout(a);
		assertFalse(texts(r).contains("正在刷新"));
		assertEquals(0, list.getTop());
		// a long pull: the header shows, release refreshes
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 100));
		// From the down point at y 100, these moves make pulls of 50 px and then 300 px.
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 150));
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 400));
		layout(a);
		assertTrue(texts(r).contains("松开刷新"));
		r.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 100, 400));
		assertTrue(texts(r).contains("正在刷新")); // (the reply comes only when the main looper runs)
		// the reload ends in the list's finishRefresh
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				layout(a);
				return !texts(r).contains("正在刷新") && list.getTop() == 0;
			}
		}));
		assertTrue(list.getAdapter().getCount() > 1);
	}
}
