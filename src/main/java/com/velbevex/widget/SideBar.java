/*
 * Draws a vertical index bar and reports the entry under the finger. The bar's height is split
 * into equal slots, one for each entry from getLetters, which a subclass can override. onDraw
 * highlights the slot in choose. dispatchTouchEvent maps the touch height to a slot, updates
 * choose and tells the listener and the given TextView, then clears everything when the finger
 * lifts.
 */
package com.velbevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: the letters A to Z and "#" from top to bottom. Touching or sliding over a letter
 * reports it and shows it in the given TextView until the finger is lifted.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	private static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted entry, or -1 for none; touch handling sets it and drawing reads it.
	 */
	private int choose = -1;// 选中
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	/**
	 * The entries of the bar, top to bottom.
	 */
	protected String[] getLetters() {
		return letters;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String[] letters = getLetters();
		int height = getHeight();
		int width = getWidth();
		// Integer division: 540 pixels over 27 entries gives slots of 20.
		int singleHeight = height / letters.length;
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color
					.parseColor("#666666"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			// 长条目("定位")按宽度缩小字号
			float textSize = Math.min(12 * density, singleHeight * 0.8f);
			paint.setTextSize(textSize);
			// An entry wider than the bar is scaled down so that it fits the width exactly.
			if (width > 0 && paint.measureText(letters[i]) > width) {
				paint.setTextSize(textSize * width / paint.measureText(letters[i]));
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// yPos is the text baseline, placed at the bottom of slot i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears colour, size and typeface, which is why the loop sets them again for
			// every entry.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		String[] letters = getLetters();
		// 点击y坐标所占总高度的比例*数组的长度就等于点击的条目
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		// Lifting or cancelling removes the shading, the highlight and the shown letter; choose
		// goes back to -1, so touching the same entry again reports it.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundColor(Color.parseColor("#40000000"));
			// Only a change of entry is reported, so sliding within one slot calls the listener
			// once; a touch far enough past the top or bottom gives a c out of range and is
			// ignored.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Every event is consumed, so the bar receives the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
}
