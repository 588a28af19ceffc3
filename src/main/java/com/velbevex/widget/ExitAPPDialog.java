/*
 * Shows a yes/no dialog built from string resources; only the positive button goes on to
 * ExitApplication.
 */
package com.velbevex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velbevex.R;
import com.velbevex.helper.ExitApplication;

/**
 * 退出应用的确认框
 */
public class ExitAPPDialog {

	/**
	 * Asks whether to quit. 确定 finishes every registered activity (TabActivity among them);
	 * 取消 only closes the question.
	 */
	public static void SureShow(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.login_out)
				.setMessage(R.string.is_sure)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before logout1 is called, so it is already
						// closed when logout1 runs.
						dialog.dismiss();
						ExitApplication.getInstance().logout1();
					}
				})
				.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
