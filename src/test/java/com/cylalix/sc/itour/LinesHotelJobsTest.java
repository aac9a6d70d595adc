/*
 * Robolectric tests that drive the app's tour-line and hotel screens the way a user would: open
 * the side menu, click views, and read state back from adapters and text views. Robolectric
 * records started activities without launching them, so each test takes the recorded intent,
 * starts the target itself, and passes its result back with receiveResult on that same intent.
 * List reloads come from a stub server, so every check after a filter change waits before it
 * asserts. The static helpers at the end (city and popup pickers, calendar taps, date strings) are
 * shared by all tests, and freshInstall clears static app state before each one.
 */
package com.cylalix.sc.itour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.sc.itour.activity.HotelBookResultMoreActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.hotel.ChooseHotelTypeActivity;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.hotel.HotelChooseTimeActivity;
import com.cylalix.sc.itour.hotel.HotelDetailsActivity;
import com.cylalix.sc.itour.hotel.HotelMainFragment;
import com.cylalix.sc.itour.hotel.HotelOrderActivity;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.tourlines.TourLinesDetailActivity;
import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.calendar.CalendarPickerView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Jobs J17–J23 (issue 12): tour lines, a line's detail, hotels, hotels near me, a hotel's detail, booking, my hotel orders. */
@RunWith(RobolectricTestRunner.class)
public class LinesHotelJobsTest extends AppTestBase {

