/*
 * Shows the points stored under "map.list" as markers on a map. Tapping a marker shows a popup,
 * and clicking that popup opens a detail screen chosen by the list's source code. For sources 2 to
 * 4 it also offers driving, transit or walking routes from the app's last known location to the
 * selected marker. The selected marker is shared through mCurItem, which MarkOverlay.onTap sets
 * and goDetail and initMKPlanNode read. The search object is created on the first route request,
 * and its listener replaces every map overlay with the route drawing. Lifecycle callbacks are
 * forwarded to the MapView.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.hotel.HotelDetailsActivity;
import com.cylalix.sc.itour.restaurant.ResDetailsActivity;
import com.cylalix.sc.itour.utils.BMapUtil;
import com.cylalix.sc.itour.utils.ToastUtil;

import java.util.List;

public class MapActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageButton leftBtn;

	private MapView mMapView = null;
	private MapController mMapController = null;
	private MKSearch mMKSearch = null;

	private RadioGroup radioGroup;
	private RouteOverlay routeOverlay = null;
	private TransitOverlay transitOverlay = null;
	private MarkOverlay mOverlay = null;
	private TextView popupText = null;
	private View viewCache = null;
	private PopupOverlay pop = null;
	/**
	 * Set to -1 after a driving or walking result and to 0 after a transit result.
	 */
	private int nodeIndex = -2; // 节点索引,供浏览节点时使用
	private MKRoute route = null; // 保存驾车/步行路线数据的变量，供浏览节点时使用
	private OverlayItem mCurItem = null; // 当前点击的mark
	/**
	 * Start (device location) and end (selected marker) of a route request, rebuilt by
	 * initMKPlanNode on every radio change.
	 */
	MKPlanNode stNode;
	MKPlanNode enNode;

	private MapList mapList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_map_view);
		initUI();
	}

	private void initUI() {
		// The list must already be stored under this key before the activity starts; a null result
		// fails at getName below.
		mapList = (MapList) TourApplication.I.readObject("map.list");
		title = (TextView) findViewById(R.id.title);
		title.setText(mapList.getName());
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);
		// Inflated once and reused: onTap changes its text and renders it to a bitmap for each
		// popup.
		viewCache = getLayoutInflater().inflate(R.layout.loc_overlay, null);
		popupText = (TextView) viewCache.findViewById(R.id.textcache);
		// The popup must exist before markOverLay calls onTap(0), otherwise the first marker is
		// selected without showing a popup.
		locOverlay();

		if (mOverlay == null) {
			mOverlay = new MarkOverlay(getResources().getDrawable(R.drawable.ico_gps), mMapView);
		}
		mMapView.getOverlays().add(mOverlay);

		// The controller is fetched before markOverLay, which calls setCenter on it.
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(12);

		// Clears any markers already on the overlay so that markOverLay starts from an empty set.
		mOverlay.removeAll();
		markOverLay(mapList);

		mMapView.refresh();

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Returns false when there is no location fix or no selected marker; no search is
				// started then.
				boolean ok = initMKPlanNode();
				if (!ok) {
					ToastUtil.showMessage(MapActivity.this, "检索失败，请扫后再试");
				} else {
					switch (checkedId) {
					case R.id.car:
						mMKSearch.setDrivingPolicy(0);
						mMKSearch.drivingSearch(null, stNode, null, enNode);
						break;
					case R.id.bus:
						mMKSearch.setTransitPolicy(0);
						// Transit search needs the city name, while the driving and walking calls
						// pass null for their city arguments.
						mMKSearch.transitSearch(TourApplication.city, stNode, enNode);
						break;
					case R.id.walk:
						mMKSearch.walkingSearch(null, stNode, null, enNode);
						break;

					default:
						break;
					}
				}

			}
		});
		// Route choices appear only for sources 2, 3 and 4, the same sources for which goDetail
		// closes the screen instead of opening a detail page.
		if (mapList.getSource() > 1 && mapList.getSource() < 5) {
			radioGroup.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化路线节点信息
	 */
	private boolean initMKPlanNode() {
		// Stays false unless both a location and a selected marker exist; the search object is
		// created lazily only in that case.
		boolean ready = false;
		LocationData locData = TourApplication.locData;
		if (locData != null && mCurItem != null) {
			if (mMKSearch == null) {
				initMKSearch();
			}
			// Drops the previous route references so the listener's new overlay is the only one
			// kept.
			route = null;
			routeOverlay = null;
			transitOverlay = null;
			ready = true;
			stNode = new MKPlanNode();
			// Degrees are scaled to integer microdegrees by truncation, e.g. latitude 30.657123
			// becomes 30657123.
			stNode.pt = new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6));
			enNode = new MKPlanNode();
			// The end point is the marker chosen in MarkOverlay.onTap, not the popup position.
			enNode.pt = mCurItem.getPoint();
		}
		return ready;

	}

	public void locOverlay() {
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// With a marker selected, a popup click opens its detail screen; otherwise it only
				// hides the popup.
				if (mCurItem != null) {
					goDetail();
				} else {
					if (pop != null) {
						pop.hidePop();
					}
				}
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
	}

	private void goDetail() {
		// Source 0 opens a tour detail, 1 a hotel and 5 a restaurant. Sources 2 to 4 close this
		// screen, and any other value does nothing.
		int source = mapList.getSource();
		Intent intent = new Intent();
		switch (source) {

		case 0:
			intent.setClass(this, TourDetailTAbMainActivity.class);
			// The snippet holds the item id set in markOverLay, and the title holds its name.
			intent.putExtra("id", mCurItem.getSnippet());
			intent.putExtra("name", mCurItem.getTitle());
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, HotelDetailsActivity.class);
			intent.putExtra("HOTEL_ID", mCurItem.getSnippet());
			intent.putExtra("HOTEL_NAME", mCurItem.getTitle());
			startActivity(intent);
			break;
		case 5:
			intent.setClass(this, ResDetailsActivity.class);
			intent.putExtra("ID", mCurItem.getSnippet());
			intent.putExtra("NAME", mCurItem.getTitle());
			startActivity(intent);
			break;
		case 2:
		case 3:
		case 4:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Null checks guard against callbacks arriving before initUI has found the view.
		if (mMapView != null) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mMapView != null) {
			mMapView.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.destroy();
		}
		if (mMKSearch != null) {
			// Releases the search object only if a route request ever created it.
			mMKSearch.destory();
		}
		super.onDestroy();
	}

	public void markOverLay(MapList mapList) {
		List<MapItem> list = mapList.getList();
		for (int i = 0; i < list.size(); i++) {
			MapItem mapItem = list.get(i);
			double lat = mapItem.getLatitude(); // 纬度
			double lon = mapItem.getLongitude(); // 经度
			String name = mapItem.getName();
			String id = mapItem.getId();
			// Skips items with a zero coordinate or a missing name or id, so they get no marker
			// and cannot be selected.
			if (lon != 0f && lat != 0f && name != null && id != null) {
				Drawable drawable = getResources().getDrawable(R.drawable.ico_gps);

				// Converts degrees to microdegrees, the same way as initMKPlanNode.
				GeoPoint gp = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
				OverlayItem item = new OverlayItem(gp, name, "");
				item.setSnippet(id);
				item.setMarker(drawable);
				mOverlay.addItem(item);

				// Tests the list index, so the map is centred and the popup is shown only when the
				// first list entry itself is valid. In that case it is overlay item 0, and tapping
				// it also sets mCurItem.
				if (i == 0) {
					mMapController.setCenter(gp);
					mOverlay.onTap(0); // 默认选中第一个marker
				}

			}
		}
		mMapView.refresh();

	}

	private void initMKSearch() {
		if (mMKSearch == null) {
			mMKSearch = new MKSearch();
			mMKSearch.init(TourApplication.getBMapManager(), new MKSearchListener() {

				@Override
				public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
					// On a failed search a toast is shown and the marker overlay is left in place.
					if (error != 0 || result == null) {
						ToastUtil.showMessage(MapActivity.this, "未找到结果");
						return;
					}
					routeOverlay = new RouteOverlay(MapActivity.this, mMapView);
					// Only the first route of the first plan is drawn and kept.
					routeOverlay.setData(result.getPlan(0).getRoute(0));
					// Clearing removes the marker overlay too, so after a route is shown only the
					// route is visible, while mCurItem keeps the last marker.
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
					// Zooms to fit the route's extent, then moves to its start point.
					mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
					mMapView.getController().animateTo(result.getStart().pt);
					route = result.getPlan(0).getRoute(0);
					nodeIndex = -1;
				}

				@Override
				public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
					if (error != 0 || result == null) {
						ToastUtil.showMessage(MapActivity.this, "未找到结果");
						return;
					}
					transitOverlay = new TransitOverlay(MapActivity.this, mMapView);
					// For transit, the whole first plan, with all its segments, is drawn.
					transitOverlay.setData(result.getPlan(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(transitOverlay);
					mMapView.refresh();
					mMapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
					mMapView.getController().animateTo(result.getStart().pt);
					nodeIndex = 0;
				}

				// The suggestion, share, POI, bus line and address callbacks are left empty
				// because this screen starts only route searches.
				@Override
				public void onGetSuggestionResult(MKSuggestionResult result, int error) {

				}

				@Override
				public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

				}

				@Override
				public void onGetPoiResult(MKPoiResult result, int type, int error) {

				}

				@Override
				public void onGetPoiDetailSearchResult(int type, int error) {

				}

				@Override
				public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
					if (error != 0 || result == null) {
						ToastUtil.showMessage(MapActivity.this, "未找到结果");
						return;
					}

					routeOverlay = new RouteOverlay(MapActivity.this, mMapView);
					routeOverlay.setData(result.getPlan(0).getRoute(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
					mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
					mMapView.getController().animateTo(result.getStart().pt);
					route = result.getPlan(0).getRoute(0);
					nodeIndex = -1;

				}

				@Override
				public void onGetBusDetailResult(MKBusLineResult result, int error) {

				}

				@Override
				public void onGetAddrResult(MKAddrInfo result, int error) {

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Selects a marker and shows its popup on a tap, and hides the popup on any other tap of the
	 * map.
	 */
	public class MarkOverlay extends ItemizedOverlay<OverlayItem> {
		public MarkOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);

		}

		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			if (item != null) {
				mCurItem = item;
				// The title goes into the cached view before it is rendered, so the popup bitmap
				// shows the tapped marker's name.
				popupText.setText(item.getTitle());
				Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(viewCache) };
				Drawable drawable = getResources().getDrawable(R.drawable.ico_gps);
				if (pop != null && bitMaps != null && drawable != null) {
					// Offsetting by the marker's height places the popup above the icon rather
					// than over it.
					pop.showPopup(bitMaps, item.getPoint(), drawable.getIntrinsicHeight());
				}

			}
			// Returns true even when no item exists at the index.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (pop != null) {
				pop.hidePop();
			}
			// Returns false so the tap is not reported as consumed.
			return false;
		}
	}
}
