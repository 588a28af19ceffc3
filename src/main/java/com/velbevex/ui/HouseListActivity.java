/*
 * Shows the housing projects for the user's current city, with three dropdown filters (price,
 * type, status) whose entries come from server dictionary data. onCreate sets up the list's entry
 * animation and puts one shared "全部" entry at the head of each filter list. It then sends four
 * MyGetDataTask requests, whose replies all return through handleCallback and are routed by
 * integer tag. A progress dialog stays up until serviceNumber has counted those four replies.
 * Picking a filter entry calls getSearch, whose reply replaces the contents of the static
 * housedataList, which both the list adapter and the row-click handler read.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.HouseListAdapter;
import com.velbevex.adapter.PopAdapter;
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

/**
 * 楼盘列表界面
 */
public class HouseListActivity extends Activity {
	private static final String TAG = HouseListActivity.class.getCanonicalName();
	// 返回按钮
	private Button back_btn;
	// 当前城市
	private TextView current_tv;
	// 价格
	private LinearLayout price_layout;
	// 户型
	private LinearLayout type_layout;
	// 状态
	private LinearLayout state_layout;

	// 按钮标签布局
	private LinearLayout btn_layotu;
	// 获取屏幕的尺寸
	private DisplayMetrics dm;
	// 声明一个popuwindow
	private PopupWindow popPrice;
	private PopupWindow popType;
	private PopupWindow popState;

	// 价格数据集合
	private List<Map<String, String>> pricedataList = new ArrayList<Map<String, String>>();
	// 类型数据集合
	private List<Map<String, String>> typedataList = new ArrayList<Map<String, String>>();
	// 状态数据集合
	private List<Map<String, String>> statedataList = new ArrayList<Map<String, String>>();

	/**
	 * 楼盘列表
	 */
	public static List<Map<String, String>> housedataList = new ArrayList<Map<String, String>>();

	// 是否选中价格
	private boolean priceIsCheck = false;
	// 是否选中类型
	private boolean typeIsCheck = false;
	// 是否选中状态
	private boolean stateIsCheck = false;
	/**
	 * 楼盘列表
	 */
	private ListView house_list;
	// 楼盘列表适配器
	private HouseListAdapter houseListAdapter;

	private UserPreferences userPreferences;
	private DiaLogTool diaLogTool;

