/*
 * Renders a view into a bitmap by hand, for a view that never went through a window's layout pass.
 */
package com.velbevex.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BMapUtil {

	/**
	 * 从view 得到图片: measures and lays out a view that is not attached to a window at its own
	 * size, and draws it into a new bitmap (used as a map marker).
	 */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED lets the view take the size it asks for. layout must follow measure and come
		// before draw, or the view draws at zero size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// createBitmap rejects a zero width or height, so an empty view gives a 1x1 bitmap instead
		// of throwing.
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
