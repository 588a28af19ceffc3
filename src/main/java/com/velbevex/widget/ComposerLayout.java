/*
 * Builds a fan menu inside a RelativeLayout. init adds the item buttons and then the centre
 * button, all anchored at the bottom centre; onLayout then moves each item onto an arc around the
 * centre button. The show flag holds the open state. expand and collapse flip it, swap the centre
 * picture and animate each item between the centre and its place on the arc, and the centre button
 * toggles between the two. init must run before expand, collapse or setButtonsOnClickListener,
 * which use the views it creates.
 */
package com.velbevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 扇形展开菜单: a centre button that fans its item buttons out on an arc and folds them back. The
 * item buttons get the ids 100, 101, ... in the order of their pictures.
 */
public class ComposerLayout extends RelativeLayout {

	/** The centre button sits at the bottom centre and the items open upwards. */
	public static final byte CENTERBOTTOM = 8;

	/**
	 * Null until init runs; onLayout uses that to skip placing items.
	 */
	private ImageView hub;
	/**
	 * Starts empty, so loops over it do nothing before init.
	 */
	private ImageView[] items = new ImageView[0];
	private int hubNormalRes, hubSelectedRes;
	private int radius;
	private int duration;
	private boolean show = false;

	public ComposerLayout(Context context) {
		super(context);
	}

	public ComposerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param imgResId
	 *            the pictures of the item buttons
	 * @param hubButtonImg
	 *            the centre button when folded
	 * @param hubButtonImgSelected
	 *            the centre button when open
	 * @param align
	 *            CENTERBOTTOM
	 * @param radius
	 *            the distance in pixels from the centre button to the items
	 * @param duration
	 *            the open and fold time in milliseconds
	 */
	public void init(int[] imgResId, int hubButtonImg, int hubButtonImgSelected,
			byte align, int radius, final int duration) {
		this.hubNormalRes = hubButtonImg;
		this.hubSelectedRes = hubButtonImgSelected;
		this.radius = radius;
		this.duration = duration;
		// Clears any earlier buttons, so calling init again replaces the menu, and listeners set
		// on the old items are lost.
		removeAllViews();

		items = new ImageView[imgResId.length];
		for (int i = 0; i < imgResId.length; i++) {
			ImageView item = new ImageView(getContext());
			item.setImageResource(imgResId[i]);
			item.setId(100 + i);
			item.setVisibility(View.INVISIBLE);
			addView(item, bottomCentre());
			items[i] = item;
		}

		hub = new ImageView(getContext());
		hub.setImageResource(hubButtonImg);
		hub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (show) {
					collapse();
				} else {
					expand();
				}
			}
		});
		// The centre button is added last, so it draws above the items stacked under it.
		addView(hub, bottomCentre());
	}

	private LayoutParams bottomCentre() {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return lp;
	}

	/**
	 * Each item goes onto the arc above the centre button, spread evenly between left and right:
	 * four items sit at 36, 72, 108 and 144 degrees.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (hub == null) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			ImageView item = items[i];
			int w = item.getMeasuredWidth();
			int h = item.getMeasuredHeight();
			// Each item is centred on the centre button's centre plus its arc offset, whatever
			// position super.onLayout gave it.
			int cx = (hub.getLeft() + hub.getRight()) / 2 + offsetX(i);
			int cy = (hub.getTop() + hub.getBottom()) / 2 + offsetY(i);
			item.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
		}
	}

	private double angle(int i) {
		// Item i of n sits at pi*(n-i)/(n+1), so item 0 is the leftmost: with four items, index 0
		// gets 144 degrees and index 3 gets 36.
		return Math.PI * (items.length - i) / (items.length + 1);
	}

	private int offsetX(int i) {
		return (int) Math.round(radius * Math.cos(angle(i)));
	}

	private int offsetY(int i) {
		// Negated because screen y grows downwards, so the arc opens upwards: radius 100 at 144
		// degrees gives offsets x -81 and y -59.
		return -(int) Math.round(radius * Math.sin(angle(i)));
	}

	/**
	 * Every item button calls the listener with itself (its id 100 + index) and folds the menu.
	 */
	public void setButtonsOnClickListener(final View.OnClickListener l) {
		for (ImageView item : items) {
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu folds before the caller's listener runs. The view passed on is the
					// item itself, so its id tells which button was hit.
					collapse();
					if (l != null) {
						l.onClick(v);
					}
				}
			});
		}
	}

	public boolean isShow() {
		return show;
	}

	public void expand() {
		if (show) {
			return;
		}
		show = true;
		hub.setImageResource(hubSelectedRes);
		for (int i = 0; i < items.length; i++) {
			final ImageView item = items[i];
			item.setVisibility(View.VISIBLE);
			item.setClickable(true);
			// The item already sits on the arc, so the move runs from minus its offset (the centre
			// button) to zero (its place).
			item.startAnimation(move(-offsetX(i), 0, -offsetY(i), 0));
		}
	}

	public void collapse() {
		if (!show) {
			return;
		}
		show = false;
		hub.setImageResource(hubNormalRes);
		for (int i = 0; i < items.length; i++) {
			final ImageView item = items[i];
			// Items stop taking taps as soon as folding starts.
			item.setClickable(false);
			// Moves from the arc back to the centre. The set does not keep its end state, so the
			// item would reappear on the arc; the listener below hides it instead.
			Animation a = move(0, -offsetX(i), 0, -offsetY(i));
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Checked again because expand may have reopened the menu while this fold was
					// running, and the item must then stay visible.
					if (!show) {
						item.setVisibility(View.INVISIBLE);
					}
				}
			});
			item.startAnimation(a);
		}
	}

	private Animation move(float fromX, float toX, float fromY, float toY) {
		// true makes the rotation and the move share one interpolator; for duration milliseconds
		// the item spins once about its own centre while it travels.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
		set.setDuration(duration);
		return set;
	}
}
