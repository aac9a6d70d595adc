/*
 * Runs the app from the launcher through the home screen and its side menu, the city picker,
 * notices, settings and the update download, then checks the background jobs. Those jobs are
 * application start, location, the message service, usage posts, keyword search and list paging.
 * Before each test, fresh resets the server's client version and the login. Screens are driven by
 * clicking views found with byText or by id, and waitFor or settle is used until the server's
 * replies show up. Screens started by another are reached with follow, results are handed back
 * with receiveResult, and the app's exits are caught and counted by NoExit.
 */
package com.cylalix.sc.itour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.support.v4.view.ViewPager;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import com.cylalix.sc.itour.activity.CleanActivity;
import com.cylalix.sc.itour.activity.LaunchActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.activity.NoticeListActivity;
import com.cylalix.sc.itour.activity.TourSearchActivity;
import com.cylalix.sc.itour.activity.WelcomeActivity;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.card.SmallNewsActivity;
import com.cylalix.sc.itour.card.TypeItemAcivity;
import com.cylalix.sc.itour.card.UpdateDownloadDialogActivity;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.pollmsg.service.MsgServiceManager;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONObject;

import cmcc.barcode.lib.iot.barcode.decode.CaptureActivity;
import stubserver.StubServer;

/**
 * Start-up, the app shell, notices, settings and the background jobs: J1 update check, J2 update download, J3 sliding
 * menu, J4 city switch (+ B6 advert cache), J39 notices, J41 settings, J42 scan, B1, B2, B4/B5, B8, B9.
 * (B3 message polling: AccountJobsTest.j38; B7 = J1/J2.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends AppTestBase {

	/** Catches System.exit (the app's way to quit) so that the test JVM lives on. */
	static class NoExit extends SecurityManager {
		/**
		 * Counts exit attempts. Each one is refused by the exception in checkExit, so the count
		 * equals the number of times the app tried to quit.
		 */
		volatile int exits;

		/**
		 * The empty overrides let every other permission through, so installing this manager
		 * blocks nothing but exit.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			exits++;
			// This exception unwinds out of System.exit into the click that caused it; tests catch
			// it where they expect an exit.
			throw new SecurityException("System.exit(" + status + ")");
		}
	}

	/**
	 * Set only by catchExit. JUnit creates a new test instance for each test, so this field is
	 * null in any test that never calls catchExit.
	 */
	NoExit noExit;

	@Before
	public void fresh() {
		StubServer.setClientVersion(1, false);
		PreferenceUtils.getConfiguration().setHasLogin(false);
		PreferenceUtils.getConfiguration().setAccount("");
	}

	@After
	public void restore() {
		// Resets the version after each test too. The security manager is removed only when this
		// test installed one.
		StubServer.setClientVersion(1, false);
		if (noExit != null) {
			System.setSecurityManager(null);
		}
	}

	void catchExit() {
		noExit = new NoExit();
		System.setSecurityManager(noExit);
	}

	/** The view under root showing exactly this text. */
	static View byText(View root, String text) {
		// Searches depth-first, parent before children, and returns the first match in that order,
		// or null if none. Visibility is checked only on the matching view itself; buttons match
		// as well, since they are TextViews.
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = byText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	static Dialog dialogWith(String text) {
		// Only the newest dialog is examined, so an older dialog that is still showing is never
		// found. Returns null if that dialog is closed or lacks the text.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && byText(d.getWindow().getDecorView(), text) != null ? d : null;
	}

	static void back(Activity a) {
		// Sends both down and up, as a real key press arrives; an activity acts on Back at key up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static String screen(Activity a) {
		// Returns all the window's text in texts' format, which the tests search with contains and
		// its " | " separators.
		return texts(a.getWindow().getDecorView());
	}

	static LaunchActivity launchToUpdateDialog(int version, boolean force) {
		// Sets the server's version before launching so the update check sees it, then waits for a
		// dialog showing 升级.
		StubServer.setClientVersion(version, force);
		LaunchActivity launch = start(LaunchActivity.class, null);
		assertTrue(waitFor(() -> dialogWith("升级") != null));
		return launch;
	}

	/** From the launcher to the home screen, as the user starts the app. */
	static MainActivity home() throws Exception {
		final LaunchActivity launch = start(LaunchActivity.class, null);
		// The launcher is done once it has started its next activity; follow then brings that
		// activity up.
		assertTrue(waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null));
		return follow(launch);
	}

	@SuppressWarnings("unchecked")
	static java.util.List<AdvertisSchema> adverts() {
		// Reads the banner list the app cached under AdvertisSchema.key. The cast is unchecked, so
		// a wrong element type would fail only where an element is used.
		return (java.util.List<AdvertisSchema>) TourApplication.I.readObject(AdvertisSchema.key);
	}

	/** J1 (issue 9's start test): start → update check (no newer version) → home filled from the server. */
	@Test
	public void j1_launchUpdateCheckHome() throws Exception {
		// hasDoVar is set false and login true beforehand, so the final check can see both flags
		// flip.
		PreferenceUtils.getConfiguration().setHasDoVar(false);
		PreferenceUtils.getConfiguration().setHasLogin(true);
		final LaunchActivity launch = start(LaunchActivity.class, null);
		assertTrue(waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null));
		// The launcher must finish once it has moved on.
		assertTrue(launch.isFinishing());
		final MainActivity main = follow(launch);
		// Waits until a zone name from the server shows on the home screen. Version 1 from fresh
		// means no update dialog appears.
		assertTrue(waitFor(() -> screen(main).contains("都江堰景区")));
		assertTrue(screen(main).contains("热门景点"));
		assertNull(dialogWith("升级"));
		// version 6 resets the login once
		assertTrue(!PreferenceUtils.getConfiguration().hasLogin() && PreferenceUtils.getConfiguration().hasDoVar());
	}

	/** J1: a newer version offers the update; declining a free one goes home, 升级 opens the download, declining a forced one exits. */
	@Test
	public void j1_newerVersionDialog() throws Exception {
		// Version 7, not forced: 暂不升级 must start MainActivity.
		LaunchActivity launch = launchToUpdateDialog(7, false);
		Dialog d = dialogWith("暂不升级");
		assertTrue(texts(d.getWindow().getDecorView()).contains("1.0版"));
		byText(d.getWindow().getDecorView(), "暂不升级").performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

		// Version 8, forced: 升级 must start the download screen with isCheck true and the apk URL.
		launch = launchToUpdateDialog(8, true);
		byText(dialogWith("升级").getWindow().getDecorView(), "升级").performClick();
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(UpdateDownloadDialogActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isCheck", false));
		assertTrue(next.getStringExtra("downloadUrl").endsWith("itour-update.apk"));

		// Forced again, but declined this time. The app calls System.exit, which NoExit refuses
		// and counts, and the launcher finishes without starting anything.
		launch = launchToUpdateDialog(8, true);
		catchExit();
		try {
			// The SecurityException from checkExit comes out of performClick and is swallowed
			// here.
			byText(dialogWith("暂不升级").getWindow().getDecorView(), "暂不升级").performClick();
		} catch (SecurityException expected) {
		}
		assertEquals(1, noExit.exits);
		assertTrue(launch.isFinishing());
		assertNull(shadowOf(launch).getNextStartedActivity());
	}

	/** J2: 升级 → the download dialog fetches the stand-in's file, shows its progress and closes at 100 %. */
	@Test
	public void j2_downloadUpdate() throws Exception {
		LaunchActivity launch = launchToUpdateDialog(7, false);
		byText(dialogWith("升级").getWindow().getDecorView(), "升级").performClick();
		final UpdateDownloadDialogActivity dl = follow(launch);
		// Shows 0 % right after opening; the wait then lasts until the screen finishes itself.
		assertTrue(screen(dl).contains("正在下载新版本 | 0%"));
		assertTrue(waitFor(() -> dl.isFinishing()));
		java.io.File f = new java.io.File(com.cylalix.sc.itour.offline.CacheFileManager.getCacheDir(), "itour-update.apk");
		// A non-empty file in the cache folder shows the download was written.
		assertTrue(f.length() > 0);
	}

	/** J2 checks: a download that fails leaves the dialog open; a forced one ignores Back and its 取消 warns; a free one closes on Back. */
	@Test
	public void j2_forcedDownload() throws Exception {
		// The server lacks this file, so the download never progresses.
		Intent i = new Intent().putExtra("downloadUrl", "http://203.0.113.10/sctravelcms/upload/no-such-update.apk");
		// new Intent(i) makes a copy, so the isCheck extra does not reach the free launch below.
		UpdateDownloadDialogActivity forced = start(UpdateDownloadDialogActivity.class, new Intent(i).putExtra("isCheck", true));
		settle(1000);
		assertTrue(screen(forced).contains("0%"));
		// Back is ignored in forced mode; 取消 shows the warning and finishes the screen.
		back(forced);
		assertTrue(!forced.isFinishing());
		byText(forced.getWindow().getDecorView(), "取消").performClick();
		assertEquals("亲，内容更新，必须升级后才能正常使用！", lastToast());
		assertTrue(forced.isFinishing());
		// Without isCheck the dialog is not forced, and Back closes it.
		UpdateDownloadDialogActivity free = start(UpdateDownloadDialogActivity.class, new Intent(i));
		back(free);
		assertTrue(free.isFinishing());
	}

	/** J3: each menu entry shows its screen; favourites and orders need a login; Back twice exits. */
	@Test
	public void j3_slidingMenu() throws Exception {
		final MainActivity main = home();
		final TextView title = (TextView) main.findViewById(R.id.title);
		final View frame = main.findViewById(R.id.frame_container);
		main.findViewById(R.id.leftBtn).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// Each row holds a menu item's id, the title it must set, and a text its screen must show
		// once loaded.
		Object[][] entries = { { R.id.tour_cdjd, "成都", "宽窄巷子" }, { R.id.tour_scjd, "省外景点", "洪崖洞" },
				{ R.id.tour_route, "旅游线路", "峨眉山、乐山大佛二日游" }, { R.id.tour_cyms, "餐饮美食", "钟水饺(春熙路店)" },
				{ R.id.tour_jdzs, "酒店住宿", "成都首座万豪酒店" }, { R.id.user_more, "我的设置", "意见反馈" },
				{ R.id.tour_jddq, "热门景点", "都江堰景区" } };
		for (final Object[] e : entries) {
			main.findViewById((Integer) e[0]).performClick();
			assertEquals(e[1], title.getText().toString());
			// The lambda reads the final e; waitFor polls until that text appears in the frame.
			assertTrue(e[2] + " on " + e[1], waitFor(() -> texts(frame).contains((String) e[2])));
		}
		assertTrue(!main.getSlidingMenu().isMenuShowing());

		// While logged out, favourites shows a toast and the title stays on the last screen.
		main.findViewById(R.id.user_favor).performClick();
		assertEquals("暂未登录", lastToast());
		assertEquals("热门景点", title.getText().toString());
		// Once login is set in the preferences, the same click opens favourites.
		PreferenceUtils.getConfiguration().setHasLogin(true);
		main.findViewById(R.id.user_favor).performClick();
		assertTrue(waitFor(() -> texts(frame).contains("景点收藏")));
		main.findViewById(R.id.user_order).performClick();
		assertEquals("我的订单", title.getText().toString());

		// Exit is caught before the second Back because that press quits through System.exit; the
		// first press only shows a toast.
		catchExit();
		back(main);
		assertEquals("再按一次退出程序", lastToast());
		assertTrue(!main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		assertEquals(1, noExit.exits);
	}

	/** J4: the title opens the city list (current city on top, letter bar, filter box); a pick reloads that city's spots. */
	@Test
	public void j4_switchCity() throws Exception {
		final MainActivity main = home();
		final View frame = main.findViewById(R.id.frame_container);
		main.findViewById(R.id.tour_cdjd).performClick();
		assertTrue(waitFor(() -> texts(frame).contains("宽窄巷子")));
		assertEquals(4, adverts().size()); // B6: the spot list's reply refreshes the banner cache
		// picking the current city (on top) changes nothing
		main.findViewById(R.id.titlelay).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		final ChooseOneCityActivity same = start(ChooseOneCityActivity.class, new Intent(pick));
		final ListView top = (ListView) same.findViewById(R.id.cityList);
		// The list is ready once it has 22 rows.
		assertTrue(waitFor(() -> top.getAdapter() != null && top.getAdapter().getCount() == 22));
		assertTrue(screen(same).contains("切换城市 | "));
		assertEquals("成都", ((TeamTravelCity) top.getItemAtPosition(0)).getCity());
		// Picks row 0, the current city. The result is handed to MainActivity by hand because the
		// two screens were started separately, and changed stays false.
		top.performItemClick(null, 0, 0);
		shadowOf(main).receiveResult(pick, shadowOf(same).getResultCode(), shadowOf(same).getResultIntent());
		assertTrue(!TourApplication.changed);

		main.findViewById(R.id.titlelay).performClick();
		pick = shadowOf(main).getNextStartedActivity();
		final ChooseOneCityActivity choose = start(ChooseOneCityActivity.class, new Intent(pick));
		final ListView list = (ListView) choose.findViewById(R.id.cityList);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22));

		View bar = choose.findViewById(R.id.sider_bar);
		// Splits the bar into 28 equal slots, and 13 + 0.5 aims at the middle of slot 13. For a
		// bar height of 560, y = 13.5 × 560 / 28 = 270.
		float y = (13 + 0.5f) * bar.getHeight() / 28; // 'L'
		// A single ACTION_DOWN at x 5; settle lets the list jump before its first visible row is
		// read.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		settle(200);
		assertTrue(((TeamTravelCity) list.getItemAtPosition(list.getFirstVisiblePosition())).getPinYin().startsWith("l"));

		((EditText) choose.findViewById(R.id.editText1)).setText("le");
		// Typing filters the list down to one row.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		// The pick returns result code 2000. MainActivity receives it with the pick's intent,
		// reloads the spots for the new city and refreshes the banner cache.
		assertEquals(2000, shadowOf(choose).getResultCode());
		shadowOf(main).receiveResult(pick, 2000, shadowOf(choose).getResultIntent());
		assertTrue(waitFor(() -> texts(frame).contains("乐山大佛")));
		assertTrue(!texts(frame).contains("宽窄巷子"));
		assertEquals("乐山", ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertTrue(TourApplication.changed);
		assertEquals("峨眉金顶观日出", adverts().get(0).getTextName());
	}

	/** J42: the menu's 扫一扫 opens the scanner stand-in, which says scanning is not available and closes. */
	@Test
	public void j42_scanBarcode() throws Exception {
		MainActivity main = home();
		// The menu's scan entry starts the scanner screen, which must finish on its own after its
		// message.
		main.findViewById(R.id.tour_capture).performClick();
		Activity scan = follow(main);
		assertEquals(CaptureActivity.class, scan.getClass());
		assertTrue(screen(scan).contains("此设备不支持扫描"));
		assertTrue(scan.isFinishing());
	}

	/** J39: the city screen's ticker shows the newest notices; a tap opens one; the bulb opens the list, whose items open theirs. */
	@Test
	public void j39_notices() throws Exception {
		final MainActivity main = home();
		final View frame = main.findViewById(R.id.frame_container);
		main.findViewById(R.id.tour_cdjd).performClick();
		// Waits until the city screen's ticker shows the newest notice.
		assertTrue(waitFor(() -> texts(frame).contains("公告 | 5月1日至5日开放时间延长至19:00。")));
		ViewFlipper ticker = (ViewFlipper) frame.findViewById(R.id.viewFlipper_notify);
		// The ticker holds three notices; tapping the first opens its detail screen.
		assertEquals(3, ticker.getChildCount());
		ticker.getChildAt(0).performClick();
		final SmallNewsActivity news = follow(main);
		assertTrue(waitFor(() -> screen(news).contains("熊猫基地五一期间延长开放")));
		assertTrue(screen(news).contains("2024-04-25") && screen(news).contains("开放时间延长至19:00"));

		frame.findViewById(R.id.bulb_list).performClick();
		NoticeListActivity notices = follow(main);
		final ListView list = (ListView) notices.findViewById(R.id.listview);
		// The notice list holds five rows, and the screen shows them newest first.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
		assertTrue(screen(notices).contains("公告列表 | 熊猫基地五一期间延长开放 | 地铁开通宽窄巷子站 | 四川发布春季旅游安全提示"));
		// Row 1 must open the second notice's detail.
		list.performItemClick(null, 1, 0);
		final SmallNewsActivity other = follow(notices);
		assertTrue(waitFor(() -> screen(other).contains("地铁开通宽窄巷子站")));

		// A notice id that is not on the server: no data.
		final SmallNewsActivity none = start(SmallNewsActivity.class, new Intent().putExtra("id", "123"));
		// An id the server does not know shows the no-data text under the detail title.
		assertTrue(waitFor(() -> screen(none).contains("公告详情 | 亲，暂无数据")));
	}

	/** J41: 我的设置 → 清除缓存 says so; 欢迎页 replays the welcome pages, the last one closes them. */
	@Test
	public void j41_settings() throws Exception {
		final MainActivity main = home();
		main.findViewById(R.id.user_more).performClick();
		// The settings screen is ready once its welcome entry exists.
		assertTrue(waitFor(() -> main.findViewById(R.id.welcome) != null));
		main.findViewById(R.id.clean).performClick(); // 清除缓存 empties the image cache and the app's cache files
		CleanActivity clean = follow(main);
		java.io.File image = new java.io.File(StorageUtils.getOwnCacheDirectory(clean, "itour_data"), "old.png");
		java.io.File file = new java.io.File(clean.getCacheDir(), "old.dat");
		// Both files are created before the button is pressed, so the check afterwards shows the
		// button deleted them.
		assertTrue(image.createNewFile() && file.createNewFile());
		clean.findViewById(R.id.clean_btn).performClick();
		assertTrue(!image.exists() && !file.exists());
		String said = ((TextView) clean.findViewById(R.id.result)).getText().toString();
		assertTrue(said, said.startsWith("缓存已清除，共删除"));
		main.findViewById(R.id.welcome).performClick();
		WelcomeActivity welcome = follow(main);
		assertTrue(screen(welcome).contains("景点大全"));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		View start = welcome.findViewById(R.id.start);
		// On page index 1 the start button is hidden; only on the last page, index 2, is it
		// visible.
		pager.setCurrentItem(1);
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(welcome.isFinishing());
	}

	/** B1: the application's start: its instance, picture mode, the offline folder, the image loader, the map engine. */
	@Test
	public void b1_applicationStart() {
		assertNotNull(TourApplication.I);
		// The picture mode preference must be on after start, and the offline folder must exist as
		// a directory.
		assertTrue(PreferenceUtils.getConfiguration().getBoolean("pic_model", false));
		assertTrue(com.cylalix.sc.itour.offline.CacheFileManager.getCacheDir().isDirectory());
		assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
		assertNotNull(TourApplication.getBMapManager());
	}

	/** B2: a network fix in Sichuan sets the city (a city outside keeps it; a picked city is kept); coordinates unswapped. */
	@Test
	public void b2_locationSetsCity() throws Exception {
		// The fix is set before home so the launch's location request uses it.
		fix(29.552, 103.766, "乐山市");
		MainActivity main = home();
		assertEquals("乐山", TourApplication.city);
		// Latitude and longitude are read from separate fields, and both must match the fix as
		// given.
		assertEquals(29.552, TourApplication.currentLatitude, 1e-6);
		assertEquals(103.766, TourApplication.locData.longitude, 1e-6);
		assertEquals("乐山景点", ((TextView) main.findViewById(R.id.cdjd)).getText().toString());
		// Another city in the province replaces the current one.
		fix(26.582, 101.718, "攀枝花市");
		assertEquals("攀枝花", TourApplication.city);
		// A city outside the province leaves the current one in place.
		fix(29.563, 106.551, "重庆市");
		assertEquals("攀枝花", TourApplication.city);
		// With changed set, as after a user's pick, even a city in the province is ignored.
		TourApplication.changed = true;
		fix(30.657, 104.066, "成都市");
		assertEquals("攀枝花", TourApplication.city);
	}

	/** The device's next network fix and what its Geocoder says of it, then the app asks for a location (as at launch). */
	static void fix(double lat, double lng, String city) throws Exception {
		// The next fix comes from the base class; the city comes from the geocoder set up below.
		setLocation(lat, lng);
		// Reads the location client's private geocoder field by reflection, then has its shadow
		// return the one address for any lookup.
		java.lang.reflect.Field g = com.baidu.location.LocationClient.class.getDeclaredField("geocoder");
		g.setAccessible(true);
		android.location.Address a = new android.location.Address(java.util.Locale.CHINA);
		a.setLocality(city);
		shadowOf((android.location.Geocoder) g.get(TourApplication.mLocationClient)).setFromLocation(java.util.Collections.singletonList(a));
		// Asks for a location as launch does; settle lets the reply arrive.
		TourApplication.I.requestLocation();
		settle(200);
	}

	/** B3: the message service is started again once the first start's thread has ended. */
	@Test
	public void b3_messageServiceStartsAgain() throws Exception {
		// getNextStartedService removes the intent it returns, so the second wait needs a second
		// start. The settle between the two starts lets the first start's thread end.
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		MsgServiceManager manager = new MsgServiceManager(RuntimeEnvironment.getApplication());
		manager.startService();
		assertTrue(waitFor(() -> app.getNextStartedService() != null));
		settle(100);
		manager.startService();
		assertTrue(waitFor(() -> app.getNextStartedService() != null));
	}

	/** B4 + B5: the launch's usage record is posted to the stats service and cleared on 000000; the visit ping carries the user id. */
	@Test
	public void b4b5_usageRecordsAndVisitPing() throws Exception {
		// Counts taken before starting, so earlier tests' records are skipped and the entry at
		// index stats is this test's first.
		final int stats = StubServer.statRecords().size(), visits = StubServer.visits().size();
		PreferenceUtils.getConfiguration().setUserId("USER-B5");
		home();
		// The wait also requires the cached record to be cleared once the post is answered.
		assertTrue(waitFor(() -> StubServer.statRecords().size() > stats && TourApplication.I.readObject(Umeng.key) == null));
		JSONObject rec = new JSONObject(StubServer.statRecords().get(stats));
		assertEquals(1, rec.getInt("type"));
		assertTrue(rec.has("enterTime") && rec.has("isLogin"));
		assertTrue(waitFor(() -> StubServer.visits().size() > visits));
		JSONObject ping = new JSONObject(StubServer.visits().get(visits));
		// The user id set above must appear in the ping's mobile field.
		assertEquals("USER-B5", ping.getString("mobile"));
		assertTrue(ping.getString("uuid").length() > 0 && ping.getString("imsi").length() > 0);
	}

	/** B8: the search screen's keyword broadcast reaches MainActivity's receiver, which shows the matching hotels / restaurants. */
	@Test
	public void b8_keywordSearchReceiver() throws Exception {
		final MainActivity main = home();
		final View frame = main.findViewById(R.id.frame_container);
		// Opens the hotel screen and waits for its first page to load.
		main.findViewById(R.id.tour_jdzs).performClick();
		assertTrue(waitFor(() -> texts(frame).contains("成都天府丽都喜来登饭店")));
		main.findViewById(R.id.search).performClick();
		TourSearchActivity search = follow(main);
		assertTrue(screen(search).contains("搜索酒店"));
		search.findViewById(R.id.search).performClick();
		// An empty keyword shows a toast and keeps the search screen open.
		assertEquals("请输入关键字", lastToast());
		((EditText) search.findViewById(R.id.keyword)).setText("万豪");
		search.findViewById(R.id.search).performClick();
		// A keyword closes the search screen; its broadcast filters the hotels shown to those
		// matching.
		assertTrue(search.isFinishing());
		assertTrue(waitFor(() -> texts(frame).contains("成都首座万豪酒店") && !texts(frame).contains("喜来登")));

		main.findViewById(R.id.tour_cyms).performClick();
		assertTrue(waitFor(() -> texts(frame).contains("火锅(")));
		// The same search button on the restaurant screen filters restaurants instead, and the
		// title stays unchanged.
		main.findViewById(R.id.search).performClick();
		search = follow(main);
		((EditText) search.findViewById(R.id.keyword)).setText("饺");
		search.findViewById(R.id.search).performClick();
		assertTrue(waitFor(() -> texts(frame).contains("钟水饺(春熙路店)") && !texts(frame).contains("火锅(")));
		assertEquals("餐饮美食", ((TextView) main.findViewById(R.id.title)).getText().toString());
	}

	/** B9: a list of a full page (20) loads the next page when its last row is reached. */
	@Test
	public void b9_listPaging() throws Exception {
		final MainActivity main = home();
		final View frame = main.findViewById(R.id.frame_container);
		// The group rows' "更多" (not the theme bar's, which the layout shows before the groups arrive).
		assertTrue(waitFor(() -> frame.findViewById(R.id.tour_listView) != null && byText(frame.findViewById(R.id.tour_listView), "更多") != null));
		// Clicks the 更多 inside the group rows, which opens the full list.
		byText(frame.findViewById(R.id.tour_listView), "更多").performClick();
		TypeItemAcivity all = follow(main);
		final ListView list = (ListView) all.findViewById(R.id.tour_listView);
		// The first page holds 20 rows; selecting the last row loads the next page, for 24 in all.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20));
		list.setSelection(list.getCount() - 1);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 24));
		((AutoLoadListView) list).onNetworkStateChange(false); // its own watcher: nothing to pass on
		// off the window (as when its screen closes), the list no longer follows its adapter
		((ViewGroup) list.getParent()).removeView(list);
		((ArrayAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).clear();
		// With the list detached and the wrapped adapter cleared, the list still counts 24 rows.
		assertEquals(24, list.getCount());
	}
}
