/*
 * Shows the housing projects for the stored current city as a list and opens a detail screen for a
 * tapped row. onCreate builds a search request with empty filters and the saved city id, wraps it
 * with JsonGenerateUtil and runs MyGetDataTask under service id 80400021. Every response comes
 * back to the shared handleCallback. There a successful list response refills housedataList,
 * creates or refreshes the adapter, and installs a per-row listener that sends an 80500003 request
 * with IsTop set to True. A successful response for any other service id requests the list again.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.FouseHouseListAdapter;
import com.velbevex.adapter.FouseHouseListAdapter.OnFouseClickListener;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.MyGetDataTask.HandleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FouseHouseListActivity extends Activity {

	private static final String TAG = FouseHouseListActivity.class
			.getCanonicalName();
	private Button back_btn;
	private ListView house_list;
	/**
	 * Set to the row index the adapter passes to its click callback.
	 */
	private int position;
	private UserPreferences userPreferences;
	/**
	 * This one list instance is passed to the adapter when it is created, and later it is cleared
	 * and refilled in place, never reassigned.
	 */
	private List<Map<String, String>> housedataList = new ArrayList<Map<String, String>>();
	private FouseHouseListAdapter houseListAdapter;
	private DiaLogTool diaLogTool;

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				FouseHouseListActivity.this.finish();
				break;

			default:
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fouse_houselist);
		diaLogTool = new DiaLogTool(this);
		userPreferences = new UserPreferences(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		house_list = (ListView) findViewById(R.id.house_list);
		back_btn.setOnClickListener(onClickListener);
		house_list = (ListView) findViewById(R.id.house_list);
		house_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The list view's position indexes housedataList directly, so the adapter's rows
				// must keep this list's order.
				intent.putExtra("project_id", housedataList.get(position).get(
						"ProjectID"));
				intent.setClass(FouseHouseListActivity.this,
						HouseDetailActivity.class);
				startActivity(intent);
			}
		});
		// Only the stored current city id narrows the search; keyword, price, status and type
		// filters are sent as empty strings.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SearchKeyWords", "");
			jsonObject.put("CityId", userPreferences.loadCurrentCityId());
			jsonObject.put("PriceArea", "");
			jsonObject.put("ProjectStatus", "");
			jsonObject.put("PropertyType", "");
		} catch (Exception ex) {
		}
		// The same id 80400021 goes into the wrapped request and into MyGetDataTask, and
		// handleCallback branches on it to pick the list-parsing path.
		String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81", "3",
				userPreferences.loadCustomer_id(), "80400021", jsonObject);
		new MyGetDataTask(FouseHouseListActivity.this, handleCallback,
				80400021, true).execute(valueNew);
	}

	/**
	 * data[1] is parsed as the response JSON, and an errorCode of "000000" marks success in both
	 * branches.
	 */
	HandleCallback handleCallback = new HandleCallback() {

		@Override
		public void handleData(String[] data, int serviceId) {
			if (serviceId == 80400021) {
				JSONObject listObject = null;
				try {
					listObject = new JSONObject(data[1]);
					if (listObject.getString("errorCode").equals(
							"000000")) {
						// Cleared before parsing, so a reload replaces the rows instead of
						// appending to them.
						housedataList.clear();
						JSONArray jsonArray = new JSONArray(listObject
								.getString("returnObj"));
						// getString throws on any missing key, so one incomplete item ends the
						// loop; the rows read before it are shown with get_data_failure. An empty
						// array leaves an empty list.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = (JSONObject) jsonArray.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("ProjectID", object.getString("ProjectID"));
							map.put("ProjectName",
									object.getString("ProjectName"));
							map.put("Address", object.getString("Address"));
							map.put("ProjectStatus",
									object.getString("ProjectStatus"));
							map.put("SalesTel", object.getString("SalesTel"));
							map.put("PosX", object.getString("PosX"));
							map.put("PoxY", object.getString("PoxY"));
							map.put("Price", object.getString("Price"));
							map.put("HotProperty",
									object.getString("HotProperty"));
							map.put("PicFullName",
									object.getString("PicFullName"));
							housedataList.add(map);
						}
						// The first successful load creates the adapter and attaches it to the
						// list view; later loads only notify it of the changed data.
						if (houseListAdapter != null) {
							houseListAdapter.notifyDataSetChanged();
						} else {
							houseListAdapter = new FouseHouseListAdapter(
									FouseHouseListActivity.this, housedataList);
							house_list.setAdapter(houseListAdapter);
						}

						// A new listener is set after every successful load, and its pos argument
						// indexes housedataList.
						houseListAdapter
								.setOnFouseClickListener(new OnFouseClickListener() {

									@Override
									public void onClick(View v, int pos) {
										position = pos;
										JSONObject jsonObject = new JSONObject();
										try {
											// The request carries the row's project id, the
											// customer id and IsTop "True", and its response
											// reaches the callback's other branch under service id
											// 80500003.
											jsonObject.put(
													"ProjectID",
													housedataList.get(pos).get(
															"ProjectID"));
											jsonObject.put("CustomerID",
													userPreferences
															.loadCustomer_id());
											jsonObject.put("IsTop", "True");
										} catch (Exception ex) {
										}
										String valueNew = JsonGenerateUtil
												.generateJsonMoreInObj(
														"192.168.1.1",
														"81",
														"3",
														userPreferences
																.loadCustomer_id(),
														"80500003",
														jsonObject);
										new MyGetDataTask(
												FouseHouseListActivity.this,
												handleCallback,
												80500003, true)
												.execute(valueNew);
									}
								});
					} else {
						// The server's errorMessage is shown and housedataList is left as it was.
						Toast.makeText(FouseHouseListActivity.this,
								listObject.getString("errorMessage"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Rows added after the clear and before the failing item are still shown,
					// because the adapter is told the data changed.
					if (houseListAdapter != null) {
						houseListAdapter.notifyDataSetChanged();
					}
					Toast.makeText(FouseHouseListActivity.this,
							R.string.get_data_failure, Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			} else {
				// any other response: on success reload the house list
				JSONObject listObject = null;
				try {
					listObject = new JSONObject(data[1]);
					// errorMessage is read before errorCode is checked, so a success response that
					// lacks errorMessage still lands in the catch and shows get_data_failure.
					String errorMessage = listObject.getString("errorMessage");
					if (listObject.getString("errorCode")
							.equals("000000")) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("SearchKeyWords", "");
							jsonObject.put("CityId",
									userPreferences.loadCurrentCityId());
							jsonObject.put("PriceArea", "");
							jsonObject.put("ProjectStatus", "");
							jsonObject.put("PropertyType", "");
						} catch (Exception ex) {
						}
						String valueNew = JsonGenerateUtil
								.generateJsonMoreInObj("192.168.1.1", "81",
										"3",
										userPreferences.loadCustomer_id(),
										"80400021", jsonObject);
						// Sends the same request as onCreate; its response returns under 80400021
						// and refills the list.
						new MyGetDataTask(FouseHouseListActivity.this,
								handleCallback, 80400021, true)
								.execute(valueNew);
						Toast.makeText(FouseHouseListActivity.this, "成功",
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(FouseHouseListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Unlike the list branch, there is no adapter refresh here, because this
					// branch never touches housedataList.
					Toast.makeText(FouseHouseListActivity.this,
							R.string.get_data_failure, Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			}

		}
	};
}
