/*
 * Shows advert images as a strip that looks endless: the count reported is Integer.MAX_VALUE, and
 * every position wraps onto the advert list via position % mCount. Each row built is kept per
 * position through a soft reference, so coming back to a position can reuse its view instead of
 * inflating and loading it again. A row's picture loads asynchronously, and the adCenter image
 * stays visible until that load reports success.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.IColumnAdvert;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.WeakHashMap;

public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Size of the advert list taken at construction; it does not follow later changes to the list.
	 */
	public int mCount;
	/**
	 * Cache from position to view; soft references let the system reclaim views under memory
	 * pressure.
	 */
	private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
	private List<IColumnAdvert> list;

	/**
	 * 初始化参数
	 * 
	 * @param context
	 * @param list
	 *            广告集合
	 */
	public GalleryAdapter(Context context, List<IColumnAdvert> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mCount = list.size();
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With three adverts, position 7 maps to 7 % 3 = 1, the second advert; getItem applies the
		// modulo again, which leaves the index unchanged.
		final IColumnAdvert resourceAdvert = (IColumnAdvert) getItem(position
				% mCount);
		final Holder holder = new Holder();
		SoftReference<View> cached = map.get(position);
		// The view passed in by the framework is replaced by the view cached for this exact
		// position, or null if none exists or it was reclaimed.
		convertView = cached == null ? null : cached.get();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.advert, null);
			holder.adImage = (WebImageView) convertView
					.findViewById(R.id.adimage);
			holder.adCenter = (ImageView) convertView
					.findViewById(R.id.adCenter);
			resourceAdvert.getType();
			String pic = resourceAdvert.getImageUrl();
			holder.adCenter.setVisibility(View.VISIBLE);
			holder.adImage.setURLAsync(pic,
					new ImageHelper.ImageViewStateListener() {

						@Override
						public void iSSuccess() {
							holder.adCenter.setVisibility(View.GONE);
						}

						@Override
						public void iSError() {

						}
					});
			convertView.setTag(holder);
		}
		// Stores the view again even on a cache hit, so the position keeps a fresh reference.
		map.put(position, new SoftReference<View>(convertView));
		return convertView;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE; // 设置成最大，使用户看不到边界
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0 % mCount);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public class Holder {
		WebImageView adImage;
		ImageView adCenter;
	}
}
