/*
 * Robolectric tests that drive the app's scenic-spot screens the way a user would: each test
 * starts an activity, clicks its views, waits for the data it loads over HTTP, then checks the
 * text shown, the last toast and the intents the screen starts. A started intent is either
 * inspected through shadowOf(...).getNextStartedActivity(), which consumes it, or turned into the
 * next running screen with follow. Two helpers call the server's order URLs directly to place or
 * read a booking outside the app. State carries between steps through the PreferenceUtils login
 * configuration, the last toast and the latest popup window, so tests reset toasts before waiting
 * on one that may already have appeared.
 */
package com.cylalix.sc.itour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.activity.SpotBookResultMoreActivity;
import com.cylalix.sc.itour.activity.StreeViewActivity;
import com.cylalix.sc.itour.activity.wap.BrowserWapActivity;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.card.SearchTourActivity;
import com.cylalix.sc.itour.card.TextHtmlActivity;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.card.TypeItemAcivity;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.hotel.NearByActivity;
import com.cylalix.sc.itour.utils.DesUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.sc.itour.widget.TabPageIndicator;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 11: the scenic-spot jobs J5–J16, run from the screens a user reaches them from, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpotJobsTest extends AppTestBase {

	// ------------------------------------------------------------------ the jobs

	@Test
	public void j5_hotSpotsHome() throws Exception {
		// A null intent starts the home screen with no extras.
		final MainActivity main = start(MainActivity.class, null);
		final ListView groups = (ListView) main.findViewById(R.id.tour_listView);
		// The waitFor result is asserted, so a load that never finishes fails here and not at a
		// later, less telling line.
		assertTrue(waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3));
		String home = texts(main.getWindow().getDecorView());
		// The home screen's text must hold the first group's spot names and the world-heritage
		// group in this exact order.
		assertTrue(home, home.contains("成都大熊猫繁育研究基地 | 都江堰景区 | 宽窄巷子 | 更多 | 世界遗产 | 都江堰景区 | 青城山 | 更多"));
		assertTrue(home, home.contains("自然风光 | 人文古迹 | 休闲度假 | 更多"));

		// row builds a fresh view through the adapter's getView, so the clicks below reach the
		// listeners the adapter binds to that view.
		View row = row(groups, 0);
		row.findViewById(R.id.title3_lay).performClick();
		// The third title of the first group opens the detail screen; spotOf also checks the
		// target class before reading the bean.
		assertEquals("104", spotOf(shadowOf(main).getNextStartedActivity()).getId());
		row.findViewById(R.id.title4_ttv).performClick();
		// The group's fourth title opens the whole list for that group, passing the group name as
		// businessType.
		assertEquals("热门景点", shadowOf(main).getNextStartedActivity().getStringExtra("businessType"));
		main.findViewById(R.id.hot_bom_btn2).performClick();
		assertEquals("人文古迹", shadowOf(main).getNextStartedActivity().getStringExtra("businessType"));

		// the banner, from the advert cache the spot-list reply refreshes: a spot opens its detail, a web address the browser
		final AdvertView banner = (AdvertView) main.findViewById(R.id.adviews);
		// The banner fills only once the advert data is there, so its adapter being set marks the
		// load.
		assertTrue(waitFor(() -> banner.getAdvertGallery().getAdapter() != null));
		final View dot = ((ViewGroup) banner.findViewById(R.id.dots_layout)).getChildAt(0); // a page dot is its picture's size
		// Each page dot is waited on until its size equals its background drawable's intrinsic
		// width and height.
		assertTrue(waitFor(() -> dot.getWidth() == dot.getBackground().getIntrinsicWidth() && dot.getHeight() == dot.getBackground().getIntrinsicHeight()));
		// Item 0 is a spot advert and opens spot 103; item 2 is a web advert and opens
		// BrowserWapActivity with its title in WAPTITLE.
		banner.getAdvertGallery().performItemClick(null, 0, 0);
		assertEquals("103", spotOf(shadowOf(main).getNextStartedActivity()).getId());
		banner.getAdvertGallery().performItemClick(null, 2, 0);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(BrowserWapActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("成都旅游官方网站", web.getStringExtra("WAPTITLE"));

		// "更多" fetches all theme tags into a popup; a tag opens its list
		main.findViewById(R.id.hot_bom_btn4).performClick();
		// The popup shows only after the tags come back, so the test waits for it to be showing.
		assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
		AdapterView<?> tags = (AdapterView<?>) popup().getContentView().findViewById(R.id.gridView1);
		// The popup lists five tags, more than the three the home screen shows.
		assertEquals("自然风光 | 人文古迹 | 休闲度假 | 亲子游 | 宗教文化 | ", items(tags));
		// Position 3 is the fourth tag, whose name the opened list then shows as its title.
		tags.performItemClick(null, 3, 0);
		// follow turns the intent just started into the running activity, typed by the variable it
		// is assigned to.
		Activity theme = follow(main);
		final ListView spots = (ListView) theme.findViewById(R.id.tour_listView);
		assertTrue(waitFor(() -> spots.getAdapter() != null));
		assertEquals("亲子游", ((TextView) theme.findViewById(R.id.title)).getText().toString());
		// That theme's list holds six spots.
		assertEquals(6, spots.getAdapter().getCount());
	}

	@Test
	public void j6_searchSpots() throws Exception {
		// home() returns only after the banner has loaded and the device has a location.
		final MainActivity main = home();
		main.findViewById(R.id.search_btn).performClick();
		// An empty search box gives a toast and starts nothing.
		assertEquals("请填写内容", lastToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		((EditText) main.findViewById(R.id.search_edt)).setText("古");
		main.findViewById(R.id.search_btn).performClick();
		SearchTourActivity search = follow(main);
		final ListView list = (ListView) search.findViewById(R.id.tour_listView);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		// names appends a space after each name, so the expected string ends with one.
		assertEquals("丽江古城 锦里古街 金沙遗址博物馆 黄龙溪古镇 ", names(list));
		// Position 1 is the second name in the list, which is spot 107.
		list.performItemClick(null, 1, 0);
		assertEquals("107", spotOf(shadowOf(search).getNextStartedActivity()).getId());

		// Starting the search screen directly with a keyword that matches nothing gives a toast
		// and leaves the list with no adapter.
		SearchTourActivity none = start(SearchTourActivity.class, new Intent().putExtra("keyword", "火星"));
		assertTrue(waitFor(() -> "暂无数据".equals(lastToast())));
		assertNull(((ListView) none.findViewById(R.id.tour_listView)).getAdapter());
	}

	@Test
	public void j7_themeSpots() throws Exception {
		// The type list is keyed by the businessType extra, as the home screen's group titles pass
		// it.
		final TypeItemAcivity type = start(TypeItemAcivity.class, new Intent().putExtra("businessType", "热门景点"));
		final ListView list = (ListView) type.findViewById(R.id.tour_listView);
		// The first page holds 20 spots.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20));
		// the last row reached: the next page (the same POST body) follows
		list.setSelection(19);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 24));

		// Tab 4 sorts by price, high to low; the list reloads from its first page, so the count
		// drops back to 20.
		tab(type, 4); // 价格:高-低
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 20 && names(list).startsWith("九寨沟 黄龙 ")));
		tab(type, 0); // 选择区域
		// The area tab starts the city chooser for a result; the test starts that chooser itself
		// from the same intent.
		Intent pick = shadowOf(type).getNextStartedActivityForResult().intent;
		ChooseOneCityActivity chooser = start(ChooseOneCityActivity.class, pick);
		final ListView cities = (ListView) chooser.findViewById(R.id.cityList);
		// More than 20 cities must be listed before one is picked.
		assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 20));
		// indexOf finds the city's row by its text, not by a fixed position.
		cities.performItemClick(null, indexOf(cities, "乐山"), 0);
		// The chooser's result code and intent are handed back to the type screen as if the
		// chooser had finished.
		shadowOf(type).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// The list, now limited to that city, reloads to three spots.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
		assertEquals("峨眉山 嘉阳小火车 乐山大佛 ", names(list));
		// Position 2 is the third name, spot 201.
		list.performItemClick(null, 2, 0);
		assertEquals("201", spotOf(shadowOf(type).getNextStartedActivity()).getId());
	}

	@Test
	public void j8_citySpots() throws Exception {
		final MainActivity main = home();
		// This button swaps content inside MainActivity and starts no activity, so the list view
		// has to appear first.
		main.findViewById(R.id.tour_cdjd).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.listview) != null));
		final ListView list = (ListView) main.findViewById(R.id.listview);
		// The city list shows 10 spots.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
		assertEquals("成都", ((TextView) main.findViewById(R.id.title)).getText().toString());
		// The row ends with a distance from the device, which relies on the location home() waited
		// for.
		assertEquals("宽窄巷子 | ￥0.0 | 4A | 成都市青羊区长顺上街127号 | 点击： | 9620 | 距我1.42公里 | ", texts(row(list, 0)));
		final AdvertView banner = (AdvertView) main.findViewById(R.id.adviews); // from the advert cache the reply refreshed
		assertTrue(waitFor(() -> banner.getAdvertGallery().getAdapter() != null));
		final ViewGroup ticker = (ViewGroup) main.findViewById(R.id.viewFlipper_notify);
		// The notice ticker holds three entries.
		assertTrue(waitFor(() -> ticker.getChildCount() == 3));
		assertEquals("5月1日至5日开放时间延长至19:00。 | ", texts(ticker.getChildAt(0)));

		// Item 1 of the sort menu orders by popularity.
		sort(main, list, 1);
		// popup() still returns the sort menu, the latest popup shown, so its four choices can be
		// read after the pick.
		assertEquals("推荐排序 | 人气 | 价格低-高 | 价格高-低 | ", items((AdapterView<?>) popup().getContentView().findViewById(R.id.gridView1)));
		assertTrue(names(list), names(list).startsWith("成都大熊猫繁育研究基地 都江堰景区 宽窄巷子 ")); // most visited first
		// Item 3 sorts by price, high to low.
		sort(main, list, 3);
		assertTrue(names(list), names(list).startsWith("西岭雪山 都江堰景区 青城山 "));

		// pull to refresh reloads the list (and the ticker)
		final View refresh = main.findViewById(R.id.refreshView);
		// The adapter is kept so that a refresh can be detected by the adapter instance changing.
		final ListAdapter sorted = list.getAdapter();
		// pull drags the refresh view downward and lets go.
		pull(refresh);
		// Right after release the header shows its refreshing text.
		assertTrue(texts(refresh), texts(refresh).startsWith("正在刷新..."));
		// The refresh is done once a new adapter is set and the header is back to its idle text.
		assertTrue(waitFor(() -> list.getAdapter() != sorted && texts(refresh).startsWith("下拉刷新")));
		// The sort chosen before the refresh still applies after it.
		assertTrue(names(list).startsWith("西岭雪山 "));
		list.performItemClick(null, 0, 0);
		assertEquals("109", spotOf(shadowOf(main).getNextStartedActivity()).getId());
	}

	@Test
	public void j9_outOfProvinceSpots() throws Exception {
		final MainActivity main = home();
		// The out-of-province button also swaps content inside MainActivity.
		main.findViewById(R.id.tour_scjd).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.listview) != null));
		final ListView list = (ListView) main.findViewById(R.id.listview);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
		assertEquals("省外景点", ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertEquals("洪崖洞 黄果树瀑布 丽江古城 秦始皇兵马俑 ", names(list));
		assertEquals("洪崖洞 | ￥0.0 | 4A | 重庆市渝中区嘉陵江滨江路88号 | 点击： | 9900 | ", texts(row(list, 0)));

		sort(main, list, 1);
		// Sorting by popularity reverses the default order here.
		assertEquals("秦始皇兵马俑 丽江古城 洪崖洞 黄果树瀑布 ", names(list));
		sort(main, list, 2);
		// Item 2 sorts by price, low to high.
		assertEquals("洪崖洞 丽江古城 秦始皇兵马俑 黄果树瀑布 ", names(list));
		// Position 2 under that sort is the third name, spot 803.
		list.performItemClick(null, 2, 0);
		assertEquals("803", spotOf(shadowOf(main).getNextStartedActivity()).getId());
	}

	@Test
	public void j10_spotDetail() throws Exception {
		// detail() returns once both the ticket prices and the photos have loaded.
		final TourDetailTAbMainActivity detail = detail("301", "九寨沟");
		final ListView prices = (ListView) detail.findViewById(R.id.listview);
		assertEquals("阿坝州九寨沟县漳扎镇", ((TextView) detail.findViewById(R.id.tv_layout1)).getText().toString());
		assertEquals("门票 | ￥170.0 | 省￥20.0 | 电话 | 预订 | ", texts(row(prices, 0)));
		// Only the first ticket type shows until more_price is clicked.
		assertEquals(1, prices.getAdapter().getCount());
		View more = detail.findViewById(R.id.more_price);
		more.performClick();
		assertEquals(2, prices.getAdapter().getCount());
		assertEquals("观光车票 | ￥90.0 | 省￥0.0 | 电话 | 预订 | ", texts(row(prices, 1)));
		// Each click on more_price flips between showing every ticket type and only the first, and
		// its label flips with it.
		assertEquals("收起 | ", texts(more));
		more.performClick();
		assertEquals(1, prices.getAdapter().getCount());
		assertEquals("显示更多票型 | ", texts(more));

		// photos: the banner under the tickets; a photo opens full screen
		final AdvertView photos = (AdvertView) detail.findViewById(R.id.adviews);
		assertTrue(waitFor(() -> photos.getAdvertGallery().getAdapter() != null));
		// The second photo's name is the spot name plus its number.
		assertEquals("九寨沟 2", ((IColumnAdvert) photos.getAdvertGallery().getAdapter().getItem(1)).getTextName());
		photos.getAdvertGallery().performItemClick(null, 1, 0);
		// The full-screen photo screen is matched by class-name suffix, since that class is not
		// imported here.
		assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith("SimpleImageActivity"));

		tab(detail, 1); // 简介
		// settle is called before reading the intro tab's text.
		settle(300);
		String about = texts(detail.findViewById(R.id.content2)) + texts(detail.findViewById(R.id.content3));
		assertEquals("翠海、叠瀑、彩林、雪峰、藏情的童话世界。 | 成都乘飞机至九寨黄龙机场，或乘高铁至黄胜关站。 | ", about);
		tab(detail, 5); // 附近
		Intent nearby = shadowOf(detail).getNextStartedActivity();
		assertEquals(NearByActivity.class.getName(), nearby.getComponent().getClassName());
		// The coordinates travel as double extras, compared within 1e-9.
		assertEquals(33.26, nearby.getDoubleExtra("LAT", 0), 1e-9);
		assertEquals(103.92, nearby.getDoubleExtra("LNG", 0), 1e-9);
		assertEquals("阿坝", nearby.getStringExtra("CITYNAME"));

		// layout3 opens the booking notes screen with its title and text.
		detail.findViewById(R.id.layout3).performClick(); // 预定须知
		TextHtmlActivity notes = follow(detail);
		assertEquals("预定须知 | 实行分时预约，每日限流。 | ", texts(notes.findViewById(R.id.title)) + texts(notes.findViewById(R.id.content_Text)));
	}

	@Test
	public void j11_spotVideo() throws Exception {
		final TourDetailTAbMainActivity detail = detail("301", "九寨沟");
		// Tab 2 is the video page.
		tab(detail, 2); // 视频
		// pageList finds the page by its view class, so the wait covers that page's list being
		// filled.
		assertTrue(waitFor(() -> pageList(detail, 2).getAdapter() != null));
		ListView videos = pageList(detail, 2);
		assertEquals(2, videos.getAdapter().getCount());
		// A video row begins with its title and then a number.
		assertTrue(texts(row(videos, 1)), texts(row(videos, 1)).startsWith("诺日朗瀑布 | 3"));
		videos.performItemClick(null, 1, 0);
		// Playing hands the clip to another app through a view intent with its MIME type.
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/3gpp", play.getType());
		assertTrue(play.getDataString(), play.getDataString().endsWith("/v3012.3gp"));
	}

	@Test
	public void j12_audioGuide() throws Exception {
		final TourDetailTAbMainActivity detail = detail("104", "都江堰景区");
		// Tab 3 is the audio guide page.
		tab(detail, 3); // 导游
		assertTrue(waitFor(() -> pageList(detail, 3).getAdapter() != null));
		ListView audio = pageList(detail, 3);
		assertEquals(2, audio.getAdapter().getCount());
		// Audio rows show the title, click count and length.
		assertEquals("宝瓶口 | 点击：760 | 时长：6分钟 | ", texts(row(audio, 1)));
		audio.performItemClick(null, 1, 0);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/mp3", play.getType());
		assertTrue(play.getDataString(), play.getDataString().endsWith("/a1042.mp3"));

		// Spot 103 has no audio guide.
		TourDetailTAbMainActivity silent = detail("103", "成都大熊猫繁育研究基地");
		// The toast is reset first because an earlier screen may already have shown the same text,
		// which would satisfy the wait too soon.
		ShadowToast.reset();
		tab(silent, 3);
		assertTrue(waitFor(() -> "暂无数据".equals(lastToast())));
	}

	@Test
	public void j13_streetView() throws Exception {
		// Spot 101 carries a street-view id and opens StreeViewActivity with it as svid.
		TourDetailTAbMainActivity lane = detail("101", "宽窄巷子");
		lane.findViewById(R.id.frame_qt).performClick();
		final StreeViewActivity street = follow(lane);
		assertEquals("10011026120415141936000", street.getIntent().getStringExtra("svid"));
		// The street view cannot be authorized here, so the screen shows its failure tip.
		assertTrue(waitFor(() -> texts(street.findViewById(R.id.tip)).equals("街景授权验证失败，暂时无法查看街景 | ")));

		// Spot 104 has a panorama page instead, which opens in the browser screen with the spot
		// name as its title.
		TourDetailTAbMainActivity weir = detail("104", "都江堰景区");
		weir.findViewById(R.id.frame_qt).performClick();
		BrowserWapActivity web = follow(weir);
		assertEquals("http://203.0.113.10/sctravelcms/pano/104/sq.html", web.getIntent().getStringExtra("WAPURL"));
		assertEquals("都江堰景区 | ", texts(web.findViewById(R.id.title)));

		// Spot 102 has neither, so the click only gives a toast.
		TourDetailTAbMainActivity none = detail("102", "武侯祠");
		ShadowToast.reset();
		none.findViewById(R.id.frame_qt).performClick();
		assertEquals("暂无数据", lastToast());
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void j14_shareSpot() throws Exception {
		// Both share targets are registered before the detail screen opens, so its query for apps
		// that take shared text sees them.
		shareTarget("com.example.sms", "短信");
		shareTarget("com.example.mail", "邮件");
		final TourDetailTAbMainActivity detail = detail("301", "九寨沟");
		detail.findViewById(R.id.rightlBtn).performClick();
		assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
		AdapterView<?> apps = (AdapterView<?>) popup().getContentView().findViewById(R.id.gridView1);
		// The share popup lists the two registered apps.
		assertEquals(2, apps.getAdapter().getCount());
		// Position 1 is the second registered app, so the send intent goes to its package.
		apps.performItemClick(null, 1, 0);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.example.mail", share.getComponent().getPackageName());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("我正在使用四川旅游,发现了一个很不错的景点:九寨沟分享给大家吧!"));
	}

	@Test
	public void j15_bookTickets() throws Exception {
		final String phone = "13908171501";
		login(phone);
		TourDetailTAbMainActivity detail = detail("301", "九寨沟");
		ListView prices = (ListView) detail.findViewById(R.id.listview);
		row(prices, 0).findViewById(R.id.book).performClick();
		final Activity book = follow(detail);
		// Before any input the form shows one ticket at the single-ticket price and the logged-in
		// phone.
		assertEquals("填写订单 | 门票 | ￥170.0 | 温馨提示：1天18:00 | 游玩日期 | 请选择游玩日期 | 购买数量 | 1 | 订单总额 | ￥170.0 | "
				+ phone + " | 提交订单 | ", texts(book.getWindow().getDecorView()));

		View submit = book.findViewById(R.id.book_btn);
		// Validation runs in order: date, then name, then the date rule, then the phone, each
		// blocking the submit with a toast.
		submit.performClick();
		assertEquals("请选择游玩日期", lastToast());
		pickDate(book, 0);
		submit.performClick();
		assertEquals("取票人不能为空", lastToast());
		((EditText) book.findViewById(R.id.name)).setText("张三");
		// Today is refused for this ticket type.
		submit.performClick(); // today, a ticket to book a day ahead
		assertEquals("当前游玩日期不符合要求", lastToast());
		String day = pickDate(book, 1); // the first allowed day: booked below before the cut-off, refused after it
		// HHmmss strings are fixed width, so comparing them as text orders them by time: at
		// 17:59:59 "175959" is below "180000" and tomorrow stays picked; from 18:00 tomorrow is
		// refused too, and the test moves three days ahead.
		if (new SimpleDateFormat("HHmmss", Locale.US).format(new Date()).compareTo("180000") >= 0) {
			ShadowToast.reset();
			submit.performClick();
			assertEquals("当前游玩日期不符合要求", lastToast());
			day = pickDate(book, 3);
		}
		((EditText) book.findViewById(R.id.phone)).setText("2390817150");
		submit.performClick();
		assertEquals("手机号码不正确", lastToast());
		final String other = "13908171502"; // another phone than the login's: the order goes to it
		((EditText) book.findViewById(R.id.phone)).setText(other);
		// The count is already 1, so minus is refused.
		book.findViewById(R.id.minus).performClick();
		assertEquals("一次至少订购1张", lastToast());
		book.findViewById(R.id.plus).performClick();
		// Two clicks raise the count from 1 to 3, and the total becomes 3 × 170.0 = 510.0.
		book.findViewById(R.id.plus).performClick();
		assertEquals("3 | ", texts(book.findViewById(R.id.numbers)));
		assertEquals("￥510.0 | ", texts(book.findViewById(R.id.total_price)));

		submit.performClick();
		// peekNextStartedActivity waits without consuming the intent, so follow below can still
		// take it.
		assertTrue(waitFor(() -> shadowOf(book).peekNextStartedActivity() != null));
		assertEquals("预约成功", lastToast());
		Activity result = follow(book);
		String shown = texts(result.getWindow().getDecorView());
		// The result screen shows a generated order number of the form SZ plus digits.
		assertTrue(shown, shown.matches(".*九寨沟 \\| 订单号：SZ\\d+ \\| .*"));
		assertTrue(shown, shown.contains("票数：3张") && shown.contains("订单金额：￥510.0") && shown.contains("取票人：张三")
				&& shown.contains("手机号：" + other) && shown.contains("门票类型：门票"));
		// The order is read straight from the server by the bookId extra of the result screen.
		InputStream in = new URL("http://203.0.113.11/sctravelcms/task/order!getBookingSzoneDetail.action?orderCode="
				+ result.getIntent().getStringExtra("bookId")).openStream();
		// The stored booking phone must equal DesUtil.des of the form's phone, which shows the
		// order was saved for the phone typed in, not the login's.
		assertEquals(DesUtil.des(other), new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("order")
				.getString("bookingMobile"));
		in.close();

		// more opens the full order screen, which loads its fields.
		result.findViewById(R.id.more).performClick();
		final SpotBookResultMoreActivity order = follow(result);
		assertTrue(waitFor(() -> texts(order.findViewById(R.id.ticketnum)).equals("门票数量：3张 | ")));
		// The full order shows the total without a decimal part.
		assertEquals("订单金额：￥510 | 九寨沟 门票 | 门票类型：门票 | ", texts(order.findViewById(R.id.totalprice))
				+ texts(order.findViewById(R.id.spotname)) + texts(order.findViewById(R.id.tickettype)));
		// The travel time begins with the date pickDate returned, followed by a weekday.
		assertTrue(texts(order.findViewById(R.id.traveltime)).startsWith("游玩时间：" + day + " 星期"));
		assertEquals("取票人：张三 | 取票人手机：" + other + " | ", texts(order.findViewById(R.id.travelname))
				+ texts(order.findViewById(R.id.travelmobile)));
		order.findViewById(R.id.commentBtn).performClick();
		Intent comments = shadowOf(order).getNextStartedActivity();
		// The comment button passes the spot id and index 2.
		assertEquals("301", comments.getStringExtra("id"));
		assertEquals(2, comments.getIntExtra("INDEX", 0));
	}

	@Test
	public void j16_myTicketOrders() throws Exception {
		final String phone = "13908171601";
		login(phone);
		// The user id the login stored is what the server bookings below are made under.
		String user = PreferenceUtils.getConfiguration().getUserId();
		// Two bookings under the same user: price 2011 with two tickets, then price 1041 with one.
		String first = bookOnServer(user, "2011", 2);
		bookOnServer(user, "1041", 1);

		final MainActivity main = home();
		main.findViewById(R.id.user_order).performClick();
		// The order button swaps content inside MainActivity, so the spot-order entry has to
		// appear first.
		assertTrue(waitFor(() -> main.findViewById(R.id.spot_order) != null));
		main.findViewById(R.id.spot_order).performClick();
		final Activity orders = follow(main);
		final ListView list = (ListView) orders.findViewById(R.id.listview);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		// The later booking is listed first, so row 1 is the first booking.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)), texts(row(list, 0)).matches("都江堰景区 成人票 \\| 下单日期：.+ \\| ￥72 \\| "));
		assertTrue(texts(row(list, 1)), texts(row(list, 1)).matches("乐山大佛 成人票 \\| 下单日期：.+ \\| ￥150 \\| "));
		list.performItemClick(null, 1, 0);
		final SpotBookResultMoreActivity order = follow(orders);
		assertEquals(first, order.getIntent().getStringExtra("bookId"));
		// The order code appears only once the order screen has loaded its data.
		assertTrue(waitFor(() -> texts(order.findViewById(R.id.odercode)).equals("订单编号：" + first + " | ")));
		assertEquals("乐山大佛 成人票 | 门票数量：2张 | ", texts(order.findViewById(R.id.spotname)) + texts(order.findViewById(R.id.ticketnum)));
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	/** The detail screen without a spot, with a spot the server does not know, and the ticket gate before login. */
	@Test
	public void detailAndBookingGates() throws Exception {
		// With no extras the detail screen gives a toast and leaves the title empty.
		TourDetailTAbMainActivity empty = start(TourDetailTAbMainActivity.class, new Intent());
		assertEquals("暂无数据", lastToast());
		assertEquals(0, texts(empty.findViewById(R.id.title)).length());

		// An unknown id loads no photos, and both the notes and the more-prices click are refused
		// with toasts.
		final TourDetailTAbMainActivity unknown = start(TourDetailTAbMainActivity.class, new Intent().putExtra("id", "999").putExtra("name", "无名"));
		assertTrue(waitFor(() -> "暂无图片".equals(lastToast())));
		unknown.findViewById(R.id.layout3).performClick();
		assertEquals("暂无数据", lastToast());
		unknown.findViewById(R.id.more_price).performClick();
		assertEquals("没有更多票型", lastToast());

		// Clearing the login flag sends booking to the login screen instead of the form.
		PreferenceUtils.getConfiguration().setHasLogin(false);
		TourDetailTAbMainActivity detail = detail("102", "武侯祠");
		ListView prices = (ListView) detail.findViewById(R.id.listview);
		row(prices, 0).findViewById(R.id.book).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login intent carries no extras.
		assertNull(next.getExtras());
	}

	// ------------------------------------------------------------------ helpers

	/** Opens a spot's detail as the lists do (extra bean) and waits for its ticket prices and photos. */
	private static TourDetailTAbMainActivity detail(String id, String name) {
		// The bean extra matches what spotOf reads back from the lists' intents.
		ToursItemBean bean = new ToursItemBean();
		bean.setId(id);
		bean.setName(name);
		final TourDetailTAbMainActivity d = start(TourDetailTAbMainActivity.class, new Intent().putExtra("bean", bean));
		final ListView prices = (ListView) d.findViewById(R.id.listview);
		final AdvertView photos = (AdvertView) d.findViewById(R.id.adviews);
		assertTrue(waitFor(() -> prices.getAdapter() != null && photos.getAdvertGallery().getAdapter() != null));
		return d;
	}

	/** The hot-spots home, its groups and banner loaded, the device located. */
	private static MainActivity home() {
		final MainActivity main = start(MainActivity.class, null);
		final AdvertView banner = (AdvertView) main.findViewById(R.id.adviews);
		// Also waits until TourApplication.locData has a nonzero latitude, since distances rest on
		// it.
		assertTrue(waitFor(() -> banner.getAdvertGallery().getAdapter() != null && TourApplication.locData.latitude != 0));
		return main;
	}

	/** Logs in through LoginActivity with the code the server sent. */
	private static void login(final String phone) {
		final LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.account)).setText(phone);
		// Asking for a code makes the server send one; the success toast marks that it was issued.
		login.findViewById(R.id.pwdBtn).performClick();
		assertTrue(waitFor(() -> "获取密码成功，请等待".equals(lastToast())));
		((EditText) login.findViewById(R.id.password)).setText(StubServer.lastCode(phone));
		login.findViewById(R.id.login).performClick();
		// The login screen finishing marks a completed login, and the stored flag is checked
		// after.
		assertTrue(waitFor(() -> login.isFinishing()));
		assertTrue(PreferenceUtils.getConfiguration().hasLogin());
	}

	/** A booking made by the same user elsewhere (e.g. on another phone), straight at the server; returns its order code. */
	private static String bookOnServer(String user, String priceId, int tickets) throws Exception {
		Calendar c = Calendar.getInstance();
		// The travel date is five days after today.
		c.add(Calendar.DAY_OF_MONTH, 5);
		// Names are URL-encoded as UTF-8, and the user id is passed as bookingMobile.
		String url = "http://203.0.113.11/sctravelcms/task/order!addBookingSzone.action?userId=" + user + "&bookingName="
				+ URLEncoder.encode("李四", "UTF-8") + "&bookingMobile=" + user + "&travelerName=" + URLEncoder.encode("李四", "UTF-8")
				+ "&travelerMobile=13908171601&travelDate=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime())
				+ "&ticketNumber=" + tickets + "&szonePriceId=" + priceId;
		InputStream in = new URL(url).openStream();
		String reply = new String(in.readAllBytes(), "UTF-8");
		in.close();
		// The reply is JSON whose bookId is the order code.
		return new org.json.JSONObject(reply).getString("bookId");
	}

	/** Picks today plus the given days in the booking form's date dialog; returns it as yyyy-MM-dd. */
	private static String pickDate(Activity book, int days) {
		book.findViewById(R.id.date).performClick();
		// The date view opens a DatePickerDialog, taken as the latest dialog shown.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Calendar months are zero-based, as updateDate expects, so the month is passed through
		// unchanged.
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		// Returned as yyyy-MM-dd to match how the order screen shows the travel date.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** An app on the phone that takes shared text. */
	private static void shareTarget(String pkg, String label) {
		// The ResolveInfo names the package, an activity in it and the label the share popup
		// shows.
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Share";
		ri.nonLocalizedLabel = label;
		// Only a send intent of type text/plain in the default category resolves to this target.
		Intent send = new Intent(Intent.ACTION_SEND, null);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.setType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, ri);
	}

	private static void tab(Activity a, int index) {
		// The indicator's first child holds one view per tab, so index picks the tab by position.
		TabPageIndicator tabs = (TabPageIndicator) a.findViewById(R.id.tab_indicator);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
	}

	/** The list on a page of the detail screen's pager (video, audio). */
	private static ListView pageList(Activity a, int page) {
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			// Page 2 looks for the ShipaiView page; every other number looks for VoicepaiView.
			if (v.getClass().getSimpleName().equals(page == 2 ? "ShipaiView" : "VoicepaiView")) {
				return (ListView) v.findViewById(R.id.listview);
			}
		}
		// No matching page fails the test with the page number.
		throw new AssertionError("no page " + page);
	}

	private static void pull(View refresh) {
		long t = SystemClock.uptimeMillis();
		// Down at y 100, moves to 200, 300 and 400, and up at 400: a 300-pixel downward drag at x
		// 100.
		int[] ys = { 100, 200, 300, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Event times step 20 ms apart from one shared down time.
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
		}
	}

	/** Picks a sort from the list's sort menu and waits for the list it reloads. */
	private static void sort(MainActivity main, final ListView list, int item) {
		main.findViewById(R.id.compare).performClick();
		// The adapter is captured before the pick so that a reload shows as a new adapter
		// instance.
		final ListAdapter before = list.getAdapter();
		((AdapterView<?>) popup().getContentView().findViewById(R.id.gridView1)).performItemClick(null, item, 0);
		assertTrue(waitFor(() -> list.getAdapter() != before));
	}

	private static PopupWindow popup() {
		// The latest popup the application has shown, which may still be a dismissed one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View row(ListView list, int i) {
		// The view is built fresh and not attached to the list.
		return list.getAdapter().getView(i, null, list);
	}

	private static String items(AdapterView<?> grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell's texts are appended one after another with nothing added between them.
			sb.append(texts(grid.getAdapter().getView(i, null, grid)));
		}
		return sb.toString();
	}

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every item in the adapter must be a ToursItemBean, or the cast fails.
			sb.append(((ToursItemBean) list.getAdapter().getItem(i)).getName()).append(' ');
		}
		return sb.toString();
	}

	private static int indexOf(ListView list, String city) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The first row whose text contains the city name wins; no match fails the test.
			if (texts(row(list, i)).contains(city)) {
				return i;
			}
		}
		throw new AssertionError(city);
	}

	private static ToursItemBean spotOf(Intent i) {
		// The intent must target the detail screen before its bean extra is read.
		assertEquals(TourDetailTAbMainActivity.class.getName(), i.getComponent().getClassName());
		return (ToursItemBean) i.getSerializableExtra("bean");
	}
}
