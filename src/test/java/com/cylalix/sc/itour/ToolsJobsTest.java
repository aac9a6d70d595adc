/*
 * Drives the app's screens under Robolectric against a stub server through restaurant lists and
 * filters, keyword search, nearby pages, maps and routes, dialing and photo viewers, asserting on
 * toasts, started intents and on-screen text. Every screen is opened through open(), which records
 * its controller in a static map; next() backgrounds the caller and opens the intent it last
 * started, back() destroys the top screen and resumes the one under it, and after() destroys them
 * all. A daemon thread advances the shadow clock by 5 ms every 5 ms of real time, so delayed work
 * posted by the screens runs while until() polls. Lists are read by rendering each adapter row and
 * joining its texts with " | ".
 */
package com.cylalix.sc.itour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.activity.MapActivity;
import com.cylalix.sc.itour.activity.TourSearchActivity;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.card.SimpleImageActivity;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.hotel.HotelDetailsActivity;
import com.cylalix.sc.itour.hotel.NearByActivity;
import com.cylalix.sc.itour.restaurant.ResDetailsActivity;
import com.cylalix.sc.itour.restaurant.ResNearbyActivity;
import com.cylalix.sc.itour.tourlines.ImagesPlayersActivity;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.widget.AdvertView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.StubServer;

