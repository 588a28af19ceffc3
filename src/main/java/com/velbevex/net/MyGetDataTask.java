/*
 * Runs one service request off the UI thread and delivers the outcome to a callback. onPreExecute
 * optionally shows a progress dialog. doInBackground checks connectivity and posts params[0]
 * through WebServiceConnect. onPostExecute hides the dialog and dispatches the result. The result
 * array holds a status text at index 0 and a response body at index 1, or is null when there was
 * no network.
 */
package com.velbevex.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.velbevex.R;

public class MyGetDataTask extends AsyncTask<String, Integer, String[]> {
	private static final String TAG = MyGetDataTask.class.getCanonicalName();

	public interface HandleCallback {
		/**
		 * serviceCode receives the serviceTag given to the constructor, so one callback can tell
		 * requests apart.
		 */
		public void handleData(final String[] result, final int serviceCode);
	}

	private Context mContext;
	private DiaLogTool mDialog;
	private HandleCallback mHCB;
	private int serviceTag;
	private boolean isShowDialog;

	public MyGetDataTask(Context mContext, HandleCallback mHCB, int serviceTag, boolean isShowDialog) {
		this.mContext = mContext;
		this.mDialog = new DiaLogTool(mContext);
		this.mHCB = mHCB;
		this.serviceTag = serviceTag;
		this.isShowDialog = isShowDialog;
	}

	@Override
	protected String[] doInBackground(String... params) {
		// execute must be given at least one string; only the first is sent.
		Log.d(TAG, "输入参数：" + params[0]);
		WebServiceConnect mWebServiceConnect = new WebServiceConnect(mContext);
		if (mWebServiceConnect.checkNet()) {
			return mWebServiceConnect.getRemoteInfo(params[0]);
		} else {
			// A null result here stands for "no active network" and is handled in onPostExecute.
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		// 是否显示对话框
		if (isShowDialog) {
			mDialog.showProgressDialog(true);
		}
	}

	@Override
	protected void onPostExecute(String[] result) {
		// 是否显示对话框
		if (isShowDialog) {
			mDialog.showProgressDialog(false);
		}
		// 是否显示对话框
		if (isShowDialog) {
			if (result != null) {
				if ("200".equals(result[0])) {
					if (result != null && result[1] != null) {
						Log.d(TAG, "返回参数" + result[1]);
					}
					if (mHCB != null) {
						mHCB.handleData(result, serviceTag);
					}
				} else {
					Toast.makeText(mContext, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			// Without the dialog, every outcome reaches the callback, including a null result and
			// non-200 statuses, so callers must check result themselves.
			if (result != null && result[1] != null) {
				Log.d(TAG, "返回参数" + result[1]);
			}
			if (mHCB != null) {
				mHCB.handleData(result, serviceTag);
			}
		}
	}
}
