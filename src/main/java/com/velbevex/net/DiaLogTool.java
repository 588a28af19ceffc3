/*
 * Wraps one ProgressDialog per tool object. True builds the dialog on first use and shows it if
 * hidden; false dismisses it if shown. Calls are not counted, so two shows and one hide leave
 * nothing on screen.
 */
package com.velbevex.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.velbevex.R;

/**
 * The "loading" dialog of a screen. It is made on the first show, and hiding it when nothing shows
 * does nothing.
 */
public class DiaLogTool {
	private Context mContext;
	private ProgressDialog mProgressDialog;

	public DiaLogTool(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 显示或隐藏进度对话框
	 * 
	 * @param show
	 *            true显示 false隐藏
	 */
	public void showProgressDialog(boolean show) {
		if (show) {
			// A finishing screen has no window left to show a dialog on.
			if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
				return;
			}
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setMessage(mContext.getString(R.string.getting));
				mProgressDialog.setIndeterminate(true);
				// Touches outside do not close it. Cancelable is left at its default, so the back
				// key still can.
				mProgressDialog.setCanceledOnTouchOutside(false);
			}
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} else if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window was already gone with its activity
			}
		}
	}
}
