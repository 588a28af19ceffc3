/*
 * Switches fragments in one container from a list of buttons. The constructor wires each button's
 * click to skipTap with its index; skipTap updates the checked states, runs one fragment
 * transaction, then tells the optional listener. currentTab is the state shared across calls.
 * fragments and buttons must line up index for index, and every index passed must be valid for
 * both lists.
 */
package com.velbevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs each tab button with the fragment at the same index and shows that fragment in the
 * container when its button is tapped. Tab 0 shows first. A fragment is added on its first show
 * and then only hidden and shown again.
 */
public class FragmentTabAdapter {
	private List<Fragment> fragments;
	private ArrayList<RadioButton> buttons;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	/**
	 * Index of the fragment now shown, or -1 before the first switch, so that switch hides
	 * nothing; a tap on this index runs no transaction.
	 */
	private int currentTab = -1;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	/**
	 * Told of every tab change; radioGroup is the buttons' RadioGroup, or null when they have none.
	 */
	public interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}

	public FragmentTabAdapter(FragmentActivity fragmentActivity,
			List<Fragment> fragments, int fragmentContentId,
			ArrayList<RadioButton> buttons) {
		this.fragments = fragments;
		this.buttons = buttons;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;

		// Clicks are wired before the first switch, but the extra listener can only be set after
		// construction, so the initial switch to tab 0 is never reported to it.
		for (int i = 0; i < buttons.size(); i++) {
			final int index = i;
			buttons.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					skipTap(index);
				}
			});
		}
		// 默认显示第一页
		skipTap(0);
	}

	/**
	 * 切换到第index个tab: checks its button alone, hides the shown fragment and shows this one.
	 */
	public void skipTap(int index) {
		for (int i = 0; i < buttons.size(); i++) {
			// Every button is set, not just the tapped one, so the checked state is right even
			// when the buttons share no RadioGroup.
			buttons.get(i).setChecked(i == index);
		}
		if (index != currentTab) {
			Fragment fragment = fragments.get(index);
			FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
					.beginTransaction();
			// The fragments load their data in onResume, so while the screen runs, a tab that is
			// left pauses and a tab shown again resumes.
			boolean running = false;
			if (currentTab >= 0) {
				Fragment current = fragments.get(currentTab);
				running = current.isResumed();
				if (running) {
					current.onPause();
				}
				ft.hide(current);
			}
			if (fragment.isAdded()) {
				if (running) {
					fragment.onResume();
				}
				ft.show(fragment);
			} else {
				// A fragment's first show adds it and its own lifecycle then resumes it, so
				// onResume is only called by hand for fragments already added.
				ft.add(fragmentContentId, fragment);
			}
			// Commits even after the activity has saved its state, instead of throwing; the switch
			// may then be lost if the activity is restored.
			ft.commitAllowingStateLoss();
			currentTab = index;
		}
		// Runs on every call, also when the tab did not change, such as a second tap on the
		// current button.
		if (onRgsExtraCheckedChangedListener != null) {
			RadioButton button = buttons.get(index);
			ViewParent parent = button.getParent();
			onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(
					parent instanceof RadioGroup ? (RadioGroup) parent : null,
					button.getId(), index);
		}
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}
}
