/*
 * Pages hotel orders into a list. computeUrl turns a list position into a page request,
 * loadMoreItem parses the response into orders, and getView binds each order's date, name and
 * price into rows. The parameter map is shared with the caller and is changed in place on each URL
 * request.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.bean.HotelOrderList;
import com.cylalix.sc.itour.manager.HotelOrderListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class HotelOrderAdapter extends AbstractAutoLoadAdapter<HotelOrder>{

	private LayoutInflater mInflater;
	private Map<String, String> params;
	
	public HotelOrderAdapter(Context context, List<HotelOrder> list, Map<String, String> params) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.params = params;
	}
	

	@Override
	public String computeUrl(int pos) {
		// The page size is set to 20 before every computation, so pages are always 20 rows. For
		// example, positions 0 to 19 give page 1 and position 40 gives 40 / 20 + 1 = 3.
		setAppCountPerPage(20);
		int page = pos / getAppCountPerPage() + 1;
		// Overwrites any earlier page value in the caller's map before the map is encoded into the
		// query string.
		params.put("currpage", String.valueOf(page));
		return "http://203.0.113.11/sctravelcms/task/hotel!getOrderList.action?" + HttpUtil.encodeParameters(params);
	}
	
	@Override
	public List<HotelOrder> loadMoreItem(String result) {
		HotelOrderList hotelOrderList = HotelOrderListManager.parseHotelOrderList(result);
		// When the parse gives null, the list comes from a fresh HotelOrderList instead of
		// dereferencing null.
		if (hotelOrderList == null) {
			hotelOrderList = new HotelOrderList();
		}
		return hotelOrderList.getHotelList(); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HotelOrder hotelOrder= getItem(position);
		ViewHolder holder;
		// A row is inflated only when there is no view to reuse. Its text views are cached in the
		// tag so that reused rows skip the lookups.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.hotel_order_view_item, null);
			holder = new ViewHolder();
			
			holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
			holder.order_name = (TextView) convertView.findViewById(R.id.order_name);
			holder.order_price = (TextView) convertView.findViewById(R.id.order_price);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
	    //日期
		holder.order_date.setText("下单日期：" + hotelOrder.getCreateTime());
		//商品名称
		holder.order_name.setText(hotelOrder.getHname());
		//价格
		holder.order_price.setText("￥" + hotelOrder.getPrice());
		return convertView;
	}
	
	/**
	 * Caches the date, name and price views of one row.
	 */
	static final class ViewHolder {
		TextView order_date;
		TextView order_name;
		TextView order_price;
	}


	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}

}
