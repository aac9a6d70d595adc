/*
 * Pages scenic-spot orders into a list. computeUrl converts a list position into a page query over
 * the caller's parameter map, loadMoreItem parses the reply into orders, and getView fills each
 * row with the order date, order name and total price. The map passed to the constructor is
 * modified by every URL request.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.SpotOrder;
import com.cylalix.sc.itour.bean.SpotOrderList;
import com.cylalix.sc.itour.manager.SpotOrderListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class SpotOrderAdapter extends AbstractAutoLoadAdapter<SpotOrder>{

	private LayoutInflater mInflater;
	private Map<String, String> params;
	
	public SpotOrderAdapter(Context context, List<SpotOrder> list, Map<String, String> params) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.params = params;
	}
	

	@Override
	public String computeUrl(int pos) {
		// The page size is forced to 20 before each computation. Position 19 stays on page 1 and
		// position 20 starts page 2.
		setAppCountPerPage(20);
		int page = pos / getAppCountPerPage() + 1;
		// Replaces the previous page entry in the shared map, so the encoded query always carries
		// the current page.
		params.put("currpage", String.valueOf(page));
		return "http://203.0.113.11/sctravelcms/task/order!getBookingSzoneList.action?" + HttpUtil.encodeParameters(params);
	}
	
	@Override
	public List<SpotOrder> loadMoreItem(String result) {
		SpotOrderList spotOrderList = SpotOrderListManager.parseSpotOrderList(result);
		// A null parse gives a fresh SpotOrderList, so the order list is read from it instead of
		// from null.
		if (spotOrderList == null) {
			spotOrderList = new SpotOrderList();
		}
		return spotOrderList.getSpotList(); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SpotOrder spotOrder= getItem(position);
		ViewHolder holder;
		// Rows are inflated only when no reusable view is passed in. The three text views are kept
		// in the tag for later reuse.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.spot_order_view_item, null);
			holder = new ViewHolder();
			
			holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
			holder.order_name = (TextView) convertView.findViewById(R.id.order_name);
			holder.order_price = (TextView) convertView.findViewById(R.id.order_price);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
	    //日期
		holder.order_date.setText("下单日期：" + spotOrder.getCreateTime());
		//商品名称
		holder.order_name.setText(spotOrder.getOrderName());
		//价格
		holder.order_price.setText("￥" + spotOrder.getOrderCountPrice());
		return convertView;
	}
	
	/**
	 * Cached views for the date, name and total price of one order row.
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