	/**
	 * Counts replies to the four requests sent from onCreate; handleCallback adds one for tags
	 * 804000091, 906000010, 906000091 and 906000092 but not for 804000092, and resets it to 0 once
	 * it reaches 4.
	 */
	private int serviceNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houselist);
		diaLogTool = new DiaLogTool(this);
		userPreferences = new UserPreferences(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		current_tv = (TextView) findViewById(R.id.current_tv);
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
		type_layout = (LinearLayout) findViewById(R.id.type_layout);
		state_layout = (LinearLayout) findViewById(R.id.state_layout);
		house_list = (ListView) findViewById(R.id.house_list);
		// listView的显示动画
		AnimationSet set = new AnimationSet(true); // AnimationSet 对象，true
													// 表示使用AnimationSet
													// 的interpolator，否则使用各自分动画自己的interpolator。
		Animation animation = new AlphaAnimation(0, 2.0f); // 透明度变化
		// Both child animations run 200 ms, so the set's duration, which is the longest child's,
		// is also 200 ms.
		animation.setDuration(200); // 设置动画时间
		set.addAnimation(animation);
		// The X delta goes from 2.0 view widths to 0, so each row slides in from two of its own
		// widths to the right while Y stays fixed.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f); // 位置移动
		animation.setDuration(200);
		set.addAnimation(animation);
		// A delay factor of 1 is multiplied by the set's 200 ms duration, so each row starts one
		// full animation after the previous one; the fifth row (index 4) begins at 800 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1);// 1 表示 animDelay 动画延时因子
		house_list.setLayoutAnimation(controller);
		// 实例化dm
		dm = new DisplayMetrics();
		// Fills dm with the screen size; CreatePop reads dm.heightPixels, so this must run before
		// the popups are built below.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 按钮标签布局
		btn_layotu = (LinearLayout) findViewById(R.id.ranking_button_layout);

		// This one map object sits at index 0 of all three filter lists; its empty
		// dictionary_value means "no filter" for that category when chosen.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dictionary_value", "");
		map.put("dictionary_name", "全部");
		pricedataList.add(map);
		typedataList.add(map);
		statedataList.add(map);
		// The city name comes from preferences; tapping this text opens MapActivity through
		// onClickListener.
		current_tv.setText(userPreferences.loadCurrentCityName());

		back_btn.setOnClickListener(onClickListener);
		price_layout.setOnClickListener(onClickListener);
		type_layout.setOnClickListener(onClickListener);
		state_layout.setOnClickListener(onClickListener);
		current_tv.setOnClickListener(onClickListener);

		house_list = (ListView) findViewById(R.id.house_list);
		// position indexes housedataList directly, which works because the same list object is
		// handed to HouseListAdapter when the adapter is created.
		house_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("project_id",
						housedataList.get(position).get("ProjectId"));
				intent.setClass(HouseListActivity.this, HouseDetailActivity.class);
				startActivity(intent);
			}

		});
		
		// Hidden again in handleCallback only after serviceNumber reaches 4.
		diaLogTool.showProgressDialog(true);
		// Every filter is empty, so the first search asks for all projects in the current city; if
		// a put throws, the catch ignores it and the request still goes out with whatever keys
		// were set.
		JSONObject data=new JSONObject();
		try {
			data.put("SearchKeyWords", "");
			data.put("CityId", userPreferences.loadCurrentCityId());
			data.put("PriceArea", "");
			data.put("ProjectStatus", "");
			data.put("PropertyType", "");
		} catch (Exception e) {
		}
		String searchprojectinfo = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81", "3",
				"81", "80400009", data);
		// Tag 804000091 routes the reply to the branch that appends to housedataList without
		// clearing it first.
		new MyGetDataTask(HouseListActivity.this, handleCallback, 804000091, false)
				.execute(searchprojectinfo);
		// These three requests fill the filter lists: tag 906000010 fills pricedataList, 906000091
		// fills typedataList and 906000092 fills statedataList.
		String getDataDictionarytype = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"81", "3",
				"81", "90600010", "3003");
		new MyGetDataTask(HouseListActivity.this,handleCallback, 906000010, false)
				.execute(getDataDictionarytype);
		String getDataDictionaryhx = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"81", "3",
				"81", "90600009", "3005");
		new MyGetDataTask(HouseListActivity.this, handleCallback, 906000091, false)
				.execute(getDataDictionaryhx);
		String getDataDictionarycj = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"81", "3",
				"81", "90600009", "3004");
		new MyGetDataTask(HouseListActivity.this, handleCallback, 906000092, false)
				.execute(getDataDictionarycj);
		// The popups are built before any dictionary reply arrives, using the same list objects
		// that the callback branches append to later; the type number picks which list and which
		// header layout each popup's listeners use.
		popPrice = CreatePop(pricedataList, 1);
		popType = CreatePop(typedataList, 2);
		popState = CreatePop(statedataList, 3);

	}

	/**
	 * 创建popwindow
	 */
	private PopupWindow CreatePop(List<Map<String, String>> data, final int type) {
		LayoutInflater inflater = LayoutInflater.from(HouseListActivity.this);
		View layout = inflater.inflate(R.layout.pop_window, null); // 自定义布局
		ListView pop_list = (ListView) layout.findViewById(R.id.pop_list); // 根据ID获取自定义布局里的控件
		// Example: a 1920-pixel-high screen gives a list height of 640 pixels.
		pop_list.getLayoutParams().height = dm.heightPixels / 3; // 设为屏幕高度的三分之一
		// The window fills the space below its anchor; a background drawable is set so that
		// outside touches can dismiss it, together with setOutsideTouchable.
		final PopupWindow pop = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		pop.setBackgroundDrawable(getResources().getDrawable(R.color.gray_bg_pop));
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		pop_list.setAdapter(new PopAdapter(HouseListActivity.this, data));
		pop_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the list matching type; position 0 is the shared "全部" entry,
				// whose empty value searches with that category unset.
				if (type == 1) {
					getSearch(pricedataList.get(position).get("dictionary_value"),
							type);
				} else if (type == 2) {
					getSearch(typedataList.get(position).get("dictionary_value"),
							type);
				} else if (type == 3) {
					getSearch(statedataList.get(position).get("dictionary_value"),
							type);
				}
				// Dismissing fires the OnDismissListener below, which restores this popup's header
				// styling.
				pop.dismiss();
			}
		});
		// 设置监听事件
		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes what onClickListener did when showing: text back to black, arrow back
				// down. Child 0 of each header layout must be a TextView and child 1 an ImageView,
				// or the casts fail.
				switch (type) {
				case 1:
					((TextView) price_layout.getChildAt(0))
							.setTextColor(getResources().getColor(R.color.text_black_color));
					((ImageView) price_layout.getChildAt(1))
							.setImageResource(R.drawable.img_kf_down);
					break;
				case 2:
					((TextView) type_layout.getChildAt(0))
							.setTextColor(getResources().getColor(R.color.text_black_color));
					((ImageView) type_layout.getChildAt(1))
							.setImageResource(R.drawable.img_kf_down);
					break;
				case 3:
					((TextView) state_layout.getChildAt(0))
							.setTextColor(getResources().getColor(R.color.text_black_color));
					((ImageView) state_layout.getChildAt(1))
							.setImageResource(R.drawable.img_kf_down);
					break;

				default:
					break;
				}
			}
		});

		return pop;
	}

	//查询列表
	private void getSearchList() {
		// Joins the dictionary_value of every entry whose ischecked is "1" into a comma-separated
		// string per category, then searches with all three at once.
		String PriceArea = "";
		String PropertyType = "";
		String ProjectStatus = "";
		// For price, a later checked value equal to the text "null" adds only the comma: checked
		// values "a", "null", "b" give "a,,b".
		for (int i = 0; i < pricedataList.size(); i++) {
			if (pricedataList.get(i).get("ischecked").equals("1")) {
				if (PriceArea.equals("")) {
					PriceArea = pricedataList.get(i).get("dictionary_value");
				} else {
					if(pricedataList.get(i).get("dictionary_value").equals("null")){
						PriceArea = PriceArea + ",";
					}else{
						PriceArea = PriceArea + ","+ pricedataList.get(i).get("dictionary_value");
					}
				}
			}
		}
		for (int i = 0; i < typedataList.size(); i++) {
			if (typedataList.get(i).get("ischecked").equals("1")) {
				if (PropertyType.equals("")) {
					PropertyType = typedataList.get(i).get("dictionary_value");
				} else {
					PropertyType = PropertyType + ","+ typedataList.get(i).get("dictionary_value");
				}
			}
		}
		for (int i = 0; i < statedataList.size(); i++) {
			if (statedataList.get(i).get("ischecked").equals("1")) {
				if (ProjectStatus.equals("")) {
					ProjectStatus = statedataList.get(i).get("dictionary_value");
				} else {
					ProjectStatus = ProjectStatus + ","+ statedataList.get(i).get("dictionary_value");
				}
			}
		}
	
		// Uses tag 804000092, so the reply replaces housedataList instead of appending to it.
		JSONObject data=new JSONObject();
		try {
			data.put("SearchKeyWords", "");
			data.put("CityId", userPreferences.loadCurrentCityId());
			data.put("PriceArea", PriceArea);
			data.put("ProjectStatus", ProjectStatus);
			data.put("PropertyType", PropertyType);
		} catch (Exception e) {
		}
		String searchprojectinfo = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81", "3",
				"81", "80400009", data);
		new MyGetDataTask(HouseListActivity.this, handleCallback, 804000092, true)
				.execute(searchprojectinfo);
	}

	/**
	 * Filters on one category only and sends the other two blank, so choosing a price after a type
	 * drops the type filter; a type other than 1 to 3 sends just SearchKeyWords and CityId.
	 */
	private void getSearch(String tiaojian, int type) {
		JSONObject data=new JSONObject();
		try {
			data.put("SearchKeyWords", "");
			data.put("CityId", userPreferences.loadCurrentCityId());
			if (type == 1) {
				data.put("PriceArea", tiaojian);
				data.put("PropertyType", "");
				data.put("ProjectStatus", "");
			}else if (type == 2) {
				data.put("PriceArea", "");
				data.put("PropertyType", tiaojian);
				data.put("ProjectStatus", "");
			}else if (type == 3) {
				data.put("PriceArea", "");
				data.put("PropertyType", "");
				data.put("ProjectStatus", tiaojian);
			}
			
			String searchprojectinfo = JsonGenerateUtil.generateJsonMoreInObj(
					"192.168.1.1", "81", "3",
					"81", "80400009", data);
			// Built inside the try, so any exception while filling data skips the request
			// entirely; tag 804000092 makes the handler clear housedataList before refilling it.
			new MyGetDataTask(HouseListActivity.this, handleCallback, 804000092, true)
					.execute(searchprojectinfo);
		} catch (Exception e) {}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popups are dismissed so none stays open after the activity is gone.
		popPrice.dismiss();
		popType.dismiss();
		popState.dismiss();
		// housedataList is static and the first load appends to it, so clearing here keeps a later
		// instance from showing duplicated rows.
		housedataList.clear();
	}
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each header view is routed by its id; all five views share this one listener.
			switch (v.getId()) {
			// 价格
			case R.id.price_layout:

				// The other two popups are closed first so that only one dropdown is open; the
				// chosen one is anchored under the button bar and its header turns red with an up
				// arrow until it is dismissed.
				popType.dismiss();
				popState.dismiss();
				popPrice.showAsDropDown(btn_layotu);
				((TextView) price_layout.getChildAt(0))
						.setTextColor(getResources().getColor(R.color.red));
				((ImageView) price_layout.getChildAt(1))
						.setImageResource(R.drawable.img_kf_up);

				break;
			// 类型
			case R.id.type_layout:
	
				// Same pattern as the price header, for the type popup.
				popPrice.dismiss();
				popState.dismiss();
				popType.showAsDropDown(btn_layotu);
				((TextView) type_layout.getChildAt(0)).setTextColor(getResources()
						.getColor(R.color.red));
				((ImageView) type_layout.getChildAt(1))
						.setImageResource(R.drawable.img_kf_up);

				break;
			// 状态
			case R.id.state_layout:

				// Same pattern as the price header, for the status popup.
				popPrice.dismiss();
				popType.dismiss();
				popState.showAsDropDown(btn_layotu);
				((TextView) state_layout.getChildAt(0)).setTextColor(getResources()
						.getColor(R.color.red));
				((ImageView) state_layout.getChildAt(1))
						.setImageResource(R.drawable.img_kf_up);

				break;
			// 返回
			case R.id.back_btn:
				finish();
				break;
			// 地图
			case R.id.current_tv:
				// Opens the map screen from the city label; no extras are passed.
				Intent intent1 = new Intent();
				intent1.setClass(HouseListActivity.this, MapActivity.class);
				startActivity(intent1);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * valuePairJson[1] holds the response text. Each branch treats errorCode "000000" as success
	 * and otherwise toasts errorMessage. returnObj is read as a string and then parsed as a JSON
	 * array. A missing field throws JSONException partway through the loop, so rows added before
	 * it stay in the list.
	 */
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		/** 先判断serviceTag */
		@Override
		public void handleData(String[] valuePairJson, int serviceTag) {
			// Initial load: appends rows to housedataList, including a Label key that filtered
			// results do not carry.
			if (serviceTag == 804000091) {
				// The counter is bumped before parsing, so a failed or error reply still counts
				// toward hiding the dialog.
				serviceNumber = serviceNumber + 1;
				try {
					String jsonStr = valuePairJson[1];
					JSONObject object = new JSONObject(jsonStr);
					if (object.getString("errorCode").equals("000000")) {
						// 解析output的内容
						String output = object.getString("returnObj");
						JSONArray array = new JSONArray(output);
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = (JSONObject) array.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("ProjectId", obj.getString("ProjectId"));
							map.put("ProjectName", obj.getString("ProjectName"));
							map.put("Address", obj.getString("Address"));
							map.put("ProjectStatus", obj.getString("ProjectStatus"));
							map.put("SalesTel", obj.getString("SalesTel"));
							map.put("PosX", obj.getString("PosX"));
							map.put("PoxY", obj.getString("PoxY"));
							map.put("Price", obj.getString("Price"));
							map.put("FullName", obj.getString("FullName"));
							map.put("HotProperty", obj.getString("HotProperty"));
							map.put("Label", obj.getString("Label"));
							housedataList.add(map);
						}
						// The adapter is created on the first reply that reaches this point and
						// only notified after that.
						if (houseListAdapter != null) {
							houseListAdapter.notifyDataSetChanged();
						} else {
							houseListAdapter = new HouseListAdapter(HouseListActivity.this,
									housedataList);
							house_list.setAdapter(houseListAdapter);
						}

					} else {
						Toast.makeText(HouseListActivity.this,object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(HouseListActivity.this,R.string.get_data_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if (serviceTag == 906000010) {
				// Price dictionary rows keep range fields and start with ischecked "0", which
				// getSearchList reads.
				serviceNumber = serviceNumber + 1;
				try {
					String jsonStr = valuePairJson[1];
					JSONObject object = new JSONObject(jsonStr);
					if (object.getString("errorCode").equals("000000")) {
						// 解析output的内容
						String output = object.getString("returnObj");
						JSONArray array = new JSONArray(output);
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = (JSONObject) array.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", obj.getString("id"));
							map.put("category_id", obj.getString("category_id"));
							map.put("dictionary_value", obj.getString("dictionary_value"));
							map.put("start_value", obj.getString("start_value"));
							map.put("end_value", obj.getString("end_value"));
							map.put("dictionary_name", obj.getString("dictionary_name"));
							map.put("dictionary_memo", obj.getString("dictionary_memo"));
							map.put("dictionary_status", obj.getString("dictionary_status"));
							map.put("ischecked", "0");
							pricedataList.add(map);
						}
					} else {
						Toast.makeText(HouseListActivity.this,object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(HouseListActivity.this,R.string.get_data_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if (serviceTag == 906000091) {
				// Type dictionary rows are appended after the shared "全部" entry, so popup
				// positions line up with this list.
				serviceNumber = serviceNumber + 1;
				try {
					String jsonStr = valuePairJson[1];
					JSONObject object = new JSONObject(jsonStr);
					if (object.getString("errorCode").equals("000000")) {
						// 解析output的内容
						String output = object.getString("returnObj");
						JSONArray array = new JSONArray(output);
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = (JSONObject) array.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("category_id", obj.getString("category_id"));
							map.put("dictionary_value", obj.getString("dictionary_value"));
							map.put("dictionary_name", obj.getString("dictionary_name"));
							map.put("dictionary_memo", obj.getString("dictionary_memo"));
							map.put("dictionary_status", obj.getString("dictionary_status"));
							map.put("ischecked", "0");
							typedataList.add(map);
						}
					} else {
						Toast.makeText(HouseListActivity.this,object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (serviceTag == 906000092) {
				// Status dictionary rows, handled like the type rows.
				serviceNumber = serviceNumber + 1;
				try {
					String jsonStr = valuePairJson[1];
					JSONObject object = new JSONObject(jsonStr);
					if (object.getString("errorCode").equals("000000")) {
						// 解析output的内容
						String output = object.getString("returnObj");
						JSONArray array = new JSONArray(output);
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = (JSONObject) array.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("category_id", obj.getString("category_id"));
							map.put("dictionary_value", obj.getString("dictionary_value"));
							map.put("dictionary_name", obj.getString("dictionary_name"));
							map.put("dictionary_memo", obj.getString("dictionary_memo"));
							map.put("dictionary_status", obj.getString("dictionary_status"));
							map.put("ischecked", "0");
							statedataList.add(map);
						}
					} else {
						Toast.makeText(HouseListActivity.this,object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(HouseListActivity.this,R.string.get_data_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if (serviceTag == 804000092) {
				try {
					String jsonStr = valuePairJson[1];
					JSONObject object = new JSONObject(jsonStr);
					if (object.getString("errorCode").equals("000000")) {
						// 解析output的内容
						String output = object.getString("returnObj");
						JSONArray array = new JSONArray(output);
						// Cleared only after errorCode is "000000" and returnObj parses, so an
						// error reply leaves the previous rows on screen.
						housedataList.clear();
						// An empty result toasts house_activity_text_19, and the notify below then
						// shows an empty list.
						if(array.length()>0){
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = (JSONObject) array.opt(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ProjectId", obj.getString("ProjectId"));
								map.put("ProjectName", obj.getString("ProjectName"));
								map.put("Address", obj.getString("Address"));
								map.put("ProjectStatus", obj.getString("ProjectStatus"));
								map.put("SalesTel", obj.getString("SalesTel"));
								map.put("PosX", obj.getString("PosX"));
								map.put("PoxY", obj.getString("PoxY"));
								map.put("Price", obj.getString("Price"));
								map.put("FullName", obj.getString("FullName"));
								map.put("HotProperty", obj.getString("HotProperty"));
								housedataList.add(map);
							}
						}else{
							Toast.makeText(HouseListActivity.this,R.string.house_activity_text_19, Toast.LENGTH_SHORT).show();
							
						}
						if (houseListAdapter != null) {
							houseListAdapter.notifyDataSetChanged();
						} else {
							houseListAdapter = new HouseListAdapter(HouseListActivity.this,
									housedataList);
							house_list.setAdapter(houseListAdapter);
						}

					} else {
						Toast.makeText(HouseListActivity.this,object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(HouseListActivity.this,R.string.get_data_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			// The four startup replies can arrive in any order; the fourth increment hides the
			// dialog and resets the count for any later run.
			if(serviceNumber==4){
				diaLogTool.showProgressDialog(false);
				serviceNumber=0;
			}
		};
	};
}
