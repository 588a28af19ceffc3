/*
 * Shows a check-in screen with the user's name, avatar and point total, plus a check-in button
 * whose state comes from the server. onCreate binds the views and one shared click listener, then
 * init fills the name and avatar and requests the points, and setQDStatus asks whether the user
 * has already checked in and stores the rules text the rule dialog shows. Pressing the check-in
 * image posts a check-in, and on success the button is disabled, the server's message is shown and
 * the points are reloaded through the same callback getPoint uses. Every request runs through
 * MyGetDataTask, and each reply is parsed in a callback where an errorCode of "000000" means
 * success and any other code toasts errorMessage.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends Activity {
	private UserPreferences pref;
	private ImageView sign_toux;
	private TextView point;
	private TextView sign_name;
	private TextView sign_hint;
	private String rule;
	private ImageView sign_qd;
	private Button sign_rule;
	private View sign_hint_ly;
	private Button back_btn;

	/**
	 * One listener serves all three clickable views and picks the action by comparing identity
	 * with the fields assigned in onCreate, so those fields must be set before any click arrives.
	 */
	private View.OnClickListener ll = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == back_btn) {
				finish();
			} else if (v == sign_rule) {
				showRuleDialog();
			} else if (v == sign_qd) {
				submitSign();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		pref = new UserPreferences(this);
		sign_toux = (ImageView) findViewById(R.id.sign_toux);
		sign_name = (TextView) findViewById(R.id.sign_name);
		sign_hint = (TextView) findViewById(R.id.sign_hint);
		sign_hint_ly = findViewById(R.id.sign_hint_ly);
		sign_qd = (ImageView) findViewById(R.id.sign_qd);
		sign_rule = (Button) findViewById(R.id.sign_rule);
		back_btn = (Button) findViewById(R.id.back_btn);
		point = (TextView) findViewById(R.id.point);

		sign_qd.setOnClickListener(ll);
		sign_rule.setOnClickListener(ll);
		back_btn.setOnClickListener(ll);

		// init already sends the point request and setQDStatus then sends the status request, so
		// both are in flight together and their replies may come back in either order.
		init();

		setQDStatus();
	}

	/**
	 * rule stays null until setQDStatus's reply has been parsed, so opening the dialog earlier
	 * shows no message text.
	 */
	private void showRuleDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.sign_rule)
				.setMessage(rule)
				.setCancelable(true)
				.setPositiveButton(R.string.sure, null)
				.create().show();
	}

	private void submitSign() {
		String customerId = pref.loadCustomer_id();
		String valueNew = JsonGenerateUtil.generateJson("192.168.1.1",
				"81", "3", customerId,
				"80700024", "");

		new MyGetDataTask(SignActivity.this, new MyGetDataTask.HandleCallback() {

			@Override
			public void handleData(String[] result, int serviceTag) {
				try {
					// result[1] holds the reply text; a malformed reply or a missing key throws
					// JSONException, which is only printed, so the screen is left as it was.
					JSONObject json = new JSONObject(result[1]);

					String errorCode = json.getString("errorCode");

					if ("000000".equals(errorCode)) {
						// After a successful check-in the button is disabled and given the same
						// drawable that setQDStatus uses when IsChecked is true, so a second press
						// on this screen is not possible.
						sign_qd.setEnabled(false);
						sign_qd.setBackgroundResource(R.drawable.btn_qd_s);

						// Here returnObj is read as a plain message string for the hint area,
						// while the status and point replies read it as a JSON array.
						String re = json.getString("returnObj");
						sign_hint.setText(re);
						sign_hint_ly.setVisibility(View.VISIBLE);
						// Reloads the point total so the display follows the successful check-in.
						getPoint();

					} else {
						sign_qd.setBackgroundResource(R.drawable.btn_qd_n);
						String errorStr = json.getString("errorMessage");
						Toast.makeText(SignActivity.this, errorStr,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, 1927, true).execute(new String[] { valueNew });

	}

	/**
	 * Asks for check-in status and rules, sending the customer id both as a plain argument and
	 * inside a CustomerId object.
	 */
	private void setQDStatus() {
		String customerId = pref.loadCustomer_id();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId", customerId);
		} catch (Exception e) {

		}

		String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81",
				"3", customerId, "80700026",
				jsonObject);
		new MyGetDataTask(SignActivity.this, new MyGetDataTask.HandleCallback() {

			@Override
			public void handleData(String[] result, int serviceTag) {
				try {
					JSONObject json = new JSONObject(result[1]);

					String errorCode = json.getString("errorCode");

					if ("000000".equals(errorCode)) {
						HashMap<String, String> map = new HashMap<String, String>();
						String returnObj = json.getString("returnObj");
						JSONArray array = new JSONArray(returnObj);
						if (array.length() > 0) {
							JSONObject object = array.optJSONObject(0);
							if (object != null) {
								// Each getString throws if its key is missing, so all six keys
								// must be present or the handler stops before it updates the
								// button, the hint or rule.
								map.put("Integral", object.getString("Integral"));
								map.put("TotalCheckIn",
										object.getString("TotalCheckIn"));
								map.put("ConsecutiveCheckIn",
										object.getString("ConsecutiveCheckIn"));
								map.put("IsChecked",
										object.getString("IsChecked"));
								map.put("Rules", object.getString("Rules"));
								map.put("TotalConsecutiveCheckIn",
										object.getString("TotalConsecutiveCheckIn"));

								// getBoolean accepts a JSON boolean or the strings "true" and
								// "false"; for example IsChecked true with TotalConsecutiveCheckIn
								// "5" disables the button and formats "5" into sign_hint_text,
								// while false hides the hint.
								if (object.getBoolean("IsChecked")) {
									sign_qd.setBackgroundResource(R.drawable.btn_qd_s);
									sign_qd.setEnabled(false);
									String text = getString(R.string.sign_hint_text, object.getString("TotalConsecutiveCheckIn"));
									sign_hint.setText(text);
									sign_hint_ly.setVisibility(View.VISIBLE);
								} else {
									sign_hint_ly.setVisibility(View.GONE);
									sign_qd.setBackgroundResource(R.drawable.btn_qd_n);
								}

								// rule is only set when the array has a first element that is an
								// object and every key above parsed; otherwise it keeps its
								// earlier value.
								rule = object.getString("Rules");

							}
						}
					} else {
						String errorStr = json.getString("errorMessage");
						Toast.makeText(SignActivity.this, errorStr,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, 1927, true).execute(new String[] { valueNew });

	}

	private void init() {
		String customer_name = pref.loadCustomerName();
		// Falls back to the login user name when the customer name is null or empty; the + ""
		// concatenation turns a null login name into the text "null".
		if (customer_name != null && !"".equals(customer_name)) {
			sign_name.setText(customer_name);
		} else {
			sign_name.setText(pref.loadLoginUserName() + "");
		}
		String customer_id = pref.loadCustomer_id();
		String photoUrl = pref.loadCustomerPhoto();
		// With no photo URL a default avatar is chosen by comparing the stored gender with the
		// localized male and female strings, and any other value gets the male image.
		if (photoUrl == null || photoUrl.length() == 0) {
			String gender = pref.loadGender();
			if (gender.equals(getString(R.string.userinfo_text_male))) {
				sign_toux.setImageResource(R.drawable.img_wdkh_men);
			} else if (gender.equals(getString(R.string.userinfo_text_female))) {
				sign_toux.setImageResource(R.drawable.img_wdkh_women);
			} else {
				sign_toux.setImageResource(R.drawable.img_wdkh_men);
			}

		} else {
			// The download writes its file to storage, so it is only started when external storage
			// is mounted; otherwise the layout's own image stays.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				new LoadImageAysnTask().execute(photoUrl);
			}

			JSONObject object = new JSONObject();
			try {
				object.put("CustomerId", customer_id);
			} catch (Exception e) {

			}

		}
		
		getPoint();
		
	}

	/**
	 * Requests the point total; the shared handleCallback handles the reply, and the tag passed is
	 * the same number as the request code.
	 */
	private void getPoint() {
		String customer_id = pref.loadCustomer_id();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject2.put("CustomerId", customer_id);
		} catch (Exception e) {

		}
		String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81",
				"3", customer_id, "80700019",
				jsonObject2);
		new MyGetDataTask(SignActivity.this, handleCallback,
				80700019, true).execute(new String[] { valueNew });
	}

	/**
	 * Handles point replies for both init and a successful check-in. returnObj is parsed as an
	 * array and its first element's Integration is shown; getJSONObject(0) throws on an empty
	 * array, which is caught and printed, so the old text stays.
	 */
	private MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] result, int serviceTag) {
			try {
				JSONObject json = new JSONObject(result[1]);

				String errorCode = json.getString("errorCode");

				if ("000000".equals(errorCode)) {
					JSONArray array = new JSONArray(json.getString("returnObj"));
					JSONObject json1 = array.getJSONObject(0);

					 // getInt also converts a numeric string, so "120" and 120 both display as
					 // 120.
					 point.setText(json1.getInt("Integration")+ "");

				} else {
					String errorStr = json.getString("errorMessage");
					Toast.makeText(SignActivity.this, errorStr,
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
	

	/**
	 * 异步加载用户头像
	 * 
	 */
	private class LoadImageAysnTask extends AsyncTask<String, Integer, String> {

		private DiaLogTool dialog;

		/**
		 * Downloads the URL into touxiang.jpg in UserInfoActivity.getStorageDir(), replacing any
		 * earlier file, and returns its absolute path, or null if any step throws.
		 */
		@Override
		protected String doInBackground(String... params) {
			InputStream in = null;
			FileOutputStream out = null;
			try {
				URL url = new URL(params[0]);
				URLConnection conn = url.openConnection();
				in = conn.getInputStream();
				File cacheP = new File(UserInfoActivity.getStorageDir(),
						"touxiang.jpg");
				if (cacheP.exists()) {
					cacheP.delete();
				}
				out = new FileOutputStream(cacheP);
				// Copies in 1024-byte chunks until read returns -1; len limits each write to the
				// bytes actually read, so a final read of 300 bytes writes 300, not 1024.
				byte[] b = new byte[1024];
				int len;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				out.close();
				in.close();

				return cacheP.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the streams again for the path where an exception skipped the closes
				// above; on success they were already closed there.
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
			return null;
		}

		@Override
		protected void onPostExecute(String path) {
			if (dialog != null) {
				dialog.showProgressDialog(false);
			}
			if (path != null) {
				// decodeFile returns null for a file it cannot decode, and setting a null bitmap
				// clears the avatar.
				sign_toux.setImageBitmap(BitmapFactory.decodeFile(path));
			}

		}
	}



}