/** Jobs J24–J31: restaurants, keyword search, nearby, maps, calls and photos. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest extends AppTestBase {

	// ------------------------------------------------------------------ the jobs

	@Test
	public void j24_restaurants() throws Exception {
		// A null intent becomes an empty one in open(); the tour_cyms click then brings up the
		// restaurant list.
		final MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tour_cyms).performClick();
		// Passing null as the old adapter accepts any adapter that is set and visible.
		String all = rows(loaded(main, R.id.listView, null));
		// Seven rows from the stub; split drops the trailing newline that rows() adds, so the
		// count equals the row count.
		assertEquals(7, all.split("\n").length);
		assertTrue(all, all.startsWith("大龙燚火锅(春熙路店) | 火锅 | 112"));

		// The adapter is captured before filtering so loaded() waits for its replacement instead
		// of returning the stale list at once.
		ListAdapter before = adapter(main, R.id.listView);
		main.findViewById(R.id.where_type).performClick();
		pick("火锅");
		assertEquals("大龙燚火锅(春熙路店)|蜀九香火锅(玉林店)", names(loaded(main, R.id.listView, before)));

		before = adapter(main, R.id.listView);
		main.findViewById(R.id.where_sort).performClick();
		pick("人均低→高");
		// Sorting by price ascending swaps the order of the two hot-pot restaurants.
		assertEquals("蜀九香火锅(玉林店)|大龙燚火锅(春熙路店)", names(loaded(main, R.id.listView, before)));

		// 乐山 from the city picker: no hot pot there, the no-data layout shows
		main.findViewById(R.id.where_city).performClick();
		// peek leaves the intent queued for next() to consume, while keeping it to pair with the
		// picker's result.
		Intent asked = shadowOf(main).peekNextStartedActivity();
		Activity picker = next(main);
		AdapterView<?> cities = (AdapterView<?>) picker.findViewById(R.id.cityList);
		// The city's row is found by its text; the clicked view may be null because only the
		// position is used here.
		cities.performItemClick(null, position(cities, "乐山"), 0);
		assertTrue(picker.isFinishing());
		// The picker is torn down and main resumed, then the picker's recorded result code and
		// intent are handed to main by hand.
		back(picker, main);
		shadowOf(main).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(until(() -> main.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));
		// The filter bar shows the picked city, the kept type and the kept sort, in that order.
		assertTrue(texts(main.findViewById(R.id.frame_container)), texts(main.findViewById(R.id.frame_container)).startsWith("乐山 | 火锅 | 人均低→高"));
		main.findViewById(R.id.map).performClick(); // nothing listed: no map
		assertTrue(until(() -> "暂无数据!".equals(lastToast())));
		// Null confirms that the no-data toast came instead of a map screen.
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.where_type).performClick();
		pick("全部分类");
		// The old adapter is not passed here, since any visible list after the no-data layout
		// counts as loaded.
		assertEquals("钵钵鸡(张公桥好吃街)|翘脚牛肉(苏稽古镇店)", names(loaded(main, R.id.listView, null)));
		list(main, R.id.listView).performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ResDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen is keyed by the row's ID extra, a string.
		assertEquals("9", detail.getStringExtra("ID"));
	}

	@Test
	public void j25_restaurantsNearMe() throws Exception {
		// The favor extra of 3 opens main on the restaurant list, which the nearby button below
		// needs.
		MainActivity main = open(MainActivity.class, new Intent().putExtra("favor", 3));
		main.findViewById(R.id.where_nearby).performClick();
		final ResNearbyActivity near = next(main);
		assertEquals("玉芝兰|钟水饺(春熙路店)|大龙燚火锅(春熙路店)|王府井西餐厅|锦里三大炮|蜀九香火锅(玉林店)|陈麻婆豆腐(青华路店)",
				names(loaded(near, R.id.listView, null)));

		// As in j24, each filter waits for an adapter different from the one shown before it.
		ListAdapter before = adapter(near, R.id.listView);
		near.findViewById(R.id.where_nearby).performClick();
		pick("2公里内");
		assertEquals("玉芝兰|钟水饺(春熙路店)|大龙燚火锅(春熙路店)|王府井西餐厅|锦里三大炮", names(loaded(near, R.id.listView, before)));

		before = adapter(near, R.id.listView);
		near.findViewById(R.id.where_type).performClick();
		pick("西餐");
		assertEquals("王府井西餐厅", names(loaded(near, R.id.listView, before)));

		// the map shows the list; with nothing listed it is refused
		near.findViewById(R.id.goto_map).performClick();
		// The map is started after the list is stored, so its start is awaited rather than read at
		// once.
		assertTrue(until(() -> shadowOf(near).peekNextStartedActivity() != null));
		assertEquals(MapActivity.class.getName(), shadowOf(near).getNextStartedActivity().getComponent().getClassName());
		// saved() reads back the list this screen stored under "map.list" for the map; this screen
		// records source 5.
		assertEquals(5, saved().getSource());
		near.findViewById(R.id.where_nearby).performClick();
		pick("500米内");
		assertTrue(until(() -> near.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));
		near.findViewById(R.id.goto_map).performClick();
		assertTrue(until(() -> "暂无数据!".equals(lastToast())));
		assertNull(shadowOf(near).getNextStartedActivity());
	}

	@Test
	public void j26_restaurantDetail() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent().putExtra("favor", 3));
		ListView l = loaded(main, R.id.listView, null);
		l.performItemClick(null, position(l, "陈麻婆豆腐"), 0);
		final ResDetailsActivity d = next(main);
		assertTrue(until(() -> d.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		// texts() joins every visible text of the window in layout order, so the expected string
		// follows the screen from top to bottom.
		String shown = texts(d.getWindow().getDecorView());
		assertTrue(shown, shown.contains("陈麻婆豆腐(青华路店) | 菜型 | 介绍 | 点评 | 附近 | 成都市青羊区青华路10号 | 028-87317216 | 拨打 | 预订： | 可电话预订"));
		// The second tab selects the intro page, read from the view pager's second child.
		tab(d, 1);
		String intro = texts(page(d, 1));
		assertTrue(intro, intro.contains("简介：百年老字号，麻婆豆腐的发源店。") && intro.contains("麻婆豆腐、回锅肉"));
	}

	@Test
	public void j27_keywordSearch() throws Exception {
		// restaurants, from the nearby screen, which closes
		final MainActivity main = open(MainActivity.class, new Intent().putExtra("favor", 3));
		main.findViewById(R.id.where_nearby).performClick();
		ResNearbyActivity near = next(main);
		near.findViewById(R.id.goto_search).performClick();
		// The nearby screen finishes itself when search opens, so the search result returns to
		// main, not to it.
		assertTrue(near.isFinishing());
		TourSearchActivity search = next(near);
		assertEquals("搜索餐厅", texts(search.findViewById(R.id.title)).replace(" | ", ""));
		search.findViewById(R.id.search).performClick();
		// An empty keyword only toasts and the search screen stays open.
		assertEquals("请输入关键字", lastToast());
		assertFalse(search.isFinishing());
		((EditText) search.findViewById(R.id.keyword)).setText("火锅");
		search.findViewById(R.id.search).performClick();
		assertTrue(search.isFinishing());
		back(search, main);
		assertTrue(until(() -> searched(main)));
		assertEquals("大龙燚火锅(春熙路店)|蜀九香火锅(玉林店)", names(loaded(main, R.id.listView, null)));

		// lines and hotels, from the title bar
		main.findViewById(R.id.tour_route).performClick();
		// The lines search opens with tag 0 and the hotels search with tag 2; searchFor() reads it
		// from the search screen's intent.
		assertEquals(0, searchFor(main, "乐山"));
		// The lines list uses the lowercase listview id, unlike the restaurant and hotel lists.
		ListView lines = loaded(main, R.id.listview, null);
		assertEquals(1, lines.getAdapter().getCount());
		assertTrue(rows(lines).startsWith("峨眉山、乐山大佛二日游"));

		main.findViewById(R.id.tour_jdzs).performClick();
		assertEquals(2, searchFor(main, "喜来登"));
		ListView hotels = loaded(main, R.id.listView, null);
		assertEquals(1, hotels.getAdapter().getCount());
		assertTrue(rows(hotels).startsWith("成都天府丽都喜来登饭店"));
	}

	@Test
	public void j28_nearby() throws Exception {
		// a restaurant in 乐山: spots and hotels near it
		final ResDetailsActivity res = open(ResDetailsActivity.class, new Intent().putExtra("ID", "9").putExtra("NAME", "钵钵鸡(张公桥好吃街)"));
		assertTrue(until(() -> res.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		tab(res, 3);
		NearByActivity near = next(res);
		// The restaurant's city travels to the nearby screen as CITYNAME.
		assertEquals("乐山", near.getIntent().getStringExtra("CITYNAME"));
		assertTrue(rows(loaded(page(near, 0), R.id.listview)).startsWith("乐山大佛"));
		tab(near, 1);
		// rows() ends each row with a newline, so the first field of the whole text is the first
		// hotel's name.
		assertEquals("锦江之星(乐山大佛店)", rows(loaded(page(near, 1), R.id.hotel_main_listView)).split(" \\| ")[0]);

		// a hotel: spots and restaurants near it
		final HotelDetailsActivity hotel = open(HotelDetailsActivity.class, new Intent().putExtra("HOTEL_ID", "7").putExtra("HOTEL_NAME", "锦江之星(乐山大佛店)"));
		// The tab click is retried inside the wait because it starts nothing until the hotel
		// detail has loaded.
		assertTrue(until(() -> {
			tab(hotel, 3);
			return shadowOf(hotel).peekNextStartedActivity() != null;
		}));
		near = next(hotel);
		tab(near, 1);
		assertTrue(rows(loaded(page(near, 1), R.id.listView)).startsWith("钵钵鸡(张公桥好吃街)"));

		// a spot: hotels and restaurants near it
		final TourDetailTAbMainActivity spot = open(TourDetailTAbMainActivity.class, new Intent().putExtra("id", "201").putExtra("name", "乐山大佛"));
		assertTrue(until(() -> {
			tab(spot, 5);
			return shadowOf(spot).peekNextStartedActivity() != null;
		}));
		near = next(spot);
		assertTrue(rows(loaded(page(near, 0), R.id.hotel_main_listView)).startsWith("锦江之星(乐山大佛店)"));
		tab(near, 1);
		assertTrue(rows(loaded(page(near, 1), R.id.listView)).startsWith("钵钵鸡(张公桥好吃街)"));

		// the server out of reach: the hotels' page shows its no-data view, not a blank one
		String port = serverDown();
		try {
			// Opened directly with a FROM value, coordinates and a city, the extras
			// nearbyAndPhotosRefuseMissingInput shows the screen needs.
			final NearByActivity off = open(NearByActivity.class, new Intent().putExtra("FROM", 1).putExtra("LAT", LAT).putExtra("LNG", LNG).putExtra("CITYNAME", "成都"));
			assertTrue(until(() -> page(off, 0).findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void j29_map() throws Exception {
		// the restaurant list on the map; the first marker's popup opens its detail
		final MainActivity main = open(MainActivity.class, new Intent().putExtra("favor", 3));
		loaded(main, R.id.listView, null);
		main.findViewById(R.id.map).performClick();
		assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
		MapActivity map = next(main);
		// The stored map list holds all seven restaurants listed on main.
		assertEquals(7, saved().getList().size());
		assertEquals("餐饮美食", texts(map.findViewById(R.id.title)).replace(" | ", ""));
		MapView mv = (MapView) map.findViewById(R.id.bmapView);
		// The tap lands above the view's centre by the marker icon's height plus 4 pixels, over
		// the first marker's popup; with a 48-pixel icon on an 800-pixel-high view it taps y = 400
		// − 48 − 4 = 348.
		int marker = map.getResources().getDrawable(R.drawable.ico_gps).getIntrinsicHeight();
		tap(mv, mv.getWidth() / 2, mv.getHeight() / 2 - marker - 4);
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(ResDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("ID"));

		// a restaurant on the map: car, bus and walking routes from the device
		final ResDetailsActivity res = open(ResDetailsActivity.class, new Intent().putExtra("ID", "2").putExtra("NAME", "陈麻婆豆腐(青华路店)"));
		assertTrue(until(() -> res.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		res.findViewById(R.id.view_map).performClick();
		final MapActivity route = next(res);
		final MapView rv = (MapView) route.findViewById(R.id.bmapView);
		assertEquals(View.VISIBLE, route.findViewById(R.id.radioGroup).getVisibility());
		route.findViewById(R.id.car).performClick();
		// Each transport mode replaces overlay 0, so its type tells which route was drawn.
		assertTrue(until(() -> rv.getOverlays().get(0) instanceof RouteOverlay));
		// The route runs from the device fix to the restaurant at 30.662, 104.03 and spans are in
		// millionths of a degree with 1 of slack; a fix at latitude 30.657 would give 5000.
		assertEquals(Math.round((30.662 - LAT) * 1E6), ((RouteOverlay) rv.getOverlays().get(0)).getLatSpanE6(), 1);
		assertEquals(Math.round((LNG - 104.03) * 1E6), ((RouteOverlay) rv.getOverlays().get(0)).getLonSpanE6(), 1);
		route.findViewById(R.id.bus).performClick();
		assertTrue(until(() -> rv.getOverlays().get(0) instanceof TransitOverlay));
		route.findViewById(R.id.walk).performClick();
		assertTrue(until(() -> rv.getOverlays().get(0) instanceof RouteOverlay));

		// a place without coordinates: no marker is selected, the route is refused
		MapList none = new MapList();
		MapItem place = new MapItem();
		place.setId("11");
		place.setName("松潘古城牦牛肉干铺");
		none.setName("松潘古城牦牛肉干铺");
		none.setSource(4);
		none.setList(new ArrayList<MapItem>(Arrays.asList(place)));
		TourApplication.I.saveObject(none, "map.list");
		MapActivity refused = open(MapActivity.class, null);
		refused.findViewById(R.id.car).performClick();
		assertEquals("检索失败，请扫后再试", lastToast());
	}

	@Test
	public void j30_callVenue() throws Exception {
		final ResDetailsActivity res = open(ResDetailsActivity.class, new Intent().putExtra("ID", "8").putExtra("NAME", "翘脚牛肉(苏稽古镇店)"));
		assertTrue(until(() -> res.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		res.findViewById(R.id.call_telephone).performClick();
		Intent dial = shadowOf(res).getNextStartedActivity();
		// Dial, not call, with the number as a tel: URI.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0833-2556789", dial.getDataString());

		final ResDetailsActivity none = open(ResDetailsActivity.class, new Intent().putExtra("ID", "11").putExtra("NAME", "松潘古城牦牛肉干铺"));
		assertTrue(until(() -> none.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		none.findViewById(R.id.call_telephone).performClick();
		// A restaurant without a valid number only toasts and starts nothing.
		assertEquals("电话号码无效!", lastToast());
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void j31_photos() throws Exception {
		// a restaurant's photos, one after the other
		final ResDetailsActivity res = open(ResDetailsActivity.class, new Intent().putExtra("ID", "2").putExtra("NAME", "陈麻婆豆腐(青华路店)"));
		assertTrue(until(() -> res.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		((AdvertView) res.findViewById(R.id.adviews)).getAdvertGallery().performItemClick(null, 0, 0);
		final ImagesPlayersActivity photos = next(res);
		assertTrue(until(() -> texts(photos.getWindow().getDecorView()).contains("餐饮图片(1/2)")));
		// settle() runs 5.5 s of device time, past the first slide's time, with the counter still
		// on the first photo.
		settle(5500); // no sliding here: past the first slide's time, the first photo still shows
		assertTrue(texts(photos.getWindow().getDecorView()).contains("餐饮图片(1/2)"));
		back(photos, res);

		// one photo only: nothing more to show
		final ResDetailsActivity one = open(ResDetailsActivity.class, new Intent().putExtra("ID", "11").putExtra("NAME", "松潘古城牦牛肉干铺"));
		assertTrue(until(() -> one.findViewById(R.id.layout_scrollview).getVisibility() == View.VISIBLE));
		settle(5500); // a single photo does not slide
		// The gallery stays on position 0 after the wait.
		assertEquals(0, ((AdvertView) one.findViewById(R.id.adviews)).getAdvertGallery().getSelectedItemPosition());
		((AdvertView) one.findViewById(R.id.adviews)).getAdvertGallery().performItemClick(null, 0, 0);
		assertEquals("没有更多信息", lastToast());
		assertNull(shadowOf(one).getNextStartedActivity());

		// a spot's photo full screen: pinch to zoom, drag, save, tap to close
		final TourDetailTAbMainActivity spot = open(TourDetailTAbMainActivity.class, new Intent().putExtra("id", "201").putExtra("name", "乐山大佛"));
		// The first photo is clicked only once the gallery has rows, retried until it starts the
		// full-screen viewer.
		assertTrue(until(() -> {
			AdvertView av = (AdvertView) spot.findViewById(R.id.adviews);
			if (av.getAdvertGallery().getAdapter() != null && av.getAdvertGallery().getAdapter().getCount() > 0)
				av.getAdvertGallery().performItemClick(null, 0, 0);
			return shadowOf(spot).peekNextStartedActivity() != null;
		}));
		final SimpleImageActivity img = next(spot);
		// The viewer is ready once adCenter is hidden.
		assertTrue(until(() -> img.findViewById(R.id.adCenter).getVisibility() == View.GONE));
		final android.widget.ImageView iv = (android.widget.ImageView) img.findViewById(R.id.imag);
		// MSCALE_X is the horizontal scale of the image matrix, read before and after the gesture.
		float fit = values(iv)[android.graphics.Matrix.MSCALE_X];
		// The fingers start 40 pixels apart and end 160 apart, a fourfold spread; the check needs
		// only more than 1.5 times the fitted scale.
		pinch(iv, 100, 200, 40, 160);
		float zoomed = values(iv)[android.graphics.Matrix.MSCALE_X];
		assertTrue(fit + " -> " + zoomed, zoomed > fit * 1.5f);
		float x = values(iv)[android.graphics.Matrix.MTRANS_X];
		drag(iv, 160, 200, 200, 200);
		// A 40-pixel drag to the right moves MTRANS_X by 40, within one pixel.
		assertEquals(x + 40, values(iv)[android.graphics.Matrix.MTRANS_X], 1f);
		img.findViewById(R.id.save).performClick();
		assertEquals("图片保存在内存卡的itour_data文件夹下", lastToast());
		// A single tap on the image closes the viewer.
		tap(iv, 160, 200);
		assertTrue(img.isFinishing());
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	/** The nearby screen needs to know what it is near; nothing on screen is refused. */
	@Test
	public void nearbyAndPhotosRefuseMissingInput() {
		// Without a FROM extra the screen toasts and finishes.
		NearByActivity near = open(NearByActivity.class, new Intent().putExtra("LAT", LAT).putExtra("LNG", LNG));
		assertEquals("参数类型丢失!", lastToast());
		assertTrue(near.isFinishing());
		// A FROM of 4 is refused as well.
		assertTrue(open(NearByActivity.class, new Intent().putExtra("FROM", 4).putExtra("LAT", LAT).putExtra("LNG", LNG)).isFinishing());
		open(ImagesPlayersActivity.class, null);
		// The photo player with no extras shows the app's connect_nodata string.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_nodata), lastToast());
	}

	// ------------------------------------------------------------------ host

	private static final Map<Activity, ActivityController<?>> screens = new HashMap<Activity, ActivityController<?>>();
	/**
	 * Started for each test by device() and interrupted by closeAll().
	 */
	private static Thread clock;

	/**
	 * The device's clock runs while the test waits: the banners' auto-slide flings re-post themselves until their
	 * time is up, which never comes on a looper whose clock stands still.
	 */
	@Before
	public void before() {
		// Started before each test so every wait in it sees the clock move.
		device();
	}

	@After
	public void after() {
		// Stops the clock and destroys every opened screen so none carries into the next test.
		closeAll();
	}

	static void device() {
		// the location it finds in Chengdu (AppTestBase has reset the city and fix)
		TourApplication.I.requestLocation();
		// Sleeps 5 ms of real time, then advances the shadow clock 5 ms; an interrupt during the
		// sleep ends it through return, otherwise through the loop check.
		clock = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
				ShadowSystemClock.advanceBy(Duration.ofMillis(5));
			}
		}, "device-clock");
		// A daemon thread cannot keep the JVM alive if it is left running.
		clock.setDaemon(true);
		clock.start();
	}

	static void closeAll() {
		// The clock stops before the screens are torn down.
		clock.interrupt();
		for (ActivityController<?> c : screens.values()) {
			c.pause().stop().destroy();
		}
		screens.clear();
	}

	/**
	 * Returns the result of waitFor, which every caller asserts.
	 */
	static boolean until(Callable<Boolean> c) {
		return waitFor(c);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// A null intent becomes an empty one, and setClass points it at cls whatever component it
		// named.
		ActivityController<T> c = Robolectric.buildActivity(cls,
				(intent == null ? new Intent() : intent).setClass(RuntimeEnvironment.getApplication(), cls));
		// setup() creates, starts and resumes the activity and makes it visible.
		c.setup();
		// Keyed by the activity so next() and back() can find its controller later.
		screens.put(c.get(), c);
		// Gives work posted during start-up 100 ms to run before the caller looks at the screen.
		settle(100);
		return c.get();
	}

	/** Opens what the screen asked for last; the screen goes to the background first, as on a phone. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// Consumes the queued intent, so a later check sees only what is started afterwards.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
		// The caller must have been opened through open(), or its controller is missing from the
		// map.
		screens.get(from).pause().stop();
		return open((Class<T>) Class.forName(i.getComponent().getClassName()), i);
	}

	/** The top screen has finished: it goes away and the one under it comes back. */
	static void back(Activity top, Activity under) {
		// Removing the top screen's controller here keeps closeAll() from destroying it a second
		// time.
		screens.remove(top).pause().stop().destroy();
		screens.get(under).restart().start().resume();
		settle(100);
	}

	static void login(Activity from, String phone) throws Exception {
		// Requests a code for the phone, reads it back from the stub server, types it and waits
		// for the login screen to finish.
		final LoginActivity login = next(from);
		((EditText) login.findViewById(R.id.account)).setText(phone);
		login.findViewById(R.id.pwdBtn).performClick();
		assertTrue(until(() -> "获取密码成功，请等待".equals(lastToast())));
		((EditText) login.findViewById(R.id.password)).setText(StubServer.lastCode(phone));
		login.findViewById(R.id.login).performClick();
		assertTrue(until(login::isFinishing));
		back(login, from);
	}

	/** Searches from MainActivity's title bar; returns the tag the search screen was opened with. */
	static int searchFor(MainActivity main, String keyword) throws Exception {
		main.findViewById(R.id.search).performClick();
		TourSearchActivity search = next(main);
		((EditText) search.findViewById(R.id.keyword)).setText(keyword);
		search.findViewById(R.id.search).performClick();
		back(search, main);
		assertTrue(until(() -> searched(main)));
		// The tag is read from the closed search screen's intent; -1 means none was given.
		return search.getIntent().getIntExtra("tag", -1);
	}

	/** The screen MainActivity shows was made for a keyword search. */
	static boolean searched(MainActivity main) {
		android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		// The fragment must exist, carry a keyword argument and have built its view.
		return f != null && f.getArguments() != null && f.getArguments().containsKey("keyword") && f.getView() != null;
	}

	static MapList saved() {
		// Reads back the list a screen stored under "map.list" for the map, cast to MapList.
		return (MapList) TourApplication.I.readObject("map.list");
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	static ListAdapter adapter(Activity a, int id) {
		return list(a, id).getAdapter();
	}

	/** Waits for the list to show a new adapter (not the one given) and returns it. */
	static ListView loaded(final Activity a, final int id, final ListAdapter old) {
		// Needs an adapter, one other than the given old one, and a visible list.
		assertTrue(until(() -> adapter(a, id) != null && adapter(a, id) != old && list(a, id).getVisibility() == View.VISIBLE));
		return list(a, id);
	}

	static ListView loaded(final View page, final int id) {
		final ListView l = (ListView) page.findViewById(id);
		// Unlike the activity variant, this one needs at least one row rather than a new adapter.
		assertTrue(until(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0 && l.getVisibility() == View.VISIBLE));
		return l;
	}

	/** Each row's texts, one row a line. */
	static String rows(ListView l) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Each row is rendered fresh with no view to reuse, then reduced to its texts.
			sb.append(texts(l.getAdapter().getView(i, null, l))).append("\n");
		}
		return sb.toString();
	}

	/** The first text of each row, joined by |. */
	static String names(ListView l) {
		StringBuilder sb = new StringBuilder();
		for (String row : rows(l).split("\n")) {
			// The pipe is escaped because split takes a regex; an empty list yields an empty
			// string.
			sb.append(sb.length() > 0 ? "|" : "").append(row.split(" \\| ")[0]);
		}
		return sb.toString();
	}

	static int position(AdapterView<?> l, String text) {
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			if (texts(l.getAdapter().getView(i, null, l)).contains(text)) {
				return i;
			}
		}
		// The first row whose texts contain the text wins, so a partial name matches; none fails
		// the test.
		throw new AssertionError("no row " + text);
	}

	/** Picks an entry of the pop-up shown last, by its text, and waits for what it loads. */
	static void pick(String text) {
		// The filter entries sit in the grid of the most recent pop-up shown in the app.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> g = (AdapterView<?>) p.getContentView().findViewById(R.id.gridView1);
		int i = position(g, text);
		// The position is passed as the id too.
		g.performItemClick(null, i, i);
	}

	/**
	 * Tab buttons are the children of the tab indicator's first child.
	 */
	static void tab(Activity a, int i) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_indicator)).getChildAt(0)).getChildAt(i).performClick();
	}

	static View page(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.viewpager)).getChildAt(i);
	}

	static float[] values(android.widget.ImageView iv) {
		// The 3×3 image matrix flattened into nine floats.
		float[] v = new float[9];
		iv.getImageMatrix().getValues(v);
		return v;
	}

	static void tap(View v, float x, float y) {
		// Times come from the shadow clock, which the device thread advances.
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// A single move covers the whole distance before the finger lifts.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Two fingers on a vertical line at x, moving apart from gap to gap * 3 around y. */
	static void pinch(View v, float x, float y, float gap, float wide) {
		long t = SystemClock.uptimeMillis();
		// First finger down, second pointer down, both move apart, second up, then first up.
		v.dispatchTouchEvent(two(t, MotionEvent.ACTION_DOWN, 1, x, y, gap));
		// The pointer index, 1, is shifted into the action's index bits.
		v.dispatchTouchEvent(two(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, gap));
		v.dispatchTouchEvent(two(t, MotionEvent.ACTION_MOVE, 2, x, y, wide));
		v.dispatchTouchEvent(two(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, wide));
		v.dispatchTouchEvent(two(t, MotionEvent.ACTION_UP, 1, x, y, wide));
	}

	/**
	 * Places count pointers on a vertical line at x, the first gap/2 above y and the second gap/2
	 * below; a gap of 40 around y 200 gives 180 and 220, a gap of 160 gives 120 and 280.
	 */
	private static MotionEvent two(long t, int action, int count, float x, float y, float gap) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = x;
			pc[i].y = y + (i == 0 ? -gap / 2 : gap / 2);
		}
		// Event time is 10 ms after down, unit precision, with no meta state, buttons, device,
		// edge flags, source or flags.
		return MotionEvent.obtain(t, t + 10, action, count, pp, pc, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}
}
