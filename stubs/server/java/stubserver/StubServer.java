/*
 * Stand-in for the app's back-end server: the content server behind http://203.0.113.10/sctravelcms and
 * http://203.0.113.11/sctravelcms (task/<action>.action) and the stats service at
 * http://203.0.113.15:8080/statservice/visit. That server cannot be had; this one answers the same requests from
 * stubs/server/data.json and the state it keeps while it runs, shaped as the app's parsers read them.
 * The app reaches it through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so every host
 * the app names lands here and is answered by path. Images and the update file come from stubs/server/files.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

	/** Where the JSON replies point for images, media and the update file (served from files/). */
	static final String UPLOAD = "http://203.0.113.10/sctravelcms/upload/";
	/** The key shared with the app's utils.DesUtil, which encodes phone numbers with it. */
	private static final String DES_KEY = "3A98A9DB5C98F0A7";
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final String HOT = "热门景点";

	private static HttpServer server;
	private static File home;
	private static JSONObject data;
	private static final Random random = new Random();

	// State kept while the server runs; a fresh start (after stop) clears it.
	private static final Map<String, String> sentCodes = new HashMap<String, String>(); // phone -> last code sent
	private static final Map<String, String> validCodes = new HashMap<String, String>(); // phone -> code not yet used
	private static final List<JSONObject> favourites = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> bookings = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, JSONObject> hotelOrders = new LinkedHashMap<String, JSONObject>();
	private static final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private static final List<JSONObject> visits = new ArrayList<JSONObject>();
	private static final List<JSONObject> statRecords = new ArrayList<JSONObject>();
	private static final Map<String, String> weiboKeys = new HashMap<String, String>(); // userId -> sessionKey
	private static final Map<String, String> weiboUsers = new HashMap<String, String>(); // sessionKey -> userId
	private static final Map<String, List<JSONObject>> talks = new HashMap<String, List<JSONObject>>();
	private static final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
	private static int seq;
	private static int clientVer;
	private static boolean forceUpdate;

	// ---------------------------------------------------------------- start, stop, hooks

	/** Starts the server on 127.0.0.1 (port 0 = a free port) with daemon threads; returns the port. Already running: its port. */
	public static synchronized int start(int port) {
		if (server != null)
			return server.getAddress().getPort();
		final HttpServer s;
		try {
			load();
			s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts the server.
		Thread starter = new Thread(s::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server = s;
		return s.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("[stub-server] listening on 127.0.0.1:" + port + " (data " + home + ")");
		System.out.println("[stub-server] use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
		new CountDownLatch(1).await();
	}

	/** The last login/registration code sent to a phone (plain number or the app's DES hex), or null. The SMS stand-in. */
	public static synchronized String lastCode(String mobile) {
		return sentCodes.get(phoneOf(mobile));
	}

	/** Queues a message for a user (the app's userId, or a plain phone), handed out once by information!getMessage. */
	public static synchronized void queueMessage(String user, String name, String content) {
		List<JSONObject> q = messages.get(userKey(user));
		if (q == null)
			messages.put(userKey(user), q = new ArrayList<JSONObject>());
		q.add(o("Id", String.valueOf(++seq), "name", name, "content", content));
	}

	/** Sets the newest client version that clientInterface!getNewestClientInfo reports (the data file has 1). */
	public static synchronized void setClientVersion(int version, boolean force) {
		clientVer = version;
		forceUpdate = force;
	}

	/** The stats records posted to statservice/visit so far, as JSON text. */
	public static synchronized List<String> statRecords() {
		List<String> l = new ArrayList<String>();
		for (JSONObject r : statRecords)
			l.add(r.toString());
		return l;
	}

	/** The app-visit pings (clientInterface!appvisit) received so far, as JSON text. */
	public static synchronized List<String> visits() {
		List<String> l = new ArrayList<String>();
		for (JSONObject v : visits)
			l.add(v.toString());
		return l;
	}

	private static void load() throws IOException {
		home = findHome();
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(home, "data.json").toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("stubs/server/data.json: " + e.getMessage());
		}
		for (Map<?, ?> m : new Map<?, ?>[] { sentCodes, validCodes, bookings, hotelOrders, weiboKeys, weiboUsers, talks, messages })
			m.clear();
		favourites.clear();
		feedback.clear();
		visits.clear();
		statRecords.clear();
		seq = 1000;
		JSONObject c = data.optJSONObject("client");
		clientVer = c.optInt("clientVer");
		forceUpdate = c.optBoolean("forceUpdate");
	}

	/** stubs/server under the working directory (the project root), else found upwards from this class's code source. */
	private static File findHome() {
		File f = new File("stubs/server");
		if (new File(f, "data.json").isFile())
			return f;
		try {
			for (File d = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()); d != null; d = d.getParentFile())
				if (new File(d, "stubs/server/data.json").isFile())
					return new File(d, "stubs/server");
		} catch (Exception e) {
			// fall through
		}
		return f;
	}

	// ---------------------------------------------------------------- HTTP

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			Map<String, String> p = params(ex);
			Object reply = null;
			if (path.startsWith("/sctravelcms/task/") && path.endsWith(".action")) {
				synchronized (StubServer.class) {
					reply = answer(path.substring("/sctravelcms/task/".length(), path.length() - ".action".length()), p);
				}
			} else if (path.equals("/statservice/visit")) {
				synchronized (StubServer.class) {
					reply = stats(p.get("json"));
				}
			}
			if (reply != null) {
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				File f = path.startsWith("/sctravelcms/upload/") && !path.contains("..")
						? new File(home, "files/" + path.substring("/sctravelcms/upload/".length())) : null;
				if (f != null && f.isFile()) {
					body = Files.readAllBytes(f.toPath());
					type = f.getName().endsWith(".png") ? "image/png"
							: f.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
				} else {
					status = 404;
					body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
					type = "text/plain;charset=UTF-8";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain;charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Query and (for a POST) form-body parameters. Values are UTF-8, percent-encoded or raw. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), m);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				b.write(buf, 0, n);
			parse(new String(b.toByteArray(), StandardCharsets.ISO_8859_1), m);
		}
		return m;
	}

	private static void parse(String q, Map<String, String> m) {
		if (q == null)
			return;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty())
				m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				b.write(' ');
			} else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c < 0x100) {
				b.write(c);
			} else {
				byte[] u = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				b.write(u, 0, u.length);
			}
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	// ---------------------------------------------------------------- endpoints

	private static JSONObject answer(String action, Map<String, String> p) {
		switch (action) {
		case "scenicZoneInterface!getScenicZoneList":
			return p.containsKey("city") ? o("informationList", informationList(p)) : zoneList(p);
		case "scenicZoneInterface!getScenicZoneDetail":
			return zoneDetail(p.get("id"));
		case "scenicZoneInterface!getScenicZonePhotos":
			return photos(find("zones", p.get("id")), "name");
		case "scenicZoneInterface!getScenicZoneAudio":
			return zoneAudio(p.get("szoneId"));
		case "information!getInformationList":
			return o("informationList", informationList(p));
		case "information!getInformationDetail":
			return informationDetail(p.get("id"));
		case "information!getMessage":
			return getMessage(p.get("userId"));
		case "business!getHotNoticeList":
			return hotNoticeList(s(p, "city"), num(p.get("pagesize"), 10));
		case "business!getNoticeList":
			return o("noticelist", new JSONArray().put(o("businessType", s(p, "businessType"),
					"list", groupItems(s(p, "businessType"), s(p, "city"), Integer.MAX_VALUE))));
		case "collect!getCollectList":
			return collectList(s(p, "userId"), s(p, "collectType"));
		case "collect!addCollect":
			return addCollect(s(p, "userId"), s(p, "collectType"), s(p, "foreignId"));
		case "collect!deleteCollect":
			return deleteCollect(s(p, "userId"), s(p, "collectId"));
		case "clientInterface!getCode":
		case "weibo!sendConfirmationCode":
			return sendCode(s(p, "mobile"));
		case "clientInterface!loginByCode":
			return login(s(p, "mobile"), s(p, "code"), false);
		case "weibo!registerByCode":
			return login(s(p, "mobile"), s(p, "code"), true);
		case "clientInterface!saveUserFeedback":
			return saveFeedback(p);
		case "clientInterface!appvisit":
			visits.add(o("mobile", p.get("mobile"), "uuid", p.get("uuid"), "imsi", p.get("imsi"), "time", now()));
			System.out.println("[stub-server] appvisit " + p);
			return code("000");
		case "clientInterface!getNewestClientInfo":
			JSONObject c = data.optJSONObject("client");
			return o("clientContent", c.optString("clientContent"), "downloadUrl", UPLOAD + c.optString("file"),
					"forceUpdate", forceUpdate, "clientVer", clientVer);
		case "groupTravel!getGroupTravelList":
			return lineList(p);
		case "groupTravel!getGroupTravelDetail":
			return lineDetail(p.get("id"));
		case "groupTravel!getGroupTravelPhotos":
			return photos(find("lines", p.get("id")), "name");
		case "order!addBookingSzone":
			return addBooking(p);
		case "order!getBookingSzoneDetail":
			JSONObject b = bookings.get(s(p, "orderCode"));
			return b == null ? code("001") : o("result_code", "000", "order", b);
		case "order!getBookingSzoneList":
			return bookingList(p);
		case "hotel!getHotelListFromZhunaer":
			return hotelList(p);
		case "hotel!getHotelDetailFromZhunaer":
			return hotelDetail(p.get("id"), p.get("arriveDate"), p.get("leaveDate"));
		case "hotel!getHotelPhotosFromZhunaer":
			return hotelPhotos(p.get("id"));
		case "hotel!getHotelBrandList":
			return brandList();
		case "hotel!checkNeedCardFromZhunaer":
			return o("result_code", "000", "isNeedCard", needCard(p) ? "1" : "0");
		case "hotel!orderHotelFromZhunaer":
			return orderHotel(p);
		case "hotel!saveOrderInfo":
			return saveOrderInfo(p);
		case "hotel!getOrderList":
			return hotelOrderList(p);
		case "hotel!getOrderDetail":
			JSONObject h = hotelOrders.get(s(p, "orderid"));
			return h == null || h.optString("userId").isEmpty() ? code("001") : o("result_code", "000", "orderDetail", pick(h, "id", "orderid",
					"tm1", "tm2", "hid", "hname", "title", "address", "price", "latetime", "rm", "guest", "mobile", "rules", "createTime"));
		case "weibo!isRegister":
			String key = weiboKeys.get(userKey(s(p, "mobile")));
			return key == null ? code("001") : o("result_code", "000", "sessionKey", key);
		case "weibo!initTalkList":
			return talkList(p);
		case "weibo!sendTalks":
			return sendTalk(p);
		case "cateculture!getCatecultureList":
			return restaurantList(p);
		case "cateculture!getCatecultureDetail":
			return restaurantDetail(p.get("id"));
		default:
			return null;
		}
	}

	// --- scenic zones

	private static JSONObject zoneList(Map<String, String> p) {
		String area = s(p, "areaId"), keyword = s(p, "keyword"), tag = s(p, "theme");
		if (tag.isEmpty())
			tag = s(p, "businessType");
		if (tag.startsWith("热门") && !tag.equals(HOT))
			tag = tag.substring(2);
		final double[] here = point(p.get("lngLat"));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject z : list("zones")) {
			if (area.equals("nosc") ? z.optInt("out") != 1 : !area.isEmpty() && !sameCity(area, z.optString("city")))
				continue;
			if (!keyword.isEmpty() && !(z.optString("name") + z.optString("keywords") + z.optString("address")).contains(keyword))
				continue;
			if (!tag.isEmpty() && !tag.equals(HOT) && !tag.equals("景点") && !has(z.optJSONArray("tags"), tag))
				continue;
			l.add(z);
		}
		String order = s(p, "orderType");
		if (order.equals("distance") && here != null)
			sortNum(l, z -> distance(here, point(z.optString("lngLat"))), false);
		else if (order.endsWith("szoneHits"))
			sortNum(l, z -> z.optDouble("hits"), order.startsWith("-"));
		else if (order.endsWith("szoneVipPrice"))
			sortNum(l, StubServer::zonePrice, order.startsWith("-"));
		else
			sortNum(l, z -> z.optInt("isHot") * 1e9 + z.optDouble("hits"), true);
		JSONArray items = new JSONArray();
		for (JSONObject z : page(l, p, "currpage", 20)) {
			double[] at = point(z.optString("lngLat"));
			items.put(o("id", z.optString("id"), "name", z.optString("name"), "icon", img(z.optString("icon")),
					"address", z.optString("address"), "distance", here == null ? "" : String.valueOf(distance(here, at)),
					"hits", z.optString("hits"), "keywords", z.optString("keywords"), "lngLat", z.optString("lngLat"),
					"onlineTime", z.optString("onlineTime"), "pleasedGrade", z.optString("pleasedGrade"),
					"grade", z.optString("grade"), "szoneType", 1, "tab", 0, "label", z.optInt("isHot"), "from", 0,
					"vipPrice", zonePrice(z), "isNew", z.optInt("isNew"), "isHot", z.optInt("isHot")));
		}
		JSONArray notices = new JSONArray();
		for (JSONObject n : list("banners"))
			if (n.optString("city").isEmpty() || sameCity(area, n.optString("city")))
				notices.put(o("noticeTitle", n.optString("noticeTitle"), "foreignId", n.optString("foreignId"),
						"noticeIcon", img(n.optString("noticeIcon")), "onlineTime", n.optString("onlineTime")));
		return o("result_code", "000", "count", l.size(), "list", items, "noticeList", notices);
	}

	/** A zone's price as lists show it: the member price of its first ticket; 0 when it has none (free entry). */
	private static double zonePrice(JSONObject z) {
		List<JSONObject> t = arr(z.optJSONArray("prices"));
		return t.isEmpty() ? 0 : t.get(0).optDouble("vipPrice");
	}

	private static JSONObject zoneDetail(String id) {
		JSONObject z = find("zones", id);
		if (z == null)
			return code("001");
		JSONArray prices = new JSONArray(), videos = new JSONArray();
		for (JSONObject t : arr(z.optJSONArray("prices")))
			prices.put(o("ticketPriceId", t.optString("id"), "szonePriceId", t.optString("id"), "ticketName", t.optString("name"),
					"ticketType", t.optString("type", "门票"), "ticketPrice", t.optDouble("ticketPrice"), "vipPrice", t.optDouble("vipPrice"),
					"oadvance", t.optString("oadvance", "0"), "otime", t.optString("otime", "17:00:00"),
					"bookMode", t.optString("bookMode", "在线预订，景区付款"), "provider", t.optString("provider", "四川省旅游票务中心"),
					"ticketAddress", t.optString("ticketAddress", z.optString("name") + "游客中心售票处"),
					"priceAbout", t.optString("priceAbout", "门市价" + t.optInt("ticketPrice") + "元"),
					"bookAbout", t.optString("bookAbout", "凭短信和身份证到售票处换票入园")));
		for (JSONObject v : arr(z.optJSONArray("videos")))
			videos.put(o("videoId", v.optString("id"), "videoName", v.optString("name"), "videoMins", v.optString("mins"),
					"videoAbout", v.optString("about"), "videoIcon", img(z.optString("icon")), "videoUrl", UPLOAD + v.optString("id") + ".3gp"));
		return o("result_code", "000", "scenicZone", o("id", id, "name", z.optString("name"), "icon", img(z.optString("icon")),
				"about", z.optString("about"), "address", z.optString("address"), "introduce", z.optString("introduce"),
				"lngLat", z.optString("lngLat"), "phone", z.optString("phone"), "mobilephone", z.optString("phone"),
				"sosoPano", z.optString("sosoPano"), "ticketNotice", z.optString("notice"), "trafficRoute", z.optString("traffic"),
				"cityName", z.optString("city"), "hqStreetViewUrl", z.optString("hqStreetViewUrl"), "sqStreetViewUrl", z.optString("sqStreetViewUrl"), "ownedStreetView", z.optInt("ownedStreetView"),
				"priceList", prices, "videoList", videos));
	}

	private static JSONObject zoneAudio(String id) {
		JSONObject z = find("zones", id);
		JSONArray l = new JSONArray();
		for (JSONObject a : z == null ? new ArrayList<JSONObject>() : arr(z.optJSONArray("audio")))
			l.put(o("id", a.optString("id"), "name", a.optString("name"), "url", UPLOAD + a.optString("id") + ".mp3",
					"hits", a.optString("hits"), "mins", a.optString("mins"), "sspotId", id));
		return o("audioList", l);
	}

	/** photoList of a zone or line: its photo files, named after the item. */
	private static JSONObject photos(JSONObject item, String nameKey) {
		JSONArray l = new JSONArray();
		int i = 0;
		for (String f : item == null ? new ArrayList<String>() : strings(item.optJSONArray("photos")))
			l.put(o("id", item.optString("id") + "-" + ++i, "name", item.optString(nameKey) + " " + i, "url", img(f)));
		return o("photoList", l);
	}

	// --- information and messages

	private static JSONArray informationList(Map<String, String> p) {
		String city = s(p, "city");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : list("information"))
			if (n.optString("city").isEmpty() || sameCity(city, n.optString("city")))
				l.add(n);
		Collections.sort(l, Comparator.comparing((JSONObject n) -> n.optString("time")).reversed());
		JSONArray a = new JSONArray();
		for (JSONObject n : page(l, p, "currpage", 20))
			a.put(o("id", n.optString("id"), "name", n.optString("name"), "about", n.optString("about"),
					"icon", img(n.optString("icon")), "time", n.optString("time")));
		return a;
	}

	private static JSONObject informationDetail(String id) {
		JSONObject n = find("information", id);
		return n == null ? code("001") : o("result_code", "000", "information", o("name", n.optString("name"),
				"time", n.optString("time"), "author", n.optString("author"), "content", n.optString("content"),
				"icon", img(n.optString("icon")), "provider", n.optString("provider")));
	}

	private static JSONObject getMessage(String user) {
		List<JSONObject> q = messages.remove(userKey(user));
		return o("result_code", "000", "message", new JSONArray(q == null ? new ArrayList<JSONObject>() : q));
	}

	// --- home-page groups and theme tags

	private static JSONObject hotNoticeList(String city, int size) {
		JSONArray groups = new JSONArray();
		List<String> names = strings(data.optJSONArray("groups"));
		names.add(data.optString("themeGroup"));
		for (String name : names) {
			JSONArray items = groupItems(name, city, size);
			if (items.length() > 0)
				groups.put(o("name", name, "list", items));
		}
		return o("result_code", "000", "hotlist", groups);
	}

	/** The theme tags for the theme group; else the city's zones of the group (hot zones, or zones with that tag), by hits. */
	private static JSONArray groupItems(String name, String city, int size) {
		JSONArray a = new JSONArray();
		if (name.equals(data.optString("themeGroup"))) {
			for (JSONObject t : list("themes"))
				if (a.length() < size)
					a.put(o("id", t.optString("id"), "foreign", "", "title", t.optString("title"), "icon", img(t.optString("icon")), "type", 2, "tab", 0));
			return a;
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject z : list("zones"))
			if ((city.isEmpty() || sameCity(city, z.optString("city")))
					&& (name.equals(HOT) ? z.optInt("isHot") == 1 : has(z.optJSONArray("tags"), name)))
				l.add(z);
		sortNum(l, z -> z.optDouble("hits"), true);
		for (JSONObject z : l.subList(0, Math.min(size, l.size())))
			a.put(o("id", z.optString("id"), "foreign", z.optString("id"), "title", z.optString("name"), "icon", img(z.optString("icon")), "type", 1, "tab", 0));
		return a;
	}

	// --- favourites (collectType 1 zone, 2 line, 3 restaurant, 4 hotel)

	private static final String[] KINDS = { "", "zones", "lines", "restaurants", "hotels" };

	private static JSONObject collectList(String user, String type) {
		int t = num(type, 0);
		if (user.isEmpty())
			return code("001");
		if (t < 1 || t > 4)
			return code("002");
		JSONArray l = new JSONArray();
		for (JSONObject f : favourites) {
			JSONObject x = find(KINDS[t], f.optString("foreignId"));
			if (x == null || !f.optString("userId").equals(userKey(user)) || f.optInt("collectType") != t)
				continue;
			JSONObject item = o("collectId", f.optString("collectId"), "id", x.optString("id"));
			if (t == 1)
				put(item, "name", x.optString("name"), "icon", img(x.optString("icon")), "hits", x.optString("hits"),
						"pleasedGrade", x.optString("pleasedGrade"), "keywords", x.optString("keywords"),
						"address", x.optString("address"), "onlineTime", x.optString("onlineTime"), "tab", "0");
			else if (t == 2)
				put(item, "name", x.optString("name"), "icon", img(x.optString("icon")), "hits", x.optString("hits"),
						"about", x.optString("about"), "setOffDays", x.optString("setOffDays"), "price", x.optString("vipprice"));
			else if (t == 3)
				put(item, "name", x.optString("name"), "icon", img(x.optString("icon")), "hits", x.optString("commentCnt"),
						"categoryname", category(x), "price", x.optString("price"));
			else
				put(item, "name", x.optString("hotelname"), "icon", img(x.optString("picture")), "hits", x.optString("hits"),
						"grade", x.optString("grade"), "address", x.optString("address"), "price", String.valueOf(minRoomPrice(x)));
			l.put(item);
		}
		JSONArray none = new JSONArray();
		return o("result_code", "000", "count", String.valueOf(l.length()), "szoneList", t == 1 ? l : none,
				"groupList", t == 2 ? l : none, "cateList", t == 3 ? l : none, "hotelList", t == 4 ? l : none);
	}

	private static JSONObject addCollect(String user, String type, String foreignId) {
		int t = num(type, 0);
		if (user.isEmpty())
			return code("001");
		if (t < 1 || t > 4)
			return code("002");
		if (find(KINDS[t], foreignId) == null)
			return code("003");
		for (JSONObject f : favourites)
			if (f.optString("userId").equals(userKey(user)) && f.optInt("collectType") == t && f.optString("foreignId").equals(foreignId))
				return code("004");
		favourites.add(o("collectId", String.valueOf(++seq), "userId", userKey(user), "collectType", t, "foreignId", foreignId));
		return code("000");
	}

	private static JSONObject deleteCollect(String user, String ids) {
		if (user.isEmpty())
			return code("001");
		int n = 0;
		for (String id : ids.split(","))
			for (int i = favourites.size() - 1; i >= 0; i--)
				if (!id.trim().isEmpty() && favourites.get(i).optString("collectId").equals(id.trim())
						&& favourites.get(i).optString("userId").equals(userKey(user))) {
					favourites.remove(i);
					n++;
				}
		return code(n > 0 ? "000" : "003");
	}

	// --- login, feedback

	private static JSONObject sendCode(String mobile) {
		String phone = phoneOf(mobile);
		if (phone == null)
			return o("result_code", "007", "userId", "");
		// Six random digits, zero-padded (4821 becomes 004821). The code is only printed and kept
		// for lastCode, so no text message ever reaches the phone, unlike the real service, which
		// texts it.
		String code = String.format("%06d", random.nextInt(1000000));
		sentCodes.put(phone, code);
		validCodes.put(phone, code);
		System.out.println("[stub-server] SMS to " + phone + ": verification code " + code);
		return o("result_code", "000", "userId", des(phone));
	}

	/**
	 * Checks the code sent to the phone; only the micro-blog's registration binds the phone to the micro-blog. A wrong
	 * code still answers the phone's userId, which the app stores from every reply.
	 */
	private static JSONObject login(String mobile, String code, boolean weiboOnly) {
		String phone = phoneOf(mobile);
		if (phone == null)
			return o("result_code", "007", "userId", "");
		String user = des(phone);
		if (code.isEmpty() || !code.equals(validCodes.get(phone)))
			return o("result_code", "001", "userId", user);
		validCodes.remove(phone);
		if (weiboOnly && !weiboKeys.containsKey(user)) {
			String key = hex(16);
			weiboKeys.put(user, key);
			weiboUsers.put(key, user);
		}
		return weiboOnly ? o("result_code", "000", "userId", user, "sessionKey", weiboKeys.get(user)) : o("result_code", "000", "userId", user);
	}

	private static JSONObject saveFeedback(Map<String, String> p) {
		String user = s(p, "userId");
		String rc = user.isEmpty() || phoneOf(user) == null ? "001" : s(p, "email").isEmpty() ? "002" : s(p, "content").isEmpty() ? "003" : "000";
		if (rc.equals("000")) {
			feedback.add(o("userId", user, "phone", phoneOf(user), "email", s(p, "email"), "content", s(p, "content"), "time", now()));
			System.out.println("[stub-server] feedback from " + phoneOf(user) + " <" + s(p, "email") + ">: " + s(p, "content"));
		}
		return o("result_code", rc, "userId", user);
	}

	// --- tour lines

	private static JSONObject lineList(Map<String, String> p) {
		String start = s(p, "startCity"), dest = s(p, "destCity"), days = s(p, "days"), keyword = s(p, "keyword");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject g : list("lines")) {
			int d = g.optInt("days");
			boolean dayOk = days.isEmpty() || (days.contains("-")
					? d >= num(days.split("-")[0], 0) && (num(days.split("-", 2)[1], 0) == 0 ? d > num(days.split("-")[0], 0) : d <= num(days.split("-", 2)[1], 0))
					: d == num(days, -1));
			if ((start.isEmpty() || sameCity(start, g.optString("startCity"))) && (dest.isEmpty() || sameCity(dest, g.optString("destCity")))
					&& dayOk && (keyword.isEmpty() || (g.optString("name") + g.optString("about")).contains(keyword)))
				l.add(g);
		}
		String order = s(p, "orderType");
		if (order.endsWith("gtravelHits"))
			sortNum(l, g -> g.optDouble("hits"), order.startsWith("-"));
		else if (order.endsWith("gtravelVipPrice"))
			sortNum(l, g -> g.optDouble("vipprice"), order.startsWith("-"));
		else
			sortNum(l, g -> g.optInt("isHot") * 1e9 + g.optDouble("hits"), true);
		JSONArray a = new JSONArray();
		for (JSONObject g : page(l, p, "currpage", 20))
			a.put(o("id", g.optString("id"), "name", g.optString("name"), "icon", img(g.optString("icon")), "hits", g.optString("hits"),
					"onlineTime", g.optString("onlineTime"), "about", g.optString("about"), "setOffDays", g.optString("setOffDays"),
					"vipprice", g.optString("vipprice"), "label", g.optInt("label"), "isNew", g.optInt("isNew"), "isHot", g.optInt("isHot")));
		return o("result_code", "000", "count", l.size(), "groupTravelList", a);
	}

	private static JSONObject lineDetail(String id) {
		JSONObject g = find("lines", id);
		return g == null ? code("001") : o("result_code", "000", "groupTravel", o("id", id, "name", g.optString("name"),
				"icon", img(g.optString("icon")), "about", g.optString("about"), "introduce", g.optString("introduce"),
				"days", g.optString("days"), "destCity", g.optString("destCity"), "setOffDays", g.optString("setOffDays"),
				"vipprice", g.optString("vipprice"), "oldprice", g.optString("oldprice"), "isBook", g.optBoolean("isBook"),
				"bookInfo", g.optString("bookInfo", "请至少提前2天预订，出团前一天通知集合时间地点。"), "bookUrl", "",
				"priceAbout", "门市价" + g.optString("oldprice") + "元，会员价" + g.optString("vipprice") + "元",
				"priceInfo", g.optString("priceInfo"), "provider", g.optString("provider", "蜀游国际旅行社"),
				"phone", g.optString("phone", "028-86661234"), "type", "1", "foreign", "", "baikeUrl", "", "publicAccount", "", "sinaweiboUrl", ""));
	}

	// --- scenic-ticket bookings

	private static JSONObject addBooking(Map<String, String> p) {
		String user = s(p, "userId");
		JSONObject zone = null, ticket = null;
		for (JSONObject z : list("zones"))
			for (JSONObject t : arr(z.optJSONArray("prices")))
				if (t.optString("id").equals(s(p, "szonePriceId"))) {
					zone = z;
					ticket = t;
				}
		int n = num(p.get("ticketNumber"), 0);
		LocalDate day = date(p.get("travelDate"));
		if (user.isEmpty() || s(p, "bookingName").isEmpty() || phoneOf(s(p, "travelerMobile")) == null)
			return code("001");
		if (ticket == null || n < 1 || n > 99 || day == null || day.isBefore(LocalDate.now()))
			return code("002");
		String orderCode = "SZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
		bookings.put(orderCode, o("orderId", String.valueOf(seq), "orderCode", orderCode, "userId", userKey(user),
				"orderName", zone.optString("name") + " " + ticket.optString("name"), "szoneId", zone.optString("id"),
				"orderCountPrice", money(ticket.optDouble("vipPrice") * n), "ticketNumber", String.valueOf(n),
				"createTime", now(), "travelDate", day.toString(), "bookingName", s(p, "bookingName"),
				"bookingMobile", s(p, "bookingMobile"), "travelerName", s(p, "travelerName"),
				"travelerMobile", phoneOf(s(p, "travelerMobile")), "address", zone.optString("address"),
				"ticketAddress", ticket.optString("ticketAddress", zone.optString("name") + "游客中心售票处"),
				"ticketName", ticket.optString("name"), "bookMode", ticket.optString("bookMode", "在线预订，景区付款")));
		return o("result_code", "000", "bookId", orderCode);
	}

	private static JSONObject bookingList(Map<String, String> p) {
		String user = userKey(s(p, "userId")), type = s(p, "type");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject b : bookings.values()) {
			boolean past = date(b.optString("travelDate")).isBefore(LocalDate.now());
			if (b.optString("userId").equals(user) && (type.equals("1") ? !past : !type.equals("2") || past))
				l.add(0, b);
		}
		JSONArray a = new JSONArray();
		for (JSONObject b : page(l, p, "currpage", 20))
			a.put(o("szoneId", b.optString("szoneId"), "orderCode", b.optString("orderCode"), "orderName", b.optString("orderName"),
					"orderCountPrice", b.optString("orderCountPrice"), "travelDate", b.optString("travelDate"),
					"createTime", b.optString("createTime"), "type", date(b.optString("travelDate")).isBefore(LocalDate.now()) ? "2" : "1"));
		return o("result_code", "000", "count", l.size(), "hasnext", num(p.get("currpage"), 1) * num(p.get("pagesize"), 20) < l.size(),
				"mateTravellist", a);
	}

	// --- hotels

	private static JSONObject hotelList(Map<String, String> p) {
		String city = s(p, "city"), price = s(p, "price"), grade = s(p, "grade"), keyword = s(p, "keyword");
		final double[] here = point(s(p, "lat") + "," + s(p, "lng"));
		int juli = num(p.get("juli"), 0);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject h : list("hotels")) {
			int min = minRoomPrice(h), stars = h.optInt("xingji");
			if (!city.isEmpty() && !sameCity(city, h.optString("city")))
				continue;
			if (price.contains("-") && (min < num(price.split("-")[0], 0) || num(price.split("-", 2)[1], 0) > 0 && min > num(price.split("-", 2)[1], 0)))
				continue;
			if (!grade.isEmpty() && (grade.equals("2") ? stars > 2 : stars != num(grade, 0)))
				continue;
			if (!keyword.isEmpty() && !(h.optString("hotelname") + h.optString("brand")).contains(keyword))
				continue;
			if (here != null && juli > 0 && distance(here, hotelPoint(h)) > juli)
				continue;
			l.add(h);
		}
		if (s(p, "orderby").equals("2"))
			sortNum(l, StubServer::minRoomPrice, false);
		else if (here != null && p.containsKey("juli"))
			sortNum(l, h -> distance(here, hotelPoint(h)), false);
		else
			sortNum(l, h -> h.optDouble("hits"), true);
		JSONArray a = new JSONArray();
		for (JSONObject h : page(l, p, "currpage", 20))
			a.put(o("id", h.optString("id"), "hotelname", h.optString("hotelname"), "address", h.optString("address"),
					"picture", img(h.optString("picture")), "min_jiage", String.valueOf(minRoomPrice(h)), "xingji", h.optInt("xingji"),
					"juli", here == null ? 0 : distance(here, hotelPoint(h)), "hits", h.optInt("hits"), "isNew", h.optString("isNew", "0"),
					"baidu_lat", h.optString("lat"), "baidu_lng", h.optString("lng")));
		return o("result_code", "000", "count", l.size(), "hotelList", a);
	}

	private static double[] hotelPoint(JSONObject h) {
		return point(h.optString("lat") + "," + h.optString("lng"));
	}

	private static int minRoomPrice(JSONObject h) {
		int min = 0;
		for (JSONObject r : arr(h.optJSONArray("rooms")))
			if (min == 0 || r.optInt("price") < min)
				min = r.optInt("price");
		return min;
	}

	private static JSONObject hotelDetail(String id, String arrive, String leave) {
		JSONObject h = find("hotels", id);
		if (h == null)
			return code("001");
		LocalDate a = date(arrive), b = date(leave);
		long nights = a == null || b == null || !b.isAfter(a) ? 1 : ChronoUnit.DAYS.between(a, b);
		JSONArray rooms = new JSONArray();
		for (JSONObject r : arr(h.optJSONArray("rooms")))
			rooms.put(put(room(r), "totalprice", String.valueOf(r.optInt("price") * nights)));
		return o("result_code", "000", "hotel", o("id", id, "hotelname", h.optString("hotelname"), "address", h.optString("address"),
				"cityName", h.optString("city"), "baidu_lat", h.optString("lat"), "baidu_lng", h.optString("lng"),
				"canyin", h.optString("canyin"), "card", h.optString("card"), "content", h.optString("jianshu"),
				"jianshu", h.optString("jianshu"), "kaiye", h.optString("kaiye"), "zhuangxiu", h.optString("kaiye"),
				"min_jiage", String.valueOf(minRoomPrice(h)), "phone", h.optString("phone"), "picture", img(h.optString("picture")),
				"service", h.optString("service"), "traffic", h.optString("traffic"), "xingji", h.optString("xingji"),
				"baikeUrl", "", "sinaweiboUrl", "", "publicAccount", ""), "roomlist", rooms);
	}

	/** A room as the detail lists it; guarantee rule: iscard 1 always, else arrival in [starttime, endtime] or roomCnt rooms or more. */
	private static JSONObject room(JSONObject r) {
		boolean card = r.optString("iscard").equals("1");
		return o("rid", r.optString("rid"), "planid", r.optString("planid"), "planname", "标准价", "title", r.optString("title"),
				"bed", r.optString("bed"), "area", r.optString("area").replace("平方米", ""), "floor", r.optString("floor"), "adsl", r.optString("adsl"),
				"cate", r.optString("cate", "0"), "priceCode", "RMB", "status", "1", "iscard", card ? "1" : "0",
				"carddesc", card ? "该房型须提供信用卡担保。" : "23:00以后到店或预订3间及以上，须提供信用卡担保。",
				"cardrule", o("starttime", "23:00", "endtime", "23:59", "roomCnt", "3"));
	}

	private static JSONObject hotelPhotos(String id) {
		JSONObject h = find("hotels", id);
		if (h == null)
			return code("001");
		JSONArray big = new JSONArray(), small = new JSONArray();
		int i = 0;
		for (String f : strings(h.optJSONArray("photos"))) {
			big.put(o("name", h.optString("hotelname") + " " + ++i, "url", img(f)));
			small.put(o("name", h.optString("hotelname") + " " + i, "url", img(f)));
		}
		return o("result_code", "000", "bigpicturelist", big, "smallpicturelist", small);
	}

	private static JSONObject brandList() {
		JSONArray a = new JSONArray();
		List<String> seen = new ArrayList<String>();
		for (JSONObject h : list("hotels"))
			if (!h.optString("brand").isEmpty() && !seen.contains(h.optString("brand"))) {
				seen.add(h.optString("brand"));
				a.put(o("name", h.optString("brand")));
			}
		return o("result_code", "000", "brandList", a);
	}

	private static boolean needCard(Map<String, String> p) {
		String at = s(p, "arrivetime");
		int max = num(p.get("roomCnt"), 0);
		return s(p, "iscard").equals("1") || max > 0 && num(p.get("bookRoomCnt"), 1) >= max
				|| !s(p, "starttime").isEmpty() && at.compareTo(s(p, "starttime")) >= 0 && (s(p, "endtime").isEmpty() || at.compareTo(s(p, "endtime")) <= 0);
	}

	private static JSONObject orderHotel(Map<String, String> p) {
		JSONObject h = find("hotels", p.get("hid")), r = null;
		for (JSONObject x : h == null ? new ArrayList<JSONObject>() : arr(h.optJSONArray("rooms")))
			if (x.optString("rid").equals(s(p, "rid")))
				r = x;
		LocalDate a = date(p.get("tm1")), b = date(p.get("tm2"));
		int rm = num(p.get("rm"), 0);
		String error = r == null ? "该房型不存在" : a == null || b == null || !b.isAfter(a) || a.isBefore(LocalDate.now()) ? "入住日期不正确"
				: rm < 1 || rm > 9 ? "房间数不正确" : s(p, "guest").isEmpty() ? "请填写入住人" : phoneOf(s(p, "mobile")) == null ? "手机号码不正确"
				: s(p, "isNeedCard").equals("1") && (s(p, "pucardno").replace(" ", "").length() < 12 || s(p, "puname").isEmpty()
						|| !s(p, "pucode").matches("\\d{3}") || s(p, "puidno").isEmpty()) ? "信用卡担保信息不完整" : null;
		if (error != null)
			return o("result_code", "001", "orderid", "0", "error", error);
		String orderid = String.valueOf(++seq), key = hex(8), rules = room(r).optString("carddesc") + "订单确认后如需取消请于入住前一天18:00前致电酒店。";
		hotelOrders.put(orderid, o("id", String.valueOf(seq), "orderid", orderid, "key", key, "rules", rules, "tm1", a.toString(), "tm2", b.toString(),
				"hid", h.optString("id"), "hname", h.optString("hotelname"), "title", r.optString("title"), "address", h.optString("address"),
				"price", String.valueOf(r.optInt("price") * ChronoUnit.DAYS.between(a, b) * rm), "latetime", s(p, "latetime"), "rm", String.valueOf(rm),
				"guest", s(p, "guest"), "mobile", phoneOf(s(p, "mobile")), "guaranteed", s(p, "isNeedCard")));
		System.out.println("[stub-server] hotel order " + orderid + " for " + s(p, "guest") + " at " + h.optString("hotelname"));
		return o("result_code", "000", "orderid", orderid, "key", key, "rules", rules, "isNeedCard", s(p, "isNeedCard"), "agent_id", "", "post_info", "");
	}

	private static JSONObject saveOrderInfo(Map<String, String> p) {
		String user = s(p, "userId");
		JSONObject h = hotelOrders.get(s(p, "orderid"));
		if (user.isEmpty() || h == null || !h.optString("key").equals(s(p, "key")))
			return o("result_code", "001", "userId", user);
		put(h, "userId", userKey(user), "createTime", now(), "latetime", s(p, "latetime").isEmpty() ? h.optString("latetime") : s(p, "latetime"));
		return o("result_code", "000", "userId", user);
	}

	private static JSONObject hotelOrderList(Map<String, String> p) {
		String user = userKey(s(p, "userId")), type = s(p, "type");
		if (user.isEmpty())
			return code("001");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject h : hotelOrders.values()) {
			boolean done = date(h.optString("tm2")).isBefore(LocalDate.now());
			if (h.optString("userId").equals(user) && (type.equals("1") ? !done : !type.equals("2") || done))
				l.add(0, h);
		}
		JSONArray a = new JSONArray();
		for (JSONObject h : page(l, p, "currpage", 20))
			a.put(pick(h, "id", "orderid", "tm1", "tm2", "hid", "hname", "price", "latetime", "rules", "createTime"));
		return o("result_code", "000", "count", l.size(), "hotelOrderList", a);
	}

	// --- micro-blog comments

	private static JSONObject talkList(Map<String, String> p) {
		String user = weiboUsers.get(s(p, "sessionKey"));
		if (user == null)
			return o("result_code", "110", "count", 0, "hasnext", false, "replyList", new JSONArray());
		List<JSONObject> l = talks.get(s(p, "type") + "|" + s(p, "topic"));
		l = l == null ? new ArrayList<JSONObject>() : l;
		JSONArray a = new JSONArray();
		for (JSONObject t : page(l, p, "currpage", 20))
			a.put(t);
		return o("result_code", "000", "sessionKey", s(p, "sessionKey"), "count", l.size(),
				"hasnext", num(p.get("currpage"), 1) * num(p.get("pagesize"), 20) < l.size(), "replyList", a);
	}

	private static JSONObject sendTalk(Map<String, String> p) {
		String user = weiboUsers.get(s(p, "sessionKey")), text = s(p, "text").trim();
		if (user == null || text.isEmpty() || text.length() > 140 || s(p, "topic").isEmpty())
			return o("result_code", "110", "userId", user == null ? "" : user);
		String key = s(p, "type") + "|" + s(p, "topic"), phone = phoneOf(user);
		if (!talks.containsKey(key))
			talks.put(key, new ArrayList<JSONObject>());
		talks.get(key).add(0, o("userId", phone == null ? user : phone.substring(0, 3) + "****" + phone.substring(7),
				"createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "text", text));
		return o("result_code", "000", "userId", user);
	}

	// --- restaurants

	private static JSONObject restaurantList(Map<String, String> p) {
		String city = data.optJSONObject("cityCodes").optString(s(p, "city"), s(p, "city")), keyword = s(p, "keyword"), cat = s(p, "category");
		final double[] here = point(s(p, "latitude") + "," + s(p, "longitude"));
		double radius = p.containsKey("radius") ? dbl(p.get("radius"), 4) * 1000 : 0;
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : list("restaurants"))
			if ((city.isEmpty() || sameCity(city, r.optString("city"))) && (cat.isEmpty() || cat.equals(r.optString("category")))
					&& (keyword.isEmpty() || (r.optString("name") + category(r) + r.optString("resfeature")).contains(keyword))
					&& (here == null || radius <= 0 || distance(here, point(r.optString("lat") + "," + r.optString("lng"))) <= radius))
				l.add(r);
		if (s(p, "sort").equals("1"))
			sortNum(l, r -> r.optDouble("price"), false);
		else if (here != null)
			sortNum(l, r -> distance(here, point(r.optString("lat") + "," + r.optString("lng"))), false);
		else
			sortNum(l, r -> r.optDouble("commentCnt"), true);
		JSONArray a = new JSONArray();
		for (JSONObject r : page(l, p, "page", 20))
			a.put(o("id", r.optString("id"), "name", r.optString("name"), "categoryname", category(r), "address", r.optString("address"),
					"icon", img(r.optString("icon")), "phone", r.optString("phone"), "price", r.optInt("price"),
					"commentCnt", r.optInt("commentCnt"), "lat", r.optString("lat"), "lng", r.optString("lng")));
		return o("result_code", "000", "count", l.size(), "list", a);
	}

	private static JSONObject restaurantDetail(String id) {
		JSONObject r = find("restaurants", id);
		if (r == null)
			return code("001");
		JSONArray icons = new JSONArray();
		for (String f : strings(r.optJSONArray("photos")))
			icons.put(o("url", img(f)));
		return o("result_code", "000", "cateculture", o("id", id, "name", r.optString("name"), "categoryname", category(r),
				"address", r.optString("address"), "city", areaCode(r.optString("city")), "order", r.optInt("price") > 300 ? "需提前预订" : "可电话预订",
				"icon", img(r.optString("icon")), "fenwei", r.optString("fenwei"), "price", r.optInt("price"), "phone", r.optString("phone"),
				"description", r.optString("description"), "resfeature", r.optString("resfeature"), "traffic", r.optString("traffic"),
				"lat", r.optString("lat"), "lng", r.optString("lng"), "iconList", icons));
	}

	/** The area code of a city name (cityCodes maps code to name), as the detail's "city" carries it. */
	private static String areaCode(String city) {
		for (String code : data.optJSONObject("cityCodes").keySet())
			if (sameCity(city, data.optJSONObject("cityCodes").optString(code)))
				return code;
		return "";
	}

	private static String category(JSONObject r) {
		return data.optJSONObject("categories").optString(r.optString("category"));
	}

	// --- statservice

	private static JSONObject stats(String json) {
		try {
			JSONArray a = new JSONArray(json == null ? "" : json);
			for (int i = 0; i < a.length(); i++)
				statRecords.add(a.getJSONObject(i));
			return o("code", "000000", "count", a.length());
		} catch (JSONException e) {
			return o("code", "100001", "msg", "json is not an array of records");
		}
	}

	// ---------------------------------------------------------------- helpers

	/** A JSON object from key, value pairs (org.json's checked exception turned unchecked). */
	private static JSONObject o(Object... kv) {
		return put(new JSONObject(), kv);
	}

	private static JSONObject put(JSONObject j, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2)
				j.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return j;
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject j = new JSONObject();
		for (String k : keys)
			put(j, k, from.opt(k));
		return j;
	}

	private static JSONObject code(String rc) {
		return o("result_code", rc);
	}

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	private static int num(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static double dbl(String v, double def) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static LocalDate date(String v) {
		try {
			return LocalDate.parse(v.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}

	private static String img(String file) {
		return file.isEmpty() ? "" : UPLOAD + file;
	}

	private static String hex(int n) {
		StringBuilder b = new StringBuilder();
		while (b.length() < n)
			b.append(Integer.toHexString(random.nextInt(16)));
		return b.toString();
	}

	private static boolean sameCity(String a, String b) {
		return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
	}

	private static List<JSONObject> list(String key) {
		return arr(data.optJSONArray(key));
	}

	private static List<JSONObject> arr(JSONArray a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optJSONObject(i) != null)
				l.add(a.optJSONObject(i));
		return l;
	}

	private static List<String> strings(JSONArray a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.optString(i));
		return l;
	}

	private static boolean has(JSONArray a, String v) {
		return strings(a).contains(v);
	}

	private static JSONObject find(String kind, String id) {
		for (JSONObject x : list(kind))
			if (x.optString("id").equals(id == null ? null : id.trim()))
				return x;
		return null;
	}

	private interface Key {
		double of(JSONObject x);
	}

	private static void sortNum(List<JSONObject> l, final Key key, final boolean descending) {
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return descending ? Double.compare(key.of(b), key.of(a)) : Double.compare(key.of(a), key.of(b));
			}
		});
	}

	/** One page of a list: page size from pagesize (default def), 1-based page number from pageKey. */
	private static <T> List<T> page(List<T> l, Map<String, String> p, String pageKey, int def) {
		int size = Math.max(1, num(p.get("pagesize"), def)), from = (Math.max(1, num(p.get(pageKey), 1)) - 1) * size;
		return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
	}

	/** "a,b" as {lat, lng}: the smaller value is the latitude (the app swaps them in places). Null if blank or 0,0. */
	private static double[] point(String pair) {
		String[] v = pair == null ? new String[0] : pair.split(",");
		double a = v.length == 2 ? dbl(v[0], 0) : 0, b = v.length == 2 ? dbl(v[1], 0) : 0;
		return a == 0 || b == 0 ? null : new double[] { Math.min(a, b), Math.max(a, b) };
	}

	/** Great-circle distance in metres. */
	private static long distance(double[] a, double[] b) {
		if (a == null || b == null)
			return 0;
		double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dla = la2 - la1, dlo = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	// --- users: the app's userId is DES(phone) in upper-case hex, as utils.DesUtil.des makes it

	/** The phone behind a plain number or the app's DES hex; null if it is not a mainland mobile number. */
	private static String phoneOf(String mobile) {
		if (mobile == null)
			return null;
		String m = mobile.trim();
		if (!PHONE.matcher(m).matches())
			m = undes(m);
		return m != null && PHONE.matcher(m).matches() ? m : null;
	}

	/** The canonical user id: DES hex of the phone when one is behind it, else the value as given. */
	private static String userKey(String user) {
		String phone = phoneOf(user);
		return phone != null ? des(phone) : user == null ? "" : user.trim();
	}

	private static String des(String text) {
		try {
			byte[] in = text.getBytes(StandardCharsets.UTF_8), padded = new byte[(in.length + 7) / 8 * 8];
			System.arraycopy(in, 0, padded, 0, in.length);
			return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(padded)).toUpperCase();
		} catch (Exception e) {
			return null;
		}
	}

	private static String undes(String hex) {
		if (hex.isEmpty() || hex.length() % 16 != 0 || !hex.matches("[0-9A-Fa-f]+"))
			return null;
		try {
			byte[] in = new byte[hex.length() / 2];
			for (int i = 0; i < in.length; i++)
				in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(in);
			int n = out.length;
			while (n > 0 && out[n - 1] == 0)
				n--;
			return new String(out, 0, n, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		byte[] key = new byte[8];
		for (int i = 0; i < 8; i++)
			key[i] = (byte) Integer.parseInt(DES_KEY.substring(2 * i, 2 * i + 2), 16);
		Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(key, "DES"));
		return c;
	}

	private static String toHex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x & 0xff));
		return s.toString();
	}
}
