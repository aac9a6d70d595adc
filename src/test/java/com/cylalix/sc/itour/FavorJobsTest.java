/*
 * Covers adding favourites from the spot, restaurant, line and hotel detail screens, listing and
 * deleting them, and posting comments. It uses the helpers imported statically from ToolsJobsTest.
 * Each test starts with device() and logged out, and ends with closeAll(). A login made inside a
 * test on the screen that demanded it stays in effect for that test's later steps. Each test logs
 * in with its own phone number, so the lists it checks hold only what it added.
 */
package com.cylalix.sc.itour;

import static com.cylalix.sc.itour.ToolsJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cylalix.sc.itour.activity.FavorActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.activity.YDWBRegisterActivity;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.hotel.HotelDetailsActivity;
import com.cylalix.sc.itour.restaurant.ResDetailsActivity;
import com.cylalix.sc.itour.tourlines.TourLinesDetailActivity;
import com.cylalix.sc.itour.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Jobs J35–J37: adding favourites, my favourites, and comments. */
@RunWith(RobolectricTestRunner.class)
public class FavorJobsTest extends AppTestBase {

	@Before
	public void before() {
		// The login flag is cleared after device(), so every test begins logged out.
		device();
		PreferenceUtils.getConfiguration().setHasLogin(false);
	}

	@After
	public void after() {
		closeAll();
	}

	@Test
	public void j35_addFavourite() throws Exception {
		// a spot while not logged in: its message
		TourDetailTAbMainActivity spot = open(TourDetailTAbMainActivity.class, new Intent().putExtra("id", "102").putExtra("name", "武侯祠"));
		// A spot without a login is refused with a toast at once, so no wait is used.
		spot.findViewById(R.id.rightBtn).performClick();
		assertEquals("请先登陆", lastToast());

		// a restaurant while not logged in: the login screen; then added, and a second time already there
		ResDetailsActivity res = open(ResDetailsActivity.class, new Intent().putExtra("ID", "5").putExtra("NAME", "玉芝兰"));
		// The restaurant screen reacts differently and opens the login screen. After login
		// completes for this account, the same screen is clicked again.
		res.findViewById(R.id.goto_search).performClick();
		login(res, "13981350035");
		// Two clicks check the duplicate answer: the first stores the favourite, and the second
		// gets the already-kept toast.
		res.findViewById(R.id.goto_search).performClick();
		assertTrue(until(() -> "餐馆收藏成功!".equals(lastToast())));
		res.findViewById(R.id.goto_search).performClick();
		assertTrue(until(() -> "餐馆已收藏!".equals(lastToast())));

		// the spot, a line and a hotel, logged in
		spot.findViewById(R.id.rightBtn).performClick();
		assertTrue(until(() -> "收藏成功".equals(lastToast())));
		spot.findViewById(R.id.rightBtn).performClick();
		assertTrue(until(() -> "已经收藏过了".equals(lastToast())));
		// Lines and hotels use different extra keys (id/name and HOTEL_ID/HOTEL_NAME) and
		// different button ids for the same action.
		open(TourLinesDetailActivity.class, new Intent().putExtra("id", "3").putExtra("name", "都江堰、青城山一日游"))
				.findViewById(R.id.search).performClick();
		assertTrue(until(() -> "线路收藏成功!".equals(lastToast())));
		open(HotelDetailsActivity.class, new Intent().putExtra("HOTEL_ID", "3").putExtra("HOTEL_NAME", "全季酒店(成都宽窄巷子店)"))
				.findViewById(R.id.goto_search).performClick();
		assertTrue(until(() -> "酒店收藏成功!".equals(lastToast())));
	}

	@Test
	public void j36_myFavourites() throws Exception {
		final MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.login).performClick();
		login(main, "13981350036");
		// two restaurants, a spot and a line kept as favourites
		for (String id : new String[] { "1", "3" }) {
			// NAME is empty, yet the list later shows both restaurants' names. The names therefore
			// come from the server, not from these extras.
			open(ResDetailsActivity.class, new Intent().putExtra("ID", id).putExtra("NAME", "")).findViewById(R.id.goto_search).performClick();
			assertTrue(until(() -> "餐馆收藏成功!".equals(lastToast())));
			// Resetting the toasts keeps the second pass from matching the first pass's identical
			// toast.
			org.robolectric.shadows.ShadowToast.reset();
		}
		open(TourDetailTAbMainActivity.class, new Intent().putExtra("id", "103").putExtra("name", "成都大熊猫繁育研究基地"))
				.findViewById(R.id.rightBtn).performClick();
		assertTrue(until(() -> "收藏成功".equals(lastToast())));
		open(TourLinesDetailActivity.class, new Intent().putExtra("id", "1").putExtra("name", "九寨沟、黄龙双飞四日游"))
				.findViewById(R.id.search).performClick();
		assertTrue(until(() -> "线路收藏成功!".equals(lastToast())));

		// The favourites entries appear only after user_favor is clicked, so restaurant_favor is
		// awaited.
		main.findViewById(R.id.user_favor).performClick();
		assertTrue(until(() -> main.findViewById(R.id.restaurant_favor) != null));
		main.findViewById(R.id.restaurant_favor).performClick();
		final FavorActivity res = next(main);
		final ListView l = (ListView) res.findViewById(R.id.listview);
		assertTrue(until(() -> l.getAdapter().getCount() == 2));
		assertEquals("蜀九香火锅(玉林店)|钟水饺(春熙路店)", names(l));
		// Position 1 is the second restaurant added, so its details open with ID 3.
		l.performItemClick(null, 1, 1);
		Intent open = shadowOf(res).getNextStartedActivity();
		assertEquals(ResDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("ID"));

