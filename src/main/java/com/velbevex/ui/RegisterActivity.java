/*
 * Drives a phone-number sign-up screen: the user requests an SMS code, picks a city in another
 * screen, then a project, a source and, for one source, a team from lists loaded from the server,
 * and submits. Every server call goes through MyGetDataTask with a FLAG_ tag, and handleData sends
 * the reply by that tag to a parser that fills a list, builds a MySpinnerDialog over it and shows
 * it. Picks land in the shared fields cityId, houseId, othervalue and tuokeId, which later
 * requests read. So the city must be chosen before the project list loads, and city and project
 * before the team list. A successful register reply is stored in UserPreferences and the app opens
 * UserInfoActivity.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.helper.ExitApplication;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.widget.MySpinnerDialog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandleCallback so that every MyGetDataTask started here reports back to handleData
 * with the tag it was given.
 */
public class RegisterActivity extends Activity implements MyGetDataTask.HandleCallback{
	private UserPreferences userPreferences;
	
	private EditText reg_tel;
	private EditText reg_tel_auth_code;
	private EditText reg_password;
	private EditText reg_password_confirm;
	private TextView reg_foucs_city;
	private TextView reg_foucs_floor;
	private TextView reg_other;
	private TextView reg_type_tuoke;
	private Button reg_code;
	private Button reg_submit;
	private Button back_btn;
	/**
	 * Selection ids start empty, and the empty string is how the code tests "not chosen yet"; for
	 * example, submitRegister refuses a "拓客" source while tuokeId is still empty.
	 */
	private String cityId="";
	private String houseId="";
	private String othervalue="";
	private String tuokeId="";
	/**
	 * Tags passed to MyGetDataTask and handed back as serviceTag so handleData can pick the
	 * parser; they only need to differ from each other.
	 */
	public static final int FLAG_AUTH_CODE=0x111;
	public static final int FLAG_GET_HOUSE = 0x112;
	public static final int FLAG_SUBMIT_REGISTER = 0x113;
	public static final int FLAG_GET_OTHER = 0x114;
	public static final int FLAG_TYPE_TUOKE = 0x115;
	private MySpinnerDialog mySpinnerDialog;
	/**
	 * Each list is filled by its handler and then reused: a non-empty list makes the click show
	 * the existing dialog instead of requesting again. housedataList alone is cleared, when the
	 * city changes.
	 */
	private List<Map<String,String>> housedataList=new ArrayList<Map<String,String>>();
	private List<Map<String,String>> otherdataList=new ArrayList<Map<String,String>>();
	private List<Map<String,String>> tuokedataList=new ArrayList<Map<String,String>>();
	private DiaLogTool diaLogTool;
	private LinearLayout reg_type_tuoke_layout;
	/**
	 * Countdown that keeps reg_code disabled for 60 seconds after a code request; it is cancelled
	 * in onDestroy.
	 */
	private MSMCount timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_z);
		// Registers this screen with ExitApplication, whose logout1 is called after a successful
		// registration.
		ExitApplication.getInstance().addActivity(this);
		initView();
		// Created after initView, which is enough because the listeners that use these objects run
		// only on later user clicks.
		userPreferences=new UserPreferences(this);
		diaLogTool = new DiaLogTool(this);
		
	}

	private void initView() {
		reg_tel = (EditText)findViewById(R.id.reg_tel);
		reg_code = (Button)findViewById(R.id.reg_img_2);
		reg_tel_auth_code = (EditText)findViewById(R.id.reg_tel_auth_code);
		reg_password = (EditText)findViewById(R.id.reg_password);
		reg_password_confirm = (EditText)findViewById(R.id.reg_password_confirm);
		reg_foucs_city = (TextView)findViewById(R.id.reg_foucs_city);
		reg_foucs_floor = (TextView)findViewById(R.id.reg_foucs_floor);
		reg_other = (TextView)findViewById(R.id.reg_other);
		reg_type_tuoke = (TextView)findViewById(R.id.reg_type_tuoke);
		reg_submit = (Button)findViewById(R.id.reg_submit);
		back_btn=(Button)findViewById(R.id.back_btn);
		reg_type_tuoke_layout = (LinearLayout)findViewById(R.id.reg_type_tuoke_layout);
		
		back_btn.setOnClickListener(listener);
		reg_foucs_city.setOnClickListener(listener);
		reg_other.setOnClickListener(listener);
		reg_foucs_floor.setOnClickListener(listener);
		reg_submit.setOnClickListener(listener);
		reg_code.setOnClickListener(listener);
		// The team list depends on the chosen project and city, so it is fetched with both ids
		// only on the first click, and later clicks reuse mySpinnerDialog2. The row holding this
		// view is made visible only after the "拓客" source was picked with city and project set.
		reg_type_tuoke.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(tuokedataList.size()==0){
					JSONObject jsonObject=new JSONObject();
					try {
						jsonObject.put("ProjectId", houseId);
						jsonObject.put("CityId", cityId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String valueNew=JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "0", "2", "2175", "80700030", jsonObject);
					new MyGetDataTask(RegisterActivity.this, RegisterActivity.this, FLAG_TYPE_TUOKE, true).execute(valueNew);
				}else{
					mySpinnerDialog2.show();
				}
			}
		});
	}
	@Override
	public void handleData(String[] result, int serviceTag) {
		// Hides the progress dialog on every reply, because the code request turned it on.
		if(diaLogTool != null){
			diaLogTool.showProgressDialog(false);
		}
		String jsonStr = result[1];
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			String returnObj = jsonObj.getString("returnObj");
			String errorCode = jsonObj.getString("errorCode");
			if(errorCode.equals("000000")){
				if(serviceTag == FLAG_AUTH_CODE){
				    Toast.makeText(RegisterActivity.this , R.string.reg_text9, Toast.LENGTH_SHORT).show();
				}else if(serviceTag == FLAG_GET_HOUSE){
				    handleHouseData(returnObj);
				}else if(serviceTag == FLAG_SUBMIT_REGISTER){
				    handleRegisterData(returnObj);
				}else if(serviceTag == FLAG_GET_OTHER){
					handleOtherData(returnObj);
				}else if(serviceTag == FLAG_TYPE_TUOKE){
					handleTuokeTypeData(returnObj);
				}
			}else{
			    Toast.makeText(RegisterActivity.this, jsonObj.getString("errorMessage"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
		    Toast.makeText(RegisterActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses returnObj as a JSON array of projects and copies the listed keys into one map per
	 * entry. A missing key throws to handleData. It then builds mySpinnerDialog over housedataList
	 * and shows it; a pick sets the visible project name and houseId.
	 */
	private void handleHouseData(String returnObj) throws JSONException{
		JSONArray jsonArray = new JSONArray(returnObj);
		for(int i=0; i<jsonArray.length();i++){
		    JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
		    Map<String, String> map = new HashMap<String, String>();
		    map.put("ProjectId", jsonObject.getString("ProjectId"));
		    map.put("ProjectName", jsonObject.getString("ProjectName"));
		    map.put("Address", jsonObject.getString("Address"));
		    map.put("ProjectStatus", jsonObject.getString("ProjectStatus"));
		    map.put("SalesTel", jsonObject.getString("SalesTel"));
		    map.put("PosX", jsonObject.getString("PosX"));
		    map.put("PoxY", jsonObject.getString("PoxY"));
		    map.put("Price", jsonObject.getString("Price"));
		    map.put("FullName", jsonObject.getString("FullName"));
		    map.put("HotProperty", jsonObject.getString("HotProperty"));
		    housedataList.add(map);
		}
		// The dialog is given housedataList itself, so the position passed to the click handler
		// indexes the same list.
		mySpinnerDialog = new MySpinnerDialog(RegisterActivity.this, getString(R.string.send_text_23),
				R.style.choice_dialog, housedataList);
		if (mySpinnerDialog != null) {
			mySpinnerDialog
					.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {

						@Override
						public void onListItemClick(View v, int position) {
							reg_foucs_floor.setText(housedataList.get(position)
									.get("ProjectName"));
							houseId = housedataList.get(position).get(
									"ProjectId");
						}
					});
		}
		mySpinnerDialog.show();
		
	}
	/**
	 * Stores dictionary_name under ProjectName, the key all three lists use for the name the click
	 * handlers display. On a pick, dictionary_value becomes othervalue and is sent as Property.
	 */
	private void handleOtherData(String returnObj) throws JSONException{
		JSONArray jsonArray = new JSONArray(returnObj);
		for(int i=0; i<jsonArray.length();i++){
		    JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
		    Map<String, String> map = new HashMap<String, String>();
		    map.put("category_id", jsonObject.getString("category_id"));
		    map.put("dictionary_value", jsonObject.getString("dictionary_value"));
		    map.put("ProjectName", jsonObject.getString("dictionary_name"));
		    map.put("dictionary_memo", jsonObject.getString("dictionary_memo"));
		    map.put("dictionary_status", jsonObject.getString("dictionary_status"));
		    otherdataList.add(map);
		}
		mySpinnerDialog1 = new MySpinnerDialog(RegisterActivity.this, getString(R.string.recommendCustomer_please_select),
				R.style.choice_dialog, otherdataList);
		if (mySpinnerDialog1 != null) {
			mySpinnerDialog1
					.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {

						@Override
						public void onListItemClick(View v, int position) {
							// Picking the "拓客" source shows the team row only when both city and
							// project are chosen; otherwise it toasts and returns before the
							// source text and othervalue change. Any other pick hides the team
							// row.
							if(otherdataList.get(position).get("ProjectName")!=null&&"拓客".equals(otherdataList.get(position).get("ProjectName"))){
								if(cityId.equals("")||"".equals(houseId)){
									Toast.makeText(RegisterActivity.this , R.string.please_input_city_house, Toast.LENGTH_SHORT).show();
									return;
								}
								reg_type_tuoke_layout.setVisibility(View.VISIBLE);
							}else{
								reg_type_tuoke_layout.setVisibility(View.GONE);
							}
							reg_other.setText(otherdataList.get(position)
									.get("ProjectName"));
							othervalue = otherdataList.get(position).get(
									"dictionary_value");
						}
					});
		}
		mySpinnerDialog1.show();
	}
	/**
	 * Maps each entry's TokeGroupName to ProjectName and keeps TokeGroupId, which a pick copies
	 * into tuokeId for submitRegister.
	 */
	private void handleTuokeTypeData(String returnObj) throws JSONException{
		JSONArray jsonArray = new JSONArray(returnObj);
		for(int i=0; i<jsonArray.length();i++){
			JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("ProjectName", jsonObject.getString("TokeGroupName"));
			map.put("TokeGroupId", jsonObject.getString("TokeGroupId"));
			tuokedataList.add(map);
		}
		mySpinnerDialog2 = new MySpinnerDialog(RegisterActivity.this, getString(R.string.recommendCustomer_please_select),
				R.style.choice_dialog, tuokedataList);
		if (mySpinnerDialog2 != null) {
			mySpinnerDialog2
					.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {
						@Override
						public void onListItemClick(View v, int position) {
							reg_type_tuoke.setText(tuokedataList.get(position)
									.get("ProjectName"));
							tuokeId = tuokedataList.get(position).get(
									"TokeGroupId");
						}
					});
		}
		mySpinnerDialog2.show();
	}
	private MySpinnerDialog mySpinnerDialog1;
	private MySpinnerDialog mySpinnerDialog2;
	
	/**
	 * Takes the first element of the returned array as the new customer and writes each of its
	 * fields into UserPreferences.
	 */
	public void handleRegisterData(String returnObj) throws JSONException{
		    JSONArray jsonArray = new JSONArray(returnObj);
		    JSONObject jsonObject = jsonArray.optJSONObject(0);
		    userPreferences.saveCustomer_id(jsonObject.getString("CustomerId"));//客户编号
			userPreferences.saveCustomerCode(jsonObject.getString("CustomerCode"));
			userPreferences.saveCustomerName(jsonObject.getString("CustomerName"));
			userPreferences.savePassword(jsonObject.getString("PassWord"));
			userPreferences.saveGender(jsonObject.getString("Gender"));
			userPreferences.saveTel(jsonObject.getString("Tel"));
			userPreferences.saveEmail(jsonObject.getString("EMail"));
			userPreferences.saveCustomerPhoto(jsonObject.getString("CustomerPhoto"));
			userPreferences.saveTag(jsonObject.getString("Tag"));
			userPreferences.saveFocusCity(jsonObject.getString("FocusCity"));
			userPreferences.saveCityName(jsonObject.getString("CityName"));
			userPreferences.saveProperty(jsonObject.getString("Property"));
			userPreferences.savePropertyName(jsonObject.getString("PropertyName"));
			userPreferences.saveTokeGroupId(jsonObject.getString("TokeGroupId"));
			userPreferences.saveTuokeName(jsonObject.getString("TokeGroupName"));
			userPreferences.saveFocusProjectId(jsonObject.getString("FocusProjectId"));
			userPreferences.saveProjectName(jsonObject.getString("FocusProjectName"));
			
			// Gender was saved raw above and is overwritten here with a display string: empty
			// gives no_info, "0" gives female, and any other value gives male, so "1" is stored as
			// male.
			if (jsonObject.getString("Gender").equals("")) {
				userPreferences.saveGender(getString(R.string.no_info));
			} else if (jsonObject.getString("Gender").equals("0")) {
				userPreferences.saveGender(getString(R.string.userinfo_text_female));
			} else {
				userPreferences.saveGender(getString(R.string.userinfo_text_male));
			}
			// Opens UserInfoActivity with type "1", then calls ExitApplication.logout1.
			Intent intent=new Intent();
			intent.setClass(RegisterActivity.this, UserInfoActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			ExitApplication.getInstance().logout1();
	}
	
	
	

	/**
	 * Shared click handler for every clickable view except the team row; it tells the views apart
	 * by reference.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == reg_foucs_city) {
				Intent intent = new Intent();
				intent.putExtra("type", "2");
				intent.setClass(RegisterActivity.this, SearchCityListActivity.class);
				// 34952 is the request code that onActivityResult matches to read back the chosen
				// city.
				startActivityForResult(intent, 34952);
			} else if (v == reg_foucs_floor) {
				// The first click loads the project list for the chosen city. A city must be
				// picked first because the request carries cityId; the other search fields are
				// sent empty.
				if(housedataList.size()==0){
					if(cityId.equals("")){
						Toast.makeText(RegisterActivity.this , R.string.please_input_city, Toast.LENGTH_SHORT).show();
					}else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("SearchKeyWords","");
							jsonObject.put("CityId", cityId);
							jsonObject.put("PriceArea","");
							jsonObject.put("ProjectStatus", "");
						    jsonObject.put("PropertyType", "");
						} catch (Exception e) {
						}
						String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", 
								"81", "3", "81", 
								"80400009", jsonObject);
						new MyGetDataTask(RegisterActivity.this , RegisterActivity.this , FLAG_GET_HOUSE, true)
						.execute(valueNew);
					}
				}else{
					mySpinnerDialog.show();
				}
			}else if(v == reg_other){//客户来源
				// The source list does not depend on other picks, so it loads on the first click
				// and the dialog is reused after that.
				if(otherdataList.size()==0){
					String valueNew=JsonGenerateUtil.generateJson("192.168.1.1", "2", "3", 
							"0","90600009", "4025");
					new MyGetDataTask(RegisterActivity.this , RegisterActivity.this , FLAG_GET_OTHER, true)
					.execute(valueNew);
				}else{
					mySpinnerDialog1.show();
				}
			} else if (v == reg_submit) {
				// Validation stops at the first failed check, each with its own toast: phone
				// format, non-empty code, password length, matching confirmation, then a non-empty
				// city label.
				String tel = reg_tel.getText().toString().trim();
				if (checkTel(tel)) {
					String tel_auth_code = reg_tel_auth_code.getText().toString().trim();
					if (tel_auth_code.length() == 0) {
						Toast.makeText(RegisterActivity.this, R.string.send_text_6, Toast.LENGTH_SHORT).show();
					} else {
						String passwd = reg_password.getText().toString().trim();
						if (checkPasswd(passwd)) {
							String passwd1 = reg_password_confirm.getText().toString().trim();
							if (!passwd.equals(passwd1)) {
							    Toast.makeText(RegisterActivity.this, R.string.send_text_7, Toast.LENGTH_SHORT).show();
							} else {
								String city = reg_foucs_city.getText().toString().trim(); 
								if (city.length()==0) {
								    Toast.makeText(RegisterActivity.this, R.string.send_text_14, Toast.LENGTH_SHORT).show();
								}else{
									String floor = reg_foucs_floor.getText().toString().trim();
									submitRegister(tel,tel_auth_code,passwd,cityId,floor);
								}
							}
						}
					}
				}
			} else if (v == back_btn) {
				RegisterActivity.this.finish();
			}else if(v==reg_code){
				String tel = reg_tel.getText().toString().trim();
				// The 60-second lock starts as soon as the request is sent and does not wait for
				// the reply; MSMCount.onFinish re-enables the button.
				if(checkTel(tel)){
				    diaLogTool.showProgressDialog(true);
				    String valueNew= JsonGenerateUtil.generateJsonVersion("192.168.1.1", "81", "3", 
				    		"81", "13000015", tel);
					new MyGetDataTask(RegisterActivity.this , RegisterActivity.this , FLAG_AUTH_CODE, true)
					.execute(valueNew);
					
					timer= new MSMCount(60000,1000);
					timer.start();
					reg_code.setEnabled(false);
					reg_code.setBackgroundResource(R.drawable.btn_bg_green_s);
				}
			}
		}
	};

	/**
	 * Builds the register request from the arguments and the shared selection fields. The phone
	 * number serves as both CustomerCode and Tel, the password goes out as the hex string from
	 * setMD5, and the project goes as houseId.
	 */
	private void submitRegister(String tel,String tel_auth_code,String passwd,String cityId,String floor) {
		// A "拓客" source needs a team. The check reads the displayed source text, which only a
		// successful pick in the source dialog sets.
		if("拓客".equals(reg_other.getText().toString())&&"".equals(tuokeId)){
			Toast.makeText(RegisterActivity.this , "必须选择拓客团队", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject jsonObject = new JSONObject();
		
		String pushChannelId = "";
		String pushUserId = "";
		// Push ids default to the empty string when none is stored, so the JSON never carries null
		// for them.
		if(userPreferences.loadPushChannelId() != null) pushChannelId = userPreferences.loadPushChannelId();
		if(userPreferences.loadPushUserId() != null) pushUserId = userPreferences.loadPushUserId();
		try {
			jsonObject.put("CustomerCode", tel);
			jsonObject.put("CustomerName", "");
			jsonObject.put("Tel", tel);
			jsonObject.put("Gender", "");
			jsonObject.put("Password", setMD5(passwd));
			jsonObject.put("FocusProject", houseId);
			jsonObject.put("BaiduUserId", pushUserId);
			jsonObject.put("ChannelId", pushChannelId);
			jsonObject.put("FocusCity", cityId);
			jsonObject.put("SecurityCode", tel_auth_code);
			jsonObject.put("Property", othervalue);
			jsonObject.put("TokeGroupId", tuokeId);
		} catch (Exception e) {
		}
		String valueNew=JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", 
				pushUserId, "13000016", jsonObject);
			new MyGetDataTask(RegisterActivity.this , RegisterActivity.this, FLAG_SUBMIT_REGISTER, true).execute(valueNew);
	}

	/**
	 * Accepts exactly 11 digits starting with 1, such as 13800138000. matches() needs the whole
	 * string to fit, so 12 digits or a leading + fail. Empty input and a bad format get different
	 * toasts.
	 */
	private boolean checkTel(String tel) {
		boolean isMobileNUm = false;
		if (tel.length() == 0) {
			Toast.makeText(RegisterActivity.this, R.string.send_text_3, Toast.LENGTH_SHORT).show();
		} else {
			Pattern pattern = Pattern.compile("1[0-9]{10}");
			Matcher matcher = pattern.matcher(tel);
			if (matcher.matches()) {
				isMobileNUm = true;
			} else {
				Toast.makeText(RegisterActivity.this, R.string.send_text_4, Toast.LENGTH_SHORT).show();
			}
		}
		return isMobileNUm;
	}
	/**
	 * Accepts 6 to 23 characters inclusive of the trimmed input, so a 5-character password fails.
	 * The empty case and the out-of-range case show the same please_input_password toast.
	 */
	private boolean checkPasswd(String passwd) {
		boolean isPasswd=false;
		if(passwd.length()==0){
			Toast.makeText(RegisterActivity.this, R.string.please_input_password, Toast.LENGTH_SHORT).show();
		}else if(passwd.length()>=6&&passwd.length()<=23){
			isPasswd=true;
		}else{
			Toast.makeText(RegisterActivity.this, R.string.please_input_password, Toast.LENGTH_SHORT).show();
		}
		return isPasswd;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker leaves the city untouched; data is read only for other results.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 34952:
				reg_foucs_city.setText(data.getStringExtra("cueerntcity"));
				// 换了城市，原城市的楼盘列表和所选楼盘作废
				if(!cityId.equals(data.getStringExtra("cueerntcityId"))){
					housedataList.clear();
					houseId="";
					reg_foucs_floor.setText("");
				}
				// cityId is updated only after the comparison above, because that comparison needs
				// the old value.
				cityId=data.getStringExtra("cueerntcityId");
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Hashes the UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
     * digits, giving 32 characters. If an exception is thrown, whatever is in the buffer so far is
     * returned, possibly empty.
     */
    public String setMD5(String str) {
	    StringBuffer result = new StringBuffer();
	    try {
		    MessageDigest messageDigest;
			messageDigest = MessageDigest.getInstance("MD5");
		    messageDigest.update(str.getBytes("UTF-8"));
	      byte[] temp = messageDigest.digest();
	      for (int i = 0; i < temp.length; i++){
	        // The & 0xff mask turns the signed byte into 0..255, so the byte -1 becomes "ff"
	        // rather than "ffffffff".
	        int b = temp[i] & 0xff;
	        String s = Integer.toHexString(b);
	        // Values up to 0xF give a single hex digit and need a leading zero: 0x0a gives "a",
	        // which becomes "0a".
	        if (b <= 0xF){
	          s = "0" + s;
	        }
	        result.append(s);
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return result.toString();
	  }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so onTick and onFinish do not touch the views of a destroyed
		// screen; timer stays null if no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
	}

  //获取验证码倒计时
    class MSMCount extends CountDownTimer {

		public MSMCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds left, so 59999 ms displays 59.
			reg_code.setText(millisUntilFinished / 1000+getString(R.string.reg_second));
		}

		@Override
		public void onFinish() {
			// Restores the button's idle background and label so another code can be requested.
			reg_code.setEnabled(true);
			reg_code.setBackgroundResource(R.drawable.btn_bg_green_n);
			reg_code.setText(getString(R.string.reg_text1));
		}
	} 
}
