/*
 * Shows the user's messages in a list whose rows animate in. onCreate works out the image width,
 * sets the row animation and a one-pixel header, then calls loadData once. handleCallback turns
 * each returned item into a string map appended to messagedataList, creating the adapter on the
 * first successful reply and notifying it after that. An empty reply shows placeholder text
 * instead of the list.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.adapter.MyMessageAdapter;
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

/***
 * 我的消息activity
 */
public class MyMessageActivity extends Activity {

	private static final String TAG = MyMessageActivity.class.getCanonicalName();
	private UserPreferences userPreferences;
	private DiaLogTool diaLogTool;
	private List<Map<String, String>> messagedataList = new ArrayList<Map<String, String>>();
	private ListView message_list;
	private MyMessageAdapter myMessageAdapter;
	private Button back_btn;
	private TextView invisible_tv;
	/**
	 * Pixel width handed to MyMessageAdapter: the screen width less the margin on both sides.
	 */
	private int imageWh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		userPreferences = new UserPreferences(MyMessageActivity.this);
		diaLogTool = new DiaLogTool(MyMessageActivity.this);
		back_btn = (Button) findViewById(R.id.back_btn);
		invisible_tv = (TextView) findViewById(R.id.invisible_tv);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int margin = getResources().getDimensionPixelSize(R.dimen.msg_image_margin);
		// For example a 1080-pixel-wide screen with a 24-pixel margin gives 1080 - 48 = 1032.
		imageWh = dm.widthPixels - margin * 2;
		message_list = (ListView) findViewById(R.id.message_list);
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		// Each row starts two of its own widths to the right and slides into place while fading in
		// over 200 ms.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		// A delay of 1.0 is one full animation length, so each row starts 200 ms after the one
		// above it.
		LayoutAnimationController controller = new LayoutAnimationController(set, 1.0f);
		// 为ListView设置列表项进入动画
		message_list.setLayoutAnimation(controller);
		// A 1-pixel-high gray line above the first row, added before any adapter is set on the
		// list.
		View listHeaderView = new View(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
		listHeaderView.setLayoutParams(params);
		listHeaderView.setBackgroundColor(getResources().getColor(R.color.bg_gray_color));
		message_list.addHeaderView(listHeaderView);
		loadData();
	}

	/**
	 * 加载消息列表数据
	 */
	private void loadData() {
		// The parameter is the customer id followed by ",2", for example "105,2"; the id is also
		// passed on its own to generateJsonVersion.
		String param = userPreferences.loadCustomer_id() + ",2";
		String CustomerID = userPreferences.loadCustomer_id();
		String valueNew = JsonGenerateUtil.generateJsonVersion("192.168.1.1", "81", "3",
				CustomerID, "13000028", param);
		// The same number as the service code above is used as the task's service tag.
		new MyGetDataTask(MyMessageActivity.this, handleCallback, 13000028, true).execute(valueNew);
	}

	// 回调接口
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] args, int serviceTag) {
			JSONObject json;
			try {
				json = new JSONObject(args[1]);
				String errorMessage = json.getString("errorMessage");
				String errorCode = json.getString("errorCode");
				if (errorCode.equals("000000")) {
					JSONArray jsonArray = new JSONArray(json.getString("returnObj"));
					if (jsonArray.length() > 0) {
						// Each map keeps the reply's key names; a missing key throws
						// JSONException, ending the loop and showing get_data_failure.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.opt(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("message_id", obj.getString("message_id"));
							map.put("message_title", obj.getString("message_title"));
							map.put("message_content", obj.getString("message_content"));
							map.put("Create_date", obj.getString("Create_date"));
							map.put("ProjectName", obj.getString("ProjectName"));
							map.put("Address", obj.getString("Address"));
							map.put("CityName", obj.getString("CityName"));
							map.put("Url", obj.getString("Url"));
							messagedataList.add(map);
						}
					} else {
						invisible_tv.setVisibility(View.VISIBLE);
						message_list.setVisibility(View.GONE);
					}
					// The adapter is created on the first success reply, including an empty one,
					// and only notified on later replies.
					if (myMessageAdapter != null) {
						myMessageAdapter.notifyDataSetChanged();
					} else {
						myMessageAdapter = new MyMessageAdapter(MyMessageActivity.this, messagedataList,imageWh);
						message_list.setAdapter(myMessageAdapter);
					}
				} else {
					Toast.makeText(MyMessageActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(MyMessageActivity.this, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};

}
