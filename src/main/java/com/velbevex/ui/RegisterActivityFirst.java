/*
 * Collects a city, an optional project and a phone number as the first registration step, then
 * sends the number to the server before opening RegisterActivitySecond. SearchCityListActivity
 * returns the city through onActivityResult, which sets cityId. The project list is fetched once
 * per city with MyGetDataTask, cached in housedataList and shown in a MySpinnerDialog, and a click
 * in that dialog sets houseId. Both requests report to the shared handleCallback, which tells them
 * apart by the command number given to each task. A city must be chosen before either request is
 * sent.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.helper.ExitApplication;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.widget.MySpinnerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivityFirst extends Activity {
	private Button back_btn;
	private Button register_submit_btn;
	private EditText tel_et;
	private RelativeLayout city_layout;
	private TextView city_text;
	private RelativeLayout house_layout;
	/**
	 * Empty until the city picker returns a city; the click handlers treat the empty string as no
	 * city chosen.
	 */
	private String cityId = "";
	/**
	 * Stays empty unless a project is picked in the dialog and is passed on to the next step even
	 * when empty, so choosing a project is optional.
	 */
	private String houseId = "";
	private TextView house_text;
	/**
	 * Created only when a project list arrives; the project click reopens it while housedataList
	 * is non-empty.
	 */
	private MySpinnerDialog mySpinnerDialog;
	/**
	 * Cache of the current city's projects, one map per project keyed by the server's field names;
	 * onActivityResult clears it when the city changes, which forces a new fetch on the next
	 * project click.
	 */
	private List<Map<String, String>> housedataList = new ArrayList<Map<String, String>>();
	private static final String TAG = RegisterActivityFirst.class
			.getCanonicalName();

	private DiaLogTool diaLogTool;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ExitApplication.getInstance().addActivity(this);

		back_btn = (Button) findViewById(R.id.back_btn);

		register_submit_btn = (Button) findViewById(R.id.register_submit_btn);

		tel_et = (EditText) findViewById(R.id.tel_et);

		city_text = (TextView) findViewById(R.id.city_text);
		city_layout = (RelativeLayout) findViewById(R.id.city_layout);

		house_text = (TextView) findViewById(R.id.house_text);
		house_layout = (RelativeLayout) findViewById(R.id.house_layout);

		city_layout.setOnClickListener(onClickListener);
		house_layout.setOnClickListener(onClickListener);
		back_btn.setOnClickListener(onClickListener);
		register_submit_btn.setOnClickListener(onClickListener);

		diaLogTool = new DiaLogTool(this);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.city_layout:// 选择城市
				Intent intent = new Intent();
				intent.putExtra("type", "2");
				intent.setClass(RegisterActivityFirst.this,
						SearchCityListActivity.class);
				// onActivityResult matches this request code to read the chosen city.
				startActivityForResult(intent, 0x8888);
				break;
			case R.id.house_layout:// 选择楼盘
				// An empty list means no fetch has filled it for this city yet, so a request is
				// sent; otherwise the existing dialog is reopened without a network call.
				if (housedataList.size() == 0) {
					if (cityId.equals("")) {
						Toast.makeText(RegisterActivityFirst.this,
								R.string.please_input_city, Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// Only CityId carries a value; the other filter fields are sent as empty
					// strings.
					JSONObject jsonObject = new JSONObject();
					try {

						jsonObject.put("SearchKeyWords", "");
						jsonObject.put("CityId", cityId);
						jsonObject.put("PriceArea", "");
						jsonObject.put("ProjectStatus", "");
						jsonObject.put("PropertyType", "");
					} catch (Exception e) {
					}
					String value = JsonGenerateUtil.generateJsonMoreInObj(
							"192.168.1.1", "81",
							"3", "81",
							"80400009", jsonObject);
					// The command number given to the task is the one handleCallback receives, and
					// it selects the project-list branch there.
					MyGetDataTask task = new MyGetDataTask(RegisterActivityFirst.this,
							handleCallback, 80400009, true);
					task.execute(value);
				} else {
					// This dialog is not null here, because only handleCallback fills
					// housedataList, and it builds the dialog while doing so.
					mySpinnerDialog.show();
				}

				break;
			case R.id.register_submit_btn:// 确认提交
				if (cityId.equals("")) {
					Toast.makeText(RegisterActivityFirst.this,
							R.string.please_input_city, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// checkPhone puts the error message on the field itself, so a failed check needs
				// no toast here.
				if (checkPhone(tel_et.getText().toString())) {
					if (cityId != null) {
						// Only this request shows the progress dialog; handleCallback hides it on
						// every reply.
						diaLogTool.showProgressDialog(true);
						String value = JsonGenerateUtil.generateJsonVersion(
								"192.168.1.1", "81",
								"3", "81",
								"13000015", tel_et.getText()
										.toString());
						MyGetDataTask task = new MyGetDataTask(RegisterActivityFirst.this,
								handleCallback, 13000015, true);
						task.execute(value);

					} else {
						Toast.makeText(RegisterActivityFirst.this,
								R.string.please_input_city, Toast.LENGTH_SHORT)
								.show();
					}

				}

				break;
			case R.id.back_btn:
				RegisterActivityFirst.this.finish();

				break;

			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the previous city and project untouched.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {

			case 0x8888:
				city_text.setText(data.getStringExtra("cueerntcity"));
				// 换了城市，原城市的楼盘列表和所选楼盘作废
				if (!cityId.equals(data.getStringExtra("cueerntcityId"))) {
					housedataList.clear();
					houseId = "";
					house_text.setText("");
				}
				// Assigned after the comparison so that the check sees the old id; picking the
				// same city again keeps the cached list and the chosen project.
				cityId = data.getStringExtra("cueerntcityId");
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 验证提交手机号
	private Boolean checkPhone(String tel_phone) {
		Boolean b = true;
		if (tel_phone.length() < 1) {
			tel_et.setError(getString(R.string.send_text_3));
			tel_et.requestFocus();
			b = false;

		} else if (isCellphone(tel_phone) == false) {
			tel_et.setError(getString(R.string.send_text_4));
			tel_et.requestFocus();
			b = false;

		} else {
			b = true;
		}
		return b;
	}

	// 手机号码正则验证
	public boolean isCellphone(String str) {
		// matches() requires the whole string to fit, so only eleven digits starting with 1 pass;
		// ten or twelve digits, a leading 2, or any space or dash fails.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] results, int cmd) {
			if (diaLogTool != null)
				diaLogTool.showProgressDialog(false);
			if (cmd == 80400009) {
				try {
					// results[1] is parsed as the response body; a parse failure or a missing key
					// ends in the JSONException branch with a generic failure toast.
					JSONObject jsonObject = new JSONObject(results[1]);
					if (jsonObject.getString("errorCode").equals("000000")) {
						// returnObj holds a JSON array written as a string, so it is read as a
						// string and parsed a second time.
						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("returnObj"));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject mJSONObject = jsonArray.optJSONObject(i);
							// Each project becomes one map; getString throws when a field is
							// absent, which ends the loop through the JSONException branch.
							Map<String, String> map = new HashMap<String, String>();
							map.put("ProjectId",
									mJSONObject.getString("ProjectId"));
							map.put("ProjectName",
									mJSONObject.getString("ProjectName"));
							map.put("Address", mJSONObject.getString("Address"));
							map.put("ProjectStatus",
									mJSONObject.getString("ProjectStatus"));
							map.put("SalesTel",
									mJSONObject.getString("SalesTel"));
							map.put("PosX", mJSONObject.getString("PosX"));
							map.put("PoxY", mJSONObject.getString("PoxY"));
							map.put("Price", mJSONObject.getString("Price"));
							map.put("FullName",
									mJSONObject.getString("FullName"));
							map.put("HotProperty",
									mJSONObject.getString("HotProperty"));
							housedataList.add(map);
						}
						// The dialog is built over the same list instance, so the position it
						// reports indexes housedataList directly.
						mySpinnerDialog = new MySpinnerDialog(
								RegisterActivityFirst.this,
								getString(R.string.send_text_23),
								R.style.choice_dialog, housedataList);
						if (mySpinnerDialog != null) {

							mySpinnerDialog
									.setOnChildItemClickListener(new MySpinnerDialog.OnChildItemClickListener() {

										@Override
										public void onListItemClick(View v,
												int position) {
											house_text
													.setText(housedataList
															.get(position)
															.get("ProjectName"));
											houseId = housedataList
													.get(position).get(
															"ProjectId");
										}
									});
						}

						mySpinnerDialog.show();

					} else {
						Toast.makeText(RegisterActivityFirst.this,
								jsonObject.getString("errorMessage"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(RegisterActivityFirst.this,
							R.string.get_data_failure, Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			} else if (cmd == 13000015) {
				try {
					JSONObject jsonObject = new JSONObject(results[1]);
					jsonObject.getString("returnObj");
					// Only an errorCode of "000000" lets registration continue; any other code
					// shows the server's errorMessage and keeps the user on this screen.
					if (!jsonObject.getString("errorCode").equals("000000")) {
						Toast.makeText(RegisterActivityFirst.this,
								jsonObject.getString("errorMessage"),
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(RegisterActivityFirst.this, RegisterActivitySecond.class);
						// The number is read from the field again, so any edit made while the
						// request was in flight is what the next step receives.
						intent.putExtra("tel_phone", tel_et.getText().toString());
						intent.putExtra("cityId", cityId);
						intent.putExtra("houseId", houseId);
						startActivity(intent);
					}
				} catch (JSONException e) {
					Toast.makeText(RegisterActivityFirst.this,
							R.string.get_data_failure, Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			}
		}
	};

}
