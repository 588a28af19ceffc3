/*
 * Activity for resetting a password by phone. send_btn validates the number with checkPhone and
 * requests a verification code under tag 13000017, while register_submit_btn validates the form
 * and sends phone, code and the MD5 of the new password under tag 13000018. Both replies reach the
 * shared handleCallback, which tells them apart by serviceTag. A successful reset finishes the
 * screen; a successful code request disables send_btn and starts a 60-second MSMCount that
 * relabels it every second. onDestroy cancels the timer so no tick touches the views afterwards.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity {
	private static final String TAG = ForgetPasswordActivity.class
			.getCanonicalName();

	/**
	 * 返回按钮
	 */
	private Button back_btn;

	/**
	 * 注册提交按钮
	 */
	private Button register_submit_btn;

	/**
	 * 获取验证码
	 */
	private Button send_btn;

	/**
	 * 电话号码
	 */
	private EditText tel_et;

	/**
	 * 设置密码
	 */
	private EditText password_et;

	/**
	 * 确认密码
	 */
	private EditText confirm_password_et;

	/**
	 * 验证码
	 */
	private EditText verification_code_et;

	private DiaLogTool diaLogTool;

	/**
	 * 用户数据存储
	 */
	private UserPreferences userPreferences;

	/**
	 * 验证码倒计时
	 */
	private MSMCount count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);

		ExitApplication.getInstance().addActivity(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		register_submit_btn = (Button) findViewById(R.id.register_submit_btn);
		send_btn = (Button) findViewById(R.id.send_btn);
		tel_et = (EditText) findViewById(R.id.tel_et);
		password_et = (EditText) findViewById(R.id.password_et);
		confirm_password_et = (EditText) findViewById(R.id.confirm_password_et);
		verification_code_et = (EditText) findViewById(R.id.verification_code_et);

		back_btn.setOnClickListener(onClickListener);
		register_submit_btn.setOnClickListener(onClickListener);
		send_btn.setOnClickListener(onClickListener);
		diaLogTool = new DiaLogTool(ForgetPasswordActivity.this);
		userPreferences = new UserPreferences(ForgetPasswordActivity.this);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				ForgetPasswordActivity.this.finish();
				break;
			case R.id.register_submit_btn:
				// Checks run in order and stop at the first failure: blank trimmed phone, empty
				// code, differing passwords, then empty password. For example, password "a" with
				// an empty confirmation reports the mismatch, not the missing password. Submit
				// does not apply the 11-digit pattern that send uses.
				if (tel_et.getText().toString().trim().equals("")) {
					Toast.makeText(ForgetPasswordActivity.this,
							R.string.send_text_66, Toast.LENGTH_SHORT).show();
				} else if (!verification_code_et.getText().toString()
						.equals("")) {
					if (confirm_password_et.getText().toString()
							.equals(password_et.getText().toString())) {
						if (!confirm_password_et.getText().toString()
								.equals("")) {
							// Fields are joined with commas as phone,code,hash; the plain password
							// is replaced by its MD5 hex before sending.
							String str = tel_et.getText().toString() + ","
									+ verification_code_et.getText().toString()
									+ "," + setMD5(password_et.getText().toString());
							String valueNew = JsonGenerateUtil
									.generateJsonVersion(
											"192.168.1.1",
											"81",
											"3",
											"81",
											"13000018",
											str);
							new MyGetDataTask(ForgetPasswordActivity.this,
									handleCallback,
									13000018,
									true).execute(new String[] { valueNew });
						} else {
							Toast.makeText(ForgetPasswordActivity.this,
									R.string.please_input_password,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ForgetPasswordActivity.this,
								R.string.send_text_7, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(ForgetPasswordActivity.this,
							R.string.send_text_6, Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.send_btn:
				// No request is sent unless checkPhone passes, and checkPhone shows the error on
				// the field itself.
				if (checkPhone(tel_et.getText().toString())) {
					String valueNew = JsonGenerateUtil
							.generateJsonVersion("192.168.1.1",
									"81",
									"3",
									"81",
									"13000017",
									tel_et.getText().toString());
					new MyGetDataTask(ForgetPasswordActivity.this,
							handleCallback,
							13000017, true)
							.execute(new String[] { valueNew });
				}
				break;
			}
		}
	};
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] results, int serviceTag) {
			// Any tag other than 13000018 is treated as the reply to a code request.
			if (serviceTag == 13000018) {
				try {
					JSONObject o = new JSONObject(results[1]);
					String state = o.getString("errorCode");
					if (state.equals("000000")) {
						Toast.makeText(ForgetPasswordActivity.this,
								R.string.send_text_10, Toast.LENGTH_SHORT)
								.show();
						ForgetPasswordActivity.this.finish();
					} else {
						Toast.makeText(ForgetPasswordActivity.this,
								o.getString("errorMessage"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					Toast.makeText(ForgetPasswordActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			} else {
				try {
					JSONObject o = new JSONObject(results[1]);
					// returnObj must be present: getString throws when it is missing, which shows
					// get_data_failure even if errorCode signalled success.
					String returnObj = o.getString("returnObj");
					String errorCode = o.getString("errorCode");
					if (errorCode.equals("000000")) {
						// The button stays disabled until MSMCount finishes; 60000 ms with 1000 ms
						// ticks gives one relabel per second.
						send_btn.setEnabled(false);
						send_btn.setBackgroundResource(R.drawable.btn_send_s);
						count = new MSMCount(60000, 1000);
						count.start();
					} else {
						Toast.makeText(ForgetPasswordActivity.this,
								o.getString("errorMessage"), Toast.LENGTH_SHORT)
								.show();

					}
				} catch (JSONException e) {
					Toast.makeText(ForgetPasswordActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters for any input. An exception,
	 * including a null argument, can only occur before any digit is appended, so the result is
	 * then empty.
	 */
	public String setMD5(String string) {
		byte[] hash;
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(string.getBytes("UTF-8"));
			hash = messageDigest.digest();
			for (int i = 0; i < hash.length; i++) {
				// Masking with 0xFF turns a negative byte into 0 to 255; a one-digit result gets a
				// leading zero, e.g. 0x0A gives "a" then "0a", keeping two characters per byte.
				int digit = hash[i] & 0XFF;
				String str = Integer.toHexString(digit);
				if (digit <= 0XF) {
					str = "0" + str;
				}
				sb.append(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * 验证电话号码
	 * 
	 * @param phone
	 * @return
	 */
	private Boolean checkPhone(String phone) {
		// An empty number reports send_text_3 and a malformed one send_text_4; either way the
		// error is shown on tel_et and focus moves there.
		Boolean isTrue = true;
		if (phone.length() < 1) {
			tel_et.setError(getString(R.string.send_text_3));
			tel_et.requestFocus();
			isTrue = false;
		} else if (!isCellphone(phone)) {
			tel_et.setError(getString(R.string.send_text_4));
			tel_et.requestFocus();
			isTrue = false;
		}
		return isTrue;
	}

	public boolean isCellphone(String str) {
		// matches() requires the whole string to fit: a 1 followed by exactly ten digits, 11
		// characters, so spaces or a leading + fail.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// count exists only after a successful code request; cancelling stops pending ticks from
		// updating views of a destroyed activity.
		if (count != null) {
			count.cancel();
		}
	}

	class MSMCount extends CountDownTimer {
		public MSMCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, e.g. 59500 ms shows 59.
			send_btn.setText(getString(R.string.send_text_2) + "(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			// The button is re-enabled only if the phone field holds at least 11 characters;
			// otherwise it stays disabled with its sent background.
			if (tel_et.length() < 11) {
				send_btn.setEnabled(false);
				send_btn.setBackgroundResource(R.drawable.btn_send_s);
			} else {
				send_btn.setEnabled(true);
				send_btn.setBackgroundResource(R.drawable.bg_send_btn);
			}
			send_btn.setText(getString(R.string.send_text_1));
		}
	}

}
