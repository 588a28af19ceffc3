/*
 * Activity listing one customer's follow-up records. onCreate reads CustomerId, CustomerName,
 * ProjectId and CustomerPhoto from the launching Intent, builds a list header with the customer
 * avatar and a name line, binds FootprintListAdapter to footprintList and sends a single request
 * through MyGetDataTask. handleCallback parses the reply, writes the adviser line into the header,
 * then appends one map per record to footprintList before notifying the adapter.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.FootprintListAdapter;
import com.velbevex.datacenter.ServiceInfo;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootPrintActivity extends Activity {

	private Button back_btn;
	private TextView title_tv;
	private TextView textName;
	private ListView footprintListView;
	/**
	 * 没有数据显示
	 */
	private TextView invisible_tv;

	private String CustomerId;
	private String CustomerName;
	private String ProjectId;
	private UserPreferences userPreferences;
	private FootprintListAdapter footprintListAdapter;
	/**
	 * 跟进记录的列表
	 */
	private ArrayList<Map<String, String>> footprintList;

	/**
	 * The list is created in the constructor so the adapter built in onCreate and the rows added
	 * in handleCallback share the same instance.
	 */
	public FootPrintActivity() {
		footprintList = new ArrayList<Map<String, String>>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_print);
		userPreferences = new UserPreferences(this);
		CustomerId = getIntent().getStringExtra("CustomerId");
		CustomerName = getIntent().getStringExtra("CustomerName");
		ProjectId = getIntent().getStringExtra("ProjectId");
		String path = getIntent().getStringExtra("CustomerPhoto");
		footprintListView = (ListView) findViewById(R.id.foot_print_list);
		invisible_tv = (TextView) findViewById(R.id.invisible_tv);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FootPrintActivity.this.finish();
			}
		});
		ImageLoader imageLoader = new ImageLoader(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		// A null CustomerName extra is shown as the text "null" in front of the suffix.
		title_tv.setText(CustomerName + getString(R.string.vipfm_text1));
		View v = LayoutInflater.from(this).inflate(
				R.layout.activity_customer_details_footprint_list_item_head,
				null);
		// The header is added before setAdapter, which older ListView versions require.
		footprintListView.addHeaderView(v);
		// On a fresh activity the adapter field is still null, so the else branch builds it over
		// footprintList.
		if (footprintListAdapter != null) {
			footprintListAdapter.notifyDataSetChanged();
		} else {
			footprintListAdapter = new FootprintListAdapter(this, footprintList);
			footprintListView.setAdapter(footprintListAdapter);
		}
		// 清单头部
		textName = (TextView) v.findViewById(R.id.textName);
		// 客户头像
		ImageView imageView = (ImageView) v.findViewById(R.id.customer_image);

		// Null, empty and the literal text "null" all fall back to the default drawable; any other
		// value is handed to ImageLoader.
		if (path == null || path.equals("") || path.equals("null")) {
			imageView.setImageResource(R.drawable.img_wdkh_men);
		} else {
			imageLoader.DisplayImage(path, imageView, 50);
		}
		new ServiceInfo("81", 2, "192.168.1.1", 3);
		// The request body carries CustomerId and ProjectId; a put failure is only printed.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId", CustomerId);
			jsonObject.put("ProjectId", ProjectId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81",
				"3", "81",
				"13000041", jsonObject);
		new MyGetDataTask(this, handleCallback,
				13000036, true)
				.execute(new String[] { valueNew });
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] results, int serviceTag) {
			try {
				JSONObject o = new JSONObject(results[1]);
				// errorMessage is read before errorCode, so a reply missing either key throws and
				// shows get_data_failure even when the call succeeded.
				String errorMessage = o.getString("errorMessage");
				String errorCode = o.getString("errorCode");
				if (errorCode.equals("000000")) {
					JSONObject jsonObject = new JSONObject(
							o.getString("returnObj"));
					// returnObj is a JSON string holding two tables: Table holds the records and
					// the first row of Table1 holds SalerName for the header.
					JSONArray jsonArray = jsonObject.getJSONArray("Table");
					JSONArray jsonArray2 = jsonObject.getJSONArray("Table1");
					JSONObject object = jsonArray2.getJSONObject(0);
					textName.setText("由" + object.getString("SalerName")
							+ "置业顾问跟进");
					// Each record becomes a map of four strings; a record missing a key throws,
					// keeping the rows already added but skipping notifyDataSetChanged.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = (JSONObject) jsonArray.opt(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("FootSomething",
								item.getString("FootSomething"));
						map.put("FootDate", item.getString("FootDate"));
						map.put("ProjectName", item.getString("ProjectName"));
						map.put("Ctype", item.getString("Ctype"));
						footprintList.add(map);
					}
					// Rows are appended to whatever the list already holds rather than replacing
					// it.
					footprintListAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(FootPrintActivity.this, errorMessage,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(FootPrintActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	};

}
