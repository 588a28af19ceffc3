/*
 * Shows a splash screen that asks the server for a launch image and, two seconds after the reply
 * is handled, swaps the first background for a second layout the user taps to open TabActivity.
 * onCreate sends the request with the activity itself as callback; handleData loads any image URL
 * into img_bg1 through ImageLoader, then starts MyThread, which posts the delayed message the
 * handler acts on.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velbevex.R;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动程序界面
 * 
 */
public class SplashActivity extends Activity implements MyGetDataTask.HandleCallback {
	private ImageLoader imageLoader;
	private ImageView img_bg;
	private ImageView img_bg1;
	private View splash_layout2;
	/**
	 * Created when the activity is built on the main thread, so handleMessage runs there and may
	 * change views; it only acts when what is 1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				img_bg.setVisibility(View.GONE);
				splash_layout2.setVisibility(View.VISIBLE);
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_bg1 = (ImageView) findViewById(R.id.img_bg1);
		splash_layout2 = findViewById(R.id.splash_layout2);

		Button button = (Button) findViewById(R.id.splash_btn);
		// Finishing after starting TabActivity keeps the splash from coming back on Back.
		splash_layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, TabActivity.class);
				startActivity(intent);
				finish();
			}
		});

		imageLoader = new ImageLoader(this);

		getSearch();

	}

	/**
	 * 获取启动图片
	 * 
	 */
	private void getSearch() {
		String phoneSec = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"2", "3", "0",
				"90600009", "4026");
		// The activity is its own callback; handleData does not check the serviceTag it receives.
		new MyGetDataTask(SplashActivity.this, this,
				2457, true).execute(new String[] { phoneSec });
	}

	@Override
	public void handleData(String[] result, int serviceTag) {
		try {
			JSONObject json = new JSONObject(result[1]);
			String errorCode = json.getString("errorCode");

			if ("000000".equals(errorCode)) {

				JSONArray array = new JSONArray(json.getString("returnObj"));
				if (array.length() > 0) {
					JSONObject json1 = array.optJSONObject(0);
					String photo_path = json1.getString("dictionary_name");// 图片地址
					// getString turns a JSON null into the text "null", so that text is rejected
					// along with an empty path.
					if (photo_path != null && !photo_path.equals("null")
							&& photo_path.length() > 0) {
						imageLoader.DisplayImage(photo_path, img_bg1, 400);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Starting the thread after the try block means the splash moves on whether the reply
		// succeeded, carried an error code or failed to parse.
		new MyThread().start();
	}

	/**
	 * The thread only posts the message and then ends; the handler runs it on the main thread
	 * about 2000 ms later.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

}
