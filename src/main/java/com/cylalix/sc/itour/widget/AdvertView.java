/*
 * Builds an advert banner from the adview layout: an AdvertGallery of up to seven adverts, one dot
 * per advert with the current one lit, and a caption with the advert's name. setColumn must run
 * first, because it creates the advert list that setAdResource clears and refills. loadAd then
 * passes a non-empty list through setAdResource to setResourceAdvert, which rebuilds the adapter,
 * dots and listeners. Gallery positions reach the dots and OnAdertListener through the
 * OnItemListener set in setResourceAdvert, and auto sliding starts only with more than one advert
 * and isRun set.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertView extends FrameLayout
{
	private LinearLayout dotLayout;
	private AdvertGallery advertGallery;
	private List<DotView> dots = new ArrayList<DotView>();
	private List<IColumnAdvert> iResourceAdverts;
	private GalleryAdapter adapter;
	private OnAdertListener adertListener;
	private ViewPager viewPager;
	/**
	 * Index of the dot currently lit; reset to 0 whenever the dots are rebuilt, matching the first
	 * dot drawn light.
	 */
	private int oldPosition = 0;
	public interface OnAdertListener
	{
		public void ShowTitle(IColumnAdvert model);
		
		public void OnItem(String title, IColumnAdvert model);
	}
	
	/**
	 * Whether setResourceAdvert and startAutoSlide may start sliding; only the two-argument loadAd
	 * changes it.
	 */
	boolean isRun = true;
	
	private TextView temperature;
	private TextView content;

	private Context context;

	private List<AdvertisSchema> advertisSchemas;

	private int screen_Width = 480;

	private int screen_Height = 800;

	public AdvertView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;

		inflate(context, R.layout.adview, this);

		dotLayout = (LinearLayout) findViewById(R.id.dots_layout);

		advertGallery = (AdvertGallery) findViewById(R.id.ad);

		temperature = (TextView) findViewById(R.id.temperature);
		content = (TextView) findViewById(R.id.content_av);
		// Both texts start hidden; the temperature text is still filled from
		// TourApplication.Temperature, parsed as HTML, when that value is non-empty.
		content.setVisibility(View.GONE);
		showWeatherText(View.GONE);

		if (!StringUtil.isNullOrEmpty(TourApplication.Temperature)) {
			temperature.setText(Html
					.fromHtml(TourApplication.Temperature));
		}

	}

	public void setAdertListener(OnAdertListener adertListener)
	{
		this.adertListener = adertListener;
	}

	/**
	 * @return the advertGallery
	 */
	public AdvertGallery getAdvertGallery()
	{
		return advertGallery;
	}

	/**
	 * @param advertGallery
	 *            the advertGallery to set
	 */
	public void setAdvertGallery(AdvertGallery advertGallery)
	{
		// Only swaps the reference; the gallery inflated from the layout stays on screen while
		// later calls act on the new one.
		this.advertGallery = advertGallery;
	}

	public AdvertView(Context context)
	{
		this(context, null);
	}

	public AdvertView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public void showWeatherText(int v)
	{
		temperature.setVisibility(v);
	}

	public void loadAd(List<AdvertisSchema> list)
	{
		if (list != null && list.size() != 0)
		{
			setAdResource(list);
		}
	}
	
	public void loadAd(List<AdvertisSchema> list,boolean isRun)
	{
		// Stored even when the list is null or empty and nothing is loaded.
		this.isRun = isRun;
		if (list != null && list.size() != 0)
		{
			setAdResource(list);
		}
	}

	public void setColumn(AdvertisSchema schema, final ViewPager viewPager)
	{
		this.viewPager = viewPager;
		iResourceAdverts = new ArrayList<IColumnAdvert>();
		
		if (schema != null) {
			iResourceAdverts.add(schema);
		}
		
		advertGallery.setPagerView(viewPager);

	}
	
	public void setAdResource(List<AdvertisSchema> advertisSchemas)
	{

		if ( advertisSchemas != null)
		{
			if (advertisSchemas.size() > 7) {
				// Keeps the first 7 adverts, so a list of 10 shows items 0 to 6 with seven dots.
				advertisSchemas = advertisSchemas.subList(0, 7);
			}

			iResourceAdverts.clear();

			for (int i = 0; i < advertisSchemas.size(); i++) {
				AdvertisSchema advertisSchema = advertisSchemas.get(i);

				iResourceAdverts.add(advertisSchema);
			}
		} else {
			return;
		}

		setResourceAdvert();
	}

	/**
	 * 设置广告位
	 */
	public void setResourceAdvert()
	{
		// The list must be non-empty, since the caption below reads item 0.
		final int count = iResourceAdverts.size();

		adapter = new GalleryAdapter(this.getContext(), iResourceAdverts);
		advertGallery.setAdapter(adapter);
		this.setVisibility(View.VISIBLE);

		dots.clear();
		oldPosition = 0;
		dotLayout.removeAllViews();
		for (int i = 0; i < count; i++)
		{
			DotView dotView = new DotView(this.getContext());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 2;
			params.rightMargin = 2;
			if (i == 0)
			{
				dotView.setDotBackground(R.drawable.dot_light);
			}
			else
			{
				dotView.setDotBackground(R.drawable.dot_dark);
			}
			dots.add(dotView);
			dotLayout.addView(dotView, params);
		}
		
		content.setText(iResourceAdverts.get(0).getTextName());

		advertGallery.setOnItemListener(new AdvertGallery.OnItemListener()
		{
			public void OnItem(int pos)
			{
				int position = pos % count;
				// pos can run past the end after scrollToRight, so it is wrapped: with 3 adverts,
				// pos 4 lights dot 1 and darkens the previously lit one.
				dots.get(oldPosition).setDotBackground(R.drawable.dot_dark);
				dots.get(position).setDotBackground(R.drawable.dot_light);
				oldPosition = position;

				content.setText(iResourceAdverts.get(position).getTextName());

				if (adertListener != null)
				{
					StringBuffer sb = new StringBuffer();
					sb.append(iResourceAdverts.get(position).getTextName());
					// The title gets a one-based counter, so position 1 of 3 adverts becomes the
					// name followed by (2/3).
					sb.append("(").append(position + 1).append("/")
							.append(iResourceAdverts.size()).append(")");
					adertListener.OnItem(sb.toString(),
							iResourceAdverts.get(position));
				}
			}
		});

		// Sliding starts only for more than one advert and only while isRun is true.
		if (count > 1 && isRun) {
			advertGallery.startTask();// /开始自动滚动
		}

		advertGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id)
			{
				// Looks up the clicked advert through the adapter by position and hands it to
				// ShowTitle.
				IColumnAdvert resourceAdvert = (IColumnAdvert) parent
						.getAdapter().getItem(position);
				resourceAdvert.getType();
				if (adertListener != null)
					adertListener.ShowTitle(resourceAdvert);

			}
		});

	}
	
	public void cancelAutoSlide(){
		if (advertGallery != null) {
			// Stops the gallery's executor; because the gallery keeps the stopped executor,
			// attaching it to a window again restarts sliding.
			advertGallery.stopTask();
		}
	}
	
	public void startAutoSlide(){
		// Honours the isRun flag set by loadAd, and a single advert never slides.
		if (advertGallery != null && isRun && adapter != null && adapter.mCount > 1) {
			advertGallery.startTask();
		}
	}

}
