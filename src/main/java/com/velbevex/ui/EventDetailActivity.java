/*
 * Shows one event by the id passed in the "ActivId" extra and lets the user sign up or call the
 * sales line. onCreate puts the apply button in its ended state and starts two requests: one marks
 * the event as read, the other fetches details. The details callback fills the views, records
 * phone and projectId, and sets the button from the signup window and join flag; on any failure it
 * closes the page. A successful join sets isApplySuccess, and the shared back handler ll reads
 * that flag to decide how to return.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.MyGetDataTask.HandleCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends Activity {
	private static final String TAG = EventDetailActivity.class.getSimpleName();
	private TextView activ_title;
	private Button back_btn;
	private String activId;
	private TextView activ_pjname;
	private TextView activ_time;
	private TextView activ_usernum_tv;
	private TextView activ_price_tv;
	private TextView activ_vip_text_tv;
	private TextView activ_endday;
	private RelativeLayout pager_text_layout;

	private View activ_img_ly;
	private String projectId;
	private String phone;

	private Button contact_btn;
	private Button apply_btn;
	private String fromwhere;

	/**
	 * Set only by the join callback. ll reads it to restart the list page or to return a result.
	 */
	private boolean isApplySuccess = false;

	// 上一个页面或此页面，点击后退，刷新左边listview的按钮状态
	private OnClickListener ll = new OnClickListener() {
		public void onClick(View v) {
			// When the list opened this page and a join succeeded, the live list instance is
			// finished and a fresh one started so its buttons reload. Without a success or a live
			// instance, the page just closes.
			if (EventListActivity.TAG.equals(fromwhere)) {
				/*
				 * 1.如果是从EventListActivity进入的此页面，并且报名成功，则重新初始化左边listview下面的按钮状态。
				 * 2.否则直接finish。
				 */
				if (isApplySuccess && EventListActivity.instance != null) {
					EventListActivity.instance.finish();
					EventListActivity.instance = null;
					Intent intent = new Intent();
					intent.setClass(EventDetailActivity.this, EventListActivity.class);
					startActivity(intent);
				}
			} else {
				// 从其他页面进入时，报名成功则把活动id返回给上一个页面
				if (isApplySuccess) {
					Intent intent = new Intent();
					intent.putExtra("activId", activId);
					// Result code 1 carries the joined activity id back to a caller that used
					// startActivityForResult.
					setResult(1, intent);
				}
			}
			finish();
		}
	};

	private OnClickListener myListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.apply_btn:
				// A null customer id means not logged in. The login screen is opened, and nothing
				// here retries the join afterwards.
				String customer_id = new UserPreferences(EventDetailActivity.this).loadCustomer_id();
				if (customer_id == null) {// 未登录
					Intent intent = new Intent(EventDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					joinTo();// 已经登录，直接报名
				}
				break;
			case R.id.contact_btn:
				// Guards against an empty value and the literal text "null", which getString
				// returns for a JSON null.
				if (phone != null && !phone.equals("") && !phone.equals("null")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					startActivity(intent);
				} else {
					Toast.makeText(EventDetailActivity.this, getString(R.string.eventdetail_text_1),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.act_detail_projectname_ly:
				// projectId is set only after the details load, so clicks before then do nothing.
				if (projectId != null && projectId.length() > 0) {
					Intent intent = new Intent(EventDetailActivity.this, HouseDetailActivity.class);
					intent.putExtra("project_id", projectId);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	private String posX;
	private String poxY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(ll);
		activ_pjname = (TextView) findViewById(R.id.act_detail_projectname);
		activ_img_ly = findViewById(R.id.house_img_layout);
		activ_usernum_tv = (TextView) findViewById(R.id.act_detail_joined_count);
		activ_price_tv = (TextView) findViewById(R.id.act_detail_price);
		activ_vip_text_tv = (TextView) findViewById(R.id.act_detail_content);
		activ_time = (TextView) findViewById(R.id.act_detail_date);
		activ_endday = (TextView) findViewById(R.id.act_detail_end_day);
		activ_title = (TextView) findViewById(R.id.act_detail_title);
		View house_dail_ly = findViewById(R.id.act_detail_projectname_ly);
		activId = getIntent().getStringExtra("ActivId");
		// A missing or blank id closes the page, and the return skips all listener wiring and
		// requests.
		if (activId == null || activId.trim().length() == 0) {
			finish();
			return;
		}
		fromwhere = getIntent().getStringExtra("fromwhere");
		contact_btn = (Button) findViewById(R.id.contact_btn);
		apply_btn = (Button) findViewById(R.id.apply_btn);
		contact_btn.setOnClickListener(myListener);
		apply_btn.setOnClickListener(myListener);
		house_dail_ly.setOnClickListener(myListener);
		// 未开始、已经开始、已结束（未参加、已经参加）
		joinButtonStatus(1);
		// 更新"已读、未读"状态
		modifyReadStatus(activId);
		// 请求活动详情信息
		init();
	}

	/**
	 * 修改已读/未读状态
	 */
	private void modifyReadStatus(String activityId) {
		// user_id is null when not logged in; it is still passed as the envelope's user id.
		String user_id = new UserPreferences(EventDetailActivity.this).loadCustomer_id();
		// data:json格式
		JSONObject j = new JSONObject();
		try {
			j.put("ObjectType", 2);
			j.put("ObjectID", activId);
			j.put("CustomerId", user_id);
		} catch (Exception e) {
		}
		String value = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", user_id,
				"80300072", j);

		HandleCallback modifyReadStatusCallback = new HandleCallback() {
			@Override
			public void handleData(String[] result, int serviceTag) {
				// 解析data
				JSONObject json;
				try {
					// The reply is only parsed. No view or state changes, whatever the errorCode.
					json = new JSONObject(result[1]);
					String errorCode = json.getString("errorCode");
					if ("000000".equals(errorCode)) {
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// With the dialog flag on, this callback runs only on status "200".
		MyGetDataTask task = new MyGetDataTask(EventDetailActivity.this, modifyReadStatusCallback,
				80400014, true);
		task.execute(value);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean iskeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// ll never reads its view argument, so null is accepted. Routing the back key through
			// it makes the hardware key match the on-screen back button, and returning true
			// consumes the event.
			ll.onClick(null);
			iskeyDown = true;
		} else {
			iskeyDown = super.onKeyDown(keyCode, event);
		}
		return iskeyDown;
	}

	/**
	 * Posts a join request for activId and the stored customer id. The callback updates the button
	 * and count on errorCode "000000".
	 */
	private void joinTo() {
		// 根据customer_id报名参加活动
		UserPreferences acp = new UserPreferences(EventDetailActivity.this);
		String customer_id = acp.loadCustomer_id();
		JSONObject j = new JSONObject();
		try {
			j.put("ActivId", activId);
			j.put("CustomerId", customer_id);
		} catch (Exception e) {
		}
		String value = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", customer_id,
				"80400014", j);

		HandleCallback joinToCallback = new HandleCallback() {
			@Override
			// 报名回调方法
			public void handleData(String[] result, int serviceTag) {
				// 解析data
				JSONObject json;
				try {
					json = new JSONObject(result[1]);
					String errorCode = json.getString("errorCode");
					if ("000000".equals(errorCode)) {// 报名成功
						// "已报名"状态
						joinButtonStatus(3);
						// 参加人数加1
						String count_str = activ_usernum_tv.getText().toString().trim();
						try {
							int count = Integer.valueOf(count_str);
							count += 1;
							count_str = String.valueOf(count);
							activ_usernum_tv.setText(count_str);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						isApplySuccess = true;
						Toast.makeText(EventDetailActivity.this, getString(R.string.eventdetail_text_2),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(EventDetailActivity.this, getString(R.string.eventdetail_text_3),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		MyGetDataTask task = new MyGetDataTask(EventDetailActivity.this, joinToCallback,
				80400014, true);
		task.execute(value);
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		UserPreferences acp = new UserPreferences(EventDetailActivity.this);
		String customer_id = acp.loadCustomer_id();
		if (customer_id == null) {
			customer_id = "";
		}

		// data:json格式
		JSONObject j = new JSONObject();
		try {
			j.put("ActivId", activId);
			j.put("UserId", customer_id);
		} catch (Exception e) {
		}
		String value = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", customer_id,
				"80600002", j);
		// handleCallback is initialized with the instance, before onCreate runs, so it is ready
		// here.
		MyGetDataTask task = new MyGetDataTask(EventDetailActivity.this, handleCallback,
				80600002, true);
		task.execute(value);
	}

	/**
	 * 请求活动详情信息回调方法
	 */
	private HandleCallback handleCallback = new HandleCallback() {
		// Only the full success path returns early. A non-"000000" code, an empty array or a JSON
		// failure all fall through to finish() and close the page.
		@Override
		// 获取活动详情成功回调方法
		public void handleData(String[] result, int serviceTag) {
			// 解析data
			JSONObject json;
			try {
				json = new JSONObject(result[1]);
				String errorCode = json.getString("errorCode");
				if ("000000".equals(errorCode)) {
					String returnObj = json.getString("returnObj");
					// returnObj is a string holding a JSON array; only its first element is used.
					JSONArray jreturnObj = new JSONArray(returnObj);
					// 解析出活动详情
					if (jreturnObj.length() > 0) {
						JSONObject obj = jreturnObj.getJSONObject(0);
						phone = obj.getString("SalesTel");
						// 设置好数据显示
						activ_title.setText(obj.getString("ActivTitle"));
						String signupSTime = obj.getString("SignupSTime");
						String signupETime = obj.getString("SignupETime");
						String activSTime = obj.getString("ActivTime");
						String activETime = obj.getString("ActivEndTime");
						// An isJoin of 0 means not yet joined and maps to status 2; any other
						// value maps to 3.
						int isJoin = obj.getInt("isJoin");
						try {
							// Dashes are replaced with slashes so Date.parse accepts the text. A
							// parse failure is caught below, leaving the button in the ended state
							// set in onCreate and the end-day text unset.
							long rSTime = Date.parse(signupSTime.replace("-", "/"));
							long rETime = Date.parse(signupETime.replace("-", "/"));
							long aSTime = Date.parse(activSTime.replace("-", "/"));
							long aETime = Date.parse(activETime.replace("-", "/"));
							long nTime = System.currentTimeMillis();
							// Before signup opens gives 0, after it closes gives 1, and inside the
							// window the join flag decides between 2 and 3.
							if (nTime < rSTime) {
								joinButtonStatus(0);
							} else if (nTime > rETime) {
								joinButtonStatus(1);
							} else {
								if (isJoin == 0) {
									joinButtonStatus(2);
								} else {
									joinButtonStatus(3);
								}
							}
							// 活动时间状态
							if (nTime < aSTime) {
								activ_endday.setText(R.string.end_time_text1);
							} else if (nTime > aETime) {
								activ_endday.setText(R.string.end_time_text2);
							} else {
								long diff_time = aETime - nTime;
								// 一天的毫秒数
								double diff_day = diff_time / 8.64E07;
								// Milliseconds divided by ms-per-day, rounded to the nearest day:
								// 129,600,000 ms is 1.5 days, plus 0.5 gives 2.0, shown as 2; 1.4
								// days gives 1.9, shown as 1.
								int last_day = (int) (diff_day + 0.5);
								String outEnd = getString(R.string.end_time_text, last_day);
								SpannableStringBuilder style = new SpannableStringBuilder(outEnd);
								int black = getResources().getColor(R.color.black);
								// Colors the first five characters and the last one. A formatted
								// text shorter than five characters makes setSpan throw, which the
								// catch below absorbs.
								style.setSpan(new ForegroundColorSpan(black), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								style.setSpan(new ForegroundColorSpan(black), style.length() - 1,
										style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								activ_endday.setText(style);
							}
						} catch (Exception e) {
							Log.e("EventListAdapter", getString(R.string.eventdetail_text_5, signupETime));
							e.printStackTrace();
						}
						activ_pjname.setText(obj.getString("ProjectName"));
						activ_usernum_tv.setText(obj.getString("UserNum"));
						// Price is shown only when it is neither "null" nor empty; otherwise the
						// layout's text stays.
						if (!obj.getString("Price").equals("null") && !obj.getString("Price").equals("")) {
							activ_price_tv.setText(obj.getString("Price"));
						}
						activ_vip_text_tv.setText(obj.getString("ActivContent"));
						activ_time.setText(obj.getString("ActivTime") + "到" + obj.getString("ActivEndTime"));
						// 小区id
						projectId = obj.getString("ProjectId");
						// 显示图片
						String img_url = obj.getString("ActivPhoto");
						if (img_url.length() > 0 && img_url.startsWith("http://")) {
							// 显示图片
							showImage(img_url, activ_img_ly);
						} else {
							activ_img_ly.setBackgroundResource(R.drawable.demo_zh1);
						}
						poxY = obj.getString("PoxY");
						posX = obj.getString("PosX");
						// Returning here skips the finish() below.
						return;
					} else {
						Toast.makeText(EventDetailActivity.this, getString(R.string.eventdetail_text_7),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					String errorStr = json.getString("errorMessage");
					Toast.makeText(EventDetailActivity.this, errorStr, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Log.e("MyDownloadTask", getString(R.string.recommendCustomer_text_5));
				e.printStackTrace();
			}
			finish();
		}
	};

	/**
	 * Status 0 is signup not yet open, 1 is closed, 2 is joinable and 3 is joined. Only 2 enables
	 * the button, and any other value leaves it untouched.
	 */
	private void joinButtonStatus(int status) {
		if (status == 0) {// 即将报名
			apply_btn.setText("即将报名");
			apply_btn.setEnabled(false);
			apply_btn.setBackgroundResource(R.color.gray);
		} else if (status == 1) {// 报名结束
			apply_btn.setText("报名结束");
			apply_btn.setEnabled(false);
			apply_btn.setBackgroundResource(R.color.gray);
		} else if (status == 2) {// 未参加
			apply_btn.setText(R.string.join_now);
			apply_btn.setEnabled(true);
			apply_btn.setBackgroundResource(R.drawable.bg_eventdetail_cj);
		} else if (status == 3) {// 已参加
			apply_btn.setText(R.string.joined);
			apply_btn.setEnabled(false);
			apply_btn.setBackgroundResource(R.color.gray);
		}
	}

	/**
	 * 显示图片
	 * 
	 * @param path
	 * @param view
	 *            背景图片
	 */
	private void showImage(String path, View view) {
		new LoadImageTask(path, view).execute();
	}

	/**
	 * Inner class, so it can use the activity's resources to build the drawable.
	 */
	private final class LoadImageTask extends AsyncTask<Object, Integer, Drawable> {
		private String path;
		private View view;

		public LoadImageTask(String path, View view) {
			this.path = path;
			this.view = view;
		}

		@Override
		protected Drawable doInBackground(Object... params) {
			Drawable d = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// Only an HTTP 200 response is decoded. Any other code returns null, leaving the
				// background as it was.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = conn.getInputStream();
					d = new BitmapDrawable(getResources(), inputStream);
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				d = null;
			} finally {
				// The connection is released on both the success and the failure path.
				if (conn != null) {
					conn.disconnect();
				}
			}
			return d;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// A failed load leaves the view's current background instead of clearing it.
			if (result != null && view != null) {
				view.setBackgroundDrawable(result);
			}
		}
	}
}
