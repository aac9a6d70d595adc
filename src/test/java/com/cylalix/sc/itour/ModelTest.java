/*
 * Runs each of the app's data managers against the test server's replies and checks the parsed
 * beans, then the message store, the bundled city data, the phone and code checks, and the
 * download manager. Each request is built as the app builds it: a base path from T10 or T11, an
 * action name, and a query encoded by q. Most requests go through CoreTest's result; load is used
 * when a POST body is needed. Tests that need a user call login first, which leaves the user id in
 * the app's preferences for later calls. The message test also opens the message list screen and
 * acts on its rows.
 */
package com.cylalix.sc.itour;

import static com.cylalix.sc.itour.CoreTest.load;
import static com.cylalix.sc.itour.CoreTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.FavorList;
import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.bean.HotelOrderList;
import com.cylalix.sc.itour.bean.NoticeBean;
import com.cylalix.sc.itour.bean.SpotBook;
import com.cylalix.sc.itour.bean.SpotBookDetail;
import com.cylalix.sc.itour.bean.SpotOrderList;
import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.bean.ToursTypeGroupbean;
import com.cylalix.sc.itour.bean.YDWBListBean;
import com.cylalix.sc.itour.card.bean.ClientBean;
import com.cylalix.sc.itour.card.bean.Commonbean;
import com.cylalix.sc.itour.card.bean.TourDetailBean;
import com.cylalix.sc.itour.card.bean.TourNewBean;
import com.cylalix.sc.itour.card.bean.TourPrice;
import com.cylalix.sc.itour.card.manager.ClientBeanManager;
import com.cylalix.sc.itour.card.manager.CommonDetailManager;
import com.cylalix.sc.itour.card.manager.TourDetailManager;
import com.cylalix.sc.itour.card.manager.ToursNewBeanManager;
import com.cylalix.sc.itour.hotel.bean.HotelHouse;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.hotel.bean.HotelOrderResultBean;
import com.cylalix.sc.itour.hotel.bean.HouseDetails;
import com.cylalix.sc.itour.hotel.bean.RoomDetails;
import com.cylalix.sc.itour.hotel.bean.ToursPlayersBean;
import com.cylalix.sc.itour.hotel.manager.HotHotelManager;
import com.cylalix.sc.itour.hotel.manager.HotelHouseManger;
import com.cylalix.sc.itour.hotel.manager.HotelListManager;
import com.cylalix.sc.itour.hotel.manager.HotelOrderManager;
import com.cylalix.sc.itour.hotel.manager.HouseDetailsManager;
import com.cylalix.sc.itour.hotel.manager.ToursPlayersManager;
import com.cylalix.sc.itour.manager.HotelOrderDetailManager;
import com.cylalix.sc.itour.manager.HotelOrderListManager;
import com.cylalix.sc.itour.manager.NoticeListManager;
import com.cylalix.sc.itour.manager.SpotBookDetailManager;
import com.cylalix.sc.itour.manager.SpotBookManager;
import com.cylalix.sc.itour.manager.SpotOrderListManager;
import com.cylalix.sc.itour.manager.StringManager;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.manager.ToursPicGroupsManager;
import com.cylalix.sc.itour.manager.ToursTypeGroupsManager;
import com.cylalix.sc.itour.manager.UserFavorManager;
import com.cylalix.sc.itour.manager.YDWBListManager;
import com.cylalix.sc.itour.offline.CacheFileManager;
import com.cylalix.sc.itour.offline.OfflineDownloadEvent;
import com.cylalix.sc.itour.offline.OfflineDownloadManager;
import com.cylalix.sc.itour.pollmsg.MessageDbListActivity;
import com.cylalix.sc.itour.pollmsg.bean.Message;
import com.cylalix.sc.itour.pollmsg.bean.MessageManager;
import com.cylalix.sc.itour.pollmsg.db.FezoMsgProviders;
import com.cylalix.sc.itour.restaurant.bean.ResDetailBean;
import com.cylalix.sc.itour.restaurant.bean.ResListBean;
import com.cylalix.sc.itour.restaurant.manager.ResDetailManager;
import com.cylalix.sc.itour.restaurant.manager.ResListManager;
import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.tourlines.bean.ToursLineDetailBean;
import com.cylalix.sc.itour.tourlines.manager.TourImagesBeanManager;
import com.cylalix.sc.itour.tourlines.manager.TourLinesCollectManager;
import com.cylalix.sc.itour.tourlines.manager.ToursLineBeanManager;
import com.cylalix.sc.itour.tourlines.manager.ToursLineDetailBeanManager;
import com.cylalix.sc.itour.utils.CityUtils;
import com.cylalix.sc.itour.utils.DesUtil;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.StringUtils;

