/*
 * A test helper with static methods only. start brings up one StubService for the whole run and
 * publishes its address and a device position as system properties. waitFor and settle drive the
 * main looper while background work finishes, and started and follow check and open the next
 * screen. login goes through the real login screen, and texts flattens a view tree into its
 * visible text.
 */
package com.velbevex;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevex.stub.StubService;
import com.velbevex.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The host's part for the tests and the start: the stand-in service, the device's position, and the app's background work. */
public final class Host {
	/**
	 * Shared by every test in the process; created on the first start call and only reset
	 * afterwards.
	 */
	private static StubService service;

	private Host() {
	}

	/** Starts the stand-in service (its store back at the seed) and puts the device in Shenzhen. */
	public static StubService start() throws Exception {
		if (service == null) {
			service = StubService.start();
		} else {
			service.reset();
		}
		System.setProperty("service.url", service.url() + "/CloudService.ashx");
		System.setProperty("location.city", "深圳市");
		System.setProperty("location.latitude", "22.54");
		System.setProperty("location.longitude", "114.06");
		// The project screen fetches a static map picture from a fixed outside host: through a refusing
		// loopback proxy that fetch fails at once, to the code's own failure branch, and no outside address
		// is tried (the stand-in service on 127.0.0.1 is not proxied).
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		return service;
	}

	/** Runs the main looper, letting background tasks finish, until the condition holds; fails after 15 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		// The looper is idled before the first check, so work already queued can meet the
		// condition without any sleep.
		ShadowLooper.idleMainLooper();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// Short sleeps give background threads time to post their results, which the next
				// idle then runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/** Lets the app's background work settle for a while (replies, images, delayed messages due now). */
	public static void settle() {
		long end = System.currentTimeMillis() + 1500;
		// The condition is only time, so this always waits about 1.5 s while idling the looper,
		// and it never reaches the 15 s limit.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The intent the activity started last, which must open the given screen. */
	public static Intent started(Activity from, Class<?> type) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		// A null intent or one for another screen fails the test; the intent has been taken off
		// the queue either way.
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + next);
		}
		return next;
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// setup runs create, start and resume with the checked intent.
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** Logs a seed user in through the login screen, as the app does (password 123456). */
	public static void login(String tel) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(tel);
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_submit).performClick();
		// Waits until the login screen is finishing; if it never is, the wait fails after 15 s.
		waitFor(login::isFinishing);
		// Takes the screen that login opened off the queue, so a later started() sees only what
		// the test itself triggers.
		Shadows.shadowOf(login).getNextStartedActivity();
	}

	/** The texts of the visible views under the given one, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts come in depth-first order, and empty ones add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
