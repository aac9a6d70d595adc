/*
 * Shows two swipeable tabs of nearby places around one coordinate, with the pair picked by the
 * launch extra FROM: 1 gives hotels and restaurants, 2 gives sights and restaurants, 3 gives
 * sights and hotels. onCreate reads the extras in getData and then builds the pages in initView,
 * which depends on from already being set. The tab indicator and the pager drive each other
 * through listeners. Tapping a tab turns the page, and swiping moves the highlighted tab and asks
 * the page to load. The first page is loaded directly at the end of setup.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.card.TourListView;
import com.cylalix.sc.itour.restaurant.ResNearByView;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.CommonPageAdapter;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.SwipeableViewPager;
import com.cylalix.sc.itour.widget.TabPageIndicator;

import java.util.ArrayList;

/**
 * [周边精选各详情界面]<br/>
 */
public class NearByActivity extends BaseActivity
{
    private Context mContext;

    private NearByView firstView;
    private NearByView secondView;

    private SwipeableViewPager viewPager;
    private TabPageIndicator mIndicator;
    private CommonPageAdapter mAdapter;
    private ArrayList<View> list;
    private String[] titles;

    /**
     * Stays 0 until getData runs; only the values 1 to 3 build any pages.
     */
    private int from = 0;
    private String cityName;
    private String title = "";

    /**
     * Handed to the pages as text, so a missing extra reaches them as "0.0".
     */
    double lng = 0;
    double lat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_detail);
        // Set before getData, which needs it for the toast it shows on a bad FROM.
        mContext = this;
        getData();

        // getData calls finish() for a bad FROM. initView is skipped then, because its switch
        // would leave firstView null and firstView.startLoad() would throw.
        if (!isFinishing()) initView();
    }

    /**
     * Reads the launch extras. Missing "LNG" or "LAT" read as 0.0, and a missing or unknown "FROM"
     * ends the activity with a toast.
     */
    private void getData()
    {
        Intent inte = getIntent();
        lng = inte.getDoubleExtra("LNG", 0);
        lat = inte.getDoubleExtra("LAT", 0);
        from = inte.getIntExtra("FROM", 0);
        cityName = inte.getStringExtra("CITYNAME");
        if(from < 1 || from > 3)
        {
            ToastUtil.showMessage(mContext, "参数类型丢失!");
            finish();
        }

    }

    private void initView()
    {
        Button btn_back = (Button) findViewById(R.id.goto_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                finish();
            }
        });
        ImageButton collectButton = (ImageButton) findViewById(R.id.goto_search);
        // Map, submit and collect buttons are all hidden, so the collect listener below never
        // fires from this screen.
        findViewById(R.id.goto_map).setVisibility(View.GONE);
        findViewById(R.id.goto_submit).setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        collectButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v){
                gotoCollect();
            }
        });

        viewPager = (SwipeableViewPager) findViewById(R.id.viewpager);
        mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);

        list = new ArrayList<View>();
        // Each case sets the header text and two tab titles in the same order as the two pages, so
        // titles[i] labels list.get(i). Hotel and restaurant pages take longitude and latitude as
        // separate strings, while the sight list takes one "lat,lng" string: lat 30.5 and lng
        // 104.0 give "30.5,104.0".
        switch(from)
        {
            case 1:
                title = "景点附近";
                titles = new String[] { "酒店", "餐饮" };
                firstView = new HotelDetailNearByView(mContext, cityName, "" + lng, "" + lat);
                secondView = new ResNearByView(mContext, cityName, "" + lng, "" + lat);
                break;
            case 2:
                title = "酒店附近";
                titles = new String[] { "景点", "餐饮" };
                firstView = new TourListView(mContext, lat + "," + lng);
                secondView = new ResNearByView(mContext, cityName, "" + lng, "" + lat);
                break;
            case 3:
                title = "餐馆附近";
                titles = new String[] { "景点", "酒店" };
                firstView = new TourListView(mContext, lat + "," + lng);
                secondView = new HotelDetailNearByView(mContext, cityName, "" + lng, "" + lat);
                break;
            default:
                break;
        }

        MarqueeTextView tv_title = (MarqueeTextView) findViewById(R.id.hotel_title);
        tv_title.setText(title);

        list.add(firstView);
        list.add(secondView);
        // The adapter and the indicator get the same titles array, so tab labels and pages stay
        // aligned.
        mAdapter = new CommonPageAdapter(mContext, list, titles);
        viewPager.setAdapter(mAdapter);
        mIndicator.setTitle(titles);

        mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener()
        {
            @Override
            public void tabChange(TabPageIndicator.TabView tabView){
                int index = tabView.getIndex();
                // Turning to another page makes the pager fire onPageSelected, which is where that
                // page gets loaded.
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position){
                // Keeps the tab highlight in step with a swipe before asking the shown page to
                // load its data.
                mIndicator.setCurrentItem(position);
                ((NearByView) viewPager.getChildAt(position)).startLoad();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels){

            }

            @Override
            public void onPageScrollStateChanged(int state){

            }
        });

        // 由于第一View不会被调用，公用需求写到这里
        firstView.startLoad();

    }

    protected void gotoCollect(){

    }
}
