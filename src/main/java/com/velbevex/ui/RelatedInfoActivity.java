/*
 * Shows one information item. onCreate wraps the intent extra "name" as InfoId in a request, sends
 * it through MyGetDataTask with service code 80400022, and handleCallback fills the title, time,
 * picture and content from the first entry of the response's returnObj. A failing errorCode, an
 * empty array or unparsable JSON each end in a toast instead of filled fields.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedInfoActivity extends Activity {
	private static final String TAG = RelatedInfoActivity.class
			.getCanonicalName();
	private UserPreferences userPreferences;
	private DiaLogTool diaLogTool;
	private TextView info_time_tv, info_title_tv, info_content_tv;
	private ImageView image;
	private ImageLoader imageLoader;
	private Button back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_related_info);
		userPreferences = new UserPreferences(this);
		imageLoader = new ImageLoader(this);
		image = (ImageView) findViewById(R.id.info_img);
		diaLogTool = new DiaLogTool(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		info_title_tv = (TextView) findViewById(R.id.info_title_tv);
		info_time_tv = (TextView) findViewById(R.id.info_time_tv);
		info_content_tv = (TextView) findViewById(R.id.info_content_tv);

		JSONObject jsonObject = new JSONObject();
		try {
			// Any exception from building the request object is ignored, so the request is still
			// sent.
			jsonObject.put("InfoId", getIntent().getStringExtra("name"));
		} catch (Exception e) {
		}

		String valueNew = JsonGenerateUtil.generateJsonMoreInObj(
				"192.168.1.1", "81",
				"3", "81",
				"80400022", jsonObject);

		// The tag passed here repeats the service code in the request; handleCallback receives it
		// as serviceTag but never checks it.
		new MyGetDataTask(RelatedInfoActivity.this, handleCallback,
				80400022, true).execute(valueNew);
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		@Override
		public void handleData(String[] result, int serviceTag) {
			try {
				// The response body is read from the second element of result, so the task must
				// deliver at least two strings.
				JSONObject o = new JSONObject(result[1]);
				String errorMessage = o.getString("errorMessage");
				// Only errorCode "000000" counts as success; errorMessage is read first so it can
				// be shown on failure, and a missing key in either field falls to the
				// JSONException toast.
				if (o.getString("errorCode").equals("000000")) {
					JSONArray jsonArray = new JSONArray(o.getString("returnObj"));
					if (jsonArray.length() > 0) {
						// Only the first array entry is shown; any further entries are ignored.
						JSONObject jsonObject = new JSONObject(jsonArray.optString(0));
						info_title_tv.setText(jsonObject.getString("Title"));
						info_time_tv.setText(jsonObject.getString("PublishTime"));
						if (!jsonObject.getString("PicURL").equals("")
								&& jsonObject.getString("PicURL") != null) {
							imageLoader.DisplayImage(jsonObject.getString("PicURL"),
									image, 300);
						}
						// Upper-case "<BR>" markers become line breaks, e.g. "a<BR>b" shows as two
						// lines; a lower-case "<br>" stays as text.
						String InfoContent = jsonObject.getString("InfoContent")
								.replaceAll("<BR>", "\n");
						info_content_tv.setText(InfoContent);
					} else {
						Toast.makeText(RelatedInfoActivity.this,
								R.string.no_info, Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(RelatedInfoActivity.this, errorMessage,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Reached for malformed JSON or any missing key such as Title or InfoContent,
				// after some fields may already have been set.
				Toast.makeText(RelatedInfoActivity.this,
						R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};
}
