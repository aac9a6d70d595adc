/*
 * Runs a hotel detail screen: a swipeable pager with room, introduction and comment pages under a
 * four-tab indicator, whose fourth tab opens NearByActivity instead of a page. onCreate reads the
 * hotel id, name, start tab and dates from the intent, then builds the views and starts the room
 * load. The introduction page is filled from the room view's detail bean when that page is
 * selected. Date changes go through HotelChooseTimeActivity and return in onActivityResult, which
 * refreshes the room view. The collect button sends this hotel to a remote collect request.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.tourlines.manager.TourLinesCollectManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.CommonPageAdapter;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.SwipeableViewPager;
import com.cylalix.sc.itour.widget.TabPageIndicator;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HotelDetailsActivity extends BaseActivity{
	
	private TabPageIndicator mIndicator;
    private SwipeableViewPager viewPager;
    private CommonPageAdapter mAdapter;
    private ArrayList<View> list;
    HotelDetailRView introView;
    HotelDetailLView roomView;
    CommentsView commentsView;

    /**
     * There are four titles but only three pages; the last tab has no page in list and is handled
     * in tabChange.
     */
    private String[] titles = { "房型","介绍","点评","附近"};
    Button btn_back;
    HotelListItem itemBean;
    private Context context;
    /**
     * Page shown first, read from the INDEX extra; it defaults to 0.
     */
    private int mIndex = 0;
    /**
     * Dates passed to the room view and to the date picker; both getData and onActivityResult
     * replace null values with getDateLevel defaults.
     */
    private String start,end;
    private String id,phone;
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.hotel_detail);
        context = this;
    	// getData must run before initView, which reads name, id and the dates.
    	getData();
    	initView();
    	
    }
    
    private void getData(){
    	Intent inte = getIntent();
    	 mIndex = inte.getIntExtra("INDEX", 0);
    	 start = inte.getStringExtra("HOTEL_ARRIVE");
         end = inte.getStringExtra("HOTEL_LEAVE");
         start = start == null? HotelMainFragment.getDateLevel(0):start;
         end = end == null? HotelMainFragment.getDateLevel(1) : end;
         id = inte.getStringExtra("HOTEL_ID");
         name = inte.getStringExtra("HOTEL_NAME");
         System.out.println(""+name);
         // A null or blank name falls back to the app name, which becomes the screen title and is
         // also passed to CommentsView.
         if(StringUtil.isNullOrWhitespaces(name)){
        	 name = getString(R.string.app_name);
         }
    }
    private void initView(){
    	btn_back=(Button)findViewById(R.id.goto_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        MarqueeTextView title = (MarqueeTextView) findViewById(R.id.hotel_title);
        title.setText(name);
        ImageButton collectButton = (ImageButton) findViewById(R.id.goto_search);
    	findViewById(R.id.goto_map).setVisibility(View.GONE);
    	findViewById(R.id.goto_submit).setVisibility(View.GONE);
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setImageResource(R.drawable.icon_collection);
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting needs both the login flag and a non-blank account; if either is
                // missing, the login screen opens and no request is sent.
                boolean isLogin = PreferenceUtils.getConfiguration().hasLogin();
                if (isLogin) {
                    phone = PreferenceUtils.getConfiguration().getAccount();
                    if (StringUtil.isNullOrWhitespaces(phone)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        gotoCollect();
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        viewPager = (SwipeableViewPager) findViewById(R.id.viewpager);
        mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        list=new ArrayList<View>();
        roomView = new HotelDetailLView(this);
        // The room view reports clicks by numeric id: 1001 opens the date picker with time index 0
        // and 1002 with index 1; other ids are ignored.
        roomView.setOnViewItemClickListener(new OnViewItemClickListener() {
            @Override public void onViewItemClick(int viewId) {
                switch(viewId){
                case 1001:
                    chooseTime(0);
                    break;
                case 1002:
                    chooseTime(1);
                    break;
                default:
                    break;
                }
            }
        });
        introView = new HotelDetailRView(this);
        commentsView = new CommentsView(this, name, 3);
        // Pages are added in tab order 0 to 2, which matches the cases in onPageSelected.
        list.add(roomView);
        list.add(introView);
        list.add(commentsView);
        mAdapter=new CommonPageAdapter(context, list,titles);
        viewPager.setAdapter(mAdapter);
        mIndicator.setTitle(titles);
        mIndicator.setlastItemLost(true);
        mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {
            
            @Override
            public void tabChange(TabPageIndicator.TabView tabView) {
                int index = tabView.getIndex();
                // Tab 3 has no page, so it launches NearByActivity instead, but only when the
                // detail bean exists and has both coordinates; before the room data has loaded,
                // the tap does nothing.
                if (index == 3) {
                    if(roomView.getDetailBean()!=null){
                        String cityName = "";
                        // A blank city name falls back to TourApplication.city.
                        if(!StringUtil.isNullOrWhitespaces(roomView.getDetailBean().getCityName())){
                            cityName = roomView.getDetailBean().getCityName();
                        }else{
                            cityName = TourApplication.city;
                        }
                        if(!StringUtil.isNullOrWhitespaces(roomView.getDetailBean().getBaidu_lat())
                                &&!StringUtil.isNullOrWhitespaces(roomView.getDetailBean().getBaidu_lng())){
                             double lat = 0 ;
                             // A coordinate that fails to parse is replaced by the current
                             // location's value. For example, lat "30.6" with lng "x" sends 30.6
                             // and TourApplication.currentLongitude.
                             try {
                                lat = Double.parseDouble(roomView.getDetailBean().getBaidu_lat());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                lat = TourApplication.currentLatitude;
                            }
                             double lng = 0 ;
                             try {
                                 lng = Double.parseDouble(roomView.getDetailBean().getBaidu_lng());
                             } catch (NumberFormatException e) {
                                 e.printStackTrace();
                                 lng = TourApplication.currentLongitude;
                             }
                            Intent intent = new Intent(context, NearByActivity.class);
                            intent.putExtra("FROM", 2);
                            intent.putExtra("LNG", lng);
                            intent.putExtra("LAT", lat);
                            intent.putExtra("CITYNAME", cityName);
                            startActivity(intent);
                        }
                    }
                }else{
                    // Other tabs only select the matching page, and onPageSelected then does the
                    // work for that page.
                    viewPager.setCurrentItem(index);
                }
            }
        });
      
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Keeps the indicator in step when the user swipes between pages.
				mIndicator.setCurrentItem(position);
				switch (position) {
                case 0:
                    // Returning to the rooms page calls startLoad again with the current id and
                    // dates.
                    roomView.startLoad(id, start, end);
					break;
                case 1:
                    // The introduction is filled only if the room view already holds details;
                    // HotelDetailRView ignores a second fill.
                    if(roomView.getDetailBean() != null) {
                        introView.setupView(roomView.getDetailBean());
                    }
					break;
                case 2:
                    commentsView.startCheck();
                    break;
				default:
					break;
				}
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
        // The first load is started here because setCurrentItem with the pager's current page,
        // such as mIndex 0, does not fire onPageSelected. Starting on page 1 fills the
        // introduction only if room details already exist.
        roomView.startLoad(id, start, end);
        viewPager.setCurrentItem(mIndex);
    }
    
    protected void gotoCollect() {
        // Builds the request URL from the stored user id, collect type 4 and this hotel's id; the
        // listener shows a progress dialog in OnStart.
        TourLinesCollectManager mananger = new TourLinesCollectManager(this, getCollectUrl());
        mananger.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

            @Override
            public void OnStart() {
                ToolHelper.showDialog(context);
            }

            @Override public void OnCancel() {
                
            }

            @Override
            public void OnError(String error) {
                // The dialog shown in OnStart is dismissed on both error and completion.
                ToolHelper.dismissDialog();
                ToastUtil.showMessage(context, R.string.error_server);
            }

            @Override
            public void OnPaserComplete(Map<String, String> result) {
                ToolHelper.dismissDialog();
                if (result != null) {
					String code = result.get("result_code");
					// A null result or an empty result_code shows a generic failure toast; a code
					// not matched below shows no message at all.
					if (!TextUtils.isEmpty(code)) {
						if("000".equals(code)){
							ToastUtil.showMessage(context, "酒店收藏成功!");
						}else if("001".equals(code)){//手机号码为空
							ToastUtil.showMessage(context, "登录手机号不能为空!");
						}else if("002".equals(code)){//收藏类型为空
							ToastUtil.showMessage(context, "收藏类型不能为空!");
						}else if("003".equals(code)){//收藏内容为空
							ToastUtil.showMessage(context, "收藏内容不能为空!");
						}else if("004".equals(code)){
							ToastUtil.showMessage(context, "酒店已收藏!");
						}else if("110".equals(code)){//内部异常
							ToastUtil.showMessage(context, "内部异常!");
						}
					}else{
						ToastUtil.showMessage(context, "收藏失败!");
					}
                }else{
                	ToastUtil.showMessage(context, "收藏失败!");
                }
            }});
        mananger.startManager();
    }
    private String getCollectUrl(){
        String userid = PreferenceUtils.getConfiguration().getUserId();
        Map<String, String> params =new LinkedHashMap<String, String>();
        params.put("userId", userid);
        // LinkedHashMap keeps insertion order, so the query lists userId, collectType and
        // foreignId in that order, with collectType fixed at 4.
        params.put("collectType", "4");
        params.put("foreignId", id);
        return "http://203.0.113.11/sctravelcms/task/collect!addCollect.action?"+HttpUtil.encodeParameters(params);
    }
    
    /**
     * The picker receives both current dates plus which one (0 or 1) was tapped; the request code
     * must match the one checked in onActivityResult.
     */
    private void chooseTime(int timeIndex){
        Intent inte = new Intent(this,HotelChooseTimeActivity.class);
        inte.putExtra("HOTEL_START_TIME", start);
        inte.putExtra("HOTEL_END_TIME", end);
        inte.putExtra("HOTEL_TIME_INDEX", timeIndex);
        startActivityForResult(inte, 16777219);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 for this request code is handled; null dates fall back to the same
        // defaults as in getData before the room view refreshes.
        if(resultCode == 0 && requestCode == 16777219){
    		if(data!=null){
    			start = data.getStringExtra("HOTEL_START_TIME");
    			end = data.getStringExtra("HOTEL_END_TIME");
    			start = start == null? HotelMainFragment.getDateLevel(0):start;
    	        end = end == null? HotelMainFragment.getDateLevel(1) : end;
    	        roomView.refresh(id, start, end);
    		}
    	}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle call to the room view; the null check covers the case where
        // initView has not assigned it yet.
        if(roomView!=null){
            roomView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(roomView!=null){
            roomView.onResume();
        }
        // Runs the comments check again only when the comments page is the one showing.
        if (commentsView != null && viewPager.getCurrentItem() == 2) {
            commentsView.startCheck();
        }
    }
}
