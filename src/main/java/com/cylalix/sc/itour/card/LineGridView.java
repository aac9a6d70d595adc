/*
 * Shows tour types as one horizontally scrolling row. The constructor sets each column to a third
 * of the screen width minus the spacing, initData stores the list and sizes the grid so that each
 * item gets its own column, and MAdapter draws each item's icon and title. initData must be called
 * with a non-null list before the grid draws, since the adapter reads beans directly.
 */
package com.cylalix.sc.itour.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.ToursTypebean;
import com.cylalix.sc.itour.widget.WebImageView;

import java.util.List;

public class LineGridView extends LinearLayout{



	private GridView mGridView;

	private HorizontalScrollView mScrollView;
	private String TAG = "TestGridView";
	private int cWidth = 120;
	private int hSpacing = 10;
	int mScreenWidth;
	List<ToursTypebean> beans;
	android.widget.AdapterView.OnItemClickListener itemClickListener;
	private static final int DEFAULT_SCREEN_WIDTH = 480;
	private int mWidthPixels;

	private void ensureParameters() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			mScreenWidth = display.getWidth();
		} else {
			mScreenWidth = DEFAULT_SCREEN_WIDTH;
		}
	}

	public LineGridView(Context context) {
		this(context,null);		
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.grid_main, this);
		mWidthPixels = getResources().getDisplayMetrics().widthPixels;
		// On a 1080 px wide screen each column is 1080/3 - 10 = 350 px, so about three items fit
		// on screen at once.
		cWidth = mWidthPixels/3-hSpacing;//设置GridView
		findView();
	}
	
	public void initData(List<ToursTypebean> beans){
		// A null list is ignored, which keeps any earlier list and adapter in place.
		if(beans!=null){
			this.beans = beans;
			setValue();
		}
		
	}
	
	

	private void findView() {
		mGridView = (GridView) findViewById(R.id.mGridView);
		mScrollView =  (HorizontalScrollView)  findViewById(R.id.mScrollView);
		mScrollView.setHorizontalScrollBarEnabled(false); // 影藏水平滚动条
	}

	private void setValue() {
		MAdapter mAdapter = new MAdapter(getContext());
		mGridView.setAdapter(mAdapter);

		// 总的组件的宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mAdapter.getCount() * (cWidth+10), LayoutParams.MATCH_PARENT);
		// The grid is count × (column width + 10) wide, where 10 matches hSpacing; five items at
		// 350 px give 1800 px, wider than the screen, so the HorizontalScrollView scrolls.
		mGridView.setLayoutParams(params);

		mGridView.setColumnWidth(cWidth); // 设置列表项宽
		mGridView.setHorizontalSpacing(hSpacing); // 设置列表项水平间距
		mGridView.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps every item in a single row.
		mGridView.setNumColumns(mAdapter.getCount()); // 设置列数量=列表集合数
	}
	
	
	/**
	 * Goes straight to the grid, so it can be called before or after initData.
	 */
	public void setListener(android.widget.AdapterView.OnItemClickListener itemClickListener){
		mGridView.setOnItemClickListener(itemClickListener);
		
	}
	

	class MAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		Context mContext;

		public MAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return beans.size();
		}

		public Object getItem(int position) {
			return beans.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * One holder field is shared by all calls; within each getView it only refers to the
		 * current row's holder.
		 */
		ViewHolder holder = null;

		public View getView(int position, View convertView, ViewGroup parent) {
			final ToursTypebean photo = (ToursTypebean) getItem(position);
			// A new row stores its image and text views in a ViewHolder tag, so a reused row skips
			// the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.icon_item_gallery, null);
				holder.icon_pic = (WebImageView) convertView
						.findViewById(R.id.icon_pic);
				holder.icon_tv = (TextView) convertView
						.findViewById(R.id.icon_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon_pic.setURLAsync(photo.getIcon());
			holder.icon_tv.setText(photo.getTitle());

			return convertView;
		}
	}

	class ViewHolder {
		WebImageView icon_pic;
		TextView icon_tv;
	}

}
