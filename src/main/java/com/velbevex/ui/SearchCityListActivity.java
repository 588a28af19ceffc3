/*
 * Lets the user pick a city and returns it to the caller. onCreate reads the "type" extra, wires
 * the widgets, then initCityList puts the stored location city at index 0 of cityList and requests
 * the full city list; handleCallback fills CityAllArray, sorts it by pinyin, appends it to
 * cityList and sets the list and dropdown adapters. A list tap, the search button or the Enter key
 * returns a name and id in the "cueerntcity" and "cueerntcityId" extras with RESULT_OK, and when
 * type is "1" also saves them in UserPreferences. Sidebar letters scroll the list to the first
 * matching city.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.AutoCompleteTextViewAdapter;
import com.velbevex.adapter.CityListAdapter;
import com.velbevex.datacenter.CityInfo;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.helper.PinyinComparator;
import com.velbevex.helper.PinyinUtils;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.widget.MySideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCityListActivity extends Activity implements
		MySideBar.OnTouchingLetterChangedListener {
	private static final String TAG = SearchCityListActivity.class
			.getCanonicalName();
	private UserPreferences userPreferences;
	/**
	 * Row 0 is the location entry with ishot "1"; every later row is a server city with ishot "0"
	 * in pinyin order. The item click and alphaIndexer rely on this layout.
	 */
	private List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
	/**
	 * Starts empty, so any search before the response arrives finds no city and shows the
	 * not-found toast.
	 */
	private CityInfo[] CityAllArray = new CityInfo[0];
	private ListView mainLv;
	private CityListAdapter adapter1;
	private MySideBar sideBar;
	private DiaLogTool diaLogTool;
	private TextView letterTv, title_tv;
	/**
	 * Callers are expected to pass this extra, since every selection path calls equals on it.
	 */
	private String type;
	private Button search_btn, back_btn;
	private AutoCompleteTextView auto_complete_text;
	/**
	 * Filled in response order, before sorting, as the dropdown suggestions.
	 */
	private List<String> autoTextViewData = new ArrayList<String>();

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.search_btn: {
				Intent intent = new Intent();
				// Typed text matches a city when it contains that city's name, so "成都市" matches
				// "成都"; the first match in sorted array order wins.
				if (!auto_complete_text.getText().toString().equals("")) {
					for (int i = 0; i < CityAllArray.length; i++) {
						if (auto_complete_text.getText().toString()
								.contains(CityAllArray[i].getName())) {
							// The typed text is returned as the name, while preferences receive
							// the matched city's own name.
							intent.putExtra("cueerntcity", auto_complete_text
									.getText().toString());
							intent.putExtra("cueerntcityId",
									CityAllArray[i].getCityId());
							// Only type "1" saves to preferences; both branches set RESULT_OK.
							if (type.equals("1")) {
								userPreferences
										.saveCurrentCityName(CityAllArray[i]
												.getName());
								userPreferences.saveCurrentCityId(CityAllArray[i]
										.getCityId());
								setResult(Activity.RESULT_OK, intent);
							} else {
								setResult(Activity.RESULT_OK, intent);
							}
							finish();
							return;
						}
					}
					// Reached when no city name is contained in the text.
					Toast.makeText(SearchCityListActivity.this,
							R.string.SearchCityListActivity_text2,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SearchCityListActivity.this,
							R.string.SearchCityListActivity_text1,
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window instead of resizing it, keeping the focused text field
		// visible above the keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_search_citylist);
		userPreferences = new UserPreferences(this);
		diaLogTool = new DiaLogTool(this);
		type = getIntent().getStringExtra("type");
		initWidget();
		initCityList();
	}

	private void initWidget() {
		mainLv = (ListView) findViewById(R.id.mainLv);
		mainLv.setTextFilterEnabled(true);
		mainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				SearchCityListActivity.this.getLayoutInflater();
				TextView city_name_tv = (TextView) view
						.findViewById(R.id.city_name);
				String city_name = city_name_tv.getText().toString();
				// The location row is matched by name against the server cities, so it is returned
				// only if that city is among them; otherwise a toast shows and the screen stays
				// open.
				if (position == 0) {
					for (int i = 0; i < CityAllArray.length; i++) {
						if (city_name.contains(CityAllArray[i].getName())) {
							intent.putExtra("cueerntcity",
									CityAllArray[i].getName());
							intent.putExtra("cueerntcityId",
									CityAllArray[i].getCityId());
							if (type.equals("1")) {
								userPreferences
										.saveCurrentCityName(CityAllArray[i]
												.getName());
								userPreferences.saveCurrentCityId(CityAllArray[i]
										.getCityId());
								setResult(Activity.RESULT_OK, intent);
							} else {
								setResult(Activity.RESULT_OK, intent);
							}
							finish();
							return;
						}
					}
					Toast.makeText(SearchCityListActivity.this,
							R.string.SearchCityListActivity_text3,
							Toast.LENGTH_SHORT).show();
					return;
				}

				// ListView positions equal cityList indexes here, as the list has no header rows.
				intent.putExtra("cueerntcity",
						(String) cityList.get(position).get("name"));
				intent.putExtra("cueerntcityId",
						(String) cityList.get(position).get("cityId"));
				if (type.equals("1")) {
					userPreferences.saveCurrentCityName((String) cityList.get(
							position).get("name"));
					userPreferences.saveCurrentCityId((String) cityList.get(
							position).get("cityId"));
					setResult(Activity.RESULT_OK, intent);
				} else {
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		});
		letterTv = (TextView) findViewById(R.id.letterTv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.select_city);
		sideBar = (MySideBar) findViewById(R.id.mySideBar);
		auto_complete_text = (AutoCompleteTextView) findViewById(R.id.auto_complete_text);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(onClickListener);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(onClickListener);
		sideBar.setOnTouchingLetterChangedListener(this);
		// Suggestions start after the first typed character.
		auto_complete_text.setThreshold(1);
		auto_complete_text.setImeOptions(EditorInfo.IME_ACTION_DONE);

		auto_complete_text
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only a real Enter key event is handled. For the Done action with a null
						// event, handled stays false, so the default editor handling runs.
						if (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							handled = true;
							Intent intent = new Intent();
							if (!v.getText().toString().equals("")) {
								for (int i = 0; i < CityAllArray.length; i++) {
									if (auto_complete_text.getText().toString()
											.contains(CityAllArray[i].getName())) {
										intent.putExtra("cueerntcity",
												auto_complete_text.getText()
														.toString());
										intent.putExtra("cueerntcityId",
												CityAllArray[i].getCityId());
										if (type.equals("1")) {
											userPreferences
													.saveCurrentCityName(CityAllArray[i]
															.getName());
											userPreferences
													.saveCurrentCityId(CityAllArray[i]
															.getCityId());
											setResult(Activity.RESULT_OK, intent);
										} else {
											setResult(Activity.RESULT_OK, intent);
										}
										finish();
										// Returning true marks the key event consumed after the
										// screen is closed.
										return true;
									}
								}
								Toast.makeText(
										SearchCityListActivity.this,
										R.string.SearchCityListActivity_text2,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										SearchCityListActivity.this,
										R.string.SearchCityListActivity_text1,
										Toast.LENGTH_SHORT).show();
							}
						}
						return handled;
					}
				});
	}

	private void initCityList() {
		// The location city gets ishot "1" and cityId "1", which keeps alphaIndexer from matching
		// it.
		CityInfo[] CityArrayHot = new CityInfo[] { new CityInfo(
				userPreferences.loadCurrentLocationCityName(),
				PinyinUtils.getAlpha(userPreferences
						.loadCurrentLocationCityName()), "1", "1") };
		for (CityInfo contacts : CityArrayHot) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", contacts.getName());
			map.put("py", contacts.getPy());
			map.put("ishot", contacts.getIsHot());
			map.put("cityId", contacts.getCityId());
			cityList.add(map);
		}
		// The request carries only the service code 907000008 and an empty payload; the same
		// number is used as the task tag.
		String valueNew = JsonGenerateUtil.generateJsonVersion(
				"192.168.1.1", "81",
				"3", "81",
				"907000008", "");
		new MyGetDataTask(SearchCityListActivity.this, handleCallback,
				907000008, true).execute(valueNew);

	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		@Override
		public void handleData(String[] result, int serviceTag) {
			try {
				// The body is read from the second element of result; its returnObj holds objects
				// with CityId and CityName.
				JSONObject o = new JSONObject(result[1]);
				JSONArray jsonArray = new JSONArray(o.getString("returnObj"));
				// Sized to the response; with zero entries the array stays empty and neither
				// adapter is set.
				CityAllArray = new CityInfo[jsonArray.length()];
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						Log.d(TAG, "CityId" + jsonObject.getString("CityId"));
						Log.d(TAG,
								"CityName" + jsonObject.getString("CityName"));
						autoTextViewData.add(jsonObject.getString("CityName"));
						// Server cities get ishot "0" and a pinyin key from getAlpha corrected by
						// getPinYin for cities whose first character has more than one reading.
						CityAllArray[i] = new CityInfo(
								jsonObject.getString("CityName"),
								getPinYin(
										PinyinUtils.getAlpha(jsonObject
												.getString("CityName")),
										jsonObject.getString("CityName")), "0",
								jsonObject.getString("CityId"));
					}

					AutoCompleteTextViewAdapter<String> adapter = new AutoCompleteTextViewAdapter<String>(
							SearchCityListActivity.this,
							android.R.layout.simple_dropdown_item_1line,
							autoTextViewData, -1);
					auto_complete_text.setAdapter(adapter);

					// Sorting happens after the dropdown adapter is set, so suggestions keep
					// response order while the list uses pinyin order.
					Arrays.sort(CityAllArray, new PinyinComparator());

					// 初始化城市列表
					for (CityInfo contacts : CityAllArray) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", contacts.getName());
						map.put("py", contacts.getPy());
						Log.d(TAG, "PY" + contacts.getPy());
						map.put("ishot", contacts.getIsHot());
						map.put("cityId", contacts.getCityId());
						cityList.add(map);
					}
					adapter1 = new CityListAdapter(
							SearchCityListActivity.this, cityList);
					mainLv.setAdapter(adapter1);
					adapter1.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				Toast.makeText(SearchCityListActivity.this,
						R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	};

	PopupWindow popupWindow = new PopupWindow();

	/**
	 * Shows the touched letter and scrolls the list; "定位" jumps to the location row, and any other
	 * letter jumps only when alphaIndexer finds a row past index 0.
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		Log.d(TAG, s);
		letterTv.setText(s);
		letterTv.setVisibility(View.VISIBLE);
		// Removing the pending hide before posting restarts the one-second timer, so the letter
		// disappears one second after the last touch.
		_handler.removeCallbacks(letterThread);
		_handler.postDelayed(letterThread, 1000);
		if (s.equals("定位"))
			mainLv.setSelection(0);
		else if (alphaIndexer(s) > 0) {
			int position = alphaIndexer(s);
			mainLv.setSelection(position);
		}
	}

	private Handler _handler = new Handler();
	private Runnable letterThread = new Runnable() {
		@Override
		public void run() {
			letterTv.setVisibility(View.GONE);
		}
	};

	/**
	 * Scans cityList linearly, skipping the location row, and returns the first index whose py
	 * starts with s, or 0 when none does; e.g. for [location, 北京 "B…", 成都 "C…"] and s "C" it
	 * returns 2.
	 */
	public int alphaIndexer(String s) {
		int position = 0;
		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i).get("ishot").equals("0")) {
				String py = (String) cityList.get(i).get("py");
				if (py.startsWith(s)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * 修正多音字开头城市的拼音首字母：长、重由 Z 改为 C，厦由 S 改为 X
	 */
	private String getPinYin(String pyname, String name) {
		if (name.startsWith("长") || name.startsWith("重")) {
			Log.d(TAG, pyname.charAt(0) + "");
			// replaceFirst changes only the first "Z"; a string without one comes back unchanged.
			return pyname.replaceFirst("Z", "C");
		} else if (name.startsWith("厦")) {
			Log.d(TAG, pyname.charAt(0) + "");
			// Likewise only the first "S" is changed.
			return pyname.replaceFirst("S", "X");
		} else {
			return pyname;
		}
	}

}
