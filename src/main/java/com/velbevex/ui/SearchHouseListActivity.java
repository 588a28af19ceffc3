/*
 * Runs a house-project search screen. On creation it starts three asynchronous requests that fill
 * the price, type and state option lists, and one shared callback routes each reply by its service
 * tag. Each option list is passed to a selection dialog; confirming a dialog copies the checked
 * flags back into that list and reruns the search, as does the search button. getSearchList joins
 * the checked dictionary values of each list into comma-separated strings and sends them along
 * with the keyword text; the reply replaces housedataList, which the adapter shows, and tapping a
 * row opens a detail screen for that row's project id.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.HouseListAdapter;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.widget.MyStateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHouseListActivity extends Activity {

	private static final String TAG = SearchHouseListActivity.class
			.getCanonicalName();
	private UserPreferences userPreferences;
	private DiaLogTool diaLogTool;
	private Button back_btn; // 返回键
	private TextView title_tv; // 主题
	private TextView current_tv; // 当前位置

	private LinearLayout price_layout;
	private LinearLayout type_layout;
	private LinearLayout state_layout;
	private ListView house_list;
	private HouseListAdapter houseListAdapter;
	/**
	 * Counts replies to the three option requests only; when it reaches 3 the progress dialog is
	 * hidden and the count goes back to 0.
	 */
	private int serviceNumber; // 当前完成的service数目
	private EditText search_et;
	private Button search_btn;
	/**
	 * Search results, one map per project; the adapter is built on this same list object, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<Map<String, String>> housedataList = new ArrayList<Map<String, String>>();

	/**
	 * Option lists for the three filters; every map carries "ischecked" as "0" or "1", and its
	 * "dictionary_value" is what the search request sends.
	 */
	private List<Map<String, String>> pricedataList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> typedataList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> statedataList = new ArrayList<Map<String, String>>();

	private MyStateDialog myStateDialog; // 价格弹窗
	private MyStateDialog myStateDialog1; // 类型弹窗
	private MyStateDialog myStateDialog2; // 状态弹窗

	/**
	 * One listener serves the search button, back button and three filter tabs, dispatching on the
	 * view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.search_btn:
				getSearchList();
				break;
			case R.id.back_btn:
				SearchHouseListActivity.this.finish();
				break;
			// Each tab opens its own dialog and gives only itself the _s background, resetting the
			// other two to _n; for example, tapping the state tab leaves price and type on
			// img_btn_kf_n.
			case R.id.state_layout:
				myStateDialog2.show();
				price_layout
						.setBackgroundResource(R.drawable.img_btn_kf_n);
				type_layout
						.setBackgroundResource(R.drawable.img_btn_kf_n);
				state_layout
						.setBackgroundResource(R.drawable.img_btn_kf_s);
				break;
			case R.id.price_layout:
				myStateDialog.show();
				price_layout
						.setBackgroundResource(R.drawable.img_btn_kf_s);
				type_layout
						.setBackgroundResource(R.drawable.img_btn_kf_n);
				state_layout
						.setBackgroundResource(R.drawable.img_btn_kf_n);
				break;
			case R.id.type_layout:
				myStateDialog1.show();
				price_layout
						.setBackgroundResource(R.drawable.img_btn_kf_n);
				type_layout
						.setBackgroundResource(R.drawable.img_btn_kf_s);
				state_layout
						.setBackgroundResource(R.drawable.img_btn_kf_n);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared by all four requests; serviceTag says which request answered and result[1] holds the
	 * JSON reply text, so a new request needs its own tag and branch here.
	 */
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] result, int serviceTag) {

				// Price options; unlike type and state, each item also keeps id, start_value and
				// end_value.
				if (serviceTag == 906000010) {
					// Counted before parsing, so a failed or error reply still counts toward the
					// three needed to hide the progress dialog.
					serviceNumber++;
					try {
						JSONObject jsonObject = new JSONObject(result[1]);

						String errorCode = jsonObject.getString("errorCode");
						// Only "000000" is treated as success; any other code shows the server's
						// errorMessage and adds no options, and a missing key throws JSONException
						// into the catch below.
						if (errorCode.equals("000000")) {
							String returnObj = jsonObject
									.getString("returnObj");
							JSONArray list = new JSONArray(returnObj);
							for (int i = 0; i < list.length(); i++) {
								JSONObject itemAll = (JSONObject) list.opt(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", itemAll.getString("id"));
								map.put("category_id",
										itemAll.getString("category_id"));
								map.put("dictionary_value",
										itemAll.getString("dictionary_value"));
								map.put("start_value",
										itemAll.getString("start_value"));
								map.put("end_value",
										itemAll.getString("end_value"));
								map.put("dictionary_name",
										itemAll.getString("dictionary_name"));
								map.put("dictionary_memo",
										itemAll.getString("dictionary_memo"));
								map.put("dictionary_status",
										itemAll.getString("dictionary_status"));
								// Every option starts unchecked; the dialogs and getSearchList
								// read this flag.
								map.put("ischecked", "0");
								pricedataList.add(map);
							}

						} else {

							Toast.makeText(SearchHouseListActivity.this,
									jsonObject.getString("errorMessage"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(SearchHouseListActivity.this,
								R.string.get_data_failure, Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}

				} else if (serviceTag == 906000091) {
					// Type options, parsed the same way as the price options but without id and
					// range values.
					serviceNumber++;
					try {
						JSONObject jsonObject = new JSONObject(result[1]);

						String errorCode = jsonObject.getString("errorCode");
						if (errorCode.equals("000000")) {
							String returnObj = jsonObject
									.getString("returnObj");
							JSONArray list = new JSONArray(returnObj);
							for (int i = 0; i < list.length(); i++) {
								JSONObject itemAll = (JSONObject) list.opt(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("category_id",
										itemAll.getString("category_id"));
								map.put("dictionary_value",
										itemAll.getString("dictionary_value"));
								map.put("dictionary_name",
										itemAll.getString("dictionary_name"));
								map.put("dictionary_memo",
										itemAll.getString("dictionary_memo"));
								map.put("dictionary_status",
										itemAll.getString("dictionary_status"));
								map.put("ischecked", "0");
								typedataList.add(map);
							}

						} else {

							Toast.makeText(SearchHouseListActivity.this,
									jsonObject.getString("errorMessage"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(SearchHouseListActivity.this,
								R.string.get_data_failure, Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}

				} else if (serviceTag == 906000092) {
					// State options, parsed like the type options.
					serviceNumber++;
					try {
						JSONObject jsonObject = new JSONObject(result[1]);

						String errorCode = jsonObject.getString("errorCode");
						if (errorCode.equals("000000")) {
							String returnObj = jsonObject
									.getString("returnObj");
							JSONArray list = new JSONArray(returnObj);
							for (int i = 0; i < list.length(); i++) {
								JSONObject itemAll = (JSONObject) list.opt(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("category_id",
										itemAll.getString("category_id"));
								map.put("dictionary_value",
										itemAll.getString("dictionary_value"));
								map.put("dictionary_name",
										itemAll.getString("dictionary_name"));
								map.put("dictionary_memo",
										itemAll.getString("dictionary_memo"));
								map.put("dictionary_status",
										itemAll.getString("dictionary_status"));
								map.put("ischecked", "0");
								statedataList.add(map);
							}
						} else {
							Toast.makeText(SearchHouseListActivity.this,
									jsonObject.getString("errorMessage"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(SearchHouseListActivity.this,
								R.string.get_data_failure, Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}

				} else if (serviceTag == 804000092) {
					// Search reply; this branch does not touch serviceNumber, so search replies
					// never count toward hiding the first progress dialog.
					try {
						JSONObject jsonObject = new JSONObject(result[1]);

						String errorCode = jsonObject.getString("errorCode");
						if (errorCode.equals("000000")) {
							String returnObj = jsonObject
									.getString("returnObj");
							JSONArray list = new JSONArray(returnObj);
							// Cleared only after a success code, so an error reply or a parse
							// failure before this point leaves the previous results on screen.
							housedataList.clear();
							// An empty array still leaves the list cleared, so the screen shows no
							// rows alongside the toast.
							if (list.length() > 0) {
								for (int i = 0; i < list.length(); i++) {
									JSONObject itemAll = (JSONObject) list
											.opt(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("ProjectId",
											itemAll.getString("ProjectId"));
									map.put("ProjectName",
											itemAll.getString("ProjectName"));
									map.put("Address",
											itemAll.getString("Address"));
									map.put("ProjectStatus",
											itemAll.getString("ProjectStatus"));
									map.put("SalesTel",
											itemAll.getString("SalesTel"));
									map.put("PosX", itemAll.getString("PosX"));
									map.put("PoxY", itemAll.getString("PoxY"));
									map.put("Price", itemAll.getString("Price"));
									map.put("FullName",
											itemAll.getString("FullName"));
									map.put("HotProperty",
											itemAll.getString("HotProperty"));
									housedataList.add(map);
								}
							} else {
								Toast.makeText(SearchHouseListActivity.this,
										R.string.house_activity_text_19,
										Toast.LENGTH_SHORT).show();


							}
							// The adapter is created on the first successful search and only
							// notified afterwards, because it already holds housedataList.
							if (houseListAdapter != null) {
								houseListAdapter.notifyDataSetChanged();
							} else {
								houseListAdapter = new HouseListAdapter(
										SearchHouseListActivity.this, housedataList);
								house_list.setAdapter(houseListAdapter);
							}
						} else {

							Toast.makeText(SearchHouseListActivity.this,
									jsonObject.getString("errorMessage"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(SearchHouseListActivity.this,
								R.string.get_data_failure, Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}

				}
				// True once all three option replies have arrived, whatever their outcome.
				if (serviceNumber == 3) {
					diaLogTool.showProgressDialog(false);
					serviceNumber = 0;
				}

		}
	};
	


	/**
	 * Binds the views, starts the three option requests and builds one dialog per option list.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_house_list);
		diaLogTool = new DiaLogTool(SearchHouseListActivity.this);
		userPreferences = new UserPreferences(SearchHouseListActivity.this);

		back_btn = (Button) findViewById(R.id.back_btn); // 返回按钮
		current_tv = (TextView) findViewById(R.id.current_tv);
		title_tv = (TextView) findViewById(R.id.title_tv); // 顶部小标题
		title_tv.setText(R.string.house_activity_text_20);
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
		type_layout = (LinearLayout) findViewById(R.id.type_layout);
		state_layout = (LinearLayout) findViewById(R.id.state_layout);
		house_list = (ListView) findViewById(R.id.house_list);
		search_et=(EditText) findViewById(R.id.search_et);
		search_btn=(Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(onClickListener);
		back_btn.setOnClickListener(onClickListener);
		price_layout.setOnClickListener(onClickListener);
		type_layout.setOnClickListener(onClickListener);
		state_layout.setOnClickListener(onClickListener);

		house_list = (ListView) findViewById(R.id.house_list);
		house_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The row position indexes housedataList directly, so the adapter's row order must
				// match that list.
				intent.putExtra("project_id", housedataList.get(position).get("ProjectId"));
				intent.setClass(SearchHouseListActivity.this,
						HouseDetailActivity.class);
				startActivity(intent);
			}
		});
		
		// Shown before the three option requests and hidden by the callback once serviceNumber
		// reaches 3.
		diaLogTool.showProgressDialog(true);
		
		// The tag 906000010 passed to MyGetDataTask is what routes this reply into pricedataList.
		String valueNew = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"81", "3", "81", "90600010", "3003");

		new MyGetDataTask(SearchHouseListActivity.this, handleCallback,
				906000010, false).execute(valueNew);

		// Tag 906000091 routes this reply into typedataList.
		String valueNew2 = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"81", "3", "81", "90600009", "3005");

		new MyGetDataTask(SearchHouseListActivity.this, handleCallback,
				906000091, false).execute(valueNew2);

		// Tag 906000092 routes this reply into statedataList.
		String valueNew3 = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"81", "3", "81", "90600009", "3004");

		new MyGetDataTask(SearchHouseListActivity.this, handleCallback,
				906000092, false).execute(valueNew3);

		// The dialog gets the pricedataList field itself, the same list the price reply adds to,
		// even though that reply may not have arrived yet.
		myStateDialog = new MyStateDialog(SearchHouseListActivity.this,
				R.style.choice_dialog, pricedataList, getString(R.string.price), 1);
		myStateDialog
				.setOnDialogSureListener(new MyStateDialog.OnDialogSureListener() {

					@Override
					public void onClick(List<Map<String, String>> choiceList) {
						// Copies checked flags by index, so choiceList must keep the order of
						// pricedataList and be no longer than it, or get(i) throws.
						for (int i = 0; i < choiceList.size(); i++) {
							if (choiceList.get(i).get("ischecked").equals("1")) {
								pricedataList.get(i).put("ischecked", "1");
							} else {
								pricedataList.get(i).put("ischecked", "0");
							}
						}
						// Confirming a filter starts a new search at once with the current keyword
						// and all three filters.
						getSearchList();

					}
				});

		myStateDialog1 = new MyStateDialog(SearchHouseListActivity.this,
				R.style.choice_dialog, typedataList, getString(R.string.type), 2);
		myStateDialog1
				.setOnDialogSureListener(new MyStateDialog.OnDialogSureListener() {

					@Override
					public void onClick(List<Map<String, String>> choiceList) {
						// Same index-by-index copy as the price dialog, into typedataList.
						for (int i = 0; i < choiceList.size(); i++) {
							if (choiceList.get(i).get("ischecked").equals("1")) {
								typedataList.get(i).put("ischecked", "1");
							} else {
								typedataList.get(i).put("ischecked", "0");
							}
						}
						// Reruns the search with the updated type selection.
						getSearchList();

					}
				});
		// The state dialog is built on statedataList, which the 906000092 reply fills.
		myStateDialog2 = new MyStateDialog(SearchHouseListActivity.this,
				R.style.choice_dialog, statedataList, getString(R.string.state), 2);
		myStateDialog2
				.setOnDialogSureListener(new MyStateDialog.OnDialogSureListener() {

					@Override
					public void onClick(List<Map<String, String>> choiceList) {
						// Same index-by-index copy, into statedataList.
						for (int i = 0; i < choiceList.size(); i++) {
							if (choiceList.get(i).get("ischecked").equals("1")) {
								statedataList.get(i).put("ischecked", "1");
							} else {
								statedataList.get(i).put("ischecked", "0");
							}
						}
						// Reruns the search with the updated state selection.
						getSearchList();

					}
				});

	}


	// 按关键字和所选条件搜索楼盘

	private void getSearchList() {

		// An empty string means nothing is checked in that filter and is sent as is.
		String price = "";
		String type = "";
		String state = "";
		// Joins checked values in list order; for example, if the first and third price options
		// are checked with values "1" and "3", price becomes "1,3".
		for (int i = 0; i < pricedataList.size(); i++) {
			if (pricedataList.get(i).get("ischecked").equals("1")) {
				if (price.equals("")) {
					price = pricedataList.get(i).get("dictionary_value");
				} else {
					price = price
							+ ","
							+ pricedataList.get(i).get(
									"dictionary_value");
				}
			}
		}
		// Builds the type filter string the same way from typedataList.
		for (int i = 0; i < typedataList.size(); i++) {
			if (typedataList.get(i).get("ischecked").equals("1")) {
				if (type.equals("")) {
					type = typedataList.get(i).get("dictionary_value");
				} else {
					type = type
							+ ","
							+ typedataList.get(i).get("dictionary_value");
				}
			}
		}
		// Builds the state filter string the same way from statedataList.
		for (int i = 0; i < statedataList.size(); i++) {
			if (statedataList.get(i).get("ischecked").equals("1")) {
				if (state.equals("")) {
					state = statedataList.get(i).get("dictionary_value");
				} else {
					state = state
							+ ","
							+ statedataList.get(i).get(
									"dictionary_value");
				}
			}
		}
		JSONObject jb = new JSONObject();	
		// Any exception from put is swallowed, and the request is still sent with whatever fields
		// were set before the failure.
		try {
			jb.put("SearchKeyWords",search_et.getText().toString());
			// CityId is always sent empty.
			jb.put("CityId", "");
			jb.put("PriceArea", price);
			jb.put("ProjectStatus", state);
			jb.put("PropertyType", type);
		} catch (Exception e) {
		}
		// Wraps the criteria object jb into the request body, unlike the option requests, which
		// use generateJsonVersion.
		String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1",
				"81", "3", "81", "80400009", jb);

		// Tag 804000092 sends the reply to the house-list branch of handleData.
		new MyGetDataTask(SearchHouseListActivity.this, handleCallback,
				804000092, true).execute(valueNew);


	}

}
