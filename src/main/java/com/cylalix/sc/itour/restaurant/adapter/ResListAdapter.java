/*
 * Feeds a paging list of restaurants. computeUrl rewrites the configured URL to ask for the next
 * page of 20. loadMoreItem parses the reply through ResListManager.paserjson and records whether
 * another page may follow. getView binds each item to a recycled row. loadMoreItem compares
 * against the page size that computeUrl sets.
 */
package com.cylalix.sc.itour.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.restaurant.bean.ResItemBean;
import com.cylalix.sc.itour.restaurant.bean.ResListBean;
import com.cylalix.sc.itour.restaurant.manager.ResListManager;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.http.HttpEntity;

public class ResListAdapter extends AbstractAutoLoadAdapter<ResItemBean> {

	private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
	LayoutInflater mInflater;
	boolean flag=false;
	String mUrl;

	public ResListAdapter(Context context, List<ResItemBean> data_list,String url,boolean flag) {
		super(context, data_list);
		this.mUrl=url;
		this.flag=flag;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public String computeUrl(int total_count) {
		setAppCountPerPage(20);
		// The page number comes from how many items are already loaded. With 20 per page, 0 items
		// gives page 1, and both 40 and 45 give page 3 because of integer division.
		int page = (total_count / getAppCountPerPage() + 1);
		// mUrl must contain "&page=". Everything from that marker on is dropped and replaced;
		// without it, indexOf gives -1 and substring throws.
		String mUrlTemp=mUrl.substring(0, mUrl.indexOf("&page="));
		mUrlTemp=mUrlTemp+"&page="+page;
		return mUrlTemp;
	}

	@Override
	public List<ResItemBean> loadMoreItem(String data) {
		List<ResItemBean> lists = null;
		if (data != null) {

			ResListBean schema = (ResListManager.paserjson(data));

			// A null reply, an unparsable reply or an empty list returns null and leaves the
			// has-more flag as it was.
			if (schema != null&&schema.getResItemList()!=null&&schema.getResItemList().size()>0) {

				// A full page means another page may exist. A short one, such as 12 of 20, ends
				// loading.
				if (schema.getResItemList().size() >= this.getAppCountPerPage()) {
					this.setHasMoreData(true);
				} else {
					setHasMoreData(false);
				}
				lists = schema.getResItemList();
			}
		}
		return lists;
	}

	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only new rows are inflated and have their children looked up. Recycled rows reuse the
		// Holder kept in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.res_list_item, null);
			Holder myHolder = new Holder();
			myHolder.addr = (TextView) convertView.findViewById(R.id.item_addr);
			myHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			myHolder.hit = (TextView) convertView.findViewById(R.id.item_hit);
			myHolder.image = (WebImageView) convertView.findViewById(R.id.item_image);
			myHolder.price = (TextView) convertView.findViewById(R.id.item_price);
			myHolder.price_unit =(TextView) convertView.findViewById(R.id.price_unit);
			myHolder.price = (TextView) convertView.findViewById(R.id.item_price);
			myHolder.type = (TextView) convertView.findViewById(R.id.item_type);
			convertView.setTag(myHolder);
		}

		Holder holder = (Holder) convertView.getTag();
		convertView.setTag(holder);
		final ResItemBean schema = getItem(position);
		holder.addr.setText(schema.getAddress());
		holder.name.setText(schema.getName());
		holder.hit.setText(schema.getCommentCnt()+"");
		// The placeholder is set first so a recycled row shows no earlier restaurant's picture
		// while the new icon loads or when the item has no icon.
		holder.image.setImageResource(R.drawable.image_loading);
		if(!StringUtil.isNullOrWhitespaces(schema.getIcon())){
		   holder.image.setURLAsync(schema.getIcon());	
		}
		holder.type.setText(schema.getCategoryname());
		// A price of 0, which the parser also gives when the field is absent, shows the real-time
		// price text and hides the unit label.
		if(schema.getPrice()>0){
			holder.price.setText(schema.getPrice()+"");
			holder.price_unit.setVisibility(View.VISIBLE);
		}else{
			holder.price.setText("实时价格");
			holder.price_unit.setVisibility(View.GONE);
			
		}
		return convertView;
	
	}

	class Holder {
		WebImageView image;
		TextView name;
		TextView addr;
		TextView hit;
		TextView price;
		TextView price_unit;
		TextView type;
	}

}