		// delete: none checked is refused; the checked one goes
		res.findViewById(R.id.rightBtn).performClick();
		assertEquals(View.VISIBLE, res.findViewById(R.id.bom_dellay).getVisibility());
		res.findViewById(R.id.sureDel).performClick();
		assertTrue(until(() -> "没有可以删除的".equals(lastToast())));
		// In delete mode a click on row 0 selects it for deletion. Confirming removes it, leaving
		// only the other restaurant.
		l.performItemClick(null, 0, 0);
		res.findViewById(R.id.sureDel).performClick();
		assertTrue(until(() -> "删除成功".equals(lastToast()) && l.getAdapter().getCount() == 1));
		assertEquals("钟水饺(春熙路店)", names(l));
		back(res, main);

		main.findViewById(R.id.spot_favor).performClick();
		final FavorActivity spots = next(main);
		assertTrue(until(() -> ((ListView) spots.findViewById(R.id.listview)).getAdapter().getCount() == 1));
		assertEquals("成都大熊猫繁育研究基地", names((ListView) spots.findViewById(R.id.listview)));
		back(spots, main);
		main.findViewById(R.id.route_favor).performClick();
		final FavorActivity lines = next(main);
		assertTrue(until(() -> ((ListView) lines.findViewById(R.id.listview)).getAdapter().getCount() == 1));
		assertEquals("九寨沟、黄龙双飞四日游", names((ListView) lines.findViewById(R.id.listview)));
		back(lines, main);

		// no hotels kept: the empty list offers the hotels
		main.findViewById(R.id.hotel_favor).performClick();
		final FavorActivity hotels = next(main);
		assertTrue(until(() -> hotels.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
		// getIntExtra's default of 0 makes a missing favor extra fail the check for 4.
		hotels.findViewById(R.id.lookBtn).performClick();
		Intent look = shadowOf(hotels).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(4, look.getIntExtra("favor", 0));
	}

	@Test
	public void j37_comments() throws Exception {
		// not logged in: the login screen; then a first post asks for the micro-blog's binding of the phone
		final ResDetailsActivity res = open(ResDetailsActivity.class, new Intent().putExtra("ID", "6").putExtra("NAME", "王府井西餐厅"));
		// page keeps the comments view of tab 2, and every later click and read uses it, including
		// after returning from the other screens.
		tab(res, 2);
		final View page = page(res, 2);
		// Posting while logged out is refused immediately.
		page.findViewById(R.id.btn_ok).performClick();
		assertEquals("请先登录!", lastToast());
		login(res, "13981350037");
		// The user id is kept to show that the failed binding below leaves it unchanged.
		String user = PreferenceUtils.getConfiguration().getUserId();
		page.findViewById(R.id.btn_ok).performClick();
		// An account's first post asks for binding and opens YDWBRegisterActivity, which next
		// follows.
		assertTrue(until(() -> "该业务需要用当前手机号注册移动微博!".equals(lastToast())));
		final YDWBRegisterActivity reg = next(res);
		reg.findViewById(R.id.register).performClick();
		assertEquals("确认码不能为空", lastToast());
		reg.findViewById(R.id.codeBtn).performClick();
		assertTrue(until(() -> "确认码已发送，请等待".equals(lastToast())));
		String code = StubServer.lastCode("13981350037");
		((EditText) reg.findViewById(R.id.code)).setText(code + "0"); // a wrong code: refused, and the user stays who they are
		// Appending "0" makes the entry one character longer than the issued code, so it can never
		// match.
		reg.findViewById(R.id.register).performClick();
		assertTrue(until(() -> "注册失败，请检查确认码".equals(lastToast())));
		assertEquals(user, PreferenceUtils.getConfiguration().getUserId());
		((EditText) reg.findViewById(R.id.code)).setText(code);
		// A correct code finishes the screen, and only then is the success toast checked.
		reg.findViewById(R.id.register).performClick();
		assertTrue(until(reg::isFinishing));
		assertEquals("注册成功", lastToast());
		// Returning to the restaurant reloads its comments, and the empty-list toast shows this
		// account has none yet.
		back(reg, res);
		assertTrue(until(() -> "暂无数据".equals(lastToast())));

		// bound: read and post
		page.findViewById(R.id.btn_ok).performClick();
		assertEquals("评论内容不能为空", lastToast());
		((EditText) page.findViewById(R.id.content)).setText("牛排火候正好");
		// An empty comment is refused locally. Once content is typed, the post goes to the server.
		page.findViewById(R.id.btn_ok).performClick();
		final ListView l = (ListView) page.findViewById(R.id.listView);
		// Both the toast and a one-row list are required, because the list reloads after the post.
		assertTrue(until(() -> "评论成功".equals(lastToast()) && l.getAdapter().getCount() == 1));
		String row = rows(l);
		// The row shows the commenter's phone with its middle four digits starred, next to the
		// comment text.
		assertTrue(row, row.contains("139****0037") && row.contains("牛排火候正好"));
	}
}
