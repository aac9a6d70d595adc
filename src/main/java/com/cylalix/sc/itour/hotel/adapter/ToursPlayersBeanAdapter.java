/*
 * Displays tour play items as rows showing a picture loaded from the item's URL, the name, a hit
 * count and a duration in minutes. It extends the auto-load base adapter. computeUrl and
 * getHttpEntity return null, and loadMoreItem returns a new empty list for any input. getView
 * reuses the convertView it is given, with its NewsItem holder stored as the tag.
 */
package com.cylalix.sc.itour.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.bean.ToursPlayersBean;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.ImageHelper;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;

public class ToursPlayersBeanAdapter extends
		AbstractAutoLoadAdapter<ToursPlayersBean> {

	private LayoutInflater mInflater;
	private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
	boolean isProvice = false;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param appList
	 *            当前页数据集
	 */
	public ToursPlayersBeanAdapter(Context context,
			List<ToursPlayersBean> appList) {
		super(context, appList);
		this.mInflater = LayoutInflater.from(context);

	}

	/**
	 * 计算下一页页面的URL。
	 * 
	 * @param currentPageItemCount
	 *            当前页数据总数
	 * @return 下一页页面URL
	 */

	@Override
	public String computeUrl(int currentPageItemCount) {
		return null;

	}

	/**
	 * 新请求的HttpEntity对象。
	 * 
	 * @return HttpEntity对象
	 */

	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}

	/**
	 * 载入新页面后的项
	 * 
	 * @param entityString
	 *            新页面请求回的HttpEntity的字符串表示
	 * @return 根据新页面字符串生成的新页面项对象集合
	 */

	@Override
	public List<ToursPlayersBean> loadMoreItem(String entityString) {
		// A fresh empty list is returned whatever entityString holds.
		List<ToursPlayersBean> newsResults = new ArrayList<ToursPlayersBean>();
		return newsResults;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取Item的对象
		ToursPlayersBean item = getItem(position);
		NewsItem newsItem = null;
		// A new holder is built only for freshly inflated rows; recycled rows reuse the one stored
		// in their tag.
		if (convertView == null) {
			newsItem = new NewsItem();
			convertView = mInflater.inflate(R.layout.play_list_item, null);
			newsItem.pic_iv = (WebImageView) convertView.findViewById(R.id.pic_iv);
			newsItem.pl_tv = (TextView) convertView.findViewById(R.id.pl_tv);
			newsItem.dis_tv = (TextView) convertView.findViewById(R.id.dis_tv);
			newsItem.n_title = (TextView) convertView.findViewById(R.id.n_title);
			convertView.setTag(newsItem);
		} else {
			newsItem = (NewsItem) convertView.getTag();
		}
		convertView.setTag(newsItem);

		String pic_url = item.getUrl();

		// The loading placeholder is set before the async load, so a recycled row does not keep
		// the previous row's picture. Rows with a null or empty URL keep only the placeholder.
		newsItem.pic_iv.setImageResource(R.drawable.image_loading);
		if (!StringUtil.isNullOrEmpty(pic_url)) {
			newsItem.pic_iv.setURLAsync(pic_url,
					new ImageHelper.ImageViewStateListener() {
						@Override
						public void iSSuccess() {
						}

						@Override
						public void iSError() {
						}
					});
		}
		newsItem.n_title.setText(item.getName());
		// Hits are labelled "点击：", and the duration is labelled "时长：" and followed by "分钟".
		newsItem.dis_tv.setText("点击：" + item.getHits());
		newsItem.pl_tv.setText("时长：" + item.getMins() + "分钟");

		return convertView;
	}

	/**
	 * Accepts only unsigned integers or decimals with digits on both sides of the point. "7" and
	 * "7.25" match, while "-7", ".25" and "" do not.
	 */
	public static boolean isPlusDecimalNumber(String str) {
		String regEx = "^\\d+$|^\\d+\\.\\d+$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

	/**
	 * Text failing the number check becomes "0". Input that passes but holds a point, such as
	 * "1.5", makes Long.parseLong throw; the exception is printed and the distance stays 0, giving
	 * "距我0.0米". "3500" becomes 3.5 km and "距我3.5公里", while "900" stays "距我900.0米".
	 */
	private String getFormatDistance(String mDistance) {
		String distance = mDistance;
		if (!isPlusDecimalNumber(distance)) {
			distance = "0";
		}

		float fdistance = 0;
		try {
			fdistance = Long.parseLong(distance);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String result;
		// The bound is strict, so exactly 1000 is still shown in metres.
		if (fdistance > 1000) {
			fdistance = fdistance / 1000;
			int size = 2;// 设置小数位数
			int round = BigDecimal.ROUND_HALF_UP;// 设置进位方式
			BigDecimal big = new BigDecimal(fdistance);
			fdistance = big.setScale(size, round).floatValue();
			result = "距我" + Float.toString(fdistance) + "公里";
		} else {
			result = "距我" + Float.toString(fdistance) + "米";
		}
		return result;
	}

	/**
	 * Views of one play row, kept as the row's tag.
	 */
	static final class NewsItem {
		WebImageView pic_iv;
    	TextView n_title, dis_tv,pl_tv;
	}
}