import stubserver.StubServer;

/**
 * The non-UI layer as the app calls it: every manager family on a real reply of the stand-in server, the message
 * store, the city data, the input checks and the download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest extends AppTestBase {

	/**
	 * The two base paths the managers are pointed at. Each call picks one, and a full URL is the
	 * base plus an action name and a query string.
	 */
	static final String T10 = "http://203.0.113.10/sctravelcms/task/", T11 = "http://203.0.113.11/sctravelcms/task/";

	/**
	 * The Robolectric application, passed as the Context that every manager is built with.
	 */
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Turns alternating key and value arguments into the query that the app's own encoder
	 * produces. The LinkedHashMap keeps the pairs in argument order, so q("id", "102") hands
	 * {id=102} to HttpUtil.encodeParameters.
	 */
	static String q(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			// An odd number of arguments throws ArrayIndexOutOfBoundsException here. A repeated
			// key keeps its first position but takes the last value.
			m.put(kv[i], kv[i + 1]);
		}
		return HttpUtil.encodeParameters(m);
	}

	/** Logs in by SMS code as LoginActivity does; returns the userId the app stored. */
	static String login(String phone) {
		// The code must be requested first, because StubServer.lastCode reads the code the server
		// issued for this number; swapping the two calls would log in without one. The number is
		// sent encrypted by DesUtil.des, as the app sends it.
		assertEquals("000", result(new StringManager(app(), T10 + "clientInterface!getCode.action?" + q("mobile", DesUtil.des(phone), "type", "0"))));
		assertEquals("000", result(new StringManager(app(), T10 + "clientInterface!loginByCode.action?"
				+ q("mobile", DesUtil.des(phone), "code", StubServer.lastCode(phone)))));
		// The id is read from the preferences rather than from the reply, so this also checks that
		// the login reply's handling stored it. clientInterface shows that it equals the encrypted
		// number.
		return PreferenceUtils.getConfiguration().getUserId();
	}

	/**
	 * Lists zones near the base point by distance, fetches one area's zones through a POST body,
	 * then reads one zone's detail, photos and audio, and checks the price parser on a reply
	 * written inline.
	 */
	@Test
	public void scenicZones() throws Exception {
		// LNG and LAT come from the base class; the server takes them as a single "lng,lat"
		// string.
		String lngLat = LNG + "," + LAT;
		List<ToursItemBean> zones = result(new ToursItemBeanManager(app(), T10 + "scenicZoneInterface!getScenicZoneList.action?"
				+ q("areaId", "成都", "lngLat", lngLat, "orderType", "distance", "pagesize", "20", "currpage", "1")));
		assertTrue(zones.size() > 1);
		assertEquals("宽窄巷子", zones.get(0).getName()); // the nearest to 天府广场
		// TypeItemAcivity's POST: the area in the body
		UrlEncodedFormEntity body = new UrlEncodedFormEntity(java.util.Collections.singletonList(new BasicNameValuePair("areaId", "乐山")), "UTF-8");
		// The area travels in a form-encoded UTF-8 body instead of the query, so load is called
		// with that body and its result field is read.
		List<ToursItemBean> leshan = load(new ToursItemBeanManager(app(), T11 + "scenicZoneInterface!getScenicZoneList.action?"
				+ q("lngLat", lngLat, "orderType", "", "theme", "自然风光", "businessType", "热门自然风光", "pagesize", "20", "currpage", "1")), body).result;
		assertFalse(leshan.isEmpty());
		for (ToursItemBean z : leshan) {
			assertTrue(z.getName(), z.getId().startsWith("2")); // 乐山's zones are 2xx
		}
		TourDetailBean d = result(new TourDetailManager(app(), T11 + "scenicZoneInterface!getScenicZoneDetail.action?" + q("id", "102")));
		assertEquals("武侯祠", d.getName());
		assertEquals(2, d.getPrices().size());
		assertEquals("1021", d.getPrices().get(0).getSzonePriceId());
		// prices with cents keep their two places
		TourPrice cents = TourDetailManager.paserNewsList("{\"scenicZone\":{\"priceList\":[{\"ticketPrice\":45.6,\"vipPrice\":39.9}]}}").getPrices().get(0);
		// paserNewsList parses the JSON string directly, with no request. The zero delta confirms
		// that 45.6 and 39.9 come back exactly as written.
		assertEquals(45.6, cents.getTicketPrice(), 0);
		assertEquals(39.9, cents.getVipPrice(), 0);
		List<AdvertisSchema> photos = result(new TourImagesBeanManager(app(), T11 + "scenicZoneInterface!getScenicZonePhotos.action?" + q("id", "102")));
		assertTrue(photos.get(0).getImageUrl().startsWith("http"));
		List<ToursPlayersBean> audio = result(new ToursPlayersManager(app(), T11 + "scenicZoneInterface!getScenicZoneAudio.action?"
				+ q("szoneId", "102", "resourceType", "2")));
		assertTrue(audio.get(0).getUrl().startsWith("http"));
	}

	/**
	 * The first listed notice's id fetches its detail. The detail's name must match the list row,
	 * and its content must begin as HTML.
	 */
	@Test
	public void informationAndNotices() {
		List<NoticeBean> notices = result(new NoticeListManager(app(), T10 + "information!getInformationList.action?"
				+ q("city", "成都", "pagesize", "20", "currpage", "1")));
		assertTrue(notices.size() > 1);
		TourNewBean n = result(new ToursNewBeanManager(app(), T10 + "information!getInformationDetail.action?id=" + notices.get(0).getId()));
		assertEquals(notices.get(0).getName(), n.getName());
		assertTrue(n.getContent().startsWith("<p>"));
	}

	/**
	 * The last group in the hot list is the tag group. Its name is then passed as businessType to
	 * fetch the tags themselves.
	 */
	@Test
	public void businessGroups() {
		List<ToursTypeGroupbean> groups = result(new ToursPicGroupsManager(app(), T11 + "business!getHotNoticeList.action?"
				+ q("city", "成都", "pagesize", "10")));
		assertTrue(groups.size() > 1);
		assertEquals("主题标签推荐", groups.get(groups.size() - 1).getBusinessType());
		assertFalse(groups.get(0).getList().isEmpty());
		assertFalse(groups.get(0).getList().get(0).getmIdforeign().isEmpty());
		List<ToursTypeGroupbean> tags = result(new ToursTypeGroupsManager(app(), T11 + "business!getNoticeList.action?"
				+ q("city", "成都", "businessType", "主题标签推荐")));
		assertEquals("自然风光", tags.get(0).getList().get(0).getTitle());
	}

	/**
	 * Adding the same collect twice must give 000 and then 004. The stats manager is built before
	 * the zone manager but loaded after it, so each manager must parse by the key it was given
	 * rather than by the most recently built one.
	 */
	@Test
	public void collect() throws Exception {
		String user = login("13900005501");
		String add = T11 + "collect!addCollect.action?" + q("userId", user, "collectType", "4", "foreignId", "2");
		assertEquals("000", result(new TourLinesCollectManager(app(), add)).get("result_code"));
		assertEquals("004", result(new TourLinesCollectManager(app(), add)).get("result_code")); // already collected
		// a manager made before another (the stats upload, then a collect) parses by its own key
		CommonDetailManager stats = new CommonDetailManager(app(), "http://203.0.113.15:8080/statservice/visit", "code");
		Commonbean zone = result(new CommonDetailManager(app(), T10 + "collect!addCollect.action?"
				+ q("collectType", "1", "foreignId", "103", "userId", user), "nothing"));
		assertEquals("000", zone.getResult_code());
		UrlEncodedFormEntity noRecords = new UrlEncodedFormEntity(java.util.Collections.singletonList(new BasicNameValuePair("json", "[]")), "UTF-8");
		// Posts an empty json array of records to the stats address; the parsed bean's
		// szoneStrategy must hold 000000.
		assertEquals("000000", load(stats, noRecords).result.getSzoneStrategy());
		FavorList hotels = result(new UserFavorManager(app(), T11 + "collect!getCollectList.action?" + q("userId", user, "collectType", "4")));
		assertEquals("000", hotels.getResult_code());
		assertEquals("成都首座万豪酒店", hotels.getHotelList().get(0).getName());
		// The collect id is sent with a trailing comma, as a list of ids. After the delete, the
		// user's hotel list must be empty.
		Commonbean del = result(new CommonDetailManager(app(), T11 + "collect!deleteCollect.action?"
				+ q("collectId", hotels.getHotelList().get(0).getCollectId() + ",", "userId", user), "loadDeleteItem"));
		assertEquals("000", del.getResult_code());
		assertTrue(result(new UserFavorManager(app(), T11 + "collect!getCollectList.action?" + q("userId", user, "collectType", "4"))).getHotelList().isEmpty());
	}

	/**
	 * Reads the newest client info, then checks the code flow's failure replies before a real
	 * login: 007 for the unserved number, and 001 for a wrong code sent after a real code was
	 * requested.
	 */
	@Test
	public void clientInterface() {
		ClientBean c = result(new ClientBeanManager(app(), T10 + "clientInterface!getNewestClientInfo.action?phone_type=0"));
		assertFalse(c.getMessage().isEmpty());
		// a number the operator does not serve, a wrong code
		assertEquals("007", result(new StringManager(app(), T10 + "clientInterface!getCode.action?" + q("mobile", DesUtil.des("12345678901"), "type", "0"))));
		assertEquals("000", result(new StringManager(app(), T10 + "clientInterface!getCode.action?" + q("mobile", DesUtil.des("13900005502"), "type", "0"))));
		assertEquals("001", result(new StringManager(app(), T10 + "clientInterface!loginByCode.action?" + q("mobile", DesUtil.des("13900005502"), "code", "0000"))));
		// The wrong code above must not stop a later login, which requests a fresh code and must
		// return 000 twice.
		String user = login("13900005502");
		assertEquals(DesUtil.des("13900005502"), user);
		// Feedback is sent under the same encrypted id; the check after it shows that the stored
		// id is unchanged.
		assertEquals("000", result(new StringManager(app(), T10 + "clientInterface!saveUserFeedback.action?"
				+ q("userId", DesUtil.des("13900005502"), "email", "a@example.com", "content", "很好用"))));
		assertEquals(user, PreferenceUtils.getConfiguration().getUserId()); // echoed, not wiped
	}

	/**
	 * Ordering by gtravelVipPrice must give ascending VIP prices, checked on the first two lines
	 * as parsed doubles; a non-numeric price throws NumberFormatException and fails the test. The
	 * detail with id 1 must be bookable.
	 */
	@Test
	public void groupTravel() {
		List<ToursLineBean> lines = result(new ToursLineBeanManager(app(), T11 + "groupTravel!getGroupTravelList.action?"
				+ q("startCity", "成都", "destCity", "", "days", "", "orderType", "gtravelVipPrice", "keyword", "", "pagesize", "20", "currpage", "1")));
		assertTrue(lines.size() > 1);
		assertTrue(Double.parseDouble(lines.get(0).getVipprice()) <= Double.parseDouble(lines.get(1).getVipprice()));
		ToursLineDetailBean d = result(new ToursLineDetailBeanManager(app(), T11 + "groupTravel!getGroupTravelDetail.action?" + q("id", "1")));
		assertEquals("九寨沟、黄龙双飞四日游", d.getName());
		assertTrue(d.isBook());
	}

	@Test
	public void order() {
		String user = login("13900005503");
		// Today plus three days of 86,400,000 ms each, formatted yyyy-MM-dd, so the travel date is
		// always in the future whatever day the test runs.
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L * 3));
		// Books two tickets on price id 1021, the first price of zone 102 seen in scenicZones. The
		// stored user id doubles as the booking mobile.
		SpotBook b = result(new SpotBookManager(app(), T11 + "order!addBookingSzone.action?" + q("userId", user, "bookingName", "张三",
				"bookingMobile", user, "travelerName", "张三", "travelerMobile", DesUtil.des("13900005503"), "travelDate", day,
				"ticketNumber", "2", "szonePriceId", "1021")));
		assertEquals("000", b.getResult_code());
		// The returned bookId is used as the order code for the detail, and it must also head the
		// user's booking list.
		SpotBookDetail d = result(new SpotBookDetailManager(app(), T11 + "order!getBookingSzoneDetail.action?" + q("orderCode", b.getBookId())));
		assertEquals(day, d.getTravelDate());
		assertEquals("2", d.getTicketNumber());
		SpotOrderList l = result(new SpotOrderListManager(app(), T11 + "order!getBookingSzoneList.action?"
				+ q("userId", user, "type", "1", "pagesize", "20", "currpage", "1")));
		assertEquals(b.getBookId(), l.getSpotList().get(0).getOrderCode());
	}

	@Test
	public void hotel() {
		// The query is written into the URL directly, not through q. With grade=5, every returned
		// hotel's star count must be 5.
		List<HotelListItem> hotels = result(new HotelListManager(app(), T10 + "hotel!getHotelListFromZhunaer.action?city=成都&grade=5&pagesize=20&currpage=1"));
		assertFalse(hotels.isEmpty());
		for (HotelListItem h : hotels) {
			assertEquals(h.getHotelName(), 5, h.getXingJi());
		}
		HouseDetails d = result(new HouseDetailsManager(app(), T11 + "hotel!getHotelDetailFromZhunaer.action?id=2&arriveDate=2030-05-01&leaveDate=2030-05-03"));
		assertEquals("成都首座万豪酒店", d.getHotelname());
		HotelHouse room = d.getHouses().get(0);
		assertEquals("23:00-23:59", room.getStarttime() + "-" + room.getEndtime()); // both from the card rule
		// The value is unused; Integer.parseInt throws NumberFormatException on a non-integer
		// total and so fails the test.
		Integer.parseInt(room.getTotalprice()); // the app parses it when the room is tapped
		RoomDetails photos = result(new HotelHouseManger(app(), T11 + "hotel!getHotelPhotosFromZhunaer.action?id=2"));
		assertFalse(photos.getBigList().isEmpty());
		assertFalse(result(new HotHotelManager(app(), T10 + "hotel!getHotelBrandList.action")).isEmpty());
		// A URL that answers with a non-JSON file must produce an empty list, not an exception.
		assertTrue(result(new HotHotelManager(app(), "http://203.0.113.10/sctravelcms/upload/itour-update.apk")).isEmpty()); // not JSON
		// Sends the room's own card fields and time slot back with one room and a 22:30 arrival;
		// for that arrival isNeedCard must be 0.
		HotelOrderResultBean check = result(new HotelOrderManager(app(), T10 + "hotel!checkNeedCardFromZhunaer.action?"
				+ q("iscard", room.getIscard(), "roomCnt", room.getRoomCnt(), "bookRoomCnt", "1", "starttime", room.getStarttime(),
						"endtime", room.getEndtime(), "arrivetime", "22:30")));
		assertEquals("0", check.getIsNeedCard());
		// order, save, list and detail as HotelOrderDetailActivity and HotelOrderActivity call them
		String user = login("13900005504");
		// day1 and day2 are tomorrow and the day after, which makes a one-night stay.
		String day1 = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		String day2 = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L * 2));
		// The order's orderid, key and rules feed saveOrderInfo, which files the order under the
		// user. The list and detail calls then read it back, so these calls must run in this
		// order.
		HotelOrderResultBean o = result(new HotelOrderManager(app(), T11 + "hotel!orderHotelFromZhunaer.action?" + q("hid", "2", "rid", room.getRid(),
				"pid", room.getPlanid(), "tm1", day1, "tm2", day2, "latetime", "22:30", "rm", "1", "guest", "李四",
				"mobile", DesUtil.des("13900005504"), "isNeedCard", "0")));
		// The reply's error text becomes the assertion message if the code is not 000.
		assertEquals(o.getError(), "000", o.getResult_code());
		assertEquals("000", result(new StringManager(app(), T11 + "hotel!saveOrderInfo.action?" + q("userId", user, "orderid", o.getOrderid(),
				"key", o.getKey(), "tm1", day1, "tm2", day2, "hid", "2", "hname", d.getHotelname(), "price", "800", "latetime", "23点之前",
				"rules", o.getRules(), "rm", "1", "guest", "李四", "mobile", "13900005504", "title", room.getTitle(), "address", d.getAddress()))));
		HotelOrderList list = result(new HotelOrderListManager(app(), T10 + "hotel!getOrderList.action?" + q("userId", user, "type", "1", "pagesize", "20", "currpage", "1")));
		assertEquals(o.getOrderid(), list.getHotelList().get(0).getOrderId());
		HotelOrder detail = result(new HotelOrderDetailManager(app(), T10 + "hotel!getOrderDetail.action?" + q("orderid", o.getOrderid())));
		assertEquals("李四", detail.getGuest());
	}

	/**
	 * isRegister must give 001 before registering. After the code request and registerByCode it
	 * gives 000 with a session key, which the post and the talk list then use. The mobile here is
	 * the encrypted id returned by login.
	 */
	@Test
	public void weibo() {
		String user = login("13900005505");
		assertEquals("001", result(new YDWBListManager(app(), T11 + "weibo!isRegister.action?" + q("mobile", user))).getResult_code());
		assertEquals("000", result(new StringManager(app(), T11 + "weibo!sendConfirmationCode.action?" + q("mobile", user))));
		assertEquals("000", result(new StringManager(app(), T11 + "weibo!registerByCode.action?" + q("mobile", user, "code", StubServer.lastCode(user)))));
		YDWBListBean reg = result(new YDWBListManager(app(), T11 + "weibo!isRegister.action?" + q("mobile", user)));
		assertEquals("000", reg.getResult_code());
		String key = reg.getSessionKey();
		assertEquals("000", result(new StringManager(app(), T11 + "weibo!sendTalks.action?" + q("sessionKey", key, "topic", "武侯祠", "type", "1", "text", "值得一去"))));
		YDWBListBean talks = result(new YDWBListManager(app(), T11 + "weibo!initTalkList.action?"
				+ q("sessionKey", key, "topic", "武侯祠", "type", "1", "pagesize", "20", "currpage", "1")));
		assertEquals("值得一去", talks.getmList().get(0).getText());
		// The new talk comes first, and hasnext is false because this page holds all the talks.
		assertFalse(talks.isHasnext());
	}

	@Test
	public void cateculture() {
		// The list is fetched with sort 1 and page 1; the second check compares the first two
		// prices as parsed.
		ResListBean l = result(new ResListManager(app(), T11 + "cateculture!getCatecultureList.action?"
				+ q("city", "147", "sort", "1", "page", "1")));
		assertEquals(2, l.getResItemList().size()); // the two in 乐山, cheapest first
		assertTrue(l.getResItemList().get(0).getPrice() <= l.getResItemList().get(1).getPrice());
		ResDetailBean d = result(new ResDetailManager(app(), T10 + "cateculture!getCatecultureDetail.action?id=" + l.getResItemList().get(0).getId()));
		assertEquals(l.getResItemList().get(0).getName(), d.getName());
		// Double.parseDouble throws on an empty or non-numeric latitude, so the first shop's
		// detail must carry coordinates.
		Double.parseDouble(d.getLat());
		// 阿坝's list and detail hold a shop without coordinates
		assertEquals(2, result(new ResListManager(app(), T11 + "cateculture!getCatecultureList.action?" + q("city", "139", "sort", "0", "page", "1"))).getResItemList().size());
		// For a shop without coordinates, the detail gives an empty latitude rather than failing.
		assertEquals("", result(new ResDetailManager(app(), T10 + "cateculture!getCatecultureDetail.action?id=11")).getLat());
	}

	@Test
	public void messageStore_pollListReadCheckDelete() throws Exception {
		String user = "msg-user-5506";
		// Queues two messages for this user on the server; the strings after the titles are
		// payloads and are not checked here.
		StubServer.queueMessage(user, "熊猫基地延长开放", "A-http://example.com/panda");
		StubServer.queueMessage(user, "武侯祠夜游", "B-102");
		// MsgService's poll: parsed and stored
		List<Message> got = result(new MessageManager(app(), T10 + "information!getMessage.action?" + q("userId", user), "0"));
		assertEquals(2, got.size());
		// A second poll returns nothing because the server hands the queued messages out only
		// once. Both stored rows are still unread.
		assertTrue(result(new MessageManager(app(), T10 + "information!getMessage.action?" + q("userId", user), "0")).isEmpty());
		assertEquals(2, unread());
		// the message list
		MessageDbListActivity a = start(MessageDbListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.tour_listView);
		// The list is laid out before its rows are read, because getChildAt returns only rows that
		// have been drawn.
		layout(a);
		String shown = texts(list);
		assertTrue(shown, shown.contains("熊猫基地延长开放") && shown.contains("武侯祠夜游"));
		View first = list.getChildAt(0);
		list.performItemClick(first, 0, list.getItemIdAtPosition(0)); // opens it: marked read
		assertEquals(1, unread());
		// check the first row, then delete the checked ones
		View firstNow = list.getChildAt(0);
		firstNow.findViewById(R.id.check_del).performClick();
		// rightBtn deletes every checked row. Both the list and a fresh provider query drop to one
		// row, so the delete reaches the content provider.
		a.findViewById(R.id.rightBtn).performClick();
		layout(a);
		assertEquals(1, list.getCount());
		Cursor c = app().getContentResolver().query(FezoMsgProviders.MSG_CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	/** Lets the window lay the screen out (Robolectric draws frames as the main looper runs). */
	static void layout(android.app.Activity a) {
		// The activity argument is unused; the wait comes entirely from settle.
		settle(100);
	}

	/** MainActivity's unread count. */
	static int unread() {
		// Counts the rows whose readtime column is "0" through the content provider. The cursor is
		// closed before returning because only its count is needed.
		Cursor c = app().getContentResolver().query(FezoMsgProviders.MSG_CONTENT_URI, null, "readtime = ?  ", new String[] { "0" }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void cityUtils_shippedCityData() {
		CityUtils cu = CityUtils.getInstance(app());
		Map<String, String> sc = cu.getSCCityMap();
		// The province map holds 21 cities. Each name must map to its code and back again in both
		// directions.
		assertEquals(21, sc.size());
		for (Map.Entry<String, String> e : sc.entrySet()) {
			assertEquals(e.getKey(), e.getValue(), cu.getCode(e.getKey())); // the restaurant screens' codes are the database's
			assertEquals(e.getKey(), cu.getCityName(e.getValue()));
		}
		// the city picker's nationwide list: current city, 全国 and the hot ones, then every city with a pinyin initial
		List<TeamTravelCity> all = cu.getCityListQuanguo(true);
		assertEquals("#", all.get(0).getPinYin());
		assertEquals("全国", all.get(1).getCity());
		assertTrue(all.size() > 100);
		List<String> names = new ArrayList<String>();
		for (TeamTravelCity c : all.subList(6, all.size())) {
			assertTrue(c.getCity(), c.getPinYin().matches("[a-z].*"));
			names.add(c.getCity());
		}
		assertTrue(names.contains("乐山") && names.contains("北京") && names.contains("拉萨"));
		// An index in names plus 6 is the same row's index in all.
		assertEquals("leshan", all.get(6 + names.indexOf("乐山")).getPinYin());
		assertFalse(cu.getHotCity().isEmpty());
		// Passing false leaves out the 全国 row, so index 1 holds another city.
		assertFalse(cu.getCityListQuanguo(false).get(1).getCity().equals("全国"));
	}

	@Test
	public void stringUtils_loginAndBookingChecks() {
		// Surrounding spaces are accepted; a 12 prefix, ten digits, dashes and null are all
		// rejected.
		assertTrue(StringUtils.isChinaMobileNum("13900005507"));
		assertTrue(StringUtils.isChinaMobileNum(" 18612345678 "));
		assertFalse(StringUtils.isChinaMobileNum("12900005507"));
		assertFalse(StringUtils.isChinaMobileNum("1390000550"));
		assertFalse(StringUtils.isChinaMobileNum("139-0000-5507"));
		assertFalse(StringUtils.isChinaMobileNum(null));
		// the SMS code the server sends (6 digits) must pass the login check
		assertTrue(StringUtils.isValidPwd("048213"));
		// Too short, an inner space and the empty string all fail the code check.
		assertFalse(StringUtils.isValidPwd("12"));
		assertFalse(StringUtils.isValidPwd("12 34"));
		assertFalse(StringUtils.isValidPwd(""));
	}

	@Test
	public void offlineDownload_updateFileToCompletion() throws Exception {
		// The download URL comes from the client info reply, as the update dialog gets it.
		ClientBean c = result(new ClientBeanManager(app(), T10 + "clientInterface!getNewestClientInfo.action?phone_type=0"));
		final List<String> events = new ArrayList<String>();
		// Records each callback in order as a string, with progress recorded as its number, so the
		// list can be checked by position.
		OfflineDownloadEvent e = new OfflineDownloadEvent() {
			public void start(int busId) {
				events.add("start");
			}

			public void progress(int busId, int progress) {
				events.add(String.valueOf(progress));
			}

			public void error(int busId, int status) {
				events.add("error " + status);
			}

			public void complete(int busId) {
				events.add("complete");
			}

			public void cancal(int busId) {
				events.add("cancel");
			}
		};
		// as UpdateDownloadDialogActivity starts it
		OfflineDownloadManager.getInstance(app()).startDownloadTask(0, c.getUrl(), e, false);
		// The wait ends on completion or on any error, so a failed download stops the wait instead
		// of timing out; the checks below tell the two cases apart.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return events.contains("complete") || events.toString().contains("error");
			}
		}));
		assertEquals("start", events.get(0));
		// The last progress value before complete must be 100.
		assertEquals("100", events.get(events.size() - 2));
		assertEquals("complete", events.get(events.size() - 1));
		File f = new File(CacheFileManager.getCacheDir(), "itour-update.apk");
		// Both files are read whole and decoded as ISO-8859-1, which maps each byte to one char,
		// so equal strings mean identical bytes.
		assertEquals(new String(Files.readAllBytes(new File("stubs/server/files/itour-update.apk").toPath()), "ISO-8859-1"),
				new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
		// a file the server does not have
		events.clear();
		// Uses task id 1 and a file name the server lacks. The wait looks for status 404, and
		// complete must never follow.
		OfflineDownloadManager.getInstance(app()).startDownloadTask(1, c.getUrl().replace("itour-update", "no-such"), e, false);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return events.contains("error 404");
			}
		}));
		assertFalse(events.contains("complete"));
	}
}
