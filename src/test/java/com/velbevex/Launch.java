/*
 * Runs the app from its splash screen into the tab screen, then prints the visible texts and saves
 * a drawing of the window to target/screen.png. NATIVE graphics mode makes the draw produce real
 * pixels.
 */
package com.velbevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velbevex.ui.SplashActivity;
import com.velbevex.ui.TabActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: the host's part and no more. Run with mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Host.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View next = splash.findViewById(R.id.splash_layout2);
		// Each check first idles the main looper by 100 ms, so the splash's delayed work moves on
		// between checks.
		Host.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return next.getVisibility() == View.VISIBLE;
		});
		next.performClick();
		TabActivity tabs = Host.follow(splash, TabActivity.class);
		Host.settle();
		View screen = tabs.getWindow().getDecorView();
		System.out.println(Host.texts(screen));
		// createBitmap rejects a zero width or height, so the window must be laid out by this
		// point.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
