/*
 * Shows the user's events split across three tabs, each tab a button with its own list view,
 * adapter and row list at the same index. onCreate builds all three and requests tab 0. A tab
 * click clears every list, highlights the chosen button, shows only its list and requests that
 * tab's rows. Each request carries the tab index as its service tag, and handleCallback uses that
 * tag to pick the list to fill. ShareSDK is started on each resume and stopped on each stop.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.velbevex.R;
import com.velbevex.adapter.EventListAdapter;
import com.velbevex.datacenter.ActivListBean;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的活动页面
 */
public class MyActivityActivity extends Activity {
	/**
	 * Passed to every EventListAdapter and used as the log tag when a reply has no rows.
	 */
	public static final String TAG = MyActivityActivity.class.getSimpleName();
	private TextView event_title;
	private Button back_btn;
	private UserPreferences pref;
	/**
	 * 每个list对应的button的id
	 */
	private int[] btn_ids = { R.id.active_btn1, R.id.active_btn2, R.id.active_btn3 };
	/**
	 * 包含3个button
	 */
	private Button[] btns = new Button[btn_ids.length];
	/**
	 * 显示活动列表
	 */
	private int[] lv_ids = { R.id.event_list1, R.id.event_list2, R.id.event_list3 };
	/**
	 * btns, lvs, adapters and datas are parallel arrays sized from btn_ids, so lv_ids must hold at
	 * least one id per button.
	 */
	private ListView[] lvs = new ListView[btn_ids.length];
	private EventListAdapter[] adapters = new EventListAdapter[btn_ids.length];
	/**
	 * 对应listview的数据集
	 */
	private ArrayList<ActivListBean>[] datas = new ArrayList[btn_ids.length];
	/**
	 * 标记btn的点击状态
	 */
	private int whichBtn = 0;

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < btns.length; i++) {
				if (v == btns[i]) {
					// Clicking the tab already shown returns at once, so its list is neither
					// cleared nor requested again; whichBtn starts at 0 to match init(0), so the
					// first tab counts as shown from the start.
					if (whichBtn == i)
						return;
					whichBtn = i;
					// Lists are cleared before init sends the request, so the reply fills an empty
					// list.
					handleBtnBackground(i);
					init(i);
				}
			}
		}
	};
	/**
	 * 加载数据
	 */
	private MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] result, int serviceTag) {
			JSONObject json;
			try {
				// result[1] must be a JSON object with errorCode and, on success, returnObj whose
				// text parses as a JSON array; anything else throws JSONException and is only
				// logged below.
				json = new JSONObject(result[1]);
				String errorCode = json.getString("errorCode");
				// Any code other than "000000" shows eventlist_text_2 and leaves the tab's rows as
				// they are.
				if ("000000".equals(errorCode)) {
					JSONArray jsonArray = new JSONArray(json.getString("returnObj"));
					if (jsonArray.length() > 0) {
						// Each reply holds the tab's whole list, so a late reply for the same tab replaces the rows.
						datas[serviceTag].clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Every field is read with getString, so one missing key in any item
							// throws JSONException, which ends the loop and is logged by the
							// catch.
							JSONObject obj = (JSONObject) jsonArray.opt(i);
							ActivListBean bean = new ActivListBean();
							bean.setActivId(obj.getString("ActivId"));
							bean.setActivTitle(obj.getString("ActivTitle"));
							bean.setActivStartTime(obj.getString("ActivStartTime"));
							bean.setActivEndTime(obj.getString("ActivEndTime"));
							bean.setActivPhoto(obj.getString("ActivPhoto"));
							bean.setMemo1(obj.getString("Memo1"));
							bean.setMemo2(obj.getString("Memo2"));
							bean.setMemo3(obj.getString("Memo3"));
							bean.setMemo4(obj.getString("Memo4"));
							bean.setMemo5(obj.getString("Memo5"));
							bean.setMemo6(obj.getString("Memo6"));
							bean.setMemo7(obj.getString("Memo7"));
							bean.setMemo8(obj.getString("Memo8"));
							bean.setMemo9(obj.getString("Memo9"));
							bean.setMemo10(obj.getString("Memo10"));
							bean.setRowID(obj.getString("RowID"));
							bean.setUserNum(obj.getString("UserNum"));
							bean.setPraiseNum(obj.getString("PraiseNum"));
							bean.setShareNum(obj.getString("ShareNum"));
							bean.setProjectName(obj.getString("ProjectName"));
							bean.setShareURL(obj.getString("ShareURL"));
							bean.setRemainTime(obj.getString("RemainTime"));
							datas[serviceTag].add(bean);
						}
						if (datas[serviceTag].size() == 0) {
							Toast.makeText(MyActivityActivity.this, getString(R.string.eventlist_text_1), Toast.LENGTH_SHORT).show();
							return;
						}
						// datas[serviceTag] is the same list the adapter was given in onCreate, so
						// notifying it redraws the rows just parsed.
						if (adapters[serviceTag] == null) {
							lvs[serviceTag].setAdapter(new EventListAdapter(MyActivityActivity.this, datas[serviceTag], TAG));
						} else {
							adapters[serviceTag].notifyDataSetChanged();
						}
					} else {
						Log.i(TAG, "列表数据长度不正确");
					}
				} else {
					Toast.makeText(MyActivityActivity.this, getString(R.string.eventlist_text_2), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Log.e("MyDownloadTask", getString(R.string.recommendCustomer_text_5));
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);

		event_title = (TextView) findViewById(R.id.event_title);
		event_title.setText(R.string.myevent);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		for (int i = 0; i < btn_ids.length; i++) {
			btns[i] = (Button) findViewById(btn_ids[i]);
			btns[i].setOnClickListener(listener);

			lvs[i] = (ListView) findViewById(lv_ids[i]);
			datas[i] = new ArrayList<ActivListBean>();
			adapters[i] = new EventListAdapter(MyActivityActivity.this, datas[i], TAG);
			lvs[i].setAdapter(adapters[i]);
		}
		pref = new UserPreferences(this);
		// Only tab 0 is requested here; the lists' starting visibility comes from the layout,
		// since handleBtnBackground is not called.
		init(0);
	}

	/**
	 * Clears the rows of all three tabs, so the chosen tab shows empty until its reply arrives;
	 * the chosen button turns red with the selected background and its list becomes VISIBLE, the
	 * others turn black and GONE.
	 */
	private void handleBtnBackground(int which) {
		for (int i = 0; i < btns.length; i++) {
			datas[i].clear();
			adapters[i].notifyDataSetChanged();
			if (i == which) {
				btns[i].setTextColor(getResources().getColor(R.color.red));
				btns[i].setBackgroundResource(R.drawable.bg_hd_lb_s);
				lvs[i].setVisibility(View.VISIBLE);
			} else {
				btns[i].setTextColor(getResources().getColor(R.color.black));
				btns[i].setBackgroundResource(R.drawable.bg_hd_lb_n);
				lvs[i].setVisibility(View.GONE);
			}
		}

	}

	/***
	 * 加载网络数据
	 */
	private void init(int which) {
		String customerId = pref.loadCustomer_id();
		// Both a null id and the stored text "null" are sent as an empty string.
		customerId = (customerId == null || customerId.equals("null")) ? "" : customerId;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId", customerId);
			// Condition is one-based: the second tab (which = 1) sends Condition 2, and which
			// itself goes out as the service tag, so the reply fills datas[1].
			jsonObject.put("Condition", which + 1);

			String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81",
					"3", customerId, "13000023", jsonObject);
			new MyGetDataTask(this, handleCallback, which, true).execute(new String[] { valueNew });
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDK is started on every resume and stopped in onStop, so it runs only between those
		// calls.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ShareSDK.stopSDK(this);
	}

}
