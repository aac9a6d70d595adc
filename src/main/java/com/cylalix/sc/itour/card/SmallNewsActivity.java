/*
 * Shows one announcement fetched by the "id" Intent extra. onCreate checks the id, then initView
 * binds the views and startLoad requests the detail through ToursNewBeanManager. Its listener
 * closes the dialog and passes the bean to setupView, which fills the name, the time and author
 * line, the HTML content and an optional icon.
 */
package com.cylalix.sc.itour.card;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.card.bean.TourNewBean;
import com.cylalix.sc.itour.card.manager.ToursNewBeanManager;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.ImageHelper;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

public class SmallNewsActivity extends BaseActivity {

	TextView name;
	TextView time_author;
	TextView content;
	WebImageView icon;

	String id;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_smallnotification_detail);
		id = getIntent().getStringExtra("id");
		// An empty id stops here, so initView and startLoad never run and the view fields stay
		// null.
		if(StringUtil.isNullOrEmpty(id)){
			ToastUtil.showMessage(this, R.string.connect_nodata);
		}else{
			initView();
			startLoad();
		}
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("公告详情");

		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SmallNewsActivity.this.finish();
			}
		});

		this.name = (TextView) findViewById(R.id.name);
		this.time_author = (TextView) findViewById(R.id.time_author);
		this.content = (TextView) findViewById(R.id.content);
		this.icon = (WebImageView) findViewById(R.id.icon);
	}

	private void startLoad() {
		
		// Repeats the id check so the method stands on its own; content must already be bound by
		// initView.
		if(StringUtil.isNullOrEmpty(id)){
			content.setText("亲，暂无数据");
			return;
		}
		
		String url = "http://203.0.113.10/sctravelcms/task/information!getInformationDetail.action?id=" + id;
		ToursNewBeanManager beanManager = new ToursNewBeanManager(this, url);
		beanManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<TourNewBean>() {

			@Override
			public void OnStart() {
				ToolHelper.showDialog(SmallNewsActivity.this);
			}

			@Override
			public void OnCancel() {
			}

			@Override
			public void OnError(String error) {
				// On error only the dialog closes; the views keep their layout defaults and no
				// message is shown.
				ToolHelper.dismissDialog();

			}

			@Override
			public void OnPaserComplete(TourNewBean t) {
				ToolHelper.dismissDialog();
				setupView(t);
			}
		});
		beanManager.startManager();

	}

	private void setupView(TourNewBean t) {
		if(t==null){
			content.setText("亲，暂无数据");
			return;
		}
		
		name.setText(t.getName());
		StringBuffer b = new StringBuffer();
		// Time and author share one line: two spaces, the time, eight spaces, then the author.
		b.append("  ").append(t.getTime()).append("        ").append(t.getAuthor());
		time_author.setText(b.toString());
		// Empty content is replaced by a fixed placeholder before parsing, so Html.fromHtml never
		// receives null here.
		content.setText(Html.fromHtml(StringUtil.isNullOrEmpty(t.getContent())?"亲，暂无微公告":t.getContent()));
		
		// The icon's visibility follows the load result: shown on success, removed from the layout
		// on error.
		icon.setURLAsync(t.getIcon(), new ImageHelper.ImageViewStateListener() {

			@Override
			public void iSSuccess() {
				icon.setVisibility(View.VISIBLE);
			}

			@Override
			public void iSError() {
				icon.setVisibility(View.GONE);
			}
		});
	}

}
