/*
 * Fragment for the member tab: it inflates tab_vip, routes taps on the user-info row and four
 * entry rows through one click listener, and refreshes the header through initUserInfo on every
 * resume and whenever the hosting TabActivity fires its refreshVipFm listener. initUserInfo picks
 * the avatar from a stored local file, a remote URL downloaded by LoadImageAysnTask, or a gender
 * default, then shows the customer code. For a stored customer id it also requests points through
 * MyGetDataTask, whose reply lands in handleCallback. pref is created in onCreateView, so the
 * listener and initUserInfo rely on the view having been built first.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmVip extends Fragment {

	private LinearLayout my_customer_layout, my_order_layout,
			my_activity_layout, my_message_layout;
	private UserPreferences pref;
	private View user_info_rl;
	private TextView user_nickname_tv, user_integral_tv;
	/**
	 * Request codes checked in onActivityResult; PHOTO_TOUXIANG is the one passed to
	 * startActivityForResult when opening UserInfoActivity.
	 */
	private static final int FLAG_LOGIN = 0x1111;
	private static final int PHOTO_TOUXIANG = 30583;
	/**
	 * When non-null, path is sent as the touxiang extra in preference to uris.
	 */
	private String path;
	private ImageView user_img;
	/**
	 * Absolute path of the last avatar download, set by LoadImageAysnTask.onPostExecute and null
	 * if that download failed.
	 */
	private String uris;

	// 积分的监听
	private MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] results, int serviceTag) {
			try {
				// results[1] carries the response body; serviceTag is not checked because this
				// callback serves only the points request.
				JSONObject json = new JSONObject(results[1]);
				String errorCode = json.getString("errorCode");
				if ("000000".equals(errorCode)) {
					// returnObj holds the array as a string, so it is parsed a second time; an
					// empty array makes getJSONObject(0) throw, which the catch only prints,
					// leaving the old points text.
					JSONArray jsonArr = new JSONArray(json.getString("returnObj"));
					JSONObject jsonObj = jsonArr.getJSONObject(0);
					// Appending "" turns the int into text, so setText(CharSequence) is called
					// rather than the resource-id overload.
					user_integral_tv.setText(jsonObj.getInt("Integration")
							+ "");
				} else {
					String errorStr = json.getString("errorMessage");
					Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_vip, container, false);
		my_customer_layout = (LinearLayout) view
				.findViewById(R.id.my_customer_layout);
		my_order_layout = (LinearLayout) view
				.findViewById(R.id.my_order_layout);
		my_activity_layout = (LinearLayout) view
				.findViewById(R.id.my_activity_layout);
		my_message_layout = (LinearLayout) view
				.findViewById(R.id.my_message_layout);
		user_info_rl = view.findViewById(R.id.userinfo_detail_rl);
		user_img = (ImageView) view.findViewById(R.id.user_img);
		user_nickname_tv = (TextView) view.findViewById(R.id.user_nickname_tv);
		user_integral_tv = (TextView) view.findViewById(R.id.user_integral_tv);

		// 控件点击监听
		user_info_rl.setOnClickListener(onClickListener);
		my_order_layout.setOnClickListener(onClickListener);
		my_activity_layout.setOnClickListener(onClickListener);
		my_customer_layout.setOnClickListener(onClickListener);
		my_message_layout.setOnClickListener(onClickListener);

		// pref is first created here; onClickListener and initUserInfo dereference it, so they
		// must not run before onCreateView.
		pref = new UserPreferences(getActivity());

		return view;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One Intent serves every entry row; the user-info branch replaces it with a fresh
			// one.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.userinfo_detail_rl:
				intent = new Intent();
				intent.putExtra("type", "2");
				intent.setClass(getActivity(), UserInfoActivity.class);
				if (path == null) {
					intent.putExtra("touxiang", uris);
				} else {
					intent.putExtra("touxiang", path);
				}
				// Started for a result under PHOTO_TOUXIANG so the reply comes back to
				// onActivityResult.
				startActivityForResult(intent, PHOTO_TOUXIANG);
				break;
			case R.id.my_customer_layout:
				// A null customer id means nobody is logged in, so each entry row opens
				// LoginActivity instead; that start expects no result, and the header is refreshed
				// by onResume when the fragment shows again.
				if (pref.loadCustomer_id() != null) {
					intent.setClass(getActivity(), MyCustomerActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.my_order_layout:
				if (pref.loadCustomer_id() != null) {
					intent.setClass(getActivity(), MyOrderActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.my_activity_layout:
				if (pref.loadCustomer_id() != null) {
					intent.setClass(getActivity(), MyActivityActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.my_message_layout:
				if (pref.loadCustomer_id() != null) {
					intent.setClass(getActivity(), MyMessageActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

				break;

			default:
				break;
			}

		}
	};

	/**
	 * Downloads the avatar URL given as the single execute argument into touxiang.jpg, shows it,
	 * and records the saved path in uris.
	 */
	private class LoadImageAysnTask extends AsyncTask<String, Integer, String> {

		private DiaLogTool dialog;

		@Override
		protected String doInBackground(String... params) {
			URLConnection conn;
			InputStream in = null;
			FileOutputStream out = null;
			try {
				conn = new URL(params[0]).openConnection();
				in = conn.getInputStream();
				// The file name is fixed, so each download replaces the previous one in the same
				// directory.
				File cacheP = new File(UserInfoActivity.getStorageDir(),
						"touxiang.jpg");
				if (cacheP.exists()) {
					cacheP.delete();
				}
				out = new FileOutputStream(cacheP);
				byte[] b = new byte[1024];
				int len;
				// Copies in 1024-byte chunks until read returns -1 at end of stream; only len
				// bytes are written, so a short final chunk is not padded.
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				out.close();
				in.close();
				return cacheP.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (out != null) {
						out.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog = new DiaLogTool(getActivity());
		}

		@Override
		protected void onPostExecute(String path) {
			if (dialog != null)
				dialog.showProgressDialog(false);
			if (path != null) {
				user_img.setImageBitmap(BitmapFactory.decodeFile(path));
			}
			// uris is overwritten even when path is null, so a failed download clears the
			// previously saved path.
			uris = path;
		}
	}

	/**
	 * Re-reads the stored user fields and refreshes avatar, nickname and points; called from
	 * onResume, from the refresh listener and after a FLAG_LOGIN result.
	 */
	private void initUserInfo() {
		String customer_id = pref.loadCustomer_id();
		user_info_rl.setClickable(true);
		String photoUrl = pref.loadCustomerPhoto();
		// 本地路径
		String photoUrlLocal = pref.loadCustomerPhotoLocal();
		// Avatar precedence: a non-empty local path is decoded directly; otherwise a non-empty
		// remote URL is downloaded; otherwise a drawable is chosen by gender.
		if (photoUrlLocal == null || photoUrlLocal.length() == 0) {
			if (photoUrl != null && photoUrl.length() != 0) {
				// The download runs only with external storage mounted, because the file goes
				// under UserInfoActivity.getStorageDir(); otherwise the avatar keeps whatever it
				// showed before.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					new LoadImageAysnTask().execute(photoUrl);
				}
			} else {
				// String.valueOf turns a null gender into the text "null", which matches neither
				// localized string and falls to the male drawable, as does any other value.
				String gender = String.valueOf(pref.loadGender());
				if (gender.equals(getString(R.string.userinfo_text_male))) {
					user_img.setImageResource(R.drawable.img_wdkh_men);
				} else if (gender
						.equals(getString(R.string.userinfo_text_female))) {
					user_img.setImageResource(R.drawable.img_wdkh_women);
				} else {
					user_img.setImageResource(R.drawable.img_wdkh_men);
				}
			}
		} else {
			user_img.setImageBitmap(BitmapFactory.decodeFile(photoUrlLocal));
		}

		// Request body carrying only CustomerId; a put failure is swallowed, leaving an empty
		// object.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId", customer_id);
		} catch (Exception e) {
		}
		user_nickname_tv.setText(pref.loadCustomerCode());

		// 积分处理
		user_integral_tv.setVisibility(View.VISIBLE);
		// With no stored customer id the request is skipped and the points text keeps its previous
		// value.
		UserPreferences pfers = new UserPreferences(getActivity());
		if (pfers.loadCustomer_id() != null) {
			String valueNew = JsonGenerateUtil
					.generateJsonMoreInObj("192.168.1.1",
							"81",
							"3",
							customer_id,
							"80700019", jsonObject);

			// The tag 80700019 is handed back as serviceTag, and the reply is handled by
			// handleCallback.
			new MyGetDataTask(getActivity(), handleCallback,
					80700019, true)
					.execute(new String[] { valueNew });
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, including a cancelled screen, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FLAG_LOGIN:
				// A login result reloads the header immediately instead of waiting for the next
				// resume.
				initUserInfo();
				break;
			case PHOTO_TOUXIANG:
				if (data != null) {
					String path = data.getStringExtra("touxiangPath");
					if (path != null) {
						File file = new File(path);
						if (file.exists()) {
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		initUserInfo();
		// 为VIP页实现刷新事件
		TabActivity activity = (TabActivity) getActivity();
		activity.refreshVipFm = new TabActivity.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Log.d("vipdebug", "vipfm+onRefreshClickListener");
				initUserInfo();
			}
		};

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("CCCCCCCCCC____onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("CCCCCCCCCC____onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("CCCCCCCCCC____onDetach");
	}

}
