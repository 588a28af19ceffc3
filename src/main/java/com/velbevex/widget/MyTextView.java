package com.velbevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the string given to setString wrapped with its own fixed-size paint, then lets TextView draw as usual.
 */
public class MyTextView extends TextView {

	String text = "";

	Paint mPaint = new Paint();

	int size;

	int line;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics metric = new DisplayMetrics();


		WindowManager mWm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		mWm.getDefaultDisplay().getMetrics(metric);

		float density = metric.density;

		// At density 2 this is 25 px.
		size = (int) (10 * density + 5);

		mPaint.setTextSize(size);
	}

	public void setString(String str) {
		text = str;
	}

	public int getLines() {
		return line;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint.FontMetrics fm = mPaint.getFontMetrics();

		float heightPix = size;

		float leading = fm.leading;

		float x = 0;
		float y = size;

		// Wraps the set string within the view width minus 15 px.
		String[] temp = autoSplit(text, mPaint, this.getWidth() - 15);

		for (String string : temp) {

			canvas.drawText(string, x, y, mPaint);

			// Each line sits one text size plus the font leading below the last.
			y = y + heightPix + leading;
		}

		super.onDraw(canvas);
	}

	// Breaks content into lines; a line ends before the first character that would make it wider than width
	private String[] autoSplit(String content, Paint p, float width) {
		int length = content.length();


		float textWidth = p.measureText(content);


		if (textWidth <= width) {
			return new String[] { content };
		}

		// getLines reports this count, and it is updated only when the text needs more than one
		// line.
		line = (int) Math.ceil(textWidth / width);

		List<String> lines = new ArrayList<String>(line);

		int begin = 0, count = 0;

		for (int i = 1; i < length + 1; i++) {

			float temp = p.measureText(content, begin, i);

			if (temp > width) {
				count = i - 1 - begin;

				lines.add((String) content.subSequence(begin, begin + count));

				begin = begin + count;
			}

			if (i == length) {
				lines.add((String) content.subSequence(begin, i));
			}
		}

		return lines.toArray(new String[lines.size()]);
	}
}
