/*
 * Lists comments (user id, creation time, text) loaded page by page. computeUrl rewrites the
 * currpage parameter of the base URL using a 20-item page size. loadMoreItem parses the response
 * JSON through YDWBListManager, passes its hasnext flag to setHasMoreData and returns its item
 * list. getView caches each row's view per position and reuses it while it is still held, in place
 * of the view argument.
 */
package com.cylalix.sc.itour.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.YDWBItemBean;
import com.cylalix.sc.itour.bean.YDWBListBean;
import com.cylalix.sc.itour.manager.YDWBListManager;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.http.HttpEntity;

public class YDWBListAdapter extends AbstractAutoLoadAdapter<YDWBItemBean> {

	LayoutInflater mInflater;
	/**
	 * Maps position to a soft reference to the view built for that position. The garbage collector
	 * can clear entries or views, after which the row is inflated again.
	 */
	private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
	boolean flag = false;
	String mUrl;

	public YDWBListAdapter(Context context, List<YDWBItemBean> list, String url) {
		super(context, list);
		this.mUrl = url;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public String computeUrl(int currentPageItemCount) {
		setAppCountPerPage(20);
		// 0 loaded items ask for "&currpage=1" and 20 ask for "&currpage=2". The URL must contain
		// "&currpage=", or substring throws.
		return mUrl.substring(0, mUrl.indexOf("&currpage="))
				+ "&currpage="
				+ ((currentPageItemCount / getAppCountPerPage()) + 1);
	}

	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}

	@Override
	public List<YDWBItemBean> loadMoreItem(String entityString) {
		// A null response or a null parse result returns null and leaves the has-more flag
		// unchanged.
		List<YDWBItemBean> list = null;
		if (entityString != null) {
			YDWBListBean mBean = YDWBListManager.paserJson(entityString);
			if (mBean != null) {
				setHasMoreData(YDWBListManager.paserJson(entityString)
						.isHasnext());
				list = YDWBListManager.paserJson(entityString).getmList();
			}
		}
		return list;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		YDWBItemBean item = getItem(position);
		Holder myHolder = null;

		// The view passed in is ignored; only the cached view for this exact position is reused.
		if (map.get(position) == null) {
			view = null;
		} else {
			view = map.get(position).get();
		}
		if (view == null) {
			view = mInflater.inflate(R.layout.comments_view_list_item, null);
			myHolder = new Holder();
			myHolder.name = (TextView) view.findViewById(R.id.item_name);
			myHolder.date = (TextView) view.findViewById(R.id.item_date);
			myHolder.content = (TextView) view.findViewById(R.id.item_content);
			view.setTag(myHolder);
		}
		Holder tag = (Holder) view.getTag();
		tag.name.setText(item.getUserId());
		tag.date.setText(item.getCreateAt());

		tag.content.setText(item.getText());

		// The reference is stored after binding, so the next call for this position finds a view
		// already filled with this item.
		map.put(position, new SoftReference<View>(view));

		return view;
	}

	class Holder {
		TextView name;
		TextView date;
		TextView content;

	}

}
