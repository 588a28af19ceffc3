/*
 * Lists the user's customers sorted by the pinyin initial of their names, with a side letter bar
 * to jump to a group. loadData posts the current keyword and status filter; handleCallback appends
 * each returned customer to data, tags it with a letter, sorts and redraws. The search action
 * clears data before reloading, since the callback never clears it. Picking a status only records
 * it until the next load. Tapping a row opens FootPrintActivity with that customer's id, name,
 * photo and project id.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.CustomerListAdapter;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.entity.SortModel;
import com.velbevex.helper.CharacterParser;
import com.velbevex.helper.PinyinComparator1;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomerActivity extends Activity {
	private UserPreferences pref;

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private CustomerListAdapter adapter;
	private EditText customerSearch;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Shared with CustomerListAdapter; the callback only appends, so each reload must clear it
	 * first.
	 */
	private List<SortModel> data = new ArrayList<SortModel>();

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator1 pinyinComparator;
	private String[] status;
	private TextView customerStatus;
	/**
	 * Index of the chosen entry in status; 0 matches status[0], which is shown at start.
	 */
	private int recordStas = 0;
	private Dialog dialog1;
	private String keyWord = "";
	private TextView invisible_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_customer);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator1();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter != null) {
					// Jumps to the first row in the touched letter's group; -1 means no customer
					// has that letter, so the list stays put.
					int position = adapter.getPositionForSection(s.charAt(0));

					if (position != -1) {
						sortListView.setSelection(position);
					}
				}
			}
		});
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyCustomerActivity.this.finish();
			}
		});
		// Must be loaded before createStatusDialog, which builds its items from this array.
		status = getResources().getStringArray(R.array.customer_status);
		createStatusDialog();
		customerStatus = (TextView) findViewById(R.id.customerStatus);
		customerSearch = (EditText) findViewById(R.id.customerSearch);
		invisible_tv = (TextView) findViewById(R.id.invisible_tv);
		customerStatus.setText(status[0]);
		customerStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built once and reused; it is rebuilt only if absent.
				if (dialog1 == null)
					createStatusDialog();
				dialog1.show();
			}
		});
		customerSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.i("tbg", v.getText().toString() + "/" + actionId);
				// Only the keyboard's search action reloads; other actions return false so the
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyWord = v.getText().toString();
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Without this clear the new results would be appended after the old ones.
					data.clear();
					adapter.notifyDataSetChanged();
					loadData();
					return true;
				}
				return false;
			}
		});
		sortListView = (ListView) findViewById(R.id.customer_list);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
				// The list has no header views, so pos indexes data directly.
				SortModel sortModel = data.get(pos);
				Intent intent = new Intent();
				intent.putExtra("CustomerId", sortModel.getCustomerId());
				intent.putExtra("CustomerName", sortModel.getCustomerName());
				intent.putExtra("CustomerPhoto", sortModel.getCustomerPhoto());
				intent.putExtra("ProjectId", sortModel.getProjectId());
				intent.setClass(MyCustomerActivity.this, FootPrintActivity.class);
				startActivity(intent);
			}
		});
		adapter = new CustomerListAdapter(this, data);
		sortListView.setAdapter(adapter);
		pref = new UserPreferences(this);
		loadData();
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		@Override
		public void handleData(String[] args, int serviceTag) {
			try {
				JSONObject json = new JSONObject(args[1]);
				// errorMessage is read before errorCode, so a reply lacking either key ends in the
				// get_data_failure toast instead.
				String errorMessage = json.getString("errorMessage");
				String errorCode = json.getString("errorCode");
				if (errorCode.equals("000000")) {
					JSONArray jsonArray = new JSONArray(json.getString("returnObj"));
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.opt(i);
							SortModel sortModel = new SortModel();
							sortModel.setCustomerId(obj.getString("CustomerId"));
							sortModel.setCustomerName(obj.getString("CustomerName"));
							sortModel.setCustomerPhoto(obj.getString("CustomerPhoto"));
							sortModel.setRecTime(obj.getString("RecTime"));
							sortModel.setProjectName(obj.getString("ProjectName"));
							sortModel.setProjectId(obj.getString("ProjectId"));
							sortModel.setTel(obj.getString("Tel"));
							sortModel.setSpellingCode(obj.getString("SpellingCode"));
							sortModel.setStatus(obj.getString("Status"));
							sortModel.setGender(obj.getString("Gender"));
							// 汉字转换成拼音
							String pinyin = characterParser.getSelling(obj.getString("CustomerName"));
							String sortString = "";
							if (pinyin != null && !"".equals(pinyin)) {
								// Only the first pinyin character counts: pinyin starting with "l"
								// gives "L", while an empty pinyin leaves sortString empty, fails
								// the match below and is filed under "#".
								sortString = pinyin.substring(0, 1).toUpperCase();
							}
							// 正则表达式，判断首字母是否是英文字母
							if (sortString.matches("[A-Z]")) {
								sortModel.setSortLetters(sortString.toUpperCase());
							} else {
								sortModel.setSortLetters("#");
							}
							data.add(sortModel);
						}
						// 根据a-z进行排序
						Collections.sort(data, pinyinComparator);
						adapter.notifyDataSetChanged();
						invisible_tv.setVisibility(View.GONE);
						sortListView.setVisibility(View.VISIBLE);
					} else {
						// An empty result shows the placeholder text and hides the list.
						invisible_tv.setVisibility(View.VISIBLE);
						sortListView.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(MyCustomerActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(MyCustomerActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

	};

	private void loadData() {
		try {
			String customerId = pref.loadCustomer_id();
			JSONObject obj = new JSONObject();
			obj.put("CustomerId", customerId);
			obj.put("Keywords", keyWord);
			// Status is one less than the dialog index: the first entry sends -1, the third
			// (recordStas = 2) sends 1.
			obj.put("Status", recordStas - 1);
			// A single page of up to 1000 rows from page 0 is requested; no later page is fetched.
			obj.put("PageSize", 1000);
			obj.put("PageNum", 0);
			String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81",
					"3", customerId, "13000019", obj);
			new MyGetDataTask(this, handleCallback, 819, true).execute(new String[] { valueNew });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 创建筛选状态的dialog
	 */
	private void createStatusDialog() {
		// Choosing an entry stores its index and label but does not call loadData.
		dialog1 = new AlertDialog.Builder(this).setTitle("请选择客户状态").setItems(status, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				recordStas = which;
				customerStatus.setText(status[which]);
				dialog.dismiss();
			}
		}).create();
	}

}
