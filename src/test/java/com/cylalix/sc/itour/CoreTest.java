/*
 * Exercises library code through the app's own entry points. ClientBeanManager requests to
 * StubServer cover the listener's success, HTTP-error and refused-connection paths. StringUtil,
 * DataUtils and DateTimeUtils are called directly. load attaches a Got listener, starts the
 * manager and waits until an end callback sets done; result also requires that no error was
 * reported. Failures are compared with entries of the app's net_error array, not fixed text.
 */
package com.cylalix.sc.itour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cylalix.sc.itour.card.bean.ClientBean;
import com.cylalix.sc.itour.card.manager.ClientBeanManager;
import com.cylalix.sc.itour.utils.DateTimeUtils;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

/** The core library as the app calls it: FinalHttp behind AbstractWebLoadManager, StringUtil's checks, DataUtils. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest extends AppTestBase {

	/** What a manager's listener got: the parsed result or the error message. */
	static class Got<T> implements AbstractWebLoadManager.OnWebLoadListener<T> {
		/**
		 * Cancel, error and completion all set done, so load's wait ends whichever callback comes.
		 * result stays null unless parsing completed.
		 */
		T result;
		String error;
		boolean done;

		public void OnStart() {
		}

		public void OnCancel() {
			done = true;
		}

		public void OnError(String errorMsg) {
			error = errorMsg;
			done = true;
		}

		public void OnPaserComplete(T r) {
			result = r;
			done = true;
		}
	}

	/** Starts the manager (a POST when entity is not null) and waits for its listener. */
	static <T> Got<T> load(AbstractWebLoadManager<T> m, HttpEntity entity) {
		final Got<T> got = new Got<T>();
		m.setManagerListener(got);
		// A null entity selects the startManager overload without a body.
		if (entity == null) {
			m.startManager();
		} else {
			m.startManager(entity);
		}
		// If no end callback arrives within waitFor's ten seconds, the test fails with this
		// message.
		assertTrue("no answer", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return got.done;
			}
		}));
		return got;
	}

	static <T> T result(AbstractWebLoadManager<T> m) {
		Got<T> got = load(m, null);
		// The reported error doubles as the assertion message, so a failed request shows what the
		// listener received.
		assertNull(got.error, got.error);
		return got.result;
	}

	/**
	 * Every request in this class uses this base. The proxy properties set by AppTestBase route it
	 * to StubServer.
	 */
	static final String TASK = "http://203.0.113.10/sctravelcms/task/";

	@Test
	public void finalHttp_successHttpErrorAndRefused() throws Exception {
		// The test expects index 1 for an HTTP error status and index 2 for a refused connection.
		String[] netError = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.net_error);
		// success: LaunchActivity's update check
		ClientBean c = result(new ClientBeanManager(RuntimeEnvironment.getApplication(),
				TASK + "clientInterface!getNewestClientInfo.action?phone_type=0"));
		// The URL doubles as the assertion message, so an unexpected answer is printed.
		assertTrue(c.getUrl(), c.getUrl().endsWith("itour-update.apk"));
		// an HTTP error status (the server answers an unknown action with 404)
		Got<ClientBean> e404 = load(new ClientBeanManager(RuntimeEnvironment.getApplication(),
				TASK + "clientInterface!noSuchAction.action"), null);
		assertNull(e404.result);
		assertEquals(netError[1], e404.error);
		// the server refuses connections: the proxy points at a closed port
		String port = serverDown();
		try {
			Got<ClientBean> refused = load(new ClientBeanManager(RuntimeEnvironment.getApplication(),
					TASK + "clientInterface!getNewestClientInfo.action?phone_type=0"), null);
			assertEquals(netError[2], refused.error);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void stringUtil_loginFeedbackAndOrderChecks() {
		// HotelOrderActivity: the guest's mobile
		assertTrue(StringUtil.isMobileNO("13812345678"));
		// Spaces between the digits are accepted. Numbers starting with 128, numbers of ten digits
		// and area-coded landlines are rejected.
		assertTrue(StringUtil.isMobileNO("138 1234 5678"));
		assertFalse(StringUtil.isMobileNO("12812345678"));
		assertFalse(StringUtil.isMobileNO("1381234567"));
		assertFalse(StringUtil.isMobileNO("028-86768999"));
		// FeedbackActivity: a mobile or a fixed line, and the e-mail
		assertTrue(StringUtil.isPhoneNOValid("13812345678"));
		assertTrue(StringUtil.isPhoneNOValid("028-86768999"));
		assertTrue(StringUtil.isPhoneNOValid("86768999"));
		assertFalse(StringUtil.isPhoneNOValid("12345"));
		assertFalse(StringUtil.isPhoneNOValid("abc13812345678"));
		// The address needs an @, a dotted domain and no spaces.
		assertTrue(StringUtil.isEmailValid("traveller@example.com.cn"));
		assertFalse(StringUtil.isEmailValid("traveller@example"));
		assertFalse(StringUtil.isEmailValid("traveller.example.com"));
		assertFalse(StringUtil.isEmailValid("a b@example.com"));
		// blank checks the forms run first
		assertTrue(StringUtil.isNullOrEmpty(""));
		assertTrue(StringUtil.isNullOrWhitespaces("  "));
		assertFalse(StringUtil.isNullOrWhitespaces(" 张三 "));
	}

	@Test
	public void dataUtils_nonObjectText() {
		// The parser returns null rather than throwing for null, empty text, a JSON array, a
		// non-JSON message and truncated JSON. Whitespace around an object is tolerated.
		assertNull(DataUtils.stringToJsonObject(null));
		assertNull(DataUtils.stringToJsonObject(""));
		assertNull(DataUtils.stringToJsonObject("[{\"id\":1}]"));
		assertNull(DataUtils.stringToJsonObject("no such path: /x"));
		assertNull(DataUtils.stringToJsonObject("{\"list\":"));
		assertEquals("000", DataUtils.stringToJsonObject(" {\"result_code\":\"000\"}\n").optString("result_code"));
	}

	/**
	 * The round trip succeeds only if style 1's parse and format agree on every field of the
	 * 14-digit value.
	 */
	@Test
	public void dateTimeUtils_compactTimeReadsBack() {
		// style 1 reads what style 1 writes, the noon hour included
		assertEquals("20261216123005", DateTimeUtils.Datetime2String(DateTimeUtils.ConverToDate("20261216123005", 1), 1));
	}
}
