/*
 * Host setup shared by the Robolectric tests. Once per class, a StubServer is started and the
 * JVM's http proxy properties point at it. Before each test, a live MsgService binder is
 * registered for binding, a network location is simulated, and TourApplication's location statics
 * are reset. waitFor and settle step the paused main looper's clock in 50 ms slices while real
 * time passes for background threads. start, follow, lastToast and texts let a test move between
 * screens and read what they show.
 */
package com.cylalix.sc.itour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.cylalix.sc.itour.pollmsg.service.MsgService;

import stubserver.StubServer;

/**
 * What the host does for the app under test: the stand-in server behind the proxy setting, a device location,
 * and a main looper that runs while background work finishes.
 */
@Config(shadows = ShadowEndingScroller.class)
public abstract class AppTestBase {

	/** 成都 (天府广场). */
	public static final double LAT = 30.657, LNG = 104.066;

	@BeforeClass
	public static void startServer() {
		// StubServer.start(0) returns the port it listens on. With http.proxyHost and
		// http.proxyPort set, the app's HTTP requests reach StubServer whatever host their URLs
		// name.
		int port = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The system's part: the message service that MainActivity binds by its action, and a device location. */
	@Before
	public void host() {
		// The service is created once per test, and its binder is registered for MsgService's
		// intent. A bindService call with that intent then connects to this running instance.
		Intent intent = MsgService.getIntent();
		MsgService service = Robolectric.buildService(MsgService.class, intent).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(RuntimeEnvironment.getApplication(), MsgService.class), service.onBind(intent));
		setLocation(LAT, LNG);
		// The app keeps the current city and fix in statics, which outlive one test's application: start as a new process.
		TourApplication.city = "成都";
		TourApplication.changed = false;
		TourApplication.currentLatitude = 0;
		TourApplication.currentLongitude = 0;
	}

	/** The server out of reach: the proxy setting points at a closed port; returns the port to set back. */
	public static String serverDown() throws java.io.IOException {
		// Opening a socket on port 0 and closing it yields a local port with no listener, so
		// connections are refused. Callers must restore the returned port, as CoreTest does in a
		// finally block.
		String port = System.getProperty("http.proxyPort");
		java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		s.close();
		return port;
	}

	public static void setLocation(double lat, double lng) {
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		loc.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		// simulateLocation hands the location to the shadow LocationManager, which reports it to
		// registered listeners and as the last known location.
		shadowOf(lm).simulateLocation(loc);
	}

	/** Runs the main looper (advancing its clock) until the condition holds; false after ten seconds. */
	public static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				// The main looper is paused, so idleFor advances its clock by 50 ms and runs
				// whatever falls due. The condition is then checked on the test thread. The 20 ms
				// sleep gives background threads real time. The deadline counts ten seconds of
				// wall-clock time, not looper time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (condition.call()) {
					return true;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Any checked exception from the condition or the sleep is rethrown inside a
			// RuntimeException, so callers need no throws clause for it.
			throw new RuntimeException(e);
		}
		return false;
	}

	/** Lets background work and the main looper settle for a while. */
	public static void settle(long ms) {
		// Steps the looper exactly as waitFor does, but with no condition. An interrupt ends the
		// wait early.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// A null intent becomes an empty one. A given intent has its component set to cls, so an
		// intent recorded from another activity can be replayed as is.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), cls));
		return c.setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each request can be followed
		// only once. A second follow sees the next request or fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		// The class is loaded from the intent's component name, so only explicit intents can be
		// followed. The cast to T is unchecked and fails only where the caller uses the result.
		return (T) start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	public static String lastToast() {
		// Returns null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	/** All the texts a view tree shows, in order. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields extend TextView, so their text counts too. Each non-empty text
		// is followed by a separator; labels A and B give "A | B | ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
