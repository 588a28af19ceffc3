/*
 * Final registration step: checks that the two password fields match and are 6 to 20 characters
 * long, then sends the phone number, the MD5-hashed password, the verification code, the chosen
 * city and project, and any stored push identifiers in one request. When the reply's errorCode is
 * "000000", it copies the returned customer record into UserPreferences, opens UserInfoActivity
 * and calls ExitApplication's logout1; otherwise it shows the server's errorMessage. onCreate
 * reads the values from the earlier steps out of the intent extras.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.helper.ExitApplication;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivityThird extends Activity {
	private Button back_btn;
	private Button register_submit_btn;
	private EditText confirm_password_et;
	private EditText password_et;
	private String verification_code;
	private String tel;
	private String cityId;
	private String houseId;
	private UserPreferences userPreferences;
	private static final String TAG = RegisterActivityThird.class
			.getCanonicalName();
	private DiaLogTool diaLogTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_detail);
		ExitApplication.getInstance().addActivity(this);
		userPreferences = new UserPreferences(this);
		verification_code = getIntent().getStringExtra("verification_code");
		tel = getIntent().getStringExtra("tel_phone");
		cityId = getIntent().getStringExtra("cityId");
		houseId = getIntent().getStringExtra("houseId");
		back_btn = (Button) findViewById(R.id.back_btn);
		diaLogTool = new DiaLogTool(this);
		back_btn.setOnClickListener(onClickListener);
		confirm_password_et = (EditText) findViewById(R.id.confirm_password_et);
		register_submit_btn = (Button) findViewById(R.id.register_submit_btn);
		password_et = (EditText) findViewById(R.id.password_et);
		confirm_password_et = (EditText) findViewById(R.id.confirm_password_et);

		register_submit_btn.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				RegisterActivityThird.this.finish();
				break;
			case R.id.register_submit_btn:
				// The mismatch is tested first, so two different entries get the mismatch toast
				// even if either is too short.
				if (confirm_password_et.getText().toString()
						.equals(password_et.getText().toString())) {
					// Length is checked on the confirmation field only, and equality above makes
					// that the password's length too; for example "abc12" (5 characters) fails,
					// "abc123" (6) passes, and 21 characters fails.
					if (confirm_password_et.getText().toString().equals("")
							|| (confirm_password_et.getText().toString()
									.length() < 6 || confirm_password_et
									.getText().toString().length() > 20)) {
						Toast.makeText(RegisterActivityThird.this,
								R.string.please_input_password1,
								Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject jsonObject = new JSONObject();

					String pushchannerId = "";
					String pushuserId = "";
					// Push identifiers may not be stored yet, so a null becomes an empty string
					// and the request always carries both keys.
					if (userPreferences.loadPushChannelId() != null) {
						pushchannerId = userPreferences.loadPushChannelId();

					}
					if (userPreferences.loadPushUserId() != null) {
						pushuserId = userPreferences.loadPushUserId();

					}
					try {
						// The phone number fills both CustomerCode and Tel; fields that the form
						// does not collect are sent empty.
						jsonObject.put("CustomerCode", tel);
						jsonObject.put("CustomerName", "");
						jsonObject.put("Tel", tel);
						jsonObject.put("Gender", "");
						// Only the hex MD5 digest of the password is sent; see setMD5.
						jsonObject.put("Password",
								setMD5(confirm_password_et.getText()
										.toString()));
						jsonObject.put("FocusProject", houseId);
						jsonObject.put("BaiduUserId", pushuserId);
						jsonObject.put("ChannelId", pushchannerId);
						jsonObject.put("FocusCity", cityId);
						jsonObject.put("SecurityCode", verification_code);
					} catch (Exception e) {
					}
					String value = JsonGenerateUtil.generateJsonMoreInObj(
							"192.168.1.1", "81",
							"3", pushuserId, "13000016",
							jsonObject);
					// handleCallback here ignores the command number, since this screen sends only
					// one kind of request.
					MyGetDataTask task = new MyGetDataTask(
							RegisterActivityThird.this, handleCallback,
							13000016, true);
					task.execute(value);

				} else {
					Toast.makeText(RegisterActivityThird.this,
							R.string.send_text_7, Toast.LENGTH_SHORT).show();
				}
				break;

			}
		}
	};

	/**
	 * 对文本内容进行MD5摘要，返回十六进制字符串
	 */
	public String setMD5(String text) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] b = null;
			md5.update(text.getBytes("UTF-8"));
			b = md5.digest();

			int temp;

			for (int i = 0; i < b.length; i++) {
				// Java bytes are signed, so -1 would become ffffffff; masking with 0xff turns it
				// into 255, written as ff.
				temp = b[i] & 0xff;
				String s = Integer.toHexString(temp);
				// Values 0 to 15 have a single hex digit, so padding keeps two characters per byte
				// (10 becomes "0a"), and a successful digest yields 32 characters.
				if (temp <= 15) {
					s = "0" + s;
				}

				sb.append(s);
			}
		} catch (Exception e) {
			// Every exception here comes before anything is appended, so a failure is printed and
			// the empty string is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] results, int cmd) {
			try {
				// returnObj is read before errorCode, so a reply without it goes to the failure
				// toast whatever its errorCode says.
				JSONObject jsonObject = new JSONObject(results[1]);
				String returnObj = jsonObject.getString("returnObj");
				if (jsonObject.getString("errorCode").equals("000000")) {
					Toast.makeText(RegisterActivityThird.this,
							R.string.send_text_8, Toast.LENGTH_SHORT)
							.show();
					// Only the first element of the returned array is used as the new customer's
					// record.
					JSONArray jsonArray = new JSONArray(returnObj);
					JSONObject mJsonObject = jsonArray.optJSONObject(0);
					// Fields are read one at a time with getString; an absent key jumps to the
					// JSONException branch, and fields saved before it stay saved.
					userPreferences.saveCustomer_id(mJsonObject
							.getString("CustomerId"));
					userPreferences.saveCustomerCode(mJsonObject
							.getString("CustomerCode"));
					userPreferences.saveCustomerName(mJsonObject
							.getString("CustomerName"));
					userPreferences.savePassword(mJsonObject
							.getString("PassWord"));
					userPreferences.saveGender(mJsonObject
							.getString("Gender"));
					userPreferences.saveTel(mJsonObject.getString("Tel"));
					userPreferences.saveEmail(mJsonObject
							.getString("EMail"));
					userPreferences.saveCustomerPhoto(mJsonObject
							.getString("CustomerPhoto"));
					userPreferences.saveTag(mJsonObject.getString("Tag"));
					userPreferences.saveFocusCity(mJsonObject
							.getString("FocusCity"));
					userPreferences.saveCityName(mJsonObject
							.getString("CityName"));

					// This overwrites the raw Gender saved above with a display label: an empty
					// value gives no_info, "0" gives the female label, and any other value gives
					// the male label.
					if (mJsonObject.getString("Gender").equals("")) {
						userPreferences.saveGender(getString(R.string.no_info));
					} else if (mJsonObject.getString("Gender").equals("0")) {
						userPreferences
								.saveGender(getString(R.string.userinfo_text_female));
					} else {
						userPreferences
								.saveGender(getString(R.string.userinfo_text_male));
					}
					Intent intent0 = new Intent();
					intent0.setClass(RegisterActivityThird.this,
							UserInfoActivity.class);
					intent0.putExtra("type", "1");
					startActivity(intent0);

					// Called only after UserInfoActivity has been started, on the ExitApplication
					// instance that each registration step joined in onCreate.
					ExitApplication.getInstance().logout1();

				} else {
					Toast.makeText(RegisterActivityThird.this,
							jsonObject.getString("errorMessage"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(RegisterActivityThird.this,
						R.string.get_data_failure, Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}

		}
	};
}
