/*
 * Serves a fixed list of views to a ViewPager. The pages are the list's views themselves: each is
 * added to the pager when instantiated and removed when destroyed, and titles are looked up by
 * position when present.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerAdapter over a fixed list of page views. titles may hold more entries than there are
 * pages (a last tab that is an action); only the views count as pages.
 */
public class CommonPageAdapter extends PagerAdapter {

	private final List<View> views;
	private final String[] titles;

	public CommonPageAdapter(Context context, List<View> views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}

	public CommonPageAdapter(List<View> views) {
		this(null, views, null);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages are inserted in page order among the pager's children, so that
	 * viewPager.getChildAt(position) (used by callers) is page position while the pages before it
	 * are present.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		if (view.getParent() == null) {
			int i = 0;
			// The loop skips every child whose page comes earlier, including children not in the
			// list, since indexOf gives -1 for them. For example, with pages 0 and 2 attached,
			// page 1 goes in at index 1.
			while (i < container.getChildCount()
					&& views.indexOf(container.getChildAt(i)) < position) {
				i++;
			}
			container.addView(view, i);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions beyond titles, or no titles at all, give no title.
		return titles != null && position < titles.length ? titles[position] : null;
	}
}
