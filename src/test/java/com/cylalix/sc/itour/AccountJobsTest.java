/*
 * Drives login, registration, logout, the inbox and feedback end to end through their views,
 * tapping as a user would, while StubServer answers the app's HTTP calls. Each test starts logged
 * out and reaches screens through home and follow. It reads results from toasts, the shared
 * PreferenceUtils configuration and view visibility. A code must be requested through smsCode
 * before the login or register button is pressed, because StubServer.lastCode only knows codes the
 * app asked for. Server-backed outcomes are awaited with waitFor; checks the form makes locally
 * are asserted at once.
 */
package com.cylalix.sc.itour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Stack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.cylalix.sc.itour.activity.FeedbackActivity;
import com.cylalix.sc.itour.activity.LaunchActivity;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.activity.RegisterActivity;
import com.cylalix.sc.itour.card.TextHtmlActivity;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.pollmsg.MessageDbListActivity;
import com.cylalix.sc.itour.pollmsg.db.FezoMsgProviders;
import com.cylalix.sc.itour.pollmsg.service.MsgService;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToolHelper;

import stubserver.StubServer;

/** Account and personal jobs: J32 log in, J33 register, J34 log out, J38 my messages, J40 feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

	/**
	 * Login state lives in the shared preference configuration, not in any one activity. Clearing
	 * it here makes every test start logged out, whatever an earlier test stored.
	 */
	@Before
	public void loggedOut() {
		PreferenceUtils.getConfiguration().setHasLogin(false);
		PreferenceUtils.getConfiguration().setAccount("");
		PreferenceUtils.getConfiguration().setUserId("");
	}

	/** From the launcher to the home screen, kept under control to pause and resume it. */
	static ActivityController<MainActivity> home() {
		// LaunchActivity asks for MainActivity only after its update check answers, so the test
		// waits for that intent before building it. setup runs the activity through create to
		// resume, and the controller is returned so callers can pause and resume it.
		final LaunchActivity launch = start(LaunchActivity.class, null);
		assertTrue(waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null));
		return Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Compares only the most recent toast, and only for exact equality. It returns false once
	 * waitFor's ten seconds pass, which the callers turn into an assertion failure.
	 */
	static boolean toast(String text) {
		return waitFor(() -> text.equals(lastToast()));
	}

	/** Gets an SMS code for the phone on the login or register screen, as the user does. */
	static String smsCode(Activity a, String phone, String sent) {
		// The code request goes to the server, so the success toast is awaited before asking
		// StubServer for the code it recorded for that phone.
		type(a, R.id.account, phone);
		a.findViewById(R.id.pwdBtn).performClick();
		assertTrue(toast(sent));
		return StubServer.lastCode(phone);
	}

	/** J32: the menu's 登录 → get the SMS code → log in with it; the menu then shows the account. */
	@Test
	public void j32_loginBySms() throws Exception {
		ActivityController<MainActivity> c = home();
		MainActivity main = c.get();
		// The menu's login button only asks for LoginActivity. follow then builds that screen from
		// the recorded intent.
		main.findViewById(R.id.login).performClick();
		final LoginActivity login = follow(main);
		// smsCode runs first, as an argument, so the password field receives the code StubServer
		// issued for this phone.
		type(login, R.id.password, smsCode(login, "13912340032", "获取密码成功，请等待"));
		login.findViewById(R.id.login).performClick();
		assertTrue(toast("登录成功"));
		assertTrue(login.isFinishing());
		assertTrue(PreferenceUtils.getConfiguration().hasLogin());
		assertEquals("13912340032", PreferenceUtils.getConfiguration().getAccount());
		assertTrue(PreferenceUtils.getConfiguration().getUserId().length() > 0);
		// The menu picks up the stored login when MainActivity resumes, so the pause and resume
		// precede the wait for the account name in the header.
		c.pause().resume();
		assertTrue(waitFor(() -> "13912340032".equals(((TextView) main.findViewById(R.id.name)).getText().toString())));
		assertEquals(View.GONE, main.findViewById(R.id.login_view).getVisibility());
	}

	/** J32 checks: a wrong number, an empty code, a short code and a code the server did not send are refused. */
	@Test
	public void j32_loginRefusals() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		// A five-digit number fails the phone check before any request is made, so the toast is
		// asserted without waiting.
		type(login, R.id.account, "12345");
		login.findViewById(R.id.pwdBtn).performClick();
		assertEquals("请输入正确手机号", lastToast());
		smsCode(login, "13912340033", "获取密码成功，请等待");
		// A code has been requested, but the password field is still empty.
		login.findViewById(R.id.login).performClick();
		assertEquals("密码不能为空", lastToast());
		// A two-character code is refused locally, again with no wait.
		type(login, R.id.password, "12");
		login.findViewById(R.id.login).performClick();
		assertEquals("密码不正确", lastToast());
		// Whichever of the two six-digit values differs from the issued code is chosen, so the
		// request reaches the server and is rejected there. The screen then stays open and no
		// login is stored.
		String wrong = "000000".equals(StubServer.lastCode("13912340033")) ? "111111" : "000000";
		type(login, R.id.password, wrong);
		login.findViewById(R.id.login).performClick();
		assertTrue(toast("登录失败"));
		assertTrue(!login.isFinishing());
		assertTrue(!PreferenceUtils.getConfiguration().hasLogin());
	}

	/** J33: the menu's 注册 → get the code → register with it (an empty code first refused) → logged in. */
	@Test
	public void j33_register() throws Exception {
		MainActivity main = home().get();
		main.findViewById(R.id.register).performClick();
		RegisterActivity reg = follow(main);
		// texts joins every visible TextView's text, so this only checks that the register label
		// appears somewhere on the screen.
		assertTrue(texts(reg.getWindow().getDecorView()).contains("注册"));
		String code = smsCode(reg, "13912340034", "获取验证码成功，请等待");
		// Pressing register with the code field still empty is refused by the form itself.
		reg.findViewById(R.id.register).performClick();
		assertEquals("验证码不能为空", lastToast());
		type(reg, R.id.password, code);
		reg.findViewById(R.id.register).performClick();
		assertTrue(toast("注册成功"));
		assertTrue(reg.isFinishing());
		assertTrue(PreferenceUtils.getConfiguration().hasLogin());
		assertEquals("13912340034", PreferenceUtils.getConfiguration().getAccount());
	}

	/** J34: 退出登录 in the menu ends the login locally and shows the login buttons again. */
	@Test
	public void j34_logout() throws Exception {
		ActivityController<MainActivity> c = home();
		MainActivity main = c.get();
		// The login is written straight into preferences instead of going through the server. The
		// following pause and resume make MainActivity show it.
		PreferenceUtils.getConfiguration().setHasLogin(true);
		PreferenceUtils.getConfiguration().setAccount("13912340035");
		c.pause().resume();
		assertEquals("13912340035", ((TextView) main.findViewById(R.id.name)).getText().toString());
		// Logout only clears local state, so the flag, account and visibility checks run
		// immediately, without waitFor.
		main.findViewById(R.id.exit).performClick();
		assertTrue(!PreferenceUtils.getConfiguration().hasLogin());
		assertEquals("", PreferenceUtils.getConfiguration().getAccount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.user_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
	}

	/** J38: messages polled by the service land in the inbox; the menu counts the unread; the list opens and deletes them. */
	@Test
	public void j38_myMessages() throws Exception {
		String phone = "13912340038";
		// The store is the app's own database, which other tests in this JVM may have filled: start from an empty inbox.
		RuntimeEnvironment.getApplication().getContentResolver().delete(FezoMsgProviders.MSG_CONTENT_URI, null, null);
		ActivityController<MainActivity> c = home();
		final MainActivity main = c.get();
		main.findViewById(R.id.login).performClick();
		LoginActivity login = follow(main);
		type(login, R.id.password, smsCode(login, phone, "获取密码成功，请等待"));
		login.findViewById(R.id.login).performClick();
		assertTrue(toast("登录成功"));
		c.pause().resume();
		// The four contents take different paths when opened, as the loop below checks. An A-
		// prefix followed by a link opens that link as intent data. A B- prefix followed by an id
		// opens TourDetailTAbMainActivity with that id. Plain text opens TextHtmlActivity. The
		// single letter only shows a toast.
		StubServer.queueMessage(phone, "门票八折", "A-http://www.example.com/offer");
		StubServer.queueMessage(phone, "欢迎使用", "欢迎使用四川旅游");
		StubServer.queueMessage(phone, "空消息", "x");
		StubServer.queueMessage(phone, "宽窄巷子上新", "B-101");
		// The system's part: create the message service that MainActivity asked to start; it polls at once.
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(MsgService.class, service).create();
		final TextView badge = (TextView) main.findViewById(R.id.title_tagTV);
		// The badge shows 4 only after the poll has stored all four messages as unread.
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "4".equals(badge.getText().toString())));

		main.findViewById(R.id.messagefram).performClick();
		MessageDbListActivity inbox = follow(main);
		final ListView list = (ListView) inbox.findViewById(R.id.tour_listView);
		assertEquals(4, list.getCount());
		String shown = texts(inbox.getWindow().getDecorView());
		assertTrue(shown, shown.contains("我的消息") && shown.contains("门票八折") && shown.contains("欢迎使用"));
		for (int i = 0; i < 4; i++) {
			// Rows are built straight from the adapter and clicked by position. Opening each
			// message is what marks it read; the badge check after the loop depends on this.
			View row = list.getAdapter().getView(i, null, list);
			list.performItemClick(row, i, list.getItemIdAtPosition(i));
			String name = ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
			// getNextStartedActivity consumes the intent, so each pass sees only what its own
			// click started. In the single-letter case the intent is not used; only the toast is
			// checked.
			Intent next = shadowOf(inbox).getNextStartedActivity();
			if (name.equals("门票八折")) {
				assertEquals("http://www.example.com/offer", next.getDataString());
			} else if (name.equals("宽窄巷子上新")) {
				assertEquals(TourDetailTAbMainActivity.class.getName(), next.getComponent().getClassName());
				assertEquals("101", next.getStringExtra("id"));
			} else if (name.equals("欢迎使用")) {
				assertEquals(TextHtmlActivity.class.getName(), next.getComponent().getClassName());
				assertEquals("欢迎使用四川旅游", next.getStringExtra("msg"));
			} else {
				assertEquals("没有更多内容", lastToast());
			}
		}
		// With all four opened, no message is unread and the badge hides.
		assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));

		View row = list.getAdapter().getView(0, null, list);
		// Ticking the first row's delete box and then pressing the title bar's right button
		// removes that message. The list reloads asynchronously, hence the wait for a count of 3.
		row.findViewById(R.id.check_del).performClick();
		inbox.findViewById(R.id.rightBtn).performClick();
		assertTrue(waitFor(() -> list.getCount() == 3));
		// after the inbox has been closed, a new message still shows on the badge
		Robolectric.buildActivity(MessageDbListActivity.class).setup().destroy();
		// A row inserted directly through the provider, with only content set, counts as unread.
		// The badge must therefore update from the provider change alone, with no poll and no open
		// inbox.
		ContentValues unread = new ContentValues();
		unread.put("content", "新消息");
		RuntimeEnvironment.getApplication().getContentResolver().insert(FezoMsgProviders.MSG_CONTENT_URI, unread);
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString())));
	}

	/** J40: 我的设置 → 意见反馈 (phone filled from the login) → sent; empty content and a bad e-mail refused first. */
	@Test
	public void j40_feedback() throws Exception {
		MainActivity main = home().get();
		// FeedbackActivity fills its phone field from this stored account when it opens, as the
		// check further down expects.
		PreferenceUtils.getConfiguration().setHasLogin(true);
		PreferenceUtils.getConfiguration().setAccount("13912340040");
		main.findViewById(R.id.user_more).performClick();
		// The settings entries exist only after user_more is clicked, so the test waits until the
		// feedback view can be found.
		assertTrue(waitFor(() -> main.findViewById(R.id.feedback) != null));
		main.findViewById(R.id.feedback).performClick();
		FeedbackActivity fb = follow(main);
		ToolHelper.showDialog(fb, "加载中"); // a second loading dialog takes the first one's place
		// The first dialog is kept so the test can check that a single dismissDialog call leaves
		// neither it nor its replacement showing.
		Dialog first = ShadowDialog.getLatestDialog();
		ToolHelper.showDialog(fb, R.string.commondialog_loadingtxt);
		ToolHelper.dismissDialog();
		assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
		// A second feedback screen goes through leave, return and close. After destroy it must no
		// longer be in TourApplication's static activityStack, which the test reads by reflection.
		ActivityController<FeedbackActivity> left = Robolectric.buildActivity(FeedbackActivity.class).setup();
		left.pause().stop().start().resume().pause().stop().destroy(); // left, come back to, then closed
		assertFalse(((Stack<?>) ReflectionHelpers.getStaticField(TourApplication.class, "activityStack")).contains(left.get()));
		assertEquals("13912340040", ((EditText) fb.findViewById(R.id.phone)).getText().toString());
		// A valid e-mail with empty content fails the content check.
		type(fb, R.id.email, "me@example.com");
		fb.findViewById(R.id.feedbtn).performClick();
		assertEquals("反馈内容不能为空", lastToast());
		type(fb, R.id.content, "九寨沟的门票能在线买吗？");
		// 88 equals 100 minus the 12 characters of the question just typed.
		assertEquals("88", ((TextView) fb.findViewById(R.id.font_tip)).getText().toString());
		// A domain without a dot is rejected by the e-mail check, the same rule CoreTest asserts
		// for StringUtil.isEmailValid.
		type(fb, R.id.email, "me@example");
		fb.findViewById(R.id.feedbtn).performClick();
		assertEquals("请输入正确的邮箱", lastToast());
		type(fb, R.id.email, "me@example.com");
		// Only a server-accepted feedback shows the success toast and closes the screen.
		fb.findViewById(R.id.feedbtn).performClick();
		assertTrue(toast("反馈成功"));
		assertTrue(fb.isFinishing());
	}
}