	@Test
	public void j17_tourLines() throws Exception {
		// The tour-line list lives in the main activity's frame; its first page is expected to
		// hold exactly 20 lines.
		MainActivity main = menu(R.id.tour_route);
		final View frame = main.findViewById(R.id.frame_container);
		final AutoLoadListView lv = (AutoLoadListView) frame.findViewById(R.id.listview);
		// The adapter is set only after a load, so the null check must stay inside the wait
		// together with the count.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20));
		assertEquals("峨眉山、乐山大佛二日游", lines(lv).get(0));
		// paging: the list scrolled to its end asks for page 2
		int n = lv.getCount();
		// A visible count equal to the total, starting at 0, tells the list that its last row is
		// showing. With the idle scroll state on the next line, the test expects exactly one more
		// line from the next page, taking the count from 20 to 21.
		lv.onScroll(lv, 0, n, n);
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 21));

		// Each tab click records a picker request; pickCity consumes it. textview0 then echoes the
		// chosen departure city.
		frame.findViewById(R.id.tab0).performClick();
		pickCity(main, "乐山");
		shows("[乐山美食一日游]", () -> lines(lv));
		assertEquals("乐山", text(frame, R.id.textview0));
		// the destination picker lists the whole country from the city database; no line from 乐山 goes to 丽江
		frame.findViewById(R.id.tab1).performClick();
		// pickCity returns the picker's entry count. A count above 100 shows that the destination
		// list is not limited to cities that have lines.
		assertTrue(pickCity(main, "丽江") > 100);
		// shows compares String.valueOf of the result, so "0" here stands for View.VISIBLE.
		shows("0", () -> frame.findViewById(R.id.layout_nodata).getVisibility());
		assertEquals(View.GONE, lv.getVisibility());

		frame.findViewById(R.id.tab0).performClick();
		pickCity(main, "成都");
		frame.findViewById(R.id.tab1).performClick();
		pickCity(main, "阿坝");
		// The departure and destination filters combine, leaving three lines.
		shows("3", () -> lines(lv).size());
		frame.findViewById(R.id.tab2).performClick();
		pickPop("2日");
		shows("[毕棚沟红叶二日游]", () -> lines(lv));
		// Picking the unlimited-days entry clears the day filter before sorting, so the sorted
		// list again holds all three lines.
		frame.findViewById(R.id.tab2).performClick();
		pickPop("不限天数");
		frame.findViewById(R.id.tab3).performClick();
		pickPop("价格高->低");
		shows("[九寨沟、黄龙双飞四日游, 四姑娘山三日游, 毕棚沟红叶二日游]", () -> lines(lv));
		// The sort tab's label takes the text of the picked entry.
		assertEquals("价格高->低", text(frame, R.id.textview3));
	}

	@Test
	public void j18_lineDetail() throws Exception {
		// a line with a single photo (opened as from the favourites): no full-screen viewer
		ActivityController<TourLinesDetailActivity> one = Robolectric.buildActivity(TourLinesDetailActivity.class,
				new Intent().putExtra("id", "9").putExtra("name", "三星堆博物馆一日游")).setup();
		// The detail is built directly with id and name extras, as another screen would open it.
		// The gallery adapter appears only after the load, hence the wait.
		final AdvertView photo = (AdvertView) one.get().findViewById(R.id.adviews);
		assertTrue(waitFor(() -> photo.getAdvertGallery().getAdapter() != null));
		// With a single photo, a click only toasts and starts nothing, which the next two lines
		// check.
		photo.getAdvertGallery().performItemClick(null, 0, 0);
		assertEquals("没有更多信息", lastToast());
		assertNull(shadowOf(one.get()).getNextStartedActivity());
		// The controller is taken through pause, stop and destroy so that this first activity is
		// finished before the menu-driven flow begins.
		one.pause().stop().destroy();

		MainActivity main = menu(R.id.tour_route);
		final ListView lv = (ListView) main.findViewById(R.id.frame_container).findViewById(R.id.listview);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		// The click records the detail intent; follow is then used to obtain the activity it
		// started.
		lv.performItemClick(null, 0, 0);
		final Activity d = follow(main);
		assertTrue(waitFor(() -> texts(d.getWindow().getDecorView()).contains("D1 乐山大佛")));
		String shown = texts(d.getWindow().getDecorView());
		// The expected strings join the screen's texts with " | " in view order, so the check also
		// fixes the order of the labels.
		assertTrue(shown, shown.contains("峨眉山、乐山大佛二日游 | 咨询电话： | 028-86661234 | ￥560"));
		d.findViewById(R.id.fee_info).performClick();
		String fees = texts(follow(d).getWindow().getDecorView());
		assertTrue(fees, fees.contains("门市价680元，会员价560元 | 费用包含 | 含大巴、一晚住宿、门票。 | 预订须知 | 出发前一天18点前预订。"));
		d.findViewById(R.id.layout2).performClick();
		// The dial intent's tel: URI carries the displayed number with its dash removed.
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:02886661234", call.getDataString());
		final AdvertView photos = (AdvertView) d.findViewById(R.id.adviews);
		assertTrue(waitFor(() -> photos.getAdvertGallery().getAdapter() != null));
		photos.getAdvertGallery().performItemClick(null, 0, 0);
		// With two photos, a click starts a viewer carrying both under the "advertisSchemas"
		// extra.
		assertEquals(2, ((List<?>) shadowOf(d).getNextStartedActivity().getSerializableExtra("advertisSchemas")).size());
		// "查看详细行程" turns to the introduction page
		d.findViewById(R.id.show2msg).performClick();
		// The page turn is posted to the looper, so the looper is run before the content view is
		// read.
		idle();
		assertEquals("D1 乐山大佛，晚宿峨眉山下；D2 金顶观日出。", text(d.getWindow().getDecorView(), R.id.contentview).trim());
	}

	@Test
	public void j19_hotels() throws Exception {
		MainActivity main = menu(R.id.tour_jdzs);
		View frame = main.findViewById(R.id.frame_container);
		final ListView lv = (ListView) frame.findViewById(R.id.listView);
		// The default hotel page holds seven hotels, and the date label shows the default stay of
		// tomorrow to the day after.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7));
		assertEquals("明天-后天", text(frame, R.id.where_time));
		frame.findViewById(R.id.where_city).performClick();
		pickCity(main, "乐山");
		// Picking a city reloads the list; shows waits for the reload rather than asserting right
		// away.
		shows("[峨眉山红珠山宾馆, 锦江之星(乐山大佛店)]", () -> hotels(lv));
		frame.findViewById(R.id.where_city).performClick();
		pickCity(main, "成都");

		// dates: a leave date not after the arrive date is refused
		frame.findViewById(R.id.where_time).performClick();
		// The request intent is kept so that receiveResult below can answer exactly this request.
		Intent req = shadowOf(main).getNextStartedActivity();
		HotelChooseTimeActivity t = start(HotelChooseTimeActivity.class, req);
		CalendarPickerView cal = (CalendarPickerView) t.findViewById(R.id.calendar_view);
		// The first tap sets the arrive date. rb_search_title2 switches the calendar to the leave
		// date, and tapping the same day makes leave equal to arrive, which submit refuses with a
		// toast while the screen stays open.
		tapDay(cal, 3);
		t.findViewById(R.id.rb_search_title2).performClick();
		tapDay(cal, 3);
		t.findViewById(R.id.goto_submit).performClick();
		assertEquals("离店日期必须大于入住日期!", lastToast());
		assertFalse(t.isFinishing());
		// Day 5 is after day 3, so this submit succeeds and sets a result that is handed back to
		// the main activity.
		tapDay(cal, 5);
		t.findViewById(R.id.goto_submit).performClick();
		shadowOf(main).receiveResult(req, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		idle();
		String arrive = day(3), leave = day(5);
		// The label reads MM.dd-MM.dd. substring(5) drops the year and hyphen from day()'s
		// yyyy-MM-dd, and replace turns the remaining hyphen into a dot.
		assertEquals(arrive.substring(5).replace('-', '.') + "-" + leave.substring(5).replace('-', '.'), text(frame, R.id.where_time));

		// type: price over 600 and five stars, then a brand, then the defaults again
		ChooseHotelTypeActivity ty = chooseType(main, frame);
		ty.findViewById(R.id.choose_price).performClick();
		ty.findViewById(R.id.radio1).performClick();
		ty.findViewById(R.id.choose_star).performClick();
		ty.findViewById(R.id.radio11).performClick();
		submitType(main, ty);
		shows("[成都天府丽都喜来登饭店, 成都首座万豪酒店, 都江堰青城豪生国际酒店]", () -> hotels(lv));
		ty = chooseType(main, frame);
		// goto_submit is pressed before picking a brand so that the earlier price and star choices
		// no longer narrow the list. At 186 it alone restores all seven hotels.
		ty.findViewById(R.id.goto_submit).performClick();
		ListView brands = (ListView) ty.findViewById(R.id.hotel_hot_list);
		// Index 3 of the brand list is the brand whose single hotel the filtered list then shows.
		assertEquals("全季", brands.getAdapter().getItem(3));
		brands.performItemClick(null, 3, 0);
		submitType(main, ty);
		shows("[全季酒店(成都宽窄巷子店)]", () -> hotels(lv));
		ty = chooseType(main, frame);
		ty.findViewById(R.id.goto_submit).performClick();
		submitType(main, ty);
		shows("7", () -> hotels(lv).size());

		// With price ascending, index 0 is the cheapest and index 6 the dearest of the seven.
		frame.findViewById(R.id.where_default_sort).performClick();
		pickPop("价格低→高");
		shows("7天酒店(成都武侯祠店)", () -> hotels(lv).get(0));
		assertEquals("成都首座万豪酒店", hotels(lv).get(6));
		// The detail intent carries the hotel id and the dates picked above, in day()'s yyyy-MM-dd
		// form.
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(HotelDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("10", open.getStringExtra("HOTEL_ID"));
		assertEquals(arrive, open.getStringExtra("HOTEL_ARRIVE"));
		assertEquals(leave, open.getStringExtra("HOTEL_LEAVE"));
	}

	@Test
	public void j20_hotelsNearMe() throws Exception {
		MainActivity main = menu(R.id.tour_jdzs);
		// where_nearby on the main hotel page opens a separate nearby screen.
		main.findViewById(R.id.frame_container).findViewById(R.id.where_nearby).performClick();
		final Activity n = follow(main);
		final ListView lv = (ListView) n.findViewById(R.id.hotel_main_listView);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		// within 4 km of 天府广场, nearest first, each with its distance
		assertEquals("[成都首座万豪酒店, 成都天府丽都喜来登饭店, 汉庭酒店(成都春熙路店), 全季酒店(成都宽窄巷子店), 7天酒店(成都武侯祠店)]",
				hotels(lv).toString());
		// getView builds a fresh row for the nearest hotel, whose distance is shown in metres.
		assertEquals("距我398.0米", text(lv.getAdapter().getView(0, null, lv), R.id.hotel_jl));
		// On the nearby screen the same id opens a distance popup instead. The 1 km entry leaves
		// two hotels, and the unlimited entry brings back seven.
		n.findViewById(R.id.where_nearby).performClick();
		pickPop("1公里内");
		shows("2", () -> hotels(lv).size());
		n.findViewById(R.id.where_nearby).performClick();
		pickPop("距离不限");
		shows("7", () -> hotels(lv).size());
		// the server out of reach while the list reloads: the no-data view, not a blank screen
		String port = serverDown();
		try {
			n.findViewById(R.id.where_default_sort).performClick();
			pickPop("价格低→高");
			// A reload that cannot reach the server must end on the no-data layout.
			assertTrue(waitFor(() -> n.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The same sort repeated after the port is restored must refill the list.
		n.findViewById(R.id.where_default_sort).performClick();
		pickPop("价格低→高");
		shows("7天酒店(成都武侯祠店)", () -> hotels(lv).get(0));
		n.findViewById(R.id.goto_map).performClick();
		// The map start happens after a delay, so the test waits with peek, which leaves the
		// intent queued for the getNextStartedActivity on the next line.
		assertTrue(waitFor(() -> shadowOf(n).peekNextStartedActivity() != null));
		assertEquals("com.cylalix.sc.itour.activity.MapActivity", shadowOf(n).getNextStartedActivity().getComponent().getClassName());

		// a brand with no hotel in the city: an empty list, and the map refuses
		n.findViewById(R.id.where_hotel_type).performClick();
		Intent req = shadowOf(n).getNextStartedActivity();
		final ChooseHotelTypeActivity ty = start(ChooseHotelTypeActivity.class, req);
		final ListView brands = (ListView) ty.findViewById(R.id.hotel_hot_list);
		assertTrue(waitFor(() -> brands.getAdapter() != null));
		// Index 7 is a brand with no hotel in this city; hotel_choosed shows the chosen brand name
		// before submit.
		brands.performItemClick(null, 7, 0);
		assertEquals("锦江之星", text(ty.getWindow().getDecorView(), R.id.hotel_choosed));
		ty.findViewById(R.id.hotel_type_submit).performClick();
		shadowOf(n).receiveResult(req, shadowOf(ty).getResultCode(), shadowOf(ty).getResultIntent());
		assertTrue(waitFor(() -> n.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));
		n.findViewById(R.id.goto_map).performClick();
		// The map button checks the now-empty list, toasts, and starts no activity.
		assertTrue(waitFor(() -> "暂无数据!".equals(lastToast())));
		assertNull(shadowOf(n).getNextStartedActivity());
	}

	@Test
	public void j21_hotelDetail() throws Exception {
		MainActivity main = menu(R.id.tour_jdzs);
		final ListView lv = (ListView) main.findViewById(R.id.frame_container).findViewById(R.id.listView);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		// Opening from the main list uses the default dates, so the stay starts tomorrow.
		lv.performItemClick(null, 0, 0);
		final HotelDetailsActivity d = follow(main);
		// loaded waits for both the rooms and the photo gallery, since either may arrive last.
		final ListView rooms = loaded(d);
		assertEquals(2, rooms.getAdapter().getCount());
		assertEquals("成都市青羊区人民中路一段15号", text(d.getWindow().getDecorView(), R.id.house_addr));
		// md turns day()'s yyyy-MM-dd into the MM月dd日 form the screen shows.
		assertEquals("入住" + md(day(1)), text(d.getWindow().getDecorView(), R.id.house_in));
		// The trailing separator comes from the last, empty text view in the room row.
		assertEquals("豪华大床房 | ￥780 | 预订 | 含双早 | 床型： | 大床1.8米 | 楼层： | 8-20层 | 面积： | 38平方 | 宽带： | 免费 | ",
				texts(rooms.getAdapter().getView(0, null, rooms)));
		((AdvertView) d.findViewById(R.id.adviews)).getAdvertGallery().performItemClick(null, 0, 0);
		// This hotel has three photos, all handed to the viewer.
		assertEquals(3, ((List<?>) shadowOf(d).getNextStartedActivity().getSerializableExtra("advertisSchemas")).size());
		d.findViewById(R.id.call_telephone).performClick();
		assertEquals("tel:028-86768999", shadowOf(d).getNextStartedActivity().getDataString());

		// the leave date changed from the detail: three nights
		d.findViewById(R.id.house_out).performClick();
		Intent req = shadowOf(d).getNextStartedActivity();
		// Index 1 in HOTEL_TIME_INDEX tells the calendar to edit the leave date, so a single tap
		// changes only that date.
		assertEquals(1, req.getIntExtra("HOTEL_TIME_INDEX", 0));
		HotelChooseTimeActivity t = start(HotelChooseTimeActivity.class, req);
		tapDay((CalendarPickerView) t.findViewById(R.id.calendar_view), 4);
		t.findViewById(R.id.goto_submit).performClick();
		shadowOf(d).receiveResult(req, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		// Leaving on day 4 after arriving on day 1 gives three nights, and ￥4740 is three times
		// ￥1580. The wait covers the reload of the prices.
		assertTrue(waitFor(() -> texts(rooms.getAdapter().getView(1, null, rooms)).contains("￥4740")));
		assertEquals("离店" + md(day(4)), text(d.getWindow().getDecorView(), R.id.house_out));

		((android.support.v4.view.ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(1);
		String intro = texts(d.findViewById(R.id.scrollView1));
		assertTrue(intro, intro.contains("简介：位于天府广场旁，交通便利。") && intro.contains("餐饮设施：中餐厅、西餐厅、大堂吧"));
	}

	@Test
	public void j22_bookRoom() throws Exception {
		// Arriving tomorrow and leaving the day after gives a one-night stay.
		final HotelDetailsActivity d = start(HotelDetailsActivity.class, new Intent().putExtra("HOTEL_ID", "2")
				.putExtra("HOTEL_NAME", "成都首座万豪酒店").putExtra("HOTEL_ARRIVE", day(1)).putExtra("HOTEL_LEAVE", day(2)));
		final ListView rooms = loaded(d);
		// Booking while logged out toasts and starts the login screen, which login() then follows.
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.room_yuding).performClick();
		assertEquals("请先登录!", lastToast());
		String phone = "13900022022";
		login(d, phone);
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.room_yuding).performClick();
		final HotelOrderActivity form = follow(d);
		assertTrue(texts(form.getWindow().getDecorView()).contains("成都首座万豪酒店 | 高级双床房 | 入住" + md(day(1)) + " | 离店" + md(day(2)) + " | 共1晚"));

		// the form's checks
		form.findViewById(R.id.btn_order_ok).performClick();
		// Submitting with every field empty fails first on the name.
		assertEquals("请输入正确的姓名!", lastToast());
		edit(form, R.id.order_pre_people, "张三");
		// Ten digits fail the phone check, while the eleven-digit number set next passes.
		edit(form, R.id.order_pre_phone, "1390002202");
		form.findViewById(R.id.btn_order_ok).performClick();
		assertEquals("请输入正确的手机号!", lastToast());
		edit(form, R.id.order_pre_phone, phone);
		// A quantity of 0 is refused with the same message as an empty one.
		edit(form, R.id.order_pre_num, "0");
		form.findViewById(R.id.btn_order_ok).performClick();
		assertEquals("数量不能为空!", lastToast());
		edit(form, R.id.order_pre_num, "1");
		// One room plus the increment gives two, so the total is 2 × ￥880 for one night, which is
		// ￥1760.
		form.findViewById(R.id.btn_num_inc).performClick();
		assertEquals("￥1760", text(form.getWindow().getDecorView(), R.id.order_pre_total_price));

		// arrival before 23:00, two rooms: no guarantee; the order is placed and saved
		form.findViewById(R.id.btn_order_ok).performClick();
		// The order goes to the server first, so the result screen is started only after the
		// reply.
		assertTrue(waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
		final Activity res = follow(form);
		// btn_order becomes enabled once the save has finished, and only then is the toast read.
		assertTrue(waitFor(() -> res.findViewById(R.id.btn_order).isEnabled()));
		assertEquals("订单保存成功!", lastToast());
		String result = texts(res.getWindow().getDecorView());
		assertTrue(result, result.contains("预订成功") && result.contains("订单总价：￥1760") && result.contains("最晚到店：23点之前 | 房型：高级双床房 | 入住人：张三"));
		res.findViewById(R.id.btn_order).performClick();
		assertEquals(HotelBookResultMoreActivity.class.getName(), shadowOf(res).getNextStartedActivity().getComponent().getClassName());

		// arrival after 23:00: the server asks for a card guarantee, whose form checks each field
		form.findViewById(R.id.order_pre_a_time_2).performClick();
		form.findViewById(R.id.btn_order_ok).performClick();
		assertTrue(waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
		final Activity card = follow(form);
		assertEquals("23:00以后到店或预订3间及以上，须提供信用卡担保。", text(card.getWindow().getDecorView(), R.id.danbao_tips));
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的信用卡号", lastToast());
		edit(card, R.id.danbao_cardid, "6225880212345678");
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("请选择正确的有效期", lastToast());
		card.findViewById(R.id.danbao_layout_cardtime).performClick();
		// The expiry dialog's positive button accepts its preset value, which shows as the current
		// yyyy-MM.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(day(0).substring(0, 7), text(card.getWindow().getDecorView(), R.id.danbao_cardtime));
		// A two-digit CVV2 is refused, and three digits pass.
		edit(card, R.id.danbao_cvv2, "12");
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的CVV2号", lastToast());
		edit(card, R.id.danbao_cvv2, "123");
		card.findViewById(R.id.danbao_layout_idcardtype).performClick();
		// Entry 1 of the ID-type dialog list is the passport type.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);
		idle();
		assertEquals("护照", text(card.getWindow().getDecorView(), R.id.danbao_idcardtype));
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的姓名", lastToast());
		edit(card, R.id.danbao_name, "张三");
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的证件号码", lastToast());
		edit(card, R.id.danbao_idcard, "E12345678");
		card.findViewById(R.id.btn_next).performClick();
		// the expiry goes with the order as the year and month shown
		assertEquals(day(0).substring(0, 4) + "/" + Integer.parseInt(day(0).substring(5, 7)),
				HotelOrderActivity.mParams.get("puyear") + "/" + HotelOrderActivity.mParams.get("pumonth"));
		// With every guarantee field valid, the card form starts the result screen.
		final Activity res2 = follow(card);
		assertTrue(waitFor(() -> res2.findViewById(R.id.btn_order).isEnabled()));
		assertTrue(texts(res2.getWindow().getDecorView()).contains("预订成功"));
	}

	@Test
	public void j23_myHotelOrders() throws Exception {
		String phone = "13900023023";
		final MainActivity main = menu(R.id.tour_jdzs);
		// My orders while logged out only toasts; the login button then starts the login screen.
		main.findViewById(R.id.user_order).performClick();
		assertEquals("暂未登录", lastToast());
		main.findViewById(R.id.login).performClick();
		login(main, phone);
		// one room booked, arriving tomorrow
		final HotelDetailsActivity d = start(HotelDetailsActivity.class, new Intent().putExtra("HOTEL_ID", "3")
				.putExtra("HOTEL_NAME", "全季酒店(成都宽窄巷子店)").putExtra("HOTEL_ARRIVE", day(1)).putExtra("HOTEL_LEAVE", day(3)));
		final ListView rooms = loaded(d);
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.room_yuding).performClick();
		final Activity form = follow(d);
		edit(form, R.id.order_pre_people, "李四");
		edit(form, R.id.order_pre_phone, phone);
		form.findViewById(R.id.btn_order_ok).performClick();
		assertTrue(waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
		final Activity res = follow(form);
		assertTrue(waitFor(() -> res.findViewById(R.id.btn_order).isEnabled()));

		// my orders: in progress holds it, done is empty
		main.findViewById(R.id.user_order).performClick();
		idle();
		main.findViewById(R.id.frame_container).findViewById(R.id.hotel_order).performClick();
		final Activity orders = follow(main);
		final ListView lv = (ListView) orders.findViewById(R.id.listview);
		// The in-progress tab is shown first and holds the new order.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		HotelOrder o = (HotelOrder) lv.getAdapter().getItem(0);
		assertEquals("全季酒店(成都宽窄巷子店)", o.getHname());
		// getTm1 holds the arrive date as yyyy-MM-dd.
		assertEquals(day(1), o.getTm1());
		orders.findViewById(R.id.done).performClick();
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 0));
		assertEquals(View.VISIBLE, orders.findViewById(R.id.empty_view).getVisibility());
		orders.findViewById(R.id.lookBtn).performClick();
		// The empty view's button starts a screen with a favor extra of 4.
		assertEquals(4, shadowOf(orders).getNextStartedActivity().getIntExtra("favor", 0));
		orders.findViewById(R.id.doing).performClick();
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1));

		// an order's detail, and the hotel opened from it
		lv.performItemClick(null, 0, 0);
		final Activity more = follow(orders);
		assertTrue(waitFor(() -> texts(more.getWindow().getDecorView()).contains("入住人：李四")));
		String detail = texts(more.getWindow().getDecorView());
		// The detail must show the same order id that the list item carries.
		assertTrue(detail, detail.contains("订单编号：" + o.getOrderId()) && detail.contains("间数：1间") && detail.contains("离店日期：" + day(3)));
		more.findViewById(R.id.commentBtn).performClick();
		Intent hotel = shadowOf(more).getNextStartedActivity();
		assertEquals("3", hotel.getStringExtra("HOTEL_ID"));
		// commentBtn opens the ordered hotel with an INDEX extra of 2.
		assertEquals(2, hotel.getIntExtra("INDEX", 0));

		// an order the server does not know
		final Activity unknown = start(HotelBookResultMoreActivity.class, new Intent().putExtra("orderId", "1"));
		assertTrue(waitFor(() -> "获取失败".equals(lastToast())));
		unknown.findViewById(R.id.lookHotel).performClick();
		assertEquals("暂无数据", lastToast());
	}

	@Test
	public void hotelDateRules() {
		// showDate gives a word for today and for the day after tomorrow, and MM.dd for later
		// days.
		assertEquals("今天", HotelMainFragment.showDate(day(0)));
		assertEquals("后天", HotelMainFragment.showDate(day(2)));
		assertEquals(day(9).substring(5).replace('-', '.'), HotelMainFragment.showDate(day(9)));
		// The day difference is counted across the year end, giving 3. An empty end date gives -1.
		assertEquals(3, HotelOrderActivity.difDateTimeByDays("2025-12-30", "2026-01-02", "yyyy-MM-dd"));
		assertEquals(-1, HotelOrderActivity.difDateTimeByDays("2025-12-30", "", "yyyy-MM-dd"));
		// Input that does not match the source pattern yields an empty string.
		assertEquals("", HotelOrderActivity.getFormatDate("30/12", "yyyy-MM-dd", "MM月dd日"));
	}

	/**
	 * A fresh install for each test: the app keeps its one Toast and its preferences in static singletons, which on a
	 * phone live as long as the process, while here each test has its own application.
	 */
	@Before
	public void freshInstall() throws Exception {
		// ToastUtil keeps its Toast in a static field; nulling it stops a Toast made under an
		// earlier test's application from being reused.
		java.lang.reflect.Field f = ToastUtil.class.getDeclaredField("toast");
		f.setAccessible(true);
		f.set(null, null);
		// The static field is read from the object getConfiguration returns. commit writes
		// synchronously, so a login saved by an earlier test cannot carry over.
		f = PreferenceUtils.class.getDeclaredField("preferences");
		f.setAccessible(true);
		((android.content.SharedPreferences) f.get(PreferenceUtils.getConfiguration())).edit().clear().commit();
	}

	// ---------------------------------------------------------------- the user's hands

	/** The app started, its menu opened and an item picked. */
	static MainActivity menu(int item) {
		// The main activity is started with no intent, leftBtn opens the menu, and idle runs the
		// posted work so the picked screen is in the frame on return.
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.leftBtn).performClick();
		main.findViewById(item).performClick();
		idle();
		return main;
	}

	/** Waits until the value shows as expected (a list reloads from the server), then asserts it. */
	static void shows(String expected, Callable<Object> actual) throws Exception {
		// The wait's result is ignored, so a timeout fails in assertEquals with both values shown
		// rather than in a bare assertTrue.
		waitFor(() -> expected.equals(String.valueOf(actual.call())));
		assertEquals(expected, String.valueOf(actual.call()));
	}

	/** A hotel's detail once its rooms and photos have come; returns the rooms. */
	static ListView loaded(Activity d) {
		// Rooms and photos load separately, so both adapters are waited for.
		final ListView rooms = (ListView) d.findViewById(R.id.hotel_listView);
		final AdvertView photos = (AdvertView) d.findViewById(R.id.adviews);
		assertTrue(waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0
				&& photos.getAdvertGallery().getAdapter() != null));
		return rooms;
	}

	/** Runs what the main looper has due. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in on the LoginActivity the screen started, with the code the server sent by SMS. */
	static void login(Activity from, final String phone) throws Exception {
		// pwdBtn asks the server for an SMS code, and StubServer.lastCode returns it once sent. A
		// successful login finishes the screen and toasts.
		final Activity login = follow(from);
		edit(login, R.id.account, phone);
		login.findViewById(R.id.pwdBtn).performClick();
		assertTrue(waitFor(() -> StubServer.lastCode(phone) != null));
		edit(login, R.id.password, StubServer.lastCode(phone));
		login.findViewById(R.id.login).performClick();
		assertTrue(waitFor(() -> login.isFinishing()));
		assertEquals("登录成功", lastToast());
	}

	/** Opens the city picker the screen started, picks the city and hands the result back; returns the picker's length. */
	static int pickCity(Activity host, String city) throws Exception {
		// getNextStartedActivity removes the request, so each call consumes exactly one picker
		// start. The wait requires more than one entry before searching.
		Intent req = shadowOf(host).getNextStartedActivity();
		ChooseOneCityActivity picker = start(ChooseOneCityActivity.class, req);
		final ListView list = (ListView) picker.findViewById(R.id.cityList);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		int count = list.getAdapter().getCount();
		for (int i = 0; i < count; i++)
			if (city.equals(((TeamTravelCity) list.getAdapter().getItem(i)).getCity())) {
				list.performItemClick(null, i, 0);
				assertTrue(picker.isFinishing());
				shadowOf(host).receiveResult(req, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
				settle(300);
				return count;
			}
		throw new AssertionError("no city " + city);
	}

	/** Picks an entry of the popup list shown last. */
	static void pickPop(String label) {
		// The latest popup window of the application is used, so the click that opens the popup
		// must come right before this call.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		AdapterView<?> grid = (AdapterView<?>) pop.getContentView().findViewById(R.id.gridView1);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (label.equals(((PopBean) grid.getAdapter().getItem(i)).getZwmc())) {
				grid.performItemClick(null, i, 0);
				assertFalse(pop.isShowing());
				settle(300);
				return;
			}
		fail("no " + label);
	}

	/**
	 * The request is only peeked, not taken, so submitType can later take the same intent and
	 * answer it with receiveResult.
	 */
	static ChooseHotelTypeActivity chooseType(Activity host, View frame) {
		frame.findViewById(R.id.where_hotel_type).performClick();
		final ChooseHotelTypeActivity ty = start(ChooseHotelTypeActivity.class, shadowOf(host).peekNextStartedActivity());
		final ListView brands = (ListView) ty.findViewById(R.id.hotel_hot_list);
		assertTrue(waitFor(() -> brands.getAdapter() != null));
		return ty;
	}

	static void submitType(Activity host, ChooseHotelTypeActivity ty) {
		ty.findViewById(R.id.hotel_type_submit).performClick();
		// The intent left queued by chooseType is taken here and paired with the type screen's
		// result.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), shadowOf(ty).getResultCode(), shadowOf(ty).getResultIntent());
		settle(300);
	}

	/** Taps the day so many days from today in the calendar picker. */
	static void tapDay(CalendarPickerView cal, int days) {
		// The target is today plus the given number of days. Each month view from the adapter is
		// searched, and the test fails if the day lies outside the calendar's range.
		Calendar want = Calendar.getInstance();
		want.add(Calendar.DAY_OF_YEAR, days);
		for (int m = 0; m < cal.getAdapter().getCount(); m++) {
			View cell = findDay(cal.getAdapter().getView(m, null, cal), want);
			if (cell != null) {
				cell.performClick();
				return;
			}
		}
		fail("no day " + days);
	}

	/**
	 * Depth-first search for a view whose tag is a Calendar on the wanted year and day-of-year. A
	 * Calendar-tagged view that does not match returns null without searching its children.
	 */
	private static View findDay(View v, Calendar want) {
		if (v.getTag() instanceof Calendar) {
			Calendar c = (Calendar) v.getTag();
			return c.get(Calendar.YEAR) == want.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR) ? v : null;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findDay(((ViewGroup) v).getChildAt(i), want);
				if (f != null)
					return f;
			}
		return null;
	}

	static void edit(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The date so many days from today, yyyy-MM-dd. */
	static String day(int days) {
		// Adding to DAY_OF_YEAR rolls over into the next month and year, and formatting uses the
		// default time zone.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String md(String date) {
		// Characters 5 and 6 are the month and 8 onward the day, so yyyy-MM-dd becomes MM月dd日 with
		// leading zeros kept.
		return date.substring(5, 7) + "月" + date.substring(8) + "日";
	}

	static List<String> lines(ListView lv) {
		// Names of the ToursLineBean items in adapter order; as a List its String.valueOf has the
		// "[a, b]" form that shows compares.
		List<String> l = new java.util.ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(((ToursLineBean) lv.getAdapter().getItem(i)).getName());
		return l;
	}

	static List<String> hotels(ListView lv) {
		// Names of the HotelListItem items in adapter order, in the same bracketed form when
		// passed through shows.
		List<String> l = new java.util.ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(((HotelListItem) lv.getAdapter().getItem(i)).getHotelName());
		return l;
	}
}
