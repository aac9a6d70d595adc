/*
 * Runs the launch flow once and records it instead of asserting. LaunchActivity is shown, then the
 * test waits for the activity it asks for next. That activity is built and given four seconds to
 * load. Each screen becomes a PNG plus a printed line of its visible texts. If the next activity
 * never arrives, follow throws AssertionError.
 */
package com.cylalix.sc.itour;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cylalix.sc.itour.activity.LaunchActivity;
import com.cylalix.sc.itour.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app as a phone would, under Robolectric as its host. It starts the stand-in server, points
 * the proxy setting at it, sets a device location, launches LaunchActivity (update check) and follows it to
 * MainActivity, printing each screen's texts and saving it under target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		final LaunchActivity launch = start(LaunchActivity.class, null);
		show(launch, "launch");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return org.robolectric.Shadows.shadowOf(launch).peekNextStartedActivity() != null;
			}
		});
		Activity main = follow(launch);
		settle(4000);
		show(main, main instanceof MainActivity ? "main" : main.getClass().getSimpleName());
	}

	static void show(Activity a, String name) throws Exception {
		// Runs pending main-thread work first, so posted updates appear in the picture.
		ShadowLooper.idleMainLooper();
		View root = a.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly 480 by 800 by hand, matching the
		// bitmap, so the drawing has a defined size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// mkdirs does nothing when the folder already exists. Paths are relative to the working
		// directory, and a screen with the same name overwrites the previous run's file.
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("[" + name + "] " + texts(root));
	}
}
