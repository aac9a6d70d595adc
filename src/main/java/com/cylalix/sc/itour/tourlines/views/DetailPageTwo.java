/*
 * Shows a tour line's introduction as HTML on the second detail page, using the
 * ToursLineDetailBean passed to startLoadData, such as the one DetailPageOne exposes through
 * getDetailBean.
 */
package com.cylalix.sc.itour.tourlines.views;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.tourlines.bean.ToursLineDetailBean;
import com.cylalix.wicity.core.StringUtil;

public class DetailPageTwo extends LinearLayout {
	private TextView contentview;

	public DetailPageTwo(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.detail_pagetwo, this);
		initView();
	}


	private void initView() {
		contentview = (TextView) findViewById(R.id.contentview);
	}

	public void startLoadData(ToursLineDetailBean t) {
		// A null bean or an empty introduction leaves the text view unchanged, so calling this
		// again without data keeps the earlier content.
		if (t != null && !StringUtil.isNullOrEmpty(t.getIntroduce())) {
			contentview.setText(Html.fromHtml(t.getIntroduce()));
		}
	}

}
