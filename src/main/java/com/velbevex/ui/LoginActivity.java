/*
 * Signs a user in and hands off to the tab screen. onCreate fills the username field from
 * UserPreferences and wires the buttons. Tapping submit checks both fields, then joins the
 * username, the hex MD5 of the password and two push ids into one comma-separated string. It sends
 * that string through MyGetDataTask, and handleCallback reads the reply. On success,
 * handleCallback copies the profile fields into UserPreferences and opens TabActivity; otherwise
 * it shows the server's message. The isvip flag from the launching intent is passed on to
 * TabActivity both after login and on Back.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class LoginActivity extends Activity{
	private static final String TAG = LoginActivity.class.getCanonicalName();
	
	private Button login_submit;
	
	private EditText username_ed,password_ed;
	private RelativeLayout register_layout, forget_layout;
	private DiaLogTool diaLogTool;
	/**
	 * Read from the launch intent's "isvip" extra and defaulting to false; when true, both a
	 * successful login and the Back key open TabActivity with the flag set.
	 */
	private boolean isvip=false;
	
	/**
	 * Holds the live instance from the end of onCreate until onDestroy, which clears it only if it
	 * still points here, so an older instance being destroyed cannot wipe a newer one.
	 */
	public static Activity activity;
	private UserPreferences userPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ExitApplication.getInstance().addActivity(this);
		login_submit = (Button) findViewById(R.id.login_submit);
		
		username_ed = (EditText) findViewById(R.id.login_username);
		userPreferences = new UserPreferences(this);
		// The stored name is the one handleCallback saved after the last successful login; when
		// none is stored the field stays empty.
		if(userPreferences.loadLoginUserName()!=null){
			username_ed.setText(userPreferences.loadLoginUserName());
		}
		password_ed = (EditText) findViewById(R.id.login_password);
		
		register_layout = (RelativeLayout) findViewById(R.id.register_layout);
		forget_layout = (RelativeLayout) findViewById(R.id.forget_layout);
		
		forget_layout.setOnClickListener(onClickListener);
		register_layout.setOnClickListener(onClickListener);
		
		login_submit.setOnClickListener(onClickListener);
		
		diaLogTool = new DiaLogTool(this);
		isvip = getIntent().getBooleanExtra("isvip", false);
		activity = this;
		
	}
	
	/**
	 * Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex digits,
	 * giving 32 characters. If an exception is thrown, it returns whatever was appended so far,
	 * which may be an empty string.
	 */
	public String setMD5(String string) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(string.getBytes("UTF-8"));
			byte[] digest = md5.digest();
			

			for (int i = 0; i < digest.length; i++) {
				// Masking turns the signed byte into 0..255, so byte -1 becomes 255 and prints as
				// "ff" instead of the sign-extended "ffffffff".
				int value = 0xff & digest[i];
				String s = Integer.toHexString(value);
				// Single-digit values get a leading zero to keep two digits per byte; for example,
				// 10 gives "a" and is padded to "0a".
				if (value <= 0xF)
					s = "0" + s;
				sb.append(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.login_submit:
				// The checks compare the untrimmed text, so a field holding only spaces passes.
				if(username_ed.getText().toString().equals("")){
					Toast.makeText(LoginActivity.this, R.string.input_username, Toast.LENGTH_SHORT).show();
					return;
				}
				if(password_ed.getText().toString().equals("")){
					Toast.makeText(LoginActivity.this, R.string.input_password, Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Fields go in a fixed order: name, password hash, push user id, push channel id.
				// A null returned by either push getter is appended as the text "null".
				StringBuilder loginInfo=new StringBuilder();
				loginInfo.append(username_ed.getText().toString()).append(",");
				loginInfo.append(setMD5(password_ed.getText().toString())).append(",");
				loginInfo.append(userPreferences.loadPushUserId()).append(",");
				loginInfo.append(userPreferences.loadPushChannelId());
				
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("CityId", userPreferences.loadCurrentCityId());
					jsonObject.put("PageSize", "3");
					jsonObject.put("PageNum", "0");
				} catch (Exception e) {
				}
				
				
				// The joined login string is the payload, and 13000014 is the request code; the
				// same number is given to MyGetDataTask below as the type.
				String requestStr = JsonGenerateUtil.generateJsonVersion("192.168.1.1", "81", "3", "81", "13000014", loginInfo.toString());
				
				new MyGetDataTask(LoginActivity.this,handleCallback, 13000014, true).execute(requestStr);
				break;
			case R.id.register_layout:
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.forget_layout:
				intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		@Override
		public void handleData(String[] results, int type) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(results[1]);
				String errorCode=jsonObject.getString("errorCode");
				if(errorCode.equals("000000"))
				{
					// returnObj is itself a JSON string, so it is parsed a second time; only its
					// first element is read.
					JSONArray array = new JSONArray(jsonObject.getString("returnObj"));
					JSONObject obj = (JSONObject) array.opt(0);
					userPreferences.saveCustomer_id(obj.getString("CustomerId"));
					userPreferences.saveCustomerCode(obj.getString("CustomerCode"));
					userPreferences.saveCustomerName(obj.getString("CustomerName"));
					userPreferences.savePassword(obj.getString("PassWord"));
					userPreferences.saveTel(obj.getString("Tel"));
					userPreferences.saveEmail(obj.getString("EMail"));
					// The username comes from the input field rather than the reply, so the next
					// onCreate prefills exactly what the user typed.
					userPreferences.saveLoginUserName(username_ed.getText().toString());
					userPreferences.saveFocusCity(obj.getString("FocusCity"));
					userPreferences.saveCityName(obj.getString("CityName"));
					userPreferences.saveProperty(obj.getString("Property"));
					userPreferences.savePropertyName(obj.getString("PropertyName"));
					userPreferences.saveTokeGroupId(obj.getString("TokeGroupId"));
					userPreferences.saveTuokeName(obj.getString("TokeGroupName"));
					userPreferences.saveFocusProjectId(obj.getString("FocusProjectId"));
					userPreferences.saveProjectName(obj.getString("FocusProjectName"));
					// Gender maps as follows: an empty string gives no_info, "0" gives female, and
					// any other value gives male.
					if(obj.getString("Gender").equals("")){
						userPreferences.saveGender(getString(R.string.no_info));
					}else if(obj.getString("Gender").equals("0")){
						userPreferences.saveGender(getString(R.string.userinfo_text_female));
					}else{
						userPreferences.saveGender(getString(R.string.userinfo_text_male));
					}
					userPreferences.saveCustomerPhoto(obj.getString("CustomerPhoto"));
					userPreferences.saveTag(obj.getString("Tag"));
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, TabActivity.class);
					if(isvip){
						intent.putExtra("isvip", true);
					}
					startActivity(intent);
			        // Finishing removes the login screen, so Back from the tabs does not return
			        // here.
			        finish();
				}else{
					Toast.makeText(LoginActivity.this, jsonObject.getString("errorMessage"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(LoginActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With isvip set, Back opens TabActivity and returns true to consume the key, without
		// finishing this activity. Every other key, and Back without the flag, goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isvip) {
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, TabActivity.class);
			intent.putExtra("isvip", true);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
