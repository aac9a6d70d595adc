/*
 * Adapts a paged list of tour lines for an auto-loading list. It computes the next page's URL from
 * how many items are already loaded, parses each fetched page into beans, and builds one row per
 * position. Rows are inflated and filled once, then kept in a per-position cache and handed back
 * on later calls instead of the recycled convertView.
 */
package com.cylalix.sc.itour.tourlines.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.tourlines.manager.ToursLineBeanManager;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.http.HttpEntity;

public class ToursLineBeanAdapter extends
		AbstractAutoLoadAdapter<ToursLineBean> {

	private LayoutInflater mInflater;
	/**
	 * Holds each position's built row through a soft reference, so a row can be reclaimed under
	 * memory pressure and is then rebuilt on the next getView for that position.
	 */
	private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
	private String mUrl;

	public ToursLineBeanAdapter(Context context,
			List<ToursLineBean> newsitems,String url) {
		super(context, newsitems);
		mInflater = LayoutInflater.from(context);
		mUrl = url;
	}

	/**
	 * Fixes the page size at 20 and rebuilds the URL by cutting mUrl at "&currpage=" and appending
	 * the next page number. mUrl must therefore contain that marker, and anything after it is
	 * dropped. With 40 items loaded the page is 40 / 20 + 1 = 3; with 45 it is also 3 because of
	 * integer division.
	 */
	@Override
	public String computeUrl(int totalItemCount) {
		setAppCountPerPage(20);
		// next page number follows from the items already loaded
		return new StringBuilder(mUrl.substring(0,mUrl.indexOf("&currpage=")))
				.append("&currpage=")
				.append((totalItemCount / getAppCountPerPage()) + 1).toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToursLineBean bean = getItem(position);
		NewsItem newsItem = new NewsItem();
		// The recycled convertView is ignored. A cached row for this position is returned as it
		// is, without rebinding, and only a missing row is inflated and filled.
		View theconvertView = map.get(position) == null ? null : (map
				.get(position).get());
		if (theconvertView == null) {
			theconvertView = mInflater.inflate(R.layout.lines_list_item, null);
			newsItem.pic_tv = (WebImageView) theconvertView
					.findViewById(R.id.pic_iv);
			newsItem.click_tv = (TextView) theconvertView
					.findViewById(R.id.click_tv);
			newsItem.price_tv = (TextView) theconvertView
					.findViewById(R.id.price_tv);
			newsItem.pl_tv = (TextView) theconvertView.findViewById(R.id.pl_tv);
			newsItem.dis_tv = (TextView) theconvertView
					.findViewById(R.id.dis_tv);
			newsItem.title_tv = (TextView) theconvertView
					.findViewById(R.id.title_tv);
			newsItem.TagRed = (ImageView) theconvertView
					.findViewById(R.id.TagRed);
			newsItem.qiText = (TextView) theconvertView.findViewById(R.id.qiText);
			theconvertView.setTag(newsItem);
			String url = bean.getIcon();
			if (!StringUtil.isNullOrEmpty(url)) {
				newsItem.pic_tv.setURLAsync(url);
				newsItem.pic_tv.setVisibility(View.VISIBLE);
			} else
				newsItem.pic_tv.setVisibility(View.GONE);
			newsItem.title_tv.setText(bean.getName());
			if (!StringUtil.isNullOrEmpty(bean.getAbout())) {
				newsItem.dis_tv.setText(Html.fromHtml(bean.getAbout()));
				newsItem.dis_tv.setVisibility(View.VISIBLE);
			} else
				newsItem.dis_tv.setVisibility(View.GONE);
			newsItem.click_tv.setText(bean.getHits());
			// A price of "0" or "-1" shows a fixed text label instead of a price and hides qiText;
			// any other value is shown after a ￥ sign.
			if ("0".equals(bean.getVipprice()) || "-1".equals(bean.getVipprice())){
				newsItem.price_tv.setText("实时计价");
				newsItem.qiText.setVisibility(View.GONE);
			}
			else
				newsItem.price_tv.setText("￥" + bean.getVipprice());
			newsItem.pl_tv.setText("出发班期："+bean.getSetOffDays());
			if(bean.isNew())
				newsItem.TagRed.setVisibility(View.VISIBLE);
			else
				newsItem.TagRed.setVisibility(View.GONE);
			map.put(position, new SoftReference<View>(theconvertView));
		}
		return theconvertView;
	}

	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}

	@Override
	public List<ToursLineBean> loadMoreItem(String content) {
		List<ToursLineBean> items = ToursLineBeanManager.paserNewsList(content);
		// A page whose parse returns null yields an empty list, so callers never receive null.
		return items == null ? new ArrayList<ToursLineBean>() : items;
	}

	static final class NewsItem {
		WebImageView pic_tv;
		TextView title_tv;
		TextView dis_tv;
		TextView click_tv;
		TextView price_tv;
		TextView pl_tv;
		ImageView TagType;
		ImageView TagRed;
		TextView qiText;
	}

}
