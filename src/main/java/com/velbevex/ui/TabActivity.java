/*
 * Hosts a four-tab screen plus a pop-out composer menu, and starts the push and map services. Tabs
 * are swapped by a FragmentTabAdapter that pairs each fragment with a radio button. onCreate has a
 * required order: it starts the map engine, inflates the layout, builds the helpers and the tabs,
 * starts push only if the network check passes, then builds the composer menu before attaching its
 * click handler. onNewIntent routes each later intent: push bind results go into UserPreferences,
 * push messages appear in a dialog, and any other intent may switch tab and calls the refresh
 * callbacks that fragments have registered. The static mInstance and activity fields hold the most
 * recently created instance.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.velbevex.R;
import com.velbevex.adapter.FragmentTabAdapter;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.helper.ExitApplication;
import com.velbevex.helper.UpdateHelper;
import com.velbevex.house.loan.calculator.ComputerActivity;
import com.velbevex.net.Utils;
import com.velbevex.net.WebServiceConnect;
import com.velbevex.widget.ComposerLayout;
import com.velbevex.widget.ExitAPPDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends FragmentActivity {
	private static final String TAG = TabActivity.class.getCanonicalName();

	/**
	 * Assigned first thing in onCreate, so getInstance returns null until an instance has been
	 * created.
	 */
	private static TabActivity mInstance = null;

	public static TabActivity getInstance() {
		return mInstance;
	}

	/**
	 * Set near the end of onCreate, after the tabs, push service and update helper are ready.
	 */
	public static Activity activity;
	private FragmentTabAdapter tabAdapter;
	/**
	 * The order here must match radioBtnList: index 0 main, 1 focuse, 2 vip, 3 more. The skipTap
	 * indexes in handleIntent depend on this order.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	FmMain mainFm;
	FmVip vipFm;
	FmFocuse focuseFm;
	FmMore moreFm;
	private ComposerLayout clayout;
	private RadioButton main_radio_btn; // 首页
	private RadioButton focuse_radio_btn; // 关注
	private RadioButton vip_radio_btn; // VIP
	private RadioButton more_radio_btn; // 更多
	private ArrayList<RadioButton> radioBtnList;
	private UserPreferences userPreferences;
	private WebServiceConnect webServiceConnect;// 验证网络
	private UpdateHelper updateHelper;// 更新程序

	// 实现从子Fragment里刷新页面的接口
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * These are public and set from outside. handleIntent calls each one that is not null.
	 */
	public OnRefreshListener refreshMainFm;
	public OnRefreshListener refreshFouseFm;
	public OnRefreshListener refreshVipFm;

	/**
	 * Must run after setContentView, because it looks up views, and before setListener, which uses
	 * clayout.
	 */
	public void initView1() {

		// 动态获取图片的宽度
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.composer_button_n);
		// The bitmap is decoded only to read its width and is recycled at once. The placeholder
		// view is then given the composer button's width.
		int wh = bmp.getWidth();
		bmp.recycle();
		View l = findViewById(R.id.placeholder);
		l.getLayoutParams().width = wh;

		clayout = (ComposerLayout) findViewById(R.id.composerLayout);
		// 获取屏幕密度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// The radius grows with screen density. For example, density 2.0 gives 150 + 80 = 230, and
		// density 1.5 gives 150 + 60 = 210.
		int radius = 150 + (int) (40 * density);
		int duration = 300;

		clayout.init(new int[] { R.drawable.composer1, R.drawable.composer2,
				R.drawable.composer3, R.drawable.composer4 },
				R.drawable.composer_button_n, R.drawable.composer_button_s,
				ComposerLayout.CENTERBOTTOM, radius, duration);
	}

	/**
	 * Needs clayout from initView1 and updateHelper from onCreate. Both are set before onCreate
	 * calls this method.
	 */
	public void setListener() {
		// 为菜单按钮添加监听器
		View.OnClickListener clickit = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only ids 100 to 103 are handled. Any other id falls through the switch and does
				// nothing.
				switch (v.getId()) {

				case 100:
					// 品牌简介
					Log.i("tbg", "品牌简介");
					 intent.setClass(TabActivity.this,
					 WebViewActivity.class);
					 intent.putExtra("title", getString(R.string.brand_introduce));
					 intent.putExtra("load_url",
					 "http://info.example:8020/Web/Sale/InformationDissemination/OtherInfoPage.aspx?type=1");
					 startActivity(intent);
					break;

				case 101:
					// 房贷计算器
					Log.i("tbg", "房贷计算器");
					intent.setClass(TabActivity.this, ComputerActivity.class);
					startActivity(intent);
					break;

				case 102:
					// 免责声明
					Log.i("tbg", "免责声明");
					intent.setClass(TabActivity.this, WebViewActivity.class);
					intent.putExtra("title", getString(R.string.statement));
					intent.putExtra("load_url",
							"http://info.example:8020/Web/Sale/InformationDissemination/OtherInfoPage.aspx?type=2");
					startActivity(intent);
					break;

				case 103:
					// 版本检测
					Log.i("tbg", "版本检测");
					// A new WebServiceConnect is built for each click. The update runs only when
					// its network check passes; otherwise a toast is shown.
					WebServiceConnect vConn = new WebServiceConnect(
							TabActivity.this);
					if (vConn.checkNet()) {
						updateHelper.update();
					} else {
						Toast.makeText(TabActivity.this, R.string.net_error,
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}

		};
		clayout.setButtonsOnClickListener(clickit);
	}

	/**
	 * tabAdapter is created here, so this must run before handleIntent, which calls
	 * tabAdapter.skipTap.
	 */
	public void initView() {
		mainFm = new FmMain();
		vipFm = new FmVip();
		focuseFm = new FmFocuse();
		moreFm = new FmMore();
		fragments.add(mainFm);
		fragments.add(focuseFm);
		fragments.add(vipFm);
		fragments.add(moreFm);

		main_radio_btn = (RadioButton) findViewById(R.id.main_radio_btn);
		focuse_radio_btn = (RadioButton) findViewById(R.id.focuse_radio_btn);
		vip_radio_btn = (RadioButton) findViewById(R.id.vip_radio_btn);
		more_radio_btn = (RadioButton) findViewById(R.id.more_radio_btn);

		radioBtnList = new ArrayList<RadioButton>();
		radioBtnList.add(main_radio_btn);
		radioBtnList.add(focuse_radio_btn);
		radioBtnList.add(vip_radio_btn);
		radioBtnList.add(more_radio_btn);

		tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.tab_content, radioBtnList);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(
							RadioGroup radioGroup, int checkedId, int index) {
					}
				});
	}

	/**
	 * Called from onCreate only when the network check passes. The API key is read from the
	 * "api_key" meta-data entry through Utils.getMetaValue.
	 */
	public void StartPushService() {
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(TabActivity.this, "api_key"));
		// 设置自定义 Notification 样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				this, R.layout.notification_custom_builder,
				R.id.notification_icon, R.id.notification_title,
				R.id.notification_text);
		// FLAG_AUTO_CANCEL removes the notification when it is tapped. The defaults OR together
		// the sound and vibrate bit flags.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(R.drawable.ic_launcher);
		// Registers the custom builder under id 1.
		PushManager.setNotificationBuilder(this, 1, cBuilder);

		Log.d(TAG, "Bind");
		PushSettings.enableDebugMode(this, true);
	}

	// 记录应用的启动信息
	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStoped in onDestroy. Both are reported only while the network check
		// passes; otherwise a toast is shown instead.
		if (webServiceConnect.checkNet()) {
			PushManager.activityStarted(this);
		} else {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

    @Override
    public void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newer intent. handleIntent is called
        // only from here, never from onCreate.
        setIntent(intent);
        Log.d("TabIntent", "onNewIntent");
        handleIntent(intent);
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        
        // The action selects one of three branches: a push bind response, a push message, or any
        // other intent.
        if ("bccsclient.action.RESPONSE".equals(action)) {

            String method = intent.getStringExtra("method");

            if ("method_bind".equals(method)) {
                // 保存绑定返回的 appId, channelId, userId
                int errorCode = intent.getIntExtra("errcode", 0);
                if (errorCode == 0) {
                    String content = intent.getStringExtra("content");
                    Log.d(TAG, "content:" + content);
                    String appid = "";
                    String channelid = "";
                    String userid = "";
                    // If parsing fails partway, the fields not yet read stay empty strings. All
                    // three values are still saved, so stored ids can be overwritten with empty
                    // strings.
                    try {
                        JSONObject jsonContent = new JSONObject(content);
                        JSONObject params = jsonContent
                                .getJSONObject("response_params");
                        appid = params.getString("appid");
                        channelid = params.getString("channel_id");
                        userid = params.getString("user_id");
                    } catch (JSONException e) {
                        Log.e("TabActivity", "Parse bind json infos error: " + e);
                    }
                    userPreferences.savePushAppId(appid);
                    userPreferences.savePushChannelId(channelid);
                    userPreferences.savePushUserId(userid);
                } else {
                   String content = "Bind Fail, Error Code: "
                            + errorCode;
                    // For a failed bind, only code 30607 produces a log line.
                    if (errorCode == 30607) {
                        Log.d("Bind Fail", "update channel token-----!");
                    }
                }
            }

        } else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
            // 弹出 AlertDialog 显示消息的内容
            String message = intent
                    .getStringExtra("message");
            String summary = "Receive message from server:\n\t";
            final String TAG = "TabActivity";
            Log.e(TAG, summary + message);
            // try parse message to json
            try {
                // If the message parses as a JSON object, it is re-serialized with 4-space
                // indentation. Otherwise the raw text is kept and shown.
                JSONObject messageJson = new JSONObject(message);
                message = messageJson.toString(4);
            } catch (JSONException e) {
                Log.d(TAG, "Parse message json exception.");
            }

            summary += message;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(summary);
            builder.setCancelable(true);
            Dialog messageDialog = builder.create();
            messageDialog.setCanceledOnTouchOutside(true);
            messageDialog.show();
        } else {
            // isvip defaults to false. When it is true, a null customer id jumps to tab 0 (main);
            // otherwise it jumps to tab 2 (vip), using the fragment order built in initView.
            Boolean isvip=intent.getBooleanExtra("isvip",false);
             if(isvip){
            	// This local UserPreferences shadows the field, so a fresh instance reads the
            	// stored customer id.
            	UserPreferences userPreferences = new UserPreferences(this);
            	 if(userPreferences.loadCustomer_id()==null){
            		 tabAdapter.skipTap(0);
            	 }else{
            		 tabAdapter.skipTap(2);
            	 }
             }
            // The refresh callbacks run for every intent in this branch, whether or not isvip was
            // set.
            if (refreshMainFm != null) {
                refreshMainFm.onRefresh();
            }
            if (refreshFouseFm != null) {
                refreshFouseFm.onRefresh();
            }
            if (refreshVipFm != null) {
                refreshVipFm.onRefresh();
            }
            Log.i("TabActivity", "Activity normally start!");
        }
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁mMapManager
		if (mBMapManager != null) {
			mBMapManager.destroy();
		}
		if (webServiceConnect.checkNet()) {
			PushManager.activityStoped(TabActivity.this);
		} else {
			Toast.makeText(TabActivity.this, R.string.net_error,
					Toast.LENGTH_SHORT).show();
		}
	}

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    
		// Any key press collapses the composer menu if it is open, not only Back.
		if (clayout.isShow()) {
			clayout.collapse();
		}
    
        // Only the first Back event of a press shows the exit dialog, because a held key's repeats
        // are skipped. Every key makes the method return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
              ExitAPPDialog.SureShow(TabActivity.this);// 提示是否退出应用
        } 
    
        return false; 
    } 	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initEngineManager runs before super.onCreate and setContentView, so the map engine is
		// initialized with the application context before the layout is inflated.
		mInstance = this;
		// 初始化百度地图引擎
		initEngineManager(this.getApplication());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		// Registers this activity with ExitApplication.
		ExitApplication.getInstance().addActivity(this);
		userPreferences = new UserPreferences(TabActivity.this);
		webServiceConnect = new WebServiceConnect(TabActivity.this);
		updateHelper = new UpdateHelper(TabActivity.this);
		// The tabs are built before the push service starts and before the composer menu exists.
		initView();

		// 连接验证,开启推送服务
		if (webServiceConnect.checkNet()) {
			StartPushService();
		} else {
			Toast.makeText(TabActivity.this, R.string.net_error,
					Toast.LENGTH_SHORT).show();
		}

		// Both dialog callbacks are empty, so neither button adds any behavior here.
		updateHelper
				.setOnUpdateDialogClickListener(new UpdateHelper.UpdateDialogClickListener() {

					@Override
					public void onClickSure() {
					}

					@Override
					public void onClickCancle() {
					}
				});

		activity = this;
		// initView1 must come before setListener, because setListener attaches its handler to the
		// clayout that initView1 assigns.
		initView1();
		setListener();
	}

	public String strKey = "";
	public BMapManager mBMapManager = null;

	// 百度地图授权
	public void initEngineManager(Context context) {
		// An existing manager is reused. init still runs on every call, with the key from the
		// "com.baidu.lbsapi.API_KEY" meta-data entry. A failed init is only logged.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		if (!mBMapManager.init(Utils.getMetaValue(context,
				"com.baidu.lbsapi.API_KEY"), new MyGeneralListener())) {
			Log.i("tbg", "BMapManager  初始化错误!");
		}
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误
			if (iError == 2) {
				Toast.makeText(TabActivity.this, R.string.fmfocuse_text_1,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Any nonzero permission result logs the error code. Zero logs a success message.
			if (iError != 0) {
				Log.i("tbg", "请在 ExitApplication.java文件输入正确的授权Key,并检查您的网络连接是否正常！error: "
						+ iError);
			} else {
				Log.i("tbg", "key认证成功");
			}
		}
	}
}
