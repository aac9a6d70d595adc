/*
 * Shows a full-screen slideshow of pictures passed in the launching Intent as the serializable
 * extra "advertisSchemas". onCreate loads them into an AdvertView, onResume starts automatic
 * sliding and onPause stops it. A listener copies each shown picture's caption into the labels and
 * keeps its id in imgid.
 */
package com.cylalix.sc.itour.tourlines;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AdvertView;

import java.util.List;

public class ImagesPlayersActivity extends BaseActivity {
	AdvertView advertView;
	TextView titlenum,imgnum,imgnum_name,img_name,plynum,plynum_name,titlenump;
	List<AdvertisSchema> advertisSchemas;
	String id,imgid;
	@Override
	protected void onResume() {
		// Sliding starts here, not in onCreate, so it restarts each time the screen returns to the
		// foreground.
		super.onResume();
		if (advertView != null)
			advertView.startAutoSlide();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imagesplayer_main);
		advertisSchemas=(List<AdvertisSchema>)this.getIntent().getSerializableExtra("advertisSchemas");
		// Without the extra, only a no-data toast appears. initView never runs, so advertView
		// stays null and the lifecycle methods skip it.
		if(advertisSchemas == null)
		{
			ToastUtil.showMessage(this, R.string.connect_nodata);
		}
		else
		{
			initView();
			initData();
            				
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		if (advertView != null)
			advertView.cancelAutoSlide();

	}
	
	private void initData() {
		advertView.setColumn(null, null);
		advertView.loadAd(advertisSchemas, false);
	}
	private void initView() {
		((TextView)findViewById(R.id.title)).setText("图片");
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ImagesPlayersActivity.this.finish();
			}
		});
		titlenum=(TextView) findViewById(R.id.titlenum);
		// titlenum stays hidden but still receives each caption in OnItem.
		titlenum.setVisibility(View.GONE);
		img_name=(TextView) findViewById(R.id.img_name);
		
		advertView = (AdvertView) findViewById(R.id.adviews);
		advertView.setAdertListener(new AdvertView.OnAdertListener() {
			
			@Override
			public void OnItem(String string, IColumnAdvert gitem) {
				titlenum.setText(string);
				img_name.setText(string);
				// A null item clears imgid so it never points at an earlier picture.
				if(gitem != null)
				{
					
					AdvertisSchema ggitem=(AdvertisSchema)gitem;
					imgid =	ggitem.getmId();
				
				}else
				{
					imgid=null;
					
				}
				
			}
			
			@Override
			public void ShowTitle(IColumnAdvert arg0) {

				
			}
		});

	}
	
	

}
