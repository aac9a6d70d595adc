/*
 * Robolectric shadow that ends every Scroller animation on its first step, so flings that repost
 * themselves stop under the paused clock.
 */
package com.cylalix.sc.itour;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host: a Scroller reaches its end at once. Under the test's paused clock an animation that reposts itself until its
 * time is up (a Gallery's fling, which the banners' auto-slide starts every few seconds) would keep the looper busy
 * for ever; on a phone the clock runs on and it ends.
 */
@Implements(Scroller.class)
public class ShadowEndingScroller {

	@RealObject
	Scroller real;

	@Implementation
	protected boolean computeScrollOffset() {
		if (real.isFinished()) {
			return false;
		}
		// Jumps to the final position and returns true once so the caller applies it; the next
		// call sees the scroller finished and returns false.
		real.abortAnimation();
		return true;
	}
}
