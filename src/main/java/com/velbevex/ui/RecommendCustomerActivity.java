/*
 * Shows a form for recommending a customer for a project passed in through the launching Intent,
 * checks the entered name and phone, and sends them to the server. onCreate binds the views, fills
 * the project labels from Intent extras and wires both buttons. A submit click first checks the
 * name, then calls checkPhone (which uses isCellphone), and only then builds the JSON request and
 * starts a MyGetDataTask. The task's reply arrives in handleCallback, which shows success or the
 * server's message as a toast.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCustomerActivity extends Activity{
	private static final String	TAG	= RecommendCustomerActivity.class.getCanonicalName();
	private UserPreferences 	userPreferences;
	private DiaLogTool 			diaLogTool;
	private Button back_btn,recommend_btn;
	private EditText customer_name_et,customer_tel_et,customer_text_et;
	private TextView house_name_tv,house_name_tv1,house_price_tv,city_name_tv;

	// 初始化用户数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_customer);
	
		userPreferences = new UserPreferences(this);
		diaLogTool		= new DiaLogTool(this);

		back_btn=(Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RecommendCustomerActivity.this.finish();
			}
		});
		customer_name_et=(EditText) findViewById(R.id.customer_name_et);
		customer_tel_et=(EditText) findViewById(R.id.customer_tel_et);
		customer_text_et=(EditText) findViewById(R.id.customer_text_et);
		recommend_btn=(Button) findViewById(R.id.recommend_btn);
		recommend_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty name stops here with only a toast: no phone check and no request. The
				// text is not trimmed, so a name made only of spaces passes.
				if(!customer_name_et.getText().toString().equals("")){
					// On failure checkPhone has already set an error on the phone field and
					// focused it; the toast in the else branch is a second notice.
					if(checkPhone(customer_tel_et.getText().toString())){
						
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("ProjectId", getIntent().getStringExtra("ProjectId"));
							jsonObject.put("UserId", userPreferences.loadCustomer_id());
							jsonObject.put("RecName", customer_name_et.getText().toString());
							jsonObject.put("RecTel", customer_tel_et.getText().toString());
							jsonObject.put("Memo", customer_text_et.getText().toString());
							jsonObject.put("CityId", getIntent().getStringExtra("CityId"));
						} catch (Exception e) {
						}
						// The string "80400013" here is the same value passed as an int to
						// MyGetDataTask below.
						String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
								"192.168.1.1",
								"81",
								"3",
								"81", 
								"80400013",
								jsonObject);

						// The reply is delivered to handleCallback; the activity stays open
						// whether the request succeeds or fails.
						new MyGetDataTask(RecommendCustomerActivity.this,handleCallback,80400013,true).execute(new String[]{valueNew});
					}else{
						Toast.makeText(RecommendCustomerActivity.this, R.string.please_input_tel1, Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(RecommendCustomerActivity.this, R.string.please_input_name1, Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		house_name_tv=(TextView) findViewById(R.id.house_name_tv);
		house_name_tv1=(TextView) findViewById(R.id.house_name_tv1);
		house_price_tv=(TextView) findViewById(R.id.house_price_tv);
		city_name_tv=(TextView) findViewById(R.id.city_name_tv);
		
		house_name_tv.setText(getIntent().getStringExtra("ProjectName"));
		house_name_tv1.setText(getIntent().getStringExtra("ProjectName"));
		house_price_tv.setText(getIntent().getStringExtra("Commission"));
		city_name_tv.setText(getIntent().getStringExtra("CityName"));
	}
	private Boolean checkPhone(String phoneN) {
		Boolean check;
		// An empty number gets the send_text_3 error and a non-matching one gets send_text_4; both
		// move focus to the phone field.
		if (phoneN.length() >= 1) {// 判断输入电话号码的正确性
			if (isCellphone(phoneN)) {
				check = true;
			} else {
				customer_tel_et.setError(getString(R.string.send_text_4));
				customer_tel_et.requestFocus();
				check = false;
			}
		} else {
			customer_tel_et.setError(getString(R.string.send_text_3));
			customer_tel_et.requestFocus();
			check = false;
		}
		return check;
	}	
	public boolean isCellphone(String str) {//正则表达式，判断电话的正确性
		// matches() must cover the whole string: "12345678901" (a 1 then ten digits) passes, while
		// "2345678901" or "123 4567 8901" fail.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	MyGetDataTask.HandleCallback	handleCallback	= new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] strResultValue, int value) {
			try {
				// Index 1 of the result array is parsed as the JSON body. Both keys are read
				// before the code is checked, so a reply missing either key throws and shows
				// get_data_failure even on success.
				JSONObject jsonObject = new JSONObject(strResultValue[1]);
				String errorMessage = jsonObject.getString("errorMessage");
				String errorCode = jsonObject.getString("errorCode");

				// Only the exact code "000000" counts as success.
				if (errorCode.equals("000000")) {
					Toast.makeText(RecommendCustomerActivity.this, "成功", Toast.LENGTH_SHORT).show();
					
				} else {
					Toast.makeText(RecommendCustomerActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {
				Toast.makeText(RecommendCustomerActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e1.printStackTrace();
			}
		}
	};
}
