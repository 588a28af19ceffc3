/*
 * Checks that the splash screen, once its picture request is answered and its delay has passed,
 * shows the view that leads on, and that a tap on it opens TabActivity. The main looper is
 * advanced in 100 ms steps inside Host.waitFor, because the delay runs on the looper's clock and
 * would never pass while the test only waits.
 */
package com.velbevex.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velbevex.Host;
import com.velbevex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashAdvancesIntoTheTabs() throws Exception {
		Host.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View next = splash.findViewById(R.id.splash_layout2);
		assertEquals(View.GONE, next.getVisibility());
		// the picture's reply comes first, then the splash waits 2 s
		Host.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return next.getVisibility() == View.VISIBLE;
		});
		assertEquals(View.GONE, splash.findViewById(R.id.img_bg).getVisibility());
		next.performClick();
		Host.follow(splash, TabActivity.class);
	}
}
