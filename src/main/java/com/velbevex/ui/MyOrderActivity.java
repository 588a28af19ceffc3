/*
 * Lists the signed-in customer's orders in an animated ListView, and opening a row shows that
 * order's project in HouseDetailActivity. onCreate wires the views and sends one request through
 * MyGetDataTask, keyed by the stored customer id. The request's result comes back in
 * handleCallback, which parses the returned JSON array into one string map per order and fills
 * orderdataList. An empty array swaps the list for a placeholder text. orderdataList is shared by
 * the callback that fills it, the adapter that shows it and the click handler that reads it by
 * position.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.OrderListAdapter;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends Activity {
	private static final String TAG = MyOrderActivity.class.getCanonicalName();
	private UserPreferences userPreferences;
	private Button back_btn;
	private DiaLogTool diaLogTool;
	private ListView order_list;
	/**
	 * Rows are only ever appended, and each map holds one order's fields under the JSON key names.
	 * Item clicks index this same list by the clicked position, so it must stay in the order the
	 * adapter was given.
	 */
	private List<Map<String, String>> orderdataList = new ArrayList<Map<String,String>>();
	private OrderListAdapter orderListAdapter;
	private TextView invisible_tv;
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the back button is routed here, and it just closes the screen.
			switch (v.getId()) {
			
			case R.id.back_btn:
				finish();
				break;

			default:
				break;
			}
			
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		diaLogTool = new DiaLogTool(this);
		userPreferences = new UserPreferences(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		invisible_tv = (TextView) findViewById(R.id.invisible_tv);
		back_btn.setOnClickListener(onClickListener);
		order_list = (ListView) findViewById(R.id.order_list);
		// Each row fades from transparent to opaque while sliding in from the right over 200 ms.
		// The start offset of 2.0 RELATIVE_TO_SELF is twice the row's own width.
		AnimationSet set = new AnimationSet(true);  
		  
		Animation animation = new AlphaAnimation(0.0f, 1.0f);  
		animation.setDuration(200);  
		set.addAnimation(animation);  
		  
		animation = new TranslateAnimation(  
		 Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
		 Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f  
		);  
		animation.setDuration(200);  
		set.addAnimation(animation);  
		  
		// A delay of 1.0 staggers rows by one full animation length, so row 0 starts at 0 ms, row
		// 1 at 200 ms and row 2 at 400 ms.
		LayoutAnimationController mLAC = new LayoutAnimationController(set, 1.0f);  
		order_list.setLayoutAnimation(mLAC);  
		order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(MyOrderActivity.this, HouseDetailActivity.class);
				// ProjectId is read from the tapped row's map and passed on as the "project_id"
				// extra.
				intent.putExtra("project_id", orderdataList.get(position).get("ProjectId"));
				startActivity(intent);
			}
		});
		String customer_id = userPreferences.loadCustomer_id();
		// The last parameter is the customer id with ",2" appended, so id "1001" yields "1001,2".
		// The code 13000021 is sent both inside the JSON and as the task's service code.
		String request_params_json = JsonGenerateUtil.generateJsonVersion(
				"192.168.1.1", "81",
				"3",customer_id,"13000021", customer_id+",2");
		new MyGetDataTask(this, handleCallback, 13000021, true).execute(request_params_json);
	}
	
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] result, int whichService) {
			try {
				// result[1] carries the JSON body. errorMessage and errorCode are both
				// required, and a missing one lands in the catch below.
				JSONObject jsonObject = new JSONObject(result[1]);
				String errorMessage = jsonObject.getString("errorMessage");
				String errorCode = jsonObject.getString("errorCode");
				// Only "000000" counts as success, and any other code shows the server's
				// errorMessage as a toast.
				if (errorCode.equals("000000")) {
					JSONArray order_jsonArray = new JSONArray(jsonObject.getString("returnObj"));
					if (order_jsonArray.length() > 0) {
						for (int i = 0; i < order_jsonArray.length(); i++) {
							// Every field is required. A missing key throws into the catch, which
							// leaves the rows added so far in the list while skipping the adapter
							// update.
							JSONObject order_obj = (JSONObject) order_jsonArray.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("ReserId", order_obj.getString("ReserId"));
							map.put("CustomerId", order_obj.getString("CustomerId"));
							map.put("ProjectId", order_obj.getString("ProjectId"));
							map.put("ProjectName", order_obj.getString("ProjectName"));
							map.put("ProjectStatus", order_obj.getString("ProjectStatus"));
							map.put("HotProperty", order_obj.getString("HotProperty"));
							map.put("ProjectStatusName", order_obj.getString("ProjectStatusName"));
							map.put("Address", order_obj.getString("Address"));
							map.put("ReserTime", order_obj.getString("ReserTime"));
							map.put("ContactPhone", order_obj.getString("ContactPhone"));
							map.put("Url", order_obj.getString("Url"));
							orderdataList.add(map);
						}
					}
					else {
						// An empty result hides the list and shows invisible_tv instead, but the
						// adapter is still set below.
						invisible_tv.setVisibility(View.VISIBLE);
						order_list.setVisibility(View.GONE);
					}
					// The first response creates the adapter over orderdataList itself. A later
					// response only notifies it, because the rows were appended to that same list.
					if (orderListAdapter != null) {
						orderListAdapter.notifyDataSetChanged();
					}
					else {
						orderListAdapter = new OrderListAdapter(MyOrderActivity.this, orderdataList);
						order_list.setAdapter(orderListAdapter);
					}
				}
				else {
					Toast.makeText(MyOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Both malformed JSON and a missing field end here with a generic failure toast.
				Toast.makeText(MyOrderActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			
		}
	};

}
