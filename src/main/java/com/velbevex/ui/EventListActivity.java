/*
 * Shows a paged list of events split into three tabs, each with its own button, ListView, adapter
 * and backing list. Tapping a button highlights it, shows only its list, empties every list and
 * restarts paging, then requests the first page for that tab. Scrolling to the bottom of a list
 * requests the next page. Each request carries the tab index as its tag, and the callback turns
 * the reply into beans appended to that tab's list. The paging counters are shared by all tabs, so
 * only replies for the selected tab may change them.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.velbevex.net.MyGetDataTask.HandleCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListActivity extends Activity implements OnScrollListener {

	public static final String TAG = EventListActivity.class.getSimpleName();
	public static EventListActivity instance;

	private Button back_btn;
	private TextView event_title;

	/**
	 * totalpageIndex starts at 0 so that one request is allowed before any reply reports the real
	 * last page index.
	 */
	private int totalpageIndex = 0;
	private int pageSize = 5;
	/**
	 * Starts at -1 because init pre-increments it, so the first request asks for page 0.
	 */
	private int currPageIndex = -1;

	/**
	 * These arrays line up by index: tab i uses btn_ids[i], lv_ids[i], lvs[i], adapters[i] and
	 * datas[i], and i is also the tag of that tab's requests.
	 */
	private int[] btn_ids = { R.id.active_btn1, R.id.active_btn2,
			R.id.active_btn3 };
	private Button[] btns = new Button[btn_ids.length];

	private int[] lv_ids = { R.id.event_list1, R.id.event_list2,
			R.id.event_list3 };
	private ListView[] lvs = new ListView[btn_ids.length];
	private EventListAdapter[] adapters = new EventListAdapter[btn_ids.length];
	/**
	 * Each adapter is built over the matching list, so adding to or clearing a list and then
	 * notifying its adapter updates the view in place.
	 */
	private ArrayList<ActivListBean>[] datas = new ArrayList[btn_ids.length];

	/**
	 * Index of the selected tab; its starting value 0 matches the init(0) call in onCreate.
	 */
	private int whichBtn = 0;

	private UserPreferences pref;

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		instance = this;

		back_btn = (Button) findViewById(R.id.back_btn);
		event_title = (TextView) findViewById(R.id.event_title);
		event_title.setText(R.string.event);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		for (int i = 0; i < btn_ids.length; i++) {
			btns[i] = (Button) findViewById(btn_ids[i]);
			btns[i].setOnClickListener(listener);

			lvs[i] = (ListView) findViewById(lv_ids[i]);
			lvs[i].setOnScrollListener(this);

			datas[i] = new ArrayList<ActivListBean>();
			adapters[i] = new EventListAdapter(this, datas[i], TAG);
			lvs[i].setAdapter(adapters[i]);
		}

		pref = new UserPreferences(this);
		// Loads page 0 of the first tab, the one whichBtn starts on.
		init(0);
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The clicked view is matched by identity against each button to find the tab index.
			for (int i = 0; i < btns.length; i++) {
				if (v == btns[i]) {
					if (whichBtn == i) { // 如果连续点一个Btn那么只更新一次数据
						return;
					}

					whichBtn = i;

					handleBtnBackground(i); // 指定哪个Btn背景高亮，然后对对应的listView做隐藏显示操作，防止多个listView重叠

					// handleBtnBackground has just reset paging, so this request is for page 0 of
					// the new tab.
					init(whichBtn);
				}
			}
		}
	};

	/**
	 * Resets paging, empties every tab's list and refreshes its adapter, then marks button i as
	 * selected and makes only list i visible.
	 */
	private void handleBtnBackground(int i) {
		for (int j = 0; j < btns.length; j++) {

			totalpageIndex = 0;
			currPageIndex = -1;
			datas[j].clear();
			adapters[j].notifyDataSetChanged();

			if (j == i) {
				btns[j].setTextColor(getResources().getColor(R.color.red));
				btns[j].setBackgroundResource(R.drawable.bg_hd_lb_s);

				lvs[j].setVisibility(android.view.View.VISIBLE);
			} else {
				btns[j].setTextColor(getResources().getColor(R.color.black));
				btns[j].setBackgroundResource(R.drawable.bg_hd_lb_n);

				lvs[j].setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * Requests the next page for tab index only while currPageIndex < totalpageIndex. Example:
	 * after a reply sets totalpageIndex to 2, pages 0, 1 and 2 are fetched; once currPageIndex is
	 * 2, further calls send nothing.
	 */
	private void init(int index) {

		String Customer_id = pref.loadCustomer_id();
		String cityId = pref.loadCurrentCityId();

		// The stored id may be null or the text "null"; both are sent as an empty string.
		if (Customer_id == null || Customer_id.equals("null")) {
			Customer_id = "";
		}

		if (currPageIndex < totalpageIndex) {

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("CityId", cityId);
				jsonObject.put("PageSize", pageSize);
				// The page number is advanced before sending; if the reply fails, the callback
				// steps it back so the same page is asked for again.
				jsonObject.put("PageIndex", (++currPageIndex) + "");
				// Condition is the tab number counted from one, so tab 0 sends 1.
				jsonObject.put("Condition", index + 1);

				String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
						"192.168.1.1", "81",
						"3", Customer_id, "80600003", jsonObject);

				// Passing the tab index as the tag lets the callback add the reply to the right
				// list.
				MyGetDataTask task = new MyGetDataTask(this, handleCallback,
						index, true);
				task.execute(new String[] { valueNew });
			} catch (Exception e) {
			}
		}
	}

	private HandleCallback handleCallback = new HandleCallback() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleData(String[] result, int serviceTag) {
			// A reply for a tab left before it came must not touch the paging of the selected tab.
			if (serviceTag != whichBtn) {
				return;
			}
			try {
				// The reply body is read from result[1].
				JSONObject json = new JSONObject(result[1]);

				String errorCode = json.getString("errorCode");
				if ("000000".equals(errorCode)) {
					String returnObj = json.getString("returnObj");
					JSONObject jreturnObj = new JSONObject(returnObj);
					JSONArray jTable = jreturnObj.getJSONArray("Table");
					JSONArray jTable1 = jreturnObj.getJSONArray("Table1");
					// The total record count comes from Column1 of the first row of Table.
					int totalSize = jTable.getJSONObject(0).getInt("Column1");

					if (totalSize > 0 && jTable1.length() > 0) {

						// Example: 12 records with pageSize 5 give (12 - 1) / 5 = 2, so the pages
						// are 0, 1 and 2 and hold 5, 5 and 2 records. 5 records give 0, so only
						// page 0 is fetched.
						totalpageIndex = (totalSize - 1) / pageSize; // 总记录除以pageSize可以得到总共要刷新多少页

						for (int i = 0; i < jTable1.length(); i++) {
							JSONObject obj = jTable1.getJSONObject(i);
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
							// Pages are appended in the order the replies arrive.
							datas[serviceTag].add(bean);
						}

						if (datas[serviceTag].size() == 0) {
							Toast.makeText(EventListActivity.this,
									getString(R.string.eventlist_text_1),
									Toast.LENGTH_SHORT).show();
							return;
						}

						if (adapters[serviceTag] == null) {
							lvs[serviceTag].setAdapter(new EventListAdapter(
									EventListActivity.this, datas[serviceTag], TAG));
						} else {
							adapters[serviceTag].notifyDataSetChanged();
						}
						// A successful page returns here, which skips the page rollback at the end
						// of the method.
						return;
					}

					// Reached when the count is zero or Table1 is empty; the method then rolls the
					// page back.
					Log.i(TAG, "列表数据长度不正确");
				} else {
					Toast.makeText(EventListActivity.this,
							getString(R.string.eventlist_text_2),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A reply that can't be parsed is logged and the page number is rolled back below.
				Log.e("MyDownloadTask",
						getString(R.string.recommendCustomer_text_5));
				e.printStackTrace();
			}

			// 获取失败时回退页码，以便下次重新请求该页
			currPageIndex--;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// ShareSDK is initialised on every resume and stopped on every stop, so the two calls stay
		// paired.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex = view.getCount() - 1;
		// Loads more only when scrolling has stopped with the last row visible. Example: 5 rows
		// give lastIndex 4, which must equal getLastVisiblePosition.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == lastIndex) {
			// All three lists share this listener, so the request always goes to the selected tab.
			init(whichBtn);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int vCount, int tCount) {
	}
}
