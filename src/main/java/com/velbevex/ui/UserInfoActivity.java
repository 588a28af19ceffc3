/*
 * Shows the signed-in user's stored profile and lets the user edit it, change the avatar and save
 * the changes to a remote service. onCreate reads saved values from UserPreferences into the
 * screen, and an edit toggle makes the rows clickable. Each row either opens an editor or picker
 * activity whose result lands in onActivityResult, or fetches a choice list through MyGetDataTask,
 * whose reply comes back in handleData. The avatar goes camera or gallery, then crop, then a
 * Base64 upload. Saving sends the screen's values through UploadTask, and the shared field
 * upload_flag tells onPostExecute which of the two uploads finished.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velbevex.R;
import com.velbevex.datacenter.ServiceEntity;
import com.velbevex.datacenter.ServiceInfo;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.helper.ExitApplication;
import com.velbevex.helper.GeneralUtils;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.WebServiceConnect;
import com.velbevex.widget.MySpinnerDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends Activity implements MyGetDataTask.HandleCallback {

	private static final String TAG = UserInfoActivity.class.getSimpleName();
	
	/**
	 * Each FLAG_MODIFY_* value serves as both the startActivityForResult request code and the
	 * "modify_flag" extra, so onActivityResult knows which text view should get the returned
	 * "info".
	 */
	public static final int FLAG_MODIFY_NAME = 0x8881;
	public static final int FLAG_MODIFY_NICKNAME = 0x8882;
	public static final int FLAG_MODIFY_TEL = 0x8883;
	public static final int FLAG_MODIFY_SEX = 0x8884;
	public static final int FLAG_MODIFY_MAIL = 0x8885;
	private View user_name_ly, user_nickname_ly, user_tel_ly, user_sex_ly, user_mail_ly, user_city_ly, user_care_house_linear,
			user_type_lay,user_tuoke_lay,tuoke_lay;
	private Button back_btn, edit_btn,login_btn;
	private TextView user_nickname_tv, user_name_tv, user_tel_tv, user_sex_tv, user_mail_tv,
			user_city_tv, user_care_house,user_type,user_tuoke;
	/**
	 * True only while edit mode is on. It decides whether the back and edit buttons open the save
	 * dialog and whether tapping the avatar opens the photo chooser.
	 */
	private boolean isEdit = false;
	/**
	 * Taken from the "type" extra; "1" makes back navigation start TabActivity instead of
	 * finishing. It is dereferenced without a null check, so callers must pass it.
	 */
	private String type;
	private UserPreferences pref;
	// 更新头像
	private ImageView iv_touXiang;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	/**
	 * Set by doPickPhotoFromCamera and read again when the camera result arrives, because the
	 * camera writes the picture here rather than into the result intent.
	 */
	private File picTempFile;// 临时头像文件
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final int TOU_XIANG_SIZE = 200;// 头像大小
	private static final int UPLOAD_PHOTO = 0x8886;//上传头像
	private static final int UPLOAD_INFO = 0x8887;//上传用户信息
	/**
	 * Either UPLOAD_PHOTO or UPLOAD_INFO. It is set just before an UploadTask starts, and
	 * onPostExecute reads it to pick its branch, so only the last started upload decides how a
	 * reply is handled.
	 */
	private int upload_flag;//标记上传头像，用户信息
	/**
	 * The cropped bitmap is kept here so that onPostExecute can show it and write it to disk once
	 * the server accepts it.
	 */
	private Bitmap photo;//头像bitmap
	/**
	 * Created only after a successful avatar upload, carrying "touxiangPath". It stays null
	 * otherwise, and it is reused as the result data when the info upload finishes.
	 */
	private Intent reultInent;//返回上一页参数
	public static final int UPLOAD_CITY = 0x8888;//关注城市
	/**
	 * Service tags passed to MyGetDataTask and returned in handleData, which uses them to route a
	 * reply to the matching parser.
	 */
	public static final int FLAG_GET_HOUSE = 0x0112;
	public static final int FLAG_GET_OTHER = 0x0114;
	public static final int FLAG_TYPE_TUOKE = 0x0115;
	/**
	 * These ids hold the selected values that submit sends and onPostExecute saves. They start
	 * from preferences, and the pickers overwrite them.
	 */
	private String  houseId = "";
	private String  othervalue = "";
	private String  tuokeId = "";
	private String proName = "";
	/**
	 * Set only in initUserInfo, from the saved property name being "拓客". While true, edit mode
	 * keeps the type and tuoke rows locked and the tuoke row shown.
	 */
	private boolean ifShow=false;
	//获取房源数据 start
	private List<Map<String,String>> housedataList=new ArrayList<Map<String,String>>();
	private DiaLogTool diaLogTool;
	private MySpinnerDialog mySpinnerDialog;//选择框
	//获取房源数据end
	private List<Map<String,String>> otherdataList=new ArrayList<Map<String,String>>();
	private MySpinnerDialog mySpinnerDialog1;//选择框
	//拓客类型
	private List<Map<String,String>> tuokedataList=new ArrayList<Map<String,String>>();
	private MySpinnerDialog mySpinnerDialog2;//选择框
	/**
	 * The focus city id, loaded from preferences, replaced by the city picker's result, and
	 * required before fetching houses.
	 */
	private String cityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// Registers this activity with ExitApplication, which tracks the app's activities.
		ExitApplication.getInstance().addActivity(this);
		
		// type 为 1 时返回键跳转到主页面
		type = getIntent().getStringExtra("type");

		back_btn = (Button) findViewById(R.id.back_btn);
		edit_btn = (Button) findViewById(R.id.edit_btn);
		login_btn = (Button) findViewById(R.id.btn_logout);
		// myListener is a field initializer, so it is already set when onCreate attaches it to
		// every view here.
		back_btn.setOnClickListener(myListener);
		edit_btn.setOnClickListener(myListener);
		login_btn.setOnClickListener(myListener);


		iv_touXiang = (ImageView) findViewById(R.id.user_img);
		iv_touXiang.setOnClickListener(myListener);
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);
		user_nickname_tv = (TextView) findViewById(R.id.user_nickname_tv);
		user_tel_tv = (TextView) findViewById(R.id.user_tel_tv);
		user_sex_tv = (TextView) findViewById(R.id.user_sex_tv);
		user_mail_tv = (TextView) findViewById(R.id.user_mail_tv);
		user_city_tv = (TextView) findViewById(R.id.user_city_tv);
		user_care_house = (TextView) findViewById(R.id.user_care_house);
		user_type = (TextView) findViewById(R.id.user_type);
		user_tuoke = (TextView) findViewById(R.id.user_tuoke);
		
		
		user_name_ly = findViewById(R.id.user_name_ly);
		user_nickname_ly = findViewById(R.id.user_nickname_ly);
		user_tel_ly = findViewById(R.id.user_tel_ly);
		user_sex_ly = findViewById(R.id.user_sex_ly);
		user_mail_ly = findViewById(R.id.user_mail_ly);
		user_city_ly = findViewById(R.id.user_city_ly);
		user_care_house_linear = findViewById(R.id.user_care_house_linear);
		user_type_lay = findViewById(R.id.user_type_lay);
		user_tuoke_lay = findViewById(R.id.user_tuoke_lay);
		tuoke_lay = findViewById(R.id.tuoke_lay);
		user_name_ly.setOnClickListener(myListener);
		user_nickname_ly.setOnClickListener(myListener);
		
		// 手机号码不可修改
		user_tel_ly.setOnClickListener(null);
		user_sex_ly.setOnClickListener(myListener);
		user_mail_ly.setOnClickListener(myListener);
		user_city_ly.setOnClickListener(myListener);
		user_care_house_linear.setOnClickListener(myListener);
		user_type_lay.setOnClickListener(myListener);
		user_tuoke_lay.setOnClickListener(myListener);

		// Preferences must exist before initUserInfo, which reads every displayed value from them.
		pref = new UserPreferences(this);

		// Fills the screen and leaves it read-only until the edit button is pressed.
		initUserInfo();
	}

	/**
	 * 点击事件监听
	 */
	private View.OnClickListener myListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches on the tapped view's id. The field rows only respond while
			// setViewsClickable has made them clickable, that is, during edit mode.
			switch (v.getId()) {
			case R.id.back_btn:
				// While editing, leaving goes through the save dialog, which either submits or
				// finishes without saving.
				if (isEdit) {
					showDialog();
				} else {
					// With type "1", TabActivity is started and this activity stays on the stack;
					// with any other type the activity just finishes.
					if (type.equals("1")) {
						Intent intent = new Intent();
						intent.setClass(UserInfoActivity.this, TabActivity.class);
						startActivity(intent);
					} else {
						finish();
					}
				}
				break;

			// The first press turns on edit mode. A later press asks whether to submit the
			// changes.
			case R.id.edit_btn:
				if (isEdit) {
					showDialog();
				} else {
					setEditButtonState(true);
				}
				break;
			case R.id.user_img:
					// The avatar view has no clickable toggle, so this check alone keeps the
					// chooser closed outside edit mode.
					if (isEdit) {
						selectPhotoDialog();
					}
					break;
			case R.id.user_nickname_ly:
				Intent intent = new Intent(UserInfoActivity.this,ModifyUserInfoActivity.class);
				intent.putExtra("modify_flag", FLAG_MODIFY_NICKNAME);
				startActivityForResult(intent,FLAG_MODIFY_NICKNAME);
				break;
			case R.id.user_name_ly:
				Intent intent1 = new Intent(UserInfoActivity.this,ModifyUserInfoActivity.class);
				intent1.putExtra("modify_flag", FLAG_MODIFY_NAME);
				startActivityForResult(intent1,FLAG_MODIFY_NAME);
				break;
			case R.id.user_sex_ly:
				Intent intent2 = new Intent(UserInfoActivity.this,ModifyUserInfoActivity.class);
				intent2.putExtra("modify_flag", FLAG_MODIFY_SEX);
				// Passes the current gender text so the editor can preselect it.
				intent2.putExtra("select", user_sex_tv.getText().toString());
				startActivityForResult(intent2,FLAG_MODIFY_SEX);
				break;
			case R.id.user_tel_ly:
					Intent intent3 = new Intent(UserInfoActivity.this,ModifyUserInfoActivity.class);
					intent3.putExtra("modify_flag", FLAG_MODIFY_TEL);
					startActivityForResult(intent3,FLAG_MODIFY_TEL);
				break;
			case R.id.user_mail_ly:
				Intent intent4 = new Intent(UserInfoActivity.this,ModifyUserInfoActivity.class);
				intent4.putExtra("modify_flag", FLAG_MODIFY_MAIL);
				startActivityForResult(intent4,FLAG_MODIFY_MAIL);
				break;
			// The city picker returns its name and id under "cueerntcity" and "cueerntcityId",
			// read in onActivityResult.
			case R.id.user_city_ly:
				Intent intent5 = new Intent(UserInfoActivity.this, SearchCityListActivity.class);
				intent5.putExtra("type", "2");
				startActivityForResult(intent5,UPLOAD_CITY);
				break;
			case R.id.user_care_house_linear:
				
				// An empty list means houses were never fetched in this session. A city must be
				// chosen first because the query filters by CityId.
				if (housedataList.size()==0) {
					if(cityId.equals("")){
						Toast.makeText(UserInfoActivity.this, R.string.please_input_city, Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject jsonObject=new JSONObject();
					try {
						jsonObject.put("SearchKeyWords", "");
						jsonObject.put("CityId", cityId);
						jsonObject.put("PriceArea", "");
						jsonObject.put("ProjectStatus", "");
						jsonObject.put("PropertyType", "");
					} catch (Exception e) {
					}
					// The request carries the city filter with the other search fields blank, and
					// its reply arrives in handleData tagged FLAG_GET_HOUSE.
					String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", "81", "80400009",jsonObject);
					 MyGetDataTask task = new MyGetDataTask(UserInfoActivity.this, UserInfoActivity.this, FLAG_GET_HOUSE, true);
					 task.execute(valueNew);
				}else {
					mySpinnerDialog.show();
				}
				break;
			case R.id.user_type_lay:
				// This dictionary list is fetched only on the first tap; after that the cached
				// dialog is shown.
				if (otherdataList.size()==0) {
					String valueNew2 = JsonGenerateUtil.generateJson("192.168.1.1", "2", "3", "0", "90600009","4025");
					 MyGetDataTask task2 = new MyGetDataTask(UserInfoActivity.this, UserInfoActivity.this, FLAG_GET_OTHER, true);
					 task2.execute(valueNew2);
				}else {
					mySpinnerDialog1.show();
				}
				break;
			case R.id.user_tuoke_lay:
				// Tuoke groups are queried for the chosen house and city, so houseId and cityId
				// should already be set.
				if (tuokedataList.size()==0) {
					JSONObject jsonObject2=new JSONObject();
					
					try {
						jsonObject2.put("ProjectId", houseId);
						jsonObject2.put("CityId", cityId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String valueNew3 = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "0", "2", "2175", "80700030",jsonObject2);
					 MyGetDataTask task3 = new MyGetDataTask(UserInfoActivity.this, UserInfoActivity.this, FLAG_TYPE_TUOKE, true);
					 task3.execute(valueNew3);
				}else {
					mySpinnerDialog2.show();
				}
				break;
			case R.id.btn_logout:	//退出登录，清除数据
				// Clears every stored preference before opening the login screen, so the profile
				// data does not carry into the next session.
				pref.clearAll();
				Intent intent6 = new Intent(UserInfoActivity.this, LoginActivity.class);
				intent6.putExtra("isvip", true);
				startActivity(intent6);
				finish();
				break;
			}
		}
	};

	/**
	 * 设置编辑按钮背景
	 */
	private void setEditButtonState(boolean b) {
		// Besides the flag, this swaps the edit button's background and toggles row clickability.
		isEdit = b;

		if (!b) {
			edit_btn.setBackgroundResource(R.drawable.img_hyzlxg_s);
		} else {
			edit_btn.setBackgroundResource(R.drawable.img_hyzlxg_n);
		}
		setViewsClickable(isEdit);

	}

	/**
	 * Parses the JSON array of houses into maps, builds the picker dialog over them and shows it
	 * at once. A missing key in any element throws JSONException, which handleData turns into a
	 * failure toast.
	 */
	private void handleHouseData(String returnObj) throws JSONException{
		JSONArray jsonArray=new JSONArray(returnObj);
		// Elements are appended, so the list grows only on this first fetch, since later taps skip
		// the request.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject=(JSONObject) jsonArray.opt(i);
			Map<String, String> map=new HashMap<String, String>();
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
		mySpinnerDialog = new MySpinnerDialog(
				UserInfoActivity.this, getString(R.string.send_text_23),
				R.style.choice_dialog, housedataList);
		if (mySpinnerDialog != null) {
			mySpinnerDialog.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {
				
				@Override
				public void onListItemClick(View v, int position) {
					// Picking a house updates only the screen and houseId. Preferences change only
					// after a successful save.
					user_care_house.setText(housedataList.get(position).get("ProjectName"));
					houseId=housedataList.get(position).get("ProjectId");
				}
			});
		}
		mySpinnerDialog.show();
	}
	
	/**
	 * Builds the property-type picker from a dictionary reply. dictionary_name is stored under
	 * "ProjectName", the key that the click handler and the other two lists also use for display
	 * text.
	 */
	private void handleOtherData(String returnObj) throws JSONException{
		JSONArray jsonArray=new JSONArray(returnObj);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject=(JSONObject) jsonArray.opt(i);
			Map<String, String> map=new HashMap<String, String>();
			map.put("category_id", jsonObject.getString("category_id"));
			map.put("dictionary_value", jsonObject.getString("dictionary_value"));
			map.put("ProjectName", jsonObject.getString("dictionary_name"));
			map.put("dictionary_memo", jsonObject.getString("dictionary_memo"));
			map.put("dictionary_status", jsonObject.getString("dictionary_status"));
			otherdataList.add(map);
		}
		mySpinnerDialog1 = new MySpinnerDialog(
				UserInfoActivity.this, getString(R.string.recommendCustomer_please_select),
				R.style.choice_dialog, otherdataList);
		if (mySpinnerDialog1 != null) {
			mySpinnerDialog1.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {
				
				@Override
				public void onListItemClick(View v, int position) {
					// Choosing "拓客" needs both a city and a house, because the tuoke-group query
					// uses them. Without them, a toast appears and the choice is ignored.
					if (otherdataList.get(position).get("ProjectName") != null
							&& "拓客".equals(otherdataList.get(position).get("ProjectName"))) {
						if (cityId.equals("") || "".equals(houseId)) {
							Toast.makeText(UserInfoActivity.this, R.string.please_input_city_house,
									  Toast.LENGTH_SHORT).show();
							return;
						}
						tuoke_lay.setVisibility(View.VISIBLE);
					}else {
						tuoke_lay.setVisibility(View.GONE);
					}
					// Reached for any accepted choice. It stores the entry's dictionary_value as
					// the property value that submit sends.
					user_type.setText(otherdataList.get(position).get("ProjectName"));
					othervalue=otherdataList.get(position).get("dictionary_value");
				}
			});
		}
		mySpinnerDialog1.show();
	}
	
	
	/**
	 * Builds the tuoke-group picker. TokeGroupName becomes the display text, and TokeGroupId
	 * becomes tuokeId when an entry is chosen.
	 */
	private void handleTuokeTypeData(String returnObj) throws JSONException{
		JSONArray jsonArray=new JSONArray(returnObj);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject=(JSONObject) jsonArray.opt(i);
			Map<String, String> map=new HashMap<String, String>();
			map.put("ProjectName", jsonObject.getString("TokeGroupName"));
			map.put("TokeGroupId", jsonObject.getString("TokeGroupId"));
			tuokedataList.add(map);
		}
		mySpinnerDialog2 = new MySpinnerDialog(
				UserInfoActivity.this, getString(R.string.recommendCustomer_please_select),
				R.style.choice_dialog, tuokedataList);
		if (mySpinnerDialog2 != null) {
			mySpinnerDialog2.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {
				
				@Override
				public void onListItemClick(View v, int position) {
					user_tuoke.setText(tuokedataList.get(position).get("ProjectName"));
					tuokeId=tuokedataList.get(position).get("TokeGroupId");
				}
			});
		}
		mySpinnerDialog2.show();
	}
	
	/**
	 * Loads every stored field into the views, mapping the literal text "null" to an empty string
	 * (gender maps to a default label instead). The avatar comes from a saved local file, else
	 * from the "touxiang" extra path, else a default picture chosen by the stored gender.
	 */
	private void initUserInfo() {
		String path = getIntent().getStringExtra("touxiang");
		//网络图像保存在本地
		String photoUrlLocal = pref.loadCustomerPhotoLocal();
		// A locally saved avatar wins over the intent path, because a successful upload saves its
		// file path here.
		if (photoUrlLocal != null && photoUrlLocal.length() != 0) {
			iv_touXiang.setImageBitmap(BitmapFactory.decodeFile(photoUrlLocal));
		}else {
			//选中头像带过来
			if (path != null&&path.length()!=0) {
				iv_touXiang.setImageBitmap(BitmapFactory.decodeFile(path));
			}else {
				//默认头像
				String gender = String.valueOf(pref.loadGender());
				// Any gender other than the female label, "null" included, falls back to the male
				// default picture.
				if (gender.equals(getString(R.string.userinfo_text_male))) {
					iv_touXiang.setImageResource(R.drawable.img_wdkh_men);
				} else if (gender.equals(getString(R.string.userinfo_text_female))) {
					iv_touXiang.setImageResource(R.drawable.img_wdkh_women);
				}else {
					iv_touXiang.setImageResource(R.drawable.img_wdkh_men);
				}
			}
		}

		String customerName = pref.loadCustomerName();
		if ("null".equals(customerName)) {
			customerName = "";
		}
		user_name_tv.setText(customerName);

		String customerCode = pref.loadCustomerCode();
		if ("null".equals(customerCode)) {
			customerCode = "";
		}
		user_nickname_tv.setText(customerCode);

		String tel = pref.loadTel();
		if ("null".equals(tel)) {
			tel = "";
		}
		user_tel_tv.setText(tel);
		proName = pref.loadPropertyName();
		if ("null".equals(proName)) {
			proName = "";
		}
		user_type.setText(proName);
		// A saved "拓客" property shows the tuoke row and sets ifShow, which later keeps these rows
		// locked during editing.
		if (proName != null&&"拓客".equals(proName)) {
			ifShow=true;
			tuoke_lay.setVisibility(View.VISIBLE);
		} else { 
			ifShow=false;
			tuoke_lay.setVisibility(View.GONE);
		}
		String gender2 = pref.loadGender();
		if ("null".equals(gender2)) {
			// A missing gender shows the userinfo_text_1 label. submit maps that label to "-1"
			// unless it matches the male or female text.
			gender2 = getResources().getString(R.string.userinfo_text_1);
		}
		user_sex_tv.setText(gender2);

		String email = pref.loadEmail();
		if ("null".equals(email)) {
			email = "";
		}
		user_mail_tv.setText(email);

		String city = pref.loadCityName();
		if ("null".equals(city)) {
			city = "";
		}
		user_city_tv.setText(city);
		String projectName = pref.loadProjectName();
		if ("null".equals(projectName)) {
			projectName = "";
		}
		user_care_house.setText(projectName);
		houseId = pref.loadFocusProjectId();
		if ("null".equals(houseId)) {
			houseId = "";
		}
		othervalue = pref.loadProperty();
		if ("null".equals(othervalue)) {
			othervalue = "";
		}
		tuokeId = pref.loadTokeGroupId();
		if ("null".equals(tuokeId)) {
			tuokeId = "";
		}
		String tuokeName = pref.loadTuokeName();
		if ("null".equals(tuokeName)) {
			tuokeName= "";
		}
		user_tuoke.setText(tuokeName);
		
		// cityId is not checked against "null" like the other values, so it holds exactly what
		// preferences return.
		cityId = pref.loadFocusCity();
		setViewsClickable(false);
		// Only the flag is reset here; the edit button keeps its layout background until
		// setEditButtonState runs.
		isEdit = false;
	}

	/**
	 * 设置view可以点击
	 */
	private void setViewsClickable(boolean b) {

		user_name_ly.setClickable(b);
		user_nickname_ly.setClickable(b);
		user_tel_ly.setClickable(b);
		user_sex_ly.setClickable(b);
		user_mail_ly.setClickable(b);
		user_city_ly.setClickable(b);
		user_care_house_linear.setClickable(b);
		
		// Type and tuoke rows become clickable only in edit mode and only when the saved type is
		// not "拓客". In that case the tuoke row is also hidden.
		if (b) {
			if (ifShow) {
				user_type_lay.setClickable(false);
				user_tuoke_lay.setClickable(false);
				tuoke_lay.setVisibility(View.VISIBLE);
			}else {
				user_type_lay.setClickable(true);
				user_tuoke_lay.setClickable(true);
				tuoke_lay.setVisibility(View.GONE);
			}
		} else {
			user_type_lay.setClickable(false);
			user_tuoke_lay.setClickable(false);
		}
	}

	/**
	 * 更换头像 dialog
	 */
	public void selectPhotoDialog() {

		// The list items use a light theme so they render with that theme's styling inside the
		// dialog.
		Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		String cancel = getString(R.string.userinfo_text_2);
		final String[] choiceItems = new String[2];
		choiceItems[0] = getString(R.string.userinfo_text_3);// 相机
		choiceItems[1] = getString(R.string.userinfo_text_4);// 相册
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, choiceItems);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.userinfo_text_5);
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				// Both sources need mounted external storage, since the camera output and the
				// saved avatar live under getStorageDir.
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					switch (which) {
					case 0:
						doPickPhotoFromCamera();
						break;
					case 1:
						doPickPhotoFromGallery();
						break;
					}
				} else {
					Toast.makeText(UserInfoActivity.this, getString(R.string.userinfo_text_6), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 取消更改
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	protected void doPickPhotoFromCamera() {
		try {

			// The camera writes straight to this file, which has the same name the saved avatar
			// later uses in the same folder.
			picTempFile = new File(getStorageDir(), "touxiang.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用相机
			// 指定调用相机拍照后照片的储存路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picTempFile));
			// Any failure, such as no camera app, shows userinfo_text_7 instead of crashing.
			startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.userinfo_text_7), Toast.LENGTH_SHORT).show();
		}
	}

	protected void doPickPhotoFromGallery() {
		try {
			// 打开相册
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
			// the crop step reads by URI.
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, getString(R.string.userinfo_text_8), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取头像目录，不存在时创建
	 * */
	public static File getStorageDir() {
		// Both the camera temp file and the saved avatar use this folder on external storage,
		// created on first use.
		File dir = new File(Environment.getExternalStorageDirectory(), "velbevex_customer/pic");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed child activity changes nothing, including the text-field editors.
		if (resultCode != Activity.RESULT_OK) {

			return;
		}
		switch (requestCode) {
		// 如果是直接从相册获取
		case PHOTO_REQUEST_GALLERY:
			// The gallery returns a content URI that goes straight to the crop step.
			if (data.getData() != null) {
				startPhotoZoom(data.getData(), TOU_XIANG_SIZE);
			}
			break;
		// 如果是调用相机拍照时
		case PHOTO_REQUEST_TAKEPHOTO:
			// The camera result carries no image, so the crop reads the file that picTempFile
			// points at.
			startPhotoZoom(Uri.fromFile(picTempFile), TOU_XIANG_SIZE);
			break;
		// 取得裁剪后的图片
		case PHOTO_REQUEST_CUT:
			// Cropped images come back as a bitmap extra because return-data is requested.
			if (data != null) {
				setPicToView(data);
			}
			break;

		// Editors return the new text under "info". It is only shown here and is saved later by
		// submit.
		case FLAG_MODIFY_NAME:
			user_name_tv.setText(data.getStringExtra("info"));
			break;
		case FLAG_MODIFY_NICKNAME:
			user_nickname_tv.setText(data.getStringExtra("info"));
			break;
		case FLAG_MODIFY_TEL:
			user_tel_tv.setText(data.getStringExtra("info"));
			break;
		case FLAG_MODIFY_SEX:
			user_sex_tv.setText(data.getStringExtra("info"));
			break;
		case FLAG_MODIFY_MAIL:
			user_mail_tv.setText(data.getStringExtra("info"));
			break;
		case UPLOAD_CITY:
			// Updating cityId here changes the city that later house and tuoke queries use.
			if (data != null) {
				user_city_tv.setText(data.getStringExtra("cueerntcity"));
				cityId = data.getStringExtra("cueerntcityId");
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press acts, so a held key does not start TabActivity
		// repeatedly.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (type.equals("1")) {
				Intent intent = new Intent();
				intent.setClass(UserInfoActivity.this, TabActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * 裁剪头像功能
	 * */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks a crop activity for a square image of size by size pixels; with TOU_XIANG_SIZE that
		// is 200 by 200.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// Asks for the cropped bitmap in the result's "data" extra, which setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 上传裁剪后的头像
	 */
	private void setPicToView(Intent picdata) {
		// A result without extras shows userinfo_text_9 and uploads nothing.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if (photo != null) {
				try {

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Encodes at full JPEG quality. For a 200 by 200 crop, every 3 bytes become 4
					// Base64 characters, and NO_WRAP keeps line breaks out of the JSON value.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					baos.flush();
					baos.close();
					byte[] imageBytes = baos.toByteArray();

					String photoStr = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

					String customerId = pref.loadCustomer_id();

					ServiceInfo info = new ServiceInfo(customerId, 0, "127.0.0.1", 4);
					// The payload is built by string concatenation. Base64 text uses only letters,
					// digits, "+", "/" and "=", so it needs no JSON escaping.
					String inObj = "{" + "\"FileName\":\"toxiang.jpg\"," + "\"ExName\":\"jpg\","
							+ "\"FileBase64String\":\"" + photoStr + "\"}";
					ServiceEntity sEntity = new ServiceEntity("13000026", inObj, info);
					Gson gson = new Gson();

					String jsonStr = gson.toJson(sEntity);

					diaLogTool = new DiaLogTool(this);
					diaLogTool.showProgressDialog(true);
					// Set before execute so onPostExecute takes the photo branch.
					upload_flag = UPLOAD_PHOTO;
					new UploadTask().execute(jsonStr);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			Toast.makeText(this, getString(R.string.userinfo_text_9), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 转义 JSON 字符串值（不含两侧引号）
	 */
	private static String jsonEscape(String value) {
		// JSONObject.quote adds surrounding quotes and escapes the value; for example, a"b becomes
		// "a\"b", and cutting the first and last character leaves a\"b to splice between the
		// literal quotes below.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * 修改个人信息
	 */
	private void submit() {
		// validate
		
		if ("拓客".equals(user_type.getText().toString()) && "".equals(user_tuoke.getText().toString())) {
			Toast.makeText(this, "必须选择拓客团队", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String user_name = user_name_tv.getText().toString();
		String user_mail = user_mail_tv.getText().toString();
		String user_tel = user_tel_tv.getText().toString();
		String user_sex = user_sex_tv.getText().toString();
		String nickName = user_nickname_tv.getText().toString();

		// Gender labels map to the service's codes: male "1", female "0", anything else "-1".
		if (user_sex.equals(getString(R.string.userinfo_text_male))) {
			user_sex = "1";
		} else if (user_sex.equals(getString(R.string.userinfo_text_female))) {
			user_sex = "0";
		}else {
			user_sex = "-1";
		}
		
		// The phone number must be 11 characters starting with "1"; a 10-character value, for
		// instance, shows userinfo_text_11 and nothing is sent.
		if (!user_tel.startsWith("1") || user_tel.length() != 11) {
			Toast.makeText(this, getString(R.string.userinfo_text_11), Toast.LENGTH_SHORT).show();
		} else {
			// An empty email is allowed; otherwise GeneralUtils.isEmail must accept it.
			if (user_mail.equals("") || GeneralUtils.isEmail(user_mail)) {
				String customerId = pref.loadCustomer_id();
				ServiceInfo info = new ServiceInfo(customerId, 0, "192.168.1.1", 3);
				// Free-text fields pass through jsonEscape, while the ids, the gender code and
				// cityId are inserted as they are.
				String inObj = "{" + "\"CustomerID\":\"" + customerId + "\"," +
						"\"CustomerCode\":\"" + jsonEscape(nickName) + "\",\"CustomerName\":\"" + jsonEscape(user_name) + "\","
						+ "\"Tel\":\"" + jsonEscape(user_tel) + "\"," + "\"Gender\":\"" + user_sex + "\","
						+ "\"FocusCity\":\"\"," + "\"EMail\":\"" + jsonEscape(user_mail) + "\"," +
						"\"ProjectId\":\"" + houseId + "\",\"Property\":\"" + othervalue +
						"\",\"TokeGroupId\":\"" + tuokeId + "\",\"FocusCity\":\"" + cityId + "\"}";

				ServiceEntity sEntity = new ServiceEntity("13000020", inObj, info);
				Gson gson = new Gson();

				String jsonStr = gson.toJson(sEntity);
				Log.d(TAG, "jsonStr" + jsonStr);
				diaLogTool = new DiaLogTool(this);
				diaLogTool.showProgressDialog(true);
				// Marks the pending upload as profile info, so a successful reply saves the fields
				// and the activity then finishes.
				upload_flag = UPLOAD_INFO;
				new UploadTask().execute(jsonStr);
			} else {
				Toast.makeText(this, getString(R.string.userinfo_text_12), Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * 提示修改dialog
	 */
	private void showDialog() {
		// Positive button submits. Negative button closes the screen and drops unsaved edits,
		// because preferences were never written.
		new AlertDialog.Builder(this).setTitle(R.string.userinfo_dialog_text_1).setMessage(R.string.userinfo_dialog_text_2)
				.setPositiveButton(R.string.userinfo_dialog_text_3, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						submit();// 提交个人信息

					}
				}).setNegativeButton(R.string.userinfo_dialog_text_4, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						UserInfoActivity.this.finish();

					}
				}).create().show();
	}

	/**
	 * Sends one prepared JSON request off the UI thread and handles the reply for whichever upload
	 * upload_flag names.
	 */
	private class UploadTask extends AsyncTask<String, Integer, String[]> {
		@Override
		protected String[] doInBackground(String... params) {
			WebServiceConnect webServiceConnect = new WebServiceConnect(UserInfoActivity.this);
			// Without a network the task returns null, which onPostExecute reports as net_error.
			if (webServiceConnect.checkNet()) {
				// 异步获取结果
				return webServiceConnect.getRemoteInfo(params[0]);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String[] result) {

			// diaLogTool is always set before an UploadTask starts, so the progress dialog can be
			// closed here.
			diaLogTool.showProgressDialog(false);

			if (result != null && result.length > 0) {
				// result[0] is checked for "200" and result[1] holds the JSON body. Any other
				// status shows get_data_failure.
				if ("200".equals(result[0])) {
					JSONObject json;
					try {
						json = new JSONObject(result[1]);
						String errorCode = json.getString("errorCode");

						// The photo branch does not finish the activity, so the user can keep
						// editing after the avatar changes.
						if (upload_flag == UPLOAD_PHOTO) {
							if ("000000".equals(errorCode)) {
								iv_touXiang.setImageBitmap(photo);

								// Replaces any earlier file with the accepted bitmap, so later
								// screens load the new avatar from this path.
								File cacheP = new File(getStorageDir(), "touxiang.jpg");
								if (cacheP.exists()) {
									cacheP.delete();
								}
								try {
									BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(cacheP));
									photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
									out.flush();
									out.close();
								} catch (Exception e) {
									Log.i(TAG, getString(R.string.userinfo_text_10));
								}
								reultInent = new Intent();
								// Saving the path makes initUserInfo prefer this file the next
								// time the screen opens.
								pref.saveCustomerPhotoLocal(cacheP.getAbsolutePath());
								reultInent.putExtra("touxiangPath", cacheP.getAbsolutePath());
								setResult(Activity.RESULT_OK, reultInent);
							}
						} else if (upload_flag == UPLOAD_INFO) {
							// Preferences are written only when the server returns "000000". The
							// screen still closes on any other error code, after its message
							// toast.
							if ("000000".equals(errorCode)) {
								String user_name = user_name_tv.getText().toString();
								String nickName = user_nickname_tv.getText().toString();
								String user_mail = user_mail_tv.getText().toString();
								String user_tel = user_tel_tv.getText().toString();
								String user_sex = user_sex_tv.getText().toString();
								String user_city = user_city_tv.getText().toString();
								String propertyName = user_type.getText().toString();
								String projectName = user_care_house.getText().toString();
								String tuoke = user_tuoke.getText().toString();
								pref.saveCustomerName(user_name);
								pref.saveCustomerCode(nickName);
								pref.saveEmail(user_mail);
								pref.saveTel(user_tel);
								pref.saveGender(user_sex);
								pref.savePropertyName(propertyName);
								pref.saveCityName(user_city);
								pref.saveProjectName(projectName);
								pref.saveTuokeName(tuoke);
								pref.saveFocusCity(cityId);
								pref.saveFocusProjectId(houseId);
								pref.saveProperty(othervalue);
								pref.saveTokeGroupId(tuokeId);
							}
							// Returns OK with reultInent, so the caller receives "touxiangPath"
							// only if a photo upload succeeded earlier in this session.
							setResult(Activity.RESULT_OK, reultInent);
							finish();
						}
						// Reached by both branches. It shows a success toast for "000000";
						// otherwise it shows the server's errorMessage.
						if ("000000".equals(errorCode)) {
							Toast.makeText(UserInfoActivity.this, getString(R.string.userinfo_modify_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(UserInfoActivity.this, json.getString("errorMessage"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(UserInfoActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(UserInfoActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * MyGetDataTask callback for the three picker lookups. It closes diaLogTool's progress dialog
	 * if one exists, then sends returnObj to the parser for serviceTag.
	 */
	@Override
	public void handleData(String[] result, int serviceTag) {
		if (diaLogTool != null) {
			diaLogTool.showProgressDialog(false);
		}
		try {
			// returnObj is read before the error code is checked, so a reply missing it lands in
			// the catch and shows get_data_failure.
			JSONObject o = new JSONObject(result[1]);
			String returnObj = o.getString("returnObj");
			// Only "000000" builds a picker. Any other code shows the server's errorMessage and
			// leaves the cached list empty, so the next tap fetches again.
			if (o.getString("errorCode").equals("000000")) {
				if (serviceTag == FLAG_GET_HOUSE) {
					handleHouseData(returnObj);
				}else if (serviceTag == FLAG_GET_OTHER) {
					handleOtherData(returnObj);
				}else if (serviceTag == FLAG_TYPE_TUOKE) {
					handleTuokeTypeData(returnObj);
				}
			}else {
				Toast.makeText(UserInfoActivity.this, o.getString("errorMessage"), Toast.LENGTH_SHORT).show();
			}
		
		} catch (JSONException e) {
			Toast.makeText(UserInfoActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
