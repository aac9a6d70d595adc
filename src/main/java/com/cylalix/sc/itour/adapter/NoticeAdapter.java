/*
 * Pages notice entries into a list. computeUrl maps a list position to a page query built from the
 * caller's parameter map, loadMoreItem parses the response, and getView shows each notice's name
 * in a recycled row.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.NoticeBean;
import com.cylalix.sc.itour.manager.NoticeListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class NoticeAdapter extends AbstractAutoLoadAdapter<NoticeBean> {

	private LayoutInflater mInflater;
	private Map<String, String> params;

	public NoticeAdapter(Context context, List<NoticeBean> list, Map<String, String> params) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.params = params;
	}

	@Override
	public String computeUrl(int pos) {
		// With 20 rows per page, position 25 gives 25 / 20 + 1 = page 2. The page value is written
		// into the caller's map each time.
		setAppCountPerPage(20);
		int page = pos / getAppCountPerPage() + 1;
		params.put("currpage", String.valueOf(page));
		return "http://203.0.113.11/sctravelcms/task/information!getInformationList.action?" + HttpUtil.encodeParameters(params);
	}
	
	@Override
	public List<NoticeBean> loadMoreItem(String result) {
		List<NoticeBean> list = NoticeListManager.parseNoticeList(result); 
		// A null parse result becomes an empty list, so the caller always receives a list.
		if (list == null) {
			list = new ArrayList<NoticeBean>();
		}
		return list; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NoticeBean notice = getItem(position);
		ViewHolder holder;
		// A new row is inflated only when none is passed in for reuse. Reused rows take their
		// cached holder from the tag.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.notice_list_view_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null or empty name is shown as blank text.
		String name = notice.getName();
		// 名称
		holder.name.setText(StringUtil.isNullOrEmpty(name) ? "" : name);
		return convertView;
	}
	
	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}
	
	/**
	 * Caches the single name view of a row so reused rows skip findViewById.
	 */
	static final class ViewHolder{
		TextView name;
	}
}
