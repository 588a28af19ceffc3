/*
 * Shows the details of one property project and lets a logged-in user favourite it, reserve it,
 * praise it, share it or call its sales line. initWidget binds every view, wraps the project and
 * customer ids in a JSON request and starts GetHouseDetailTask. That task's onPostExecute parses
 * the reply into houseDetail_Entity and the map lists, fills the labels through setTextView, asks
 * for a static map through showStaticImage and CreateStaticImageTask, and builds the photo pager,
 * its dots and the event cards. houseId works as a stack of visited project ids: opening a similar
 * project pushes an id, and back pops one and reloads, finishing the activity when one id is left.
 * CollectTask sends the favourite, reservation and praise requests and updates the matching button
 * according to a type code.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.velbevex.R;
import com.velbevex.adapter.HouseDetailEventListAdapter;
import com.velbevex.adapter.HouseDetailHouseListAdapter;
import com.velbevex.adapter.HouseDetailMessageListAdapter;
import com.velbevex.adapter.HouseDetailSimilarListAdapter;
import com.velbevex.datacenter.ServiceEntity;
import com.velbevex.datacenter.ServiceInfo;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.entity.HouseDetail_Entity;
import com.velbevex.helper.GeneralUtils;
import com.velbevex.house.loan.calculator.ComputerActivity;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.WebServiceConnect;
import com.velbevex.widget.MyListView;
import com.velbevex.widget.MyScrollView;

import io.vov.vitamio.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼宇详情
 *
 */
public class HouseDetailActivity extends Activity implements
		PlatformActionListener {
	/**
	 * Tag for the debug log lines written by the tasks and by onActivityResult.
	 */
	private final static String TAG = HouseDetailActivity.class
			.getCanonicalName();
	/**
	 * Filled with the default display's metrics in onCreate; showStaticImage reads widthPixels
	 * from it to size the map image.
	 */
	private DisplayMetrics dm;
	private DiaLogTool diaLogTool;
	private UserPreferences userPreferences;
	// 标签、项目简介、参考价、单位、销售时间、首开时间、交房时间、类型、建筑类型、装修、容积率、绿化率、车位、权属、开发商、预售许可、物业公司、物业费等
	private TextView house_label_tv, house_intro_tv, average_price_tv, price_unit,
			sale_time_tv, first_sale_time_tv, live_time_tv, house_type_tv,
			build_type_tv, zhaungxiu_type_tv, rongji_tv, lvhua_tv,
			parking_num_tv, chanquan_tv, kaifashang_tv, yushouxuke_tv,
			wuye_company_tv, wuye_fee_tv, metro_tv, school_tv, tel_number_tv,
			yuanlin_type_tv, rexiao_loudong_tv, address_tv, bus_tev;
	private TextView people_num_tv;// 户数
	private ImageView address_image;// 地址静态图
	private TextView house_title_tv;// 项目名称
	private ViewAnimator event_list;// 活动滚动

	private LinearLayout llpoints;// 图片下面的圆圈
	private ViewPager photo_viewpager;// 顶部轮换图片区域
	/**
	 * Stack of visited project ids, with the current project on top. initWidget pushes for flag 1
	 * and 2 and pops for any other flag.
	 */
	private List<String> houseId = new ArrayList<String>();
	private ImageView video_img;// 录像
	/**
	 * Index of the dot under the photo pager that is currently enabled. initWidget resets it to 0
	 * before each load, and MyOnPageChangeListener moves it as pages change.
	 */
	private int currIndex = 0; // 当前页面索引；
	/**
	 * The four public static lists are shared by every instance of this activity.
	 * GetHouseDetailTask fills them, a project switch clears them, and onDestroy clears them.
	 */
	public static List<Map<String, String>> peripheralSupportPicsList = new ArrayList<Map<String, String>>(); // 楼盘周边配套图片
	public static List<Map<String, String>> projectVideosList = new ArrayList<Map<String, String>>(); // 楼盘视频列表
	/**
	 * When the server sends no pictures, one map whose FullName is the text "null" is stored here.
	 * The pager then still has one page, and showShare treats that entry as having no image.
	 */
	public static List<Map<String, String>> projectPicsList = new ArrayList<Map<String, String>>(); // 楼盘图片列表
	public static List<Map<String, String>> houseTypeList = new ArrayList<Map<String, String>>(); // 楼盘户型列表

	private HouseDetailEventListAdapter houseDetailEventListAdapter;

	private HouseDetail_Entity houseDetail_Entity;// 楼宇详情实体类
	
	private Button back_btn;// 返回
	private Button favourite_btn, calculator_btn, reservation_btn, recommend_btn;// 收藏，计算器，预约，推荐客户
	private ImageView transmit_img, good_img;// 分享，赞
	private MyScrollView myScrollView;// 滚动页面

	private View middle_info_layout;// 折叠区域
	private View address_layout;// 地址
	private TextView project_intro; // 项目简介
	private TextView project_detail_info; // 项目详细信息
	private TextView project_addr; // 项目地址
	private TextView project_traffic; // 交通配套
	private TextView project_school;// 教育配置
	private TextView project_house_type;// 楼盘户型信息
	private TextView project_relative;// 相关信息
	private TextView project_similar;// 同价楼盘
	private MyListView same_house_list; // 同价楼盘
	private MyListView related_info_list; // 相关信息
	private MyListView house_detail_list; // 楼盘户型信息

	private HouseDetailSimilarListAdapter houseDetailSimilarListAdapter;
	private HouseDetailHouseListAdapter houseDetailHouseListAdapter;
	private HouseDetailMessageListAdapter messageListAdapter;
	/**
	 * Event entries in the order the server sent them. createActiveViews adds one card per entry
	 * in the same order, and onActivityResult depends on that order.
	 */
	private List<Map<String, String>> activityList = new ArrayList<Map<String, String>>(); // 活动列表
	private List<Map<String, String>> sameProjectList = new ArrayList<Map<String, String>>(); // 同价楼盘列表
	private List<Map<String, String>> projectInfoList = new ArrayList<Map<String, String>>(); // 项目相关资讯列表
	/**
	 * Each of these flags starts true, so every foldable section starts open. A header click flips
	 * its flag and then shows or hides the section. initWidget does not reset the flags, so
	 * sections keep their state across project switches.
	 */
	private boolean isProjectIntro = true; // 项目简介
	private boolean isProjectDetail = true; // 项目详细信息
	private boolean isProjectAddr = true; // 项目地址
	private boolean isProjectTraffic = true; // 交通配套
	private boolean isProjectSchool = true; // 教育配置
	private boolean isProjectHouseType = true; // 楼盘户型信息
	private boolean isProjectRelative = true; // 相关信息
	private boolean isProjectSimilar = true; // 同价楼盘
	/**
	 * Base of the Baidu static map image API. showStaticImage appends the centre, size, zoom and
	 * marker query parameters to it.
	 */
	private static final String StaticImageURL = "http://api.map.baidu.com/staticimage?";
	/**
	 * Id of the project on screen. It is set from the intent, from a similar-project click or from
	 * the houseId stack, and a successful load replaces it with the ProjectId that the server
	 * returns. The favourite, reservation and praise requests all send this value.
	 */
	private String ProjectId;

	int flag = 0;
	
	/**
	 * Creates the helpers that initWidget and the tasks use, then starts the first load with flag
	 * 2. initWidget reads the "project_id" extra again itself.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail);
		this.diaLogTool = new DiaLogTool(this);
		userPreferences = new UserPreferences(this);
		houseDetail_Entity = new HouseDetail_Entity();
		dm = new DisplayMetrics();
		// The metrics must be read before initWidget runs, because the detail reply leads to
		// showStaticImage, which needs the screen width.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ProjectId = getIntent().getStringExtra("project_id");
		initWidget(2, null);
	}

	// 按返回键调用
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled. It goes to initWidget(3), which
		// either returns to the previous project or finishes. Returning true keeps the default
		// back handling from closing the screen while an earlier project remains on the stack.
		// Repeated events and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			initWidget(3, null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * init widget
	 */
	private void initWidget(int flag, String hus_project_id) {
		// Flag 2 is the first load from the intent. Flag 1 switches to the id given in
		// hus_project_id. Any other flag means go back one project. Each path except an early
		// finish ends by rebinding the views and sending a detail request for ProjectId.
		if (flag == 2) {
			ProjectId = getIntent().getStringExtra("project_id");
			houseId.add(ProjectId);
		} else if (flag == 1) {
			// The flag 1 path does not clear the lists; the similar-list click handler clears them
			// before it calls here.
			ProjectId = hus_project_id;
			houseId.add(ProjectId);
		} else {
			// With only the current id on the stack there is no earlier project to show, so the
			// activity finishes and no request is sent.
			if (houseId.size() <= 1) {
				finish();
				return;
			} else {
				// Pops the current id and reloads the new top. For example, a stack of A, B, C
				// becomes A, B and project B is fetched again. All lists, the static ones
				// included, are emptied first so the reply does not append to the old project's
				// data.
				houseId.remove(houseId.size() - 1);
				ProjectId = houseId.get(houseId.size() - 1);
				activityList.clear();
				sameProjectList.clear();
				projectInfoList.clear();
				peripheralSupportPicsList.clear();
				projectVideosList.clear();
				projectPicsList.clear();
				houseTypeList.clear();
			}
		}
		// Lists emptied for a switch must reach their adapters before the next layout.
		if (houseDetailSimilarListAdapter != null) houseDetailSimilarListAdapter.notifyDataSetChanged();
		if (houseDetailHouseListAdapter != null) houseDetailHouseListAdapter.notifyDataSetChanged();
		if (messageListAdapter != null) messageListAdapter.notifyDataSetChanged();
		// Returns the scroll view to the top so the newly loaded project is seen from its start.
		myScrollView = (MyScrollView) findViewById(R.id.course_details_scrollview);
		myScrollView.fullScroll(View.FOCUS_UP);
		photo_viewpager = (ViewPager) findViewById(R.id.photo_viewpager);
		photo_viewpager.setFocusable(true);
		photo_viewpager.setFocusableInTouchMode(true);
		photo_viewpager.requestFocus();
		back_btn = (Button) findViewById(R.id.back_btn);
		favourite_btn = (Button) findViewById(R.id.favourite_btn);
		calculator_btn = (Button) findViewById(R.id.calculator_btn);
		reservation_btn = (Button) findViewById(R.id.reservation_btn);
		recommend_btn = (Button) findViewById(R.id.recommend_btn);
		house_label_tv = (TextView) findViewById(R.id.house_label_tv);
		house_intro_tv = (TextView) findViewById(R.id.house_intro_tv);
		price_unit = (TextView) findViewById(R.id.price_unit);
		house_title_tv = (TextView) findViewById(R.id.house_title);
		rexiao_loudong_tv = (TextView) findViewById(R.id.rexiao_loudong_tv);// 热销楼盘
		average_price_tv = (TextView) findViewById(R.id.average_price_tv);
		sale_time_tv = (TextView) findViewById(R.id.sale_time_tv);
		first_sale_time_tv = (TextView) findViewById(R.id.first_sale_time_tv);
		live_time_tv = (TextView) findViewById(R.id.live_time_tv);
		house_type_tv = (TextView) findViewById(R.id.house_type_tv);
		build_type_tv = (TextView) findViewById(R.id.build_type_tv);
		zhaungxiu_type_tv = (TextView) findViewById(R.id.zhaungxiu_type_tv);
		people_num_tv = (TextView) findViewById(R.id.people_num_tv);
		rongji_tv = (TextView) findViewById(R.id.rongji_tv);
		lvhua_tv = (TextView) findViewById(R.id.lvhua_tv);
		parking_num_tv = (TextView) findViewById(R.id.parking_num_tv);
		chanquan_tv = (TextView) findViewById(R.id.chanquan_tv);
		kaifashang_tv = (TextView) findViewById(R.id.kaifashang_tv);
		yushouxuke_tv = (TextView) findViewById(R.id.yushouxuke_tv);
		wuye_company_tv = (TextView) findViewById(R.id.wuye_company_tv);
		wuye_fee_tv = (TextView) findViewById(R.id.wuye_fee_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		bus_tev = (TextView) findViewById(R.id.bus_tev);
		metro_tv = (TextView) findViewById(R.id.metro_tv);
		school_tv = (TextView) findViewById(R.id.school_tv);
		tel_number_tv = (TextView) findViewById(R.id.tel_number_tv);
		yuanlin_type_tv = (TextView) findViewById(R.id.yuanlin_type_tv);
		llpoints = (LinearLayout) findViewById(R.id.dot_layout);
		transmit_img = (ImageView) findViewById(R.id.transmit_img);
		good_img = (ImageView) findViewById(R.id.good_img);
		video_img = (ImageView) findViewById(R.id.video_img);
		address_image = (ImageView) findViewById(R.id.address_image);

		transmit_img.setOnClickListener(onClickListener);
		good_img.setOnClickListener(onClickListener);
		video_img.setOnClickListener(onClickListener);
		address_image.setOnClickListener(onClickListener);
		tel_number_tv.setOnClickListener(onClickListener);

		middle_info_layout = findViewById(R.id.middle_info_layout);// 折叠区域
		address_layout = findViewById(R.id.address_layout);// 地址
		project_intro = (TextView) findViewById(R.id.project_intro);
		project_detail_info = (TextView) findViewById(R.id.project_detail_info);
		project_addr = (TextView) findViewById(R.id.project_addr);
		project_traffic = (TextView) findViewById(R.id.project_traffic);
		project_school = (TextView) findViewById(R.id.project_school);
		project_house_type = (TextView) findViewById(R.id.project_house_type);
		project_relative = (TextView) findViewById(R.id.project_relative);
		project_similar = (TextView) findViewById(R.id.project_similar);
		project_intro.setOnClickListener(listener);
		project_detail_info.setOnClickListener(listener);
		project_addr.setOnClickListener(listener);
		project_traffic.setOnClickListener(listener);
		project_school.setOnClickListener(listener);
		project_house_type.setOnClickListener(listener);
		project_relative.setOnClickListener(listener);
		project_similar.setOnClickListener(listener);

		same_house_list = (MyListView) findViewById(R.id.same_house_list);
		same_house_list.setOnItemClickListener(onItemClickListener);

		related_info_list = (MyListView) findViewById(R.id.related_info_list);
		related_info_list.setOnItemClickListener(onItemClickListener);

		event_list = (ViewAnimator) findViewById(R.id.event_list);
		// Drops the dots and event cards of the previous project. createPoints and
		// createActiveViews only add views, so without this they would pile up across loads.
		// currIndex goes back to 0 to match the first dot, which the picture parsing enables.
		llpoints.removeAllViews();
		event_list.removeAllViews();
		currIndex = 0;
		
		house_detail_list = (MyListView) findViewById(R.id.house_detail_list);
		house_detail_list.setOnItemClickListener(onItemClickListener);
		
		back_btn.setOnClickListener(onClickListener);
		favourite_btn.setOnClickListener(onClickListener);
		calculator_btn.setOnClickListener(onClickListener);
		reservation_btn.setOnClickListener(onClickListener);
		recommend_btn.setOnClickListener(onClickListener);

		// Builds the request envelope in the same way as the favourite, reservation and praise
		// calls. The inner JSON is made by string concatenation, so a null customer id ends up as
		// the text null.
		ServiceInfo serviceInfo = new ServiceInfo("81", 0, "192.168.1.1", 3);
		// {"ProjectId":"项目Id","UserId":"用户Id"}
		String inObj = "{\"ProjectId\":\"" + ProjectId + "\",\"UserId\":\""
				+ userPreferences.loadCustomer_id() + "\"}";
		ServiceEntity sEntity = new ServiceEntity("80400015", inObj, serviceInfo);
		// Gson serialises the ServiceEntity into the single string that GetHouseDetailTask passes
		// to WebServiceConnect.getRemoteInfo.
		Gson gson = new Gson();
		String phoneSec = gson.toJson(sEntity);
		// The progress dialog opened here is closed first thing in
		// GetHouseDetailTask.onPostExecute, on both success and failure.
		diaLogTool.showProgressDialog(true);
		new GetHouseDetailTask().execute(phoneSec);
	}

	// 点击事件
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			  
			// Each header works the same way: flip its flag, then show the content with the
			// action_right_btn2 icon when the flag is true, or hide it with the action_right_btn1
			// icon when false. Because the flags start true, the first click on a header folds its
			// section.
			if (v == project_intro) { // 点击项目简介
				isProjectIntro = !isProjectIntro;
				if (isProjectIntro) { // 图标向下
					project_intro.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.action_right_btn2, 0);
					house_intro_tv.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_intro.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.action_right_btn1, 0);
					house_intro_tv.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_detail_info) { // 点击项目详细信息
				isProjectDetail = !isProjectDetail;
				if (isProjectDetail) { // 图标向下
					project_detail_info.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.action_right_btn2, 0);
					middle_info_layout.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_detail_info.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.action_right_btn1, 0);
					middle_info_layout.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_addr) { // 点击项目地址
				isProjectAddr = !isProjectAddr;
				if (isProjectAddr) { // 图标向下
					project_addr.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.action_right_btn2, 0);
					address_layout.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_addr.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.action_right_btn1, 0);
					address_layout.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_traffic) { // 交通配套
				isProjectTraffic = !isProjectTraffic;
				if (isProjectTraffic) { // 图标向下
					project_traffic.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn2, 0);
					bus_tev.setVisibility(View.VISIBLE);// 内容
					metro_tv.setVisibility(View.VISIBLE);
				} else { // 图标向上
					project_traffic.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn1, 0);
					bus_tev.setVisibility(View.GONE);// 隐藏内容
					metro_tv.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_school) { // 教育配置
				isProjectSchool = !isProjectSchool;
				if (isProjectSchool) { // 图标向下
					project_school.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn2, 0);
					school_tv.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_school.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn1, 0);
					school_tv.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_house_type) { // 楼盘户型信息
				isProjectHouseType = !isProjectHouseType;
				if (isProjectHouseType) { // 图标向下
					project_house_type.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.action_right_btn2, 0);
					house_detail_list.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_house_type.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.action_right_btn1, 0);
					house_detail_list.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_relative) { // 相关信息
				isProjectRelative = !isProjectRelative;
				if (isProjectRelative) { // 图标向下
					project_relative.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn2, 0);
					related_info_list.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_relative.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn1, 0);
					related_info_list.setVisibility(View.GONE);// 隐藏内容
				}
			} else if (v == project_similar) { // 同价楼盘
				isProjectSimilar = !isProjectSimilar;
				if (isProjectSimilar) { // 图标向下
					project_similar.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn2, 0);
					same_house_list.setVisibility(View.VISIBLE);// 内容
				} else { // 图标向上
					project_similar.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.action_right_btn1, 0);
					same_house_list.setVisibility(View.GONE);// 隐藏内容
				}
			}
		}
	};

	// item 点击事件
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			  
			Intent intent = new Intent();
			// Item clicks are routed by the id of the list that was clicked.
			switch (parent.getId()) {
			case R.id.same_house_list:// 同价楼盘
				// The clicked project's id is read before sameProjectList is cleared, because
				// position indexes that list. All lists are then emptied so the new project's
				// reply starts from nothing, and initWidget(1) pushes the id onto the houseId
				// stack.
				String project_id = sameProjectList.get(position).get("ProjectId");
				activityList.clear();
				sameProjectList.clear();
				projectInfoList.clear();
				peripheralSupportPicsList.clear();
				projectVideosList.clear();
				projectPicsList.clear();
				houseTypeList.clear();
				initWidget(1, project_id);
				break;
			case R.id.related_info_list:// 相关信息
				// The related-info item's InfoUrl is handed to WebViewActivity under "load_url",
				// with a fixed title string.
				intent.putExtra("title", getString(R.string.HouseDetailActivity_text7));
				intent.putExtra("load_url", projectInfoList.get(position).get(
						"InfoUrl"));
				intent.setClass(HouseDetailActivity.this, WebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.house_detail_list:// 楼盘户型信息
				// ViewPhotoActivity gets a "type" extra: "1" from this list, "0" from the video
				// icon and "2" from a pager picture.
				intent.putExtra("type", "1");
				intent.setClass(HouseDetailActivity.this,
						ViewPhotoActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	// 点击事件
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {
			// The on-screen back button follows the same back-stack path as the back key.
			case R.id.back_btn:// 返回
				initWidget(3, null);
				break;
			case R.id.calculator_btn:
				intent.setClass(HouseDetailActivity.this,
						ComputerActivity.class);
				startActivity(intent);
				break;
			case R.id.reservation_btn:// 预约
				// ReserTime is the current local time formatted with a 24-hour clock, so a quarter
				// past two in the afternoon is sent as 14:15 with seconds.
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");    
	            Date curDate = new Date(System.currentTimeMillis());//获取当前时间    	     	            
	            String str = formatter.format(curDate);
				// A stored customer id counts as being logged in. Without one, the login screen
				// opens and no request is sent; the same check guards the recommend, favourite and
				// praise actions.
				if (userPreferences.loadCustomer_id() != null) {
					ServiceInfo serviceInfo = new ServiceInfo("81", 0, "192.168.1.1", 3);
					// {"ProjectId":"物业Id","CustomerId":"用户Id","ContactPhone":"联系电话","ReserTime":"预约时间"}
					String inObj = "{\"ProjectId\":\"" + ProjectId
							+ "\",\"CustomerId\":\""
							+ userPreferences.loadCustomer_id() + "\",\"ContactPhone\":\""+userPreferences.loadTel()+"\",\"ReserTime\":\""+str+"\"}";
					ServiceEntity sEntity = new ServiceEntity("80400012", inObj,
							serviceInfo);
					Gson gson = new Gson();
					String phoneSec = gson.toJson(sEntity);
					diaLogTool.showProgressDialog(true);
					// The second argument "2" makes CollectTask.onPostExecute treat the reply as a
					// reservation and lock the reservation button.
					new CollectTask().execute(phoneSec, "2");
				} else {// 未登录
					intent.setClass(HouseDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.recommend_btn:// 推荐客户
				// Name, city and city id come from houseDetail_Entity, so before the first
				// successful load they are whatever the fresh entity holds.
				if (userPreferences.loadCustomer_id() != null) {
					intent.setClass(HouseDetailActivity.this,
							RecommendCustomerFromHomeActivity.class);
					intent.putExtra("ProjectName", houseDetail_Entity
							.getProjectName());
					intent.putExtra("Flag", "house_detail");
					intent.putExtra("CityName", houseDetail_Entity.getCityName());
					intent.putExtra("ProjectId", ProjectId);
					intent.putExtra("CityId", houseDetail_Entity.getCityId());
					startActivity(intent);
				} else {// 未登录
					intent.setClass(HouseDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.favourite_btn:// 收藏
				if (userPreferences.loadCustomer_id() != null) {
					ServiceInfo serviceInfo = new ServiceInfo("81", 0, "192.168.1.1", 3);
					// {"ProjectID":"物业Id","CustomerID":"用户Id","IsTop":"是否置顶"}
					String inObj = "{\"ProjectID\":\"" + ProjectId
							+ "\",\"CustomerID\":\""
							+ userPreferences.loadCustomer_id()
							+ "\",\"IsTop\":\"False\"}";
					ServiceEntity sEntity = new ServiceEntity("80500003", inObj,
							serviceInfo);
					Gson gson = new Gson();
					String phoneSec = gson.toJson(sEntity);
					diaLogTool.showProgressDialog(true);
					// Type "1" marks a favourite request; on success the favourite button is
					// locked in CollectTask.
					new CollectTask().execute(phoneSec, "1");
				} else {// 未登录
					intent.setClass(HouseDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.video_img:// 录像
				intent.putExtra("type", "0");
				intent.setClass(HouseDetailActivity.this,
						ViewPhotoActivity.class);
				startActivity(intent);
				break;
			case R.id.address_image:// 查看地址图片
				// Both coordinates must pass FmMore.isNumberic before the map screen opens;
				// otherwise a toast is shown and nothing starts. The raw coordinate strings are
				// passed on under the keys PosX and PoxY.
				if (!FmMore.isNumberic(houseDetail_Entity.getPosX())
						|| !FmMore.isNumberic(houseDetail_Entity
								.getPoxY())) {
					Toast.makeText(HouseDetailActivity.this,
							R.string.eventdetail_text_8, Toast.LENGTH_SHORT).show();
					return;
				}
				intent.putExtra("PosX", houseDetail_Entity.getPosX());
				intent.putExtra("PoxY", houseDetail_Entity.getPoxY());
				intent.putExtra("type", "1");
				intent.setClass(HouseDetailActivity.this, NewMapActivity.class);
				startActivity(intent);
				break;
			case R.id.tel_number_tv:
				// The phone text "暂无" or the literal "null" counts as no number, and only a toast
				// is shown.
				if (tel_number_tv.getText().toString() == null
						|| tel_number_tv.getText().toString().equals("暂无")
						|| tel_number_tv.getText().toString().equals("null")) {
					Toast.makeText(HouseDetailActivity.this,
							getString(R.string.eventdetail_text_1), Toast.LENGTH_SHORT).show();
					return;
				}
				// 用intent启动拨打电话  
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+tel_number_tv.getText().toString()));
				startActivity(intent);
				break;
			case R.id.transmit_img:// 分享
				// Not silent and no fixed platform, so OnekeyShare shows its platform chooser.
				showShare(false, null);
				break;
			case R.id.good_img:// 赞
				// Type "3" marks a praise request. PraiseType is always sent as "0" from this
				// screen.
				if (userPreferences.loadCustomer_id() != null) {
					ServiceInfo serviceInfo = new ServiceInfo("81", 0, "192.168.1.1", 3);
					// {"ObjectId":"物业Id","CustomerID":"用户Id","PraiseType":"点赞类型"}
					String inObj = "{\"ObjectId\":\"" + ProjectId
							+ "\",\"CustomerID\":\""
							+ userPreferences.loadCustomer_id()
							+ "\",\"PraiseType\":\"0\"}";
					ServiceEntity sEntity = new ServiceEntity("80500001", inObj,
							serviceInfo);
					Gson gson = new Gson();
					String phoneSec = gson.toJson(sEntity);
					diaLogTool.showProgressDialog(true);
					new CollectTask().execute(phoneSec, "3");
				} else {// 未登录
					intent.setClass(HouseDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// ShareSDK is started every time the activity resumes and stopped when it is no longer
		// visible, so sharing only works while this screen is shown.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ShareSDK.stopSDK(this);
	}

	/**
	 * 添加圆点
	 * 
	 * @param length
	 */
	private void createPoints(int length) {
		// Adds one square dot per picture, of width point_w, with a left gap of point_margin.
		// Every dot starts disabled; the caller enables the one at currIndex, and
		// MyOnPageChangeListener moves the enabled state as pages change.
		for (int i = 0; i < length; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.point_bg);

			int w = getResources().getDimensionPixelSize(R.dimen.point_w);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
			lp.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.point_margin); // 设置点之间的间隔
			view.setLayoutParams(lp);
			view.setEnabled(false);
			llpoints.addView(view);
		}
	}

	/**
	 * Activity result，各activity返回后更新数据
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Request code 1 comes from the event cards, which start
		// EventDetailActivity with startActivityForResult.
		if (resultCode == RESULT_CANCELED) { // 数据没有返回
			// 不作处理
		} else {// 数据有返回
			switch (requestCode) {
			case 1:// eventDetailActivity
				// The returned activId is matched against each event, and that event's UserNum
				// goes up by one. For example, "12" becomes 13, both in the map and in the card's
				// joined-count text. A count that does not parse is only logged, and that card
				// stays unchanged.
				String activId = data.getStringExtra("activId");
				for (int i = 0; i < activityList.size(); i++) {
					if (activityList.get(i).get("ActivId").equals(activId)) {
						try {
							int num = Integer.parseInt(activityList.get(i).get(
									"UserNum")) + 1;
							activityList.get(i).put("UserNum",
									num + "");
							// The event cards were added in activityList's order.
							((TextView) event_list.getChildAt(i).findViewById(
									R.id.act_detail_joined_count)).setText(num + "");
						} catch (Exception e) {
							Log.d(TAG, "parseInt error");
						}

					}
				}
				if (houseDetailEventListAdapter != null) {
					houseDetailEventListAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showShare(boolean silent, String platform) {
	 
		// Sharing needs a usable first picture: the entry must have a FullName that is neither
		// empty nor the literal "null". The placeholder stored for projects without pictures fails
		// this test, so such projects only get a toast.
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		if (projectPicsList.size() > 0) {
			if (projectPicsList.get(0).get("FullName") != null
					&& !projectPicsList.get(0).get("FullName").equals("")
					&& !projectPicsList.get(0).get("FullName").equals("null")) {
				// Title, text and link are set only when the entity holds them; missing ones are
				// simply left unset on the share.
				oks.setImageUrl(projectPicsList.get(0).get("FullName"));
				oks.setNotification(R.drawable.ic_launcher,
						getString(R.string.app_name));
				// title标题
				 
						if(houseDetail_Entity.getProjectName() != null){
							oks.setTitle(houseDetail_Entity.getProjectName());
						}
				
				 
				// text是分享文本
						if(houseDetail_Entity.getSummary() != null){
							oks.setText(houseDetail_Entity.getSummary());
						}
						
				// 分享链接
				 
						if(houseDetail_Entity.getShareURL() != null){
							oks.setUrl(houseDetail_Entity.getShareURL());
						}
				
				// 是否直接分享（true则直接分享）
				oks.setSilent(silent);
				// 指定分享平台，和slient一起使用可以直接分享到指定的平台
				if (platform != null) {
					oks.setPlatform(platform);
				}
				// 启动分享GUI
				oks.show(this);
			}else{
				Toast.makeText(this, getString(R.string.HouseDetailActivity_text6), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, getString(R.string.HouseDetailActivity_text6), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示楼盘详情信息；已登录时按收藏、预约状态设置对应按钮
	 */
	private void setTextView() {

		// Each detail field follows one rule: null, empty or the literal "null" shows the
		// userinfo_text_1 string, and anything else is shown as is. The literal check is needed
		// because org.json's getString turns a JSON null into the text "null".
		String label = houseDetail_Entity.getLabel();
		if (label != null && !label.equals("null") && label.length() > 0) {
			house_label_tv.setText(houseDetail_Entity.getLabel());
		} else {
			house_label_tv.setText(getString(R.string.userinfo_text_1));
		}

		// The project name is only checked against the literal "null"; in that case the title
		// keeps whatever it showed before.
		if (!houseDetail_Entity.getProjectName().equals("null")) {
			house_title_tv.setText(houseDetail_Entity.getProjectName());
		}
		String summary = houseDetail_Entity.getSummary();
		// Line breaks sent as <BR> become newlines before the summary is passed through
		// StringUtils.StringFilter and shown.
		summary = summary.replaceAll("<BR>", "\n");
		if (summary != null && !summary.equals("null") && summary.length() > 0) {
			house_intro_tv.setText(StringUtils.StringFilter(summary));
		} else {
			house_intro_tv.setText(getString(R.string.userinfo_text_1));
		}
		String price = houseDetail_Entity.getPrice();
		if (price != null && !price.equals("null") && price.length() > 0) {
			average_price_tv.setText(houseDetail_Entity.getPrice());
			price_unit.setVisibility(View.VISIBLE);
		} else {
			average_price_tv.setText(getString(R.string.userinfo_text_1));
			price_unit.setVisibility(View.GONE);
		}
		String recommendTime = houseDetail_Entity.getRecommendTime();
		if (recommendTime != null && !recommendTime.equals("null") && recommendTime.length() > 0) {
			sale_time_tv.setText(houseDetail_Entity.getRecommendTime());
		} else {
			sale_time_tv.setText(getString(R.string.userinfo_text_1));
		}
		String firstOpenTime = houseDetail_Entity.getFirstOpenTime();
		if (firstOpenTime != null && !firstOpenTime.equals("null") && firstOpenTime.length() > 0) {
			first_sale_time_tv.setText(houseDetail_Entity.getFirstOpenTime());
		} else {
			first_sale_time_tv.setText(getString(R.string.userinfo_text_1));
		}
		String innerTime = houseDetail_Entity.getInnerTime();
		if (innerTime != null && !innerTime.equals("null") && innerTime.length() > 0) {
			live_time_tv.setText(houseDetail_Entity.getInnerTime());
		} else {
			live_time_tv.setText(getString(R.string.userinfo_text_1));
		}
		String propertyNames = houseDetail_Entity.getPropertyNames();
		if (propertyNames != null && !propertyNames.equals("null") && propertyNames.length() > 0) {
			house_type_tv.setText(houseDetail_Entity.getPropertyNames());
		} else {
			house_type_tv.setText(getString(R.string.userinfo_text_1));
		}
		String buildStyle = houseDetail_Entity.getBuildStyle();
		if (buildStyle != null && !buildStyle.equals("null") && buildStyle.length() > 0) {
			build_type_tv.setText(houseDetail_Entity.getBuildStyle());
		} else {
			build_type_tv.setText(getString(R.string.userinfo_text_1));
		}
		String decorate = houseDetail_Entity.getDecorate();
		if (decorate != null && !decorate.equals("null") && decorate.length() > 0) {
			zhaungxiu_type_tv.setText(houseDetail_Entity.getDecorate());
		} else {
			zhaungxiu_type_tv.setText(getString(R.string.userinfo_text_1));
		}
		String doorNum = houseDetail_Entity.getDoorNum();
		if (doorNum != null && !doorNum.equals("null") && doorNum.length() > 0) {
			people_num_tv.setText(houseDetail_Entity.getDoorNum());
		} else {
			people_num_tv.setText(getString(R.string.userinfo_text_1));
		}
		String volumeRate = houseDetail_Entity.getVolumeRate();
		if (volumeRate != null && !volumeRate.equals("null") && volumeRate.length() > 0) {
			rongji_tv.setText(houseDetail_Entity.getVolumeRate());
		} else {
			rongji_tv.setText(getString(R.string.userinfo_text_1));
		}
		String greeningRate = houseDetail_Entity.getGreeningRate();
		if (greeningRate != null && !greeningRate.equals("null") && greeningRate.length() > 0) {
			lvhua_tv.setText(houseDetail_Entity.getGreeningRate());
		} else {
			lvhua_tv.setText(getString(R.string.userinfo_text_1));
		}
		String carParkNum = houseDetail_Entity.getCarParkNum();
		if (carParkNum != null && !carParkNum.equals("null") && carParkNum.length() > 0) {
			parking_num_tv.setText(houseDetail_Entity.getCarParkNum());
		} else {
			parking_num_tv.setText(getString(R.string.userinfo_text_1));
		}
		String propertyAge = houseDetail_Entity.getPropertyAge();
		if (propertyAge != null && !propertyAge.equals("null") && propertyAge.length() > 0) {
			chanquan_tv.setText(houseDetail_Entity.getPropertyAge());
		} else {
			chanquan_tv.setText(getString(R.string.userinfo_text_1));
		}
		String developers = houseDetail_Entity.getDevelopers();
		if (developers != null && !developers.equals("null") && developers.length() > 0) {
			kaifashang_tv.setText(houseDetail_Entity.getDevelopers());
		} else {
			kaifashang_tv.setText(getString(R.string.userinfo_text_1));
		}
		String preSalePermits = houseDetail_Entity.getPreSalePermits();
		if (preSalePermits != null && !preSalePermits.equals("null") && preSalePermits.length() > 0) {
			yushouxuke_tv.setText(houseDetail_Entity.getPreSalePermits());
		} else {
			yushouxuke_tv.setText(getString(R.string.userinfo_text_1));
		}
		String propertyCompany = houseDetail_Entity.getPropertyCompany();
		if (propertyCompany != null && !propertyCompany.equals("null") && propertyCompany.length() > 0) {
			wuye_company_tv.setText(houseDetail_Entity.getPropertyCompany());
		} else {
			wuye_company_tv.setText(getString(R.string.userinfo_text_1));
		}
		String propertyCost = houseDetail_Entity.getPropertyCost();
		if (propertyCost != null && !propertyCost.equals("null") && propertyCost.length() > 0) {
			// The property fee gets the house_activity_text_21 string appended after the number.
			wuye_fee_tv.setText(houseDetail_Entity.getPropertyCost() + getString(R.string.house_activity_text_21));
		} else {
			wuye_fee_tv.setText(getString(R.string.userinfo_text_1));
		}
		String hotFloor = houseDetail_Entity.getHotFloor();
		if (hotFloor != null && !hotFloor.equals("null") && hotFloor.length() > 0) {
			rexiao_loudong_tv.setText(houseDetail_Entity.getHotFloor());
		} else {
			rexiao_loudong_tv.setText(getString(R.string.userinfo_text_1));
		}
		String address = houseDetail_Entity.getAddress();
		if (address != null && !address.equals("null") && address.length() > 0) {
			address_tv.setText(houseDetail_Entity.getAddress());
		} else {
			address_tv.setText(getString(R.string.userinfo_text_1));
		}
		// Transit, subway and school texts also have <BR> turned into newlines before the usual
		// empty check.
		String Transit = houseDetail_Entity.getTransit().replaceAll(
				"<BR>", "\n");
		if (Transit != null && !Transit.equals("null") && Transit.length() > 0) {
			bus_tev.setText(Transit);
		} else {
			bus_tev.setText(getString(R.string.userinfo_text_1));
		}
		String Subway = houseDetail_Entity.getSubway().replaceAll("<BR>",
				"\n");
		if (Subway != null && !Subway.equals("null") && Subway.length() > 0) {
			metro_tv.setText(Subway);
		} else {
			metro_tv.setText(getString(R.string.userinfo_text_1));
		}
		String School = houseDetail_Entity.getSchool().replaceAll("<BR>",
				"\n");
		if (School != null && !School.equals("null") && School.length() > 0) {
			school_tv.setText(School);
		} else {
			school_tv.setText(getString(R.string.userinfo_text_1));
		}
		String salesTel = houseDetail_Entity.getSalesTel();
		if (salesTel != null && !salesTel.equals("null") && salesTel.length() > 0) {
			tel_number_tv.setText(houseDetail_Entity.getSalesTel());
		} else {
			tel_number_tv.setText(getString(R.string.userinfo_text_1));
		}
		String gardenStyle = houseDetail_Entity.getGardenStyle();
		if (gardenStyle != null && !gardenStyle.equals("null") && gardenStyle.length() > 0) {
			yuanlin_type_tv.setText(houseDetail_Entity.getGardenStyle());
		} else {
			yuanlin_type_tv.setText(getString(R.string.userinfo_text_1));
		}

		// Button states from the server are applied only when a customer id is stored. A non-"0"
		// IsFavorites locks the favourite button, and a non-"0" ReserNum marks the reservation as
		// made; a "0" gives the button back the plain look and text that an earlier project may
		// have changed (initWidget's listeners make both clickable again).
		if (userPreferences.loadCustomer_id() != null) {
			if (!houseDetail_Entity.getIsFavorites().equals("0")) {// 不等于0是已经收藏了，不可点击
				favourite_btn.setClickable(false);
				favourite_btn.setBackgroundResource(R.drawable.btn_favourite_s1);
			} else {
				favourite_btn.setBackgroundResource(android.R.drawable.btn_default);
			}
			if (!houseDetail_Entity.getReserNum().equals("0")) {
				reservation_btn.setClickable(false);
				reservation_btn
						.setBackgroundResource(R.drawable.btn_reservation_s);
				reservation_btn.setText(R.string.is_reservation);
			} else {
				reservation_btn.setBackgroundResource(android.R.drawable.btn_default);
				reservation_btn.setText(R.string.reservation);
			}

		}
	}

	/**
	 * 最新楼盘活动列表
	 */
	private void createActiveViews(List<Map<String, String>> activityList) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		for (int i = 0; i < activityList.size(); i++) {
			final Map<String, String> map = activityList.get(i);
			// Each event gets its own inflated card showing the title, the days left and the
			// number of people who joined.
			View v = LayoutInflater.from(HouseDetailActivity.this).inflate(R.layout.item_house_detail_event_list, null);
			TextView title_tv = (TextView) v.findViewById(R.id.title_tv); // 活动标题
			TextView act_detail_end_day = (TextView) v.findViewById(R.id.act_detail_end_day); // 距离活动结束所剩天数
			TextView act_detail_joined_count = (TextView) v.findViewById(R.id.act_detail_joined_count); // 活动参与人数
			title_tv.setText(map.get("ActivTitle"));

			// 更新活动剩余时间： yyyy-MM-dd hh:mm
			try {
				// Dashes in ActivEndTime are replaced with slashes because Date.parse reads
				// slash-separated dates. A string it cannot parse throws, and the catch leaves the
				// days-left text unset.
				String act_end = map.get("ActivEndTime");
				act_end = act_end.replace("-", "/"); // 转换成yyyy/MM/dd hh:mm
														// 格式
				long end = Date.parse(act_end);
				long now = System.currentTimeMillis();
				if (end > now) {
					// Days left are the whole days until the end plus one, so any time under 24
					// hours shows 1, and 36 hours gives 1 + 1 = 2. If the end has already passed,
					// the text is left as the layout sets it.
					int act_day = (int) ((end - now) / (1000 * 3600 * 24)) + 1;
					act_detail_end_day.setText("还有" + act_day	+ "天");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 活动参与人数
			act_detail_joined_count.setText(map.get("UserNum"));
			// The card keeps its own event map, so a click sends that event's ActivId. Request
			// code 1 brings the result back to onActivityResult.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("ActivId", map.get("ActivId"));
					intent.setClass(HouseDetailActivity.this,
							EventDetailActivity.class);
					startActivityForResult(intent, 1);
				}
			});
			event_list.addView(v);
		}
		// These push animations play whenever the ViewAnimator changes cards, for example through
		// showNextView.
		event_list.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_top_in));
		event_list.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_top_out));
	}

	/**
	 * Moves the event animator to its next card; ViewAnimator goes back to the first card after
	 * the last one.
	 */
	private void showNextView() {
		event_list.showNext();
	}

	/**
	 * 显示楼盘地址gps地理位置
	 * 
	 * @param posX
	 * @param posY
	 */
	private void showStaticImage(String posX, String posY, String projectName) {
		// A map is requested only when both coordinates are present, not the literal "null" and
		// not empty. Float.parseFloat checks their format, and a NumberFormatException is logged
		// without any request being sent.
		if (posX != null && posY != null && !posX.equals("null") && !posY.equals("null")) {
			if (posX.length() == 0 || posY.length() == 0) {
				return;
			}
			try {
				float lon = Float.parseFloat(posX);
				float lat = Float.parseFloat(posY);
				// The image is 80% of the screen width, capped at 1024 pixels. A 1080-pixel screen
				// gives 864, and a 1440-pixel screen gives 1152, which is cut to 1024. The height
				// is fixed at 200.
				int width = (int) (dm.widthPixels * 0.8);
				if (width > 1024) {
					width = 1024; // 图片最大宽度为1024
				}
				// The centre uses the parsed floats, the marker uses the original strings, and the
				// project name is URL-encoded as the marker's label.
				String url = StaticImageURL + "center=" + lon + "," + lat
						+ "&width=" + width
						+ "&height=200&zoom=15&markers=" + posX + "," + posY
						+ "|" + Uri.encode(projectName) + "&markerStyles=m,0x800000";				
				new CreateStaticImageTask().execute(new String[] { url });
			} catch (NumberFormatException e) {
				Log.i("tbg", "经纬度转成数字异常");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据地址提供一个url字符串，获取图片的字节数组
	 * 
	 * @param path
	 *            是图片地址
	 * @return 图片数据
	 * @throws IOException
	 */
	public static byte[] getImage(String path) throws IOException {
		// Sends a GET with a 5000 ms read timeout and reads the whole body into memory.
		// HttpURLConnection's getInputStream throws an IOException for error statuses. The finally
		// block closes the stream and disconnects even when reading fails.
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setReadTimeout(5000);
		InputStream inputStream = conn.getInputStream();
		try {
			return readInputStream(inputStream);
		} finally {
			inputStream.close();
			conn.disconnect();
		}

	}

	/**
	 * 从输入流中获取字节数组
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readInputStream(InputStream inputStream)
			throws IOException {
		// 1.创建一个内存输出流对象
		byte[] buffer = new byte[1024]; // 缓冲区大小
		// Copies the stream in 1024-byte chunks until read returns -1 and returns every byte read.
		// The caller owns the input stream and closes it; closing a ByteArrayOutputStream has no
		// effect.
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 2.读取输入流 写到内存中
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		// 3. 从内存中读取。

		bos.close();
		return bos.toByteArray();
	}

	/**
	 * 楼盘详情信息
	 */
	class GetHouseDetailTask extends AsyncTask<Object, Integer, String[]> {
		/**
		 * 请求参数 Params 请求进度 Progress 请求结果 Result
		 */
		@Override
		protected String[] doInBackground(Object... params) {
			// Runs off the UI thread. It returns null when checkNet reports no network, and
			// otherwise passes on getRemoteInfo's array, which onPostExecute reads as a status in
			// element 0 and a body in element 1.
			Log.d(TAG, "params[0]" + params[0]);
			WebServiceConnect webServiceConnect = new WebServiceConnect(
					HouseDetailActivity.this);// 获取调用ws对象
			if (webServiceConnect.checkNet()) {// 检查网络状态
				return webServiceConnect.getRemoteInfo((String) params[0]);// 调用cgi接口获取响应数据
			} else {// 网络断开显示警告信息
				return null;
			}
		}

		protected void onPostExecute(String[] result) {
			diaLogTool.showProgressDialog(false);
			if (result != null) {
				// Only the status "200" is parsed. Any other status shows get_data_failure, and a
				// null result (no network) shows net_error.
				if (result[0].equals("200")) {
					Log.i("tbg", result[1]);
					JSONObject o;
					// Every section is parsed inside one try block. A missing key makes getString
					// throw JSONException, so every section after the failing one is skipped and
					// only a stack trace is printed.
					try {
						o = new JSONObject(result[1]);
						Log.d(TAG, "errorCode" + o.getString("errorCode"));
						Log.d(TAG,
								"errorMessage" + o.getString("errorMessage"));
						Log.d(TAG, "returnObj" + o.getString("returnObj"));
						// returnObj holds its own JSON text, so it is parsed a second time.
						// errorCode and errorMessage are only logged here, but they must exist or
						// getString throws.
						JSONObject returnObjJson = new JSONObject(o
								.getString("returnObj"));
						//项目基本信息
						JSONArray projectInfoJsonArray = new JSONArray(
								returnObjJson.getString("ProjectInfo"));
						if (projectInfoJsonArray.length() != 0) {
							JSONObject projectInfoJson = projectInfoJsonArray
									.optJSONObject(0);// 只取第一条
						    // ProjectId is replaced by the id the server returns, and later
						    // actions send that value. The houseId stack keeps the id that was
						    // requested.
						    ProjectId = projectInfoJson.getString("ProjectId");
							houseDetail_Entity.setProjectName(projectInfoJson.getString("ProjectName"));// 项目名称
							houseDetail_Entity.setSummary(projectInfoJson.getString("Summary"));// 项目简介
							houseDetail_Entity.setAddress(projectInfoJson.getString("Address"));// 地址
							houseDetail_Entity.setPrice(projectInfoJson.getString("Price"));// 参考价
							houseDetail_Entity.setFirstOpenTime(projectInfoJson.getString("FirstOpenTime"));// 首开时间
							houseDetail_Entity.setInnerTime(projectInfoJson.getString("InnerTime"));// 交房时间
							houseDetail_Entity.setPropertyType(projectInfoJson.getString("PropertyType"));// 物业类型
							houseDetail_Entity.setDecorate(projectInfoJson.getString("Decorate"));// 装修情况
							houseDetail_Entity.setDoorNum(projectInfoJson.getString("DoorNum"));// 户数
							houseDetail_Entity.setVolumeRate(projectInfoJson.getString("VolumeRate"));// 容积率
							houseDetail_Entity.setGreeningRate(projectInfoJson.getString("GreeningRate"));// 绿化率
							houseDetail_Entity.setCarParkNum(projectInfoJson.getString("CarParkNum"));// 车位数
							houseDetail_Entity.setPropertyAge(projectInfoJson.getString("PropertyAge"));// 物业权属年限
							houseDetail_Entity.setDevelopers(projectInfoJson.getString("Developers"));// 开发商
							houseDetail_Entity.setPreSalePermits(projectInfoJson.getString("PreSalePermits"));// 预售许可证
							houseDetail_Entity.setPropertyCompany(projectInfoJson.getString("PropertyCompany"));// 物业公司
							houseDetail_Entity.setPreSalePermits(projectInfoJson.getString("PreSalePermits"));;// 预售许可证
							houseDetail_Entity.setPropertyCost(projectInfoJson.getString("PropertyCost"));// 物业费用
							houseDetail_Entity.setPosX(projectInfoJson.getString("PosX"));// 经度
							houseDetail_Entity.setPoxY(projectInfoJson.getString("PoxY"));;//纬度
							houseDetail_Entity.setSalesTel(projectInfoJson.getString("SalesTel"));// 售楼处电话
							houseDetail_Entity.setHotProperty(projectInfoJson.getString("HotProperty"));// 热盘
							houseDetail_Entity.setProjectStatus(projectInfoJson.getString("ProjectStatus"));// 在售状况（在售，待售，售完）
							houseDetail_Entity.setCommission(projectInfoJson.getString("Commission"));// 佣金
							houseDetail_Entity.setBuildStyle(projectInfoJson.getString("BuildStyle"));// 建筑类型
							houseDetail_Entity.setGardenStyle(projectInfoJson.getString("GardenStyle"));// 园林风格
							houseDetail_Entity.setRecommendTime(projectInfoJson.getString("RecommendTime"));// 推盘时间
							houseDetail_Entity.setHotFloor(projectInfoJson.getString("HotFloor"));// 热销楼栋（电话咨询）
							houseDetail_Entity.setReserNum(projectInfoJson.getString("ReserNum"));// 预约数
							houseDetail_Entity.setNews(projectInfoJson.getString("News"));// 最新资讯
							houseDetail_Entity.setSchool(projectInfoJson.getString("School"));// 教育配套
							houseDetail_Entity.setSubway(projectInfoJson.getString("Subway"));// 地铁配套
							houseDetail_Entity.setTransit(projectInfoJson.getString("Transit"));// 交通状况
							houseDetail_Entity.setTraffContent(projectInfoJson.getString("TraffContent"));// 交通内容
							houseDetail_Entity.setVideoNum(projectInfoJson.getString("VideoNum"));// 视频号
							houseDetail_Entity.setPropertyNames(projectInfoJson.getString("PropertyNames"));// 物业类型
							houseDetail_Entity.setCityId(projectInfoJson.getString("CityId"));// 城市Id
							houseDetail_Entity.setIsFavorites(projectInfoJson.getString("IsFavorites"));// 是否收藏
							houseDetail_Entity.setCityName(projectInfoJson.getString("CityName"));// 城市名称
							houseDetail_Entity.setCityNameEn(projectInfoJson.getString("CityNameEn"));// 城市英文名称
							houseDetail_Entity.setIsPraise(projectInfoJson.getString("IsPraise"));// 点赞
							houseDetail_Entity.setShareURL(projectInfoJson.getString("ShareURL"));// 分享链接
							houseDetail_Entity.setLabel(projectInfoJson.getString("Label"));// 楼盘标签
							// The labels are filled only once the entity holds every field, and
							// the static map is requested after that.
							setTextView();
							showStaticImage(projectInfoJson.getString("PosX"), projectInfoJson.getString("PoxY"), projectInfoJson.getString("ProjectName"));
						}
						//楼盘活动
						JSONArray acticityJsonArray = new JSONArray(
								returnObjJson.getString("Activity"));
						// Events are appended to activityList, and cards are built and the event
						// area shown only when at least one event arrived.
						if (acticityJsonArray.length() != 0) {
							for (int i = 0; i < acticityJsonArray.length(); i++) {
								JSONObject activityJson = acticityJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ActivId",activityJson.getString("ActivId"));// 活动id
								map.put("ActivTitle",activityJson.getString("ActivTitle"));//活动标题
								map.put("ActivEndTime",activityJson.getString("ActivEndTime"));// 活动结束时间
								map.put("ActivTime",activityJson.getString("ActivTime"));// 活动时间
								map.put("Memo1",activityJson.getString("Memo1"));// 备注1
								map.put("Memo2",activityJson.getString("Memo2"));// 备注2
								map.put("UserNum",activityJson.getString("UserNum"));// 活动参与人数
								activityList.add(map);
							}
							if (activityList.size() > 0) {
								event_list.setVisibility(View.VISIBLE);
								createActiveViews(activityList);
							}
						}
						//相似楼盘
						JSONArray similarProjectJsonArray = new JSONArray(
								returnObjJson.getString("SimilarProject"));
						if (similarProjectJsonArray.length() != 0) {
							for (int i = 0; i < similarProjectJsonArray
									.length(); i++) {
								JSONObject similarProjectJson = similarProjectJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ProjectName", similarProjectJson.getString("ProjectName"));// 楼盘名字
								map.put("ProjectId", similarProjectJson.getString("ProjectId"));// 楼盘id
								map.put("Price", similarProjectJson.getString("Price"));// 楼盘价格
								sameProjectList.add(map);
							}
							// The adapter is created on the first load and kept afterwards. It
							// holds the sameProjectList object itself, so clearing and refilling
							// that list followed by notifyDataSetChanged is enough on later loads.
							if (houseDetailSimilarListAdapter != null) {
								houseDetailSimilarListAdapter
										.notifyDataSetChanged();
							} else {
								houseDetailSimilarListAdapter = new HouseDetailSimilarListAdapter(
										HouseDetailActivity.this,
										sameProjectList);
								same_house_list
										.setAdapter(houseDetailSimilarListAdapter);
							}
						}
						//楼盘图片
						JSONArray ProjectPicsJsonArray = new JSONArray(
								returnObjJson.getString("ProjectPics"));
						if (ProjectPicsJsonArray.length() != 0) {
							for (int i = 0; i < ProjectPicsJsonArray.length(); i++) {
								JSONObject ProjectPicsJson = ProjectPicsJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("FullName", ProjectPicsJson.getString("FullName"));// 楼盘图片
								projectPicsList.add(map);
							}
							 // One dot per picture is created, and the dot at currIndex, which
							 // initWidget reset to 0, is enabled to match the first page.
							 createPoints(projectPicsList.size());// 创建图片下面的圆圈
							 llpoints.getChildAt(currIndex).setEnabled(true);
						}else{
							// Without pictures, a single placeholder entry keeps the pager at one
							// page; the adapter and showShare both skip FullName values of "null".
							Map<String, String> map = new HashMap<String, String>();
							map.put("FullName", "null");// 无楼盘图片时的占位
							projectPicsList.add(map);
						}
						//楼盘视频
						JSONArray projectVideosJsonArray = new JSONArray(
								returnObjJson.getString("ProjectVideos"));
						if (projectVideosJsonArray.length() != 0) {
							for (int i = 0; i < projectVideosJsonArray.length(); i++) {
								JSONObject projectVideosJson = projectVideosJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("FullName", projectVideosJson.getString("FullName"));// 录像全名
								map.put("PicFullName", projectVideosJson
										.getString("PicFullName"));// 录像预览图名字
								projectVideosList.add(map);
							}
						}
						// The video icon is shown only when at least one video arrived; the shown
						// code never hides it again.
						if (projectVideosList.size() > 0) {
							video_img.setVisibility(View.VISIBLE);
						}
						
						JSONArray peripheralSupportPicsJsonArray = new JSONArray(
								returnObjJson
										.getString("PeripheralSupportPics"));
						if (peripheralSupportPicsJsonArray.length() != 0) {
							for (int i = 0; i < peripheralSupportPicsJsonArray.length(); i++) {
								JSONObject peripheralSupportPicsJson = peripheralSupportPicsJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("FullName", peripheralSupportPicsJson.getString("FullName"));// 周边配套图片
								map.put("PicFullName", peripheralSupportPicsJson.getString("PicFullName"));// 高清图
								peripheralSupportPicsList.add(map);
							}
						}
						// A new pager adapter is set after projectPicsList is filled, so getCount
						// sees the complete list, including the placeholder when there are no
						// pictures.
						photo_viewpager
								.setOnPageChangeListener(new MyOnPageChangeListener());// 设置viewpager监听事件
						photo_viewpager
								.setAdapter(new MyPagerAdapter());
						
						JSONArray houseTypeJsonArray = new JSONArray(returnObjJson
								.getString("HouseType"));
						if (houseTypeJsonArray.length() != 0) {
							for (int i = 0; i < houseTypeJsonArray.length(); i++) {
								JSONObject houseTypeJson = houseTypeJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("HotId", houseTypeJson.getString("HotId"));// 热盘ID
								map.put("HouseTypeName", houseTypeJson
										.getString("HouseTypeName"));// 户型名
								map.put("AppImage", houseTypeJson
										.getString("AppImage"));// 户型图
								map.put("HouseDesc", houseTypeJson
										.getString("HouseDesc"));// 户型描述
								houseTypeList.add(map);
							}
							// Same pattern as the similar list: create the adapter once over
							// houseTypeList, and only notify it afterwards.
							if (houseDetailHouseListAdapter != null) {
								houseDetailHouseListAdapter.notifyDataSetChanged();
							} else {
								houseDetailHouseListAdapter = new HouseDetailHouseListAdapter(HouseDetailActivity.this, houseTypeList);
								house_detail_list.setAdapter(houseDetailHouseListAdapter);
							}
						}
						
						JSONArray projectInformationJsonArray = new JSONArray(
								returnObjJson
										.getString("ProjectInformation"));
						if (projectInformationJsonArray.length() != 0) {
							for (int i = 0; i < projectInformationJsonArray
									.length(); i++) {
								JSONObject projectInformationJson = projectInformationJsonArray
										.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("InfoId", projectInformationJson
										.getString("InfoId"));// id
								map.put("Title", projectInformationJson
										.getString("Title"));// 标题
								map.put("PublishTime",
										projectInformationJson
												.getString("PublishTime"));// 时间
								map.put("InfoUrl", projectInformationJson
										.getString("InfoUrl"));// 地址
								projectInfoList.add(map);
							}

							// The related-info adapter is likewise created once over
							// projectInfoList and only notified on later loads.
							if (messageListAdapter != null) {
								messageListAdapter.notifyDataSetChanged();
							} else {
								messageListAdapter = new HouseDetailMessageListAdapter(HouseDetailActivity.this, projectInfoList);
								related_info_list.setAdapter(messageListAdapter);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(HouseDetailActivity.this,
							R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(HouseDetailActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Downloads the static map off the UI thread and shows it in address_image.
	 */
	private class CreateStaticImageTask extends
			AsyncTask<String, Integer, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] data = null;
			try {
				// An IOException is swallowed and leaves data null, which onPostExecute reports
				// only in the log.
				data = getImage(params[0]);
			} catch (IOException e) {
			}
			return data;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (result != null) {
				// decodeByteArray returns null for bytes it cannot decode, and the image view is
				// made visible in either case.
				Bitmap bm = BitmapFactory.decodeByteArray(result, 0,
						result.length);
				address_image.setImageBitmap(bm);
				address_image.setVisibility(View.VISIBLE);
			} else {
				Log.i("tbg", "静态地图图片生成失败");
			}
		}
	}

	/**
	 * Sends a favourite ("1"), reservation ("2") or praise (any other type) request. The type is
	 * stored in doInBackground and read again in onPostExecute; AsyncTask makes the field set in
	 * the background visible on the UI thread.
	 */
	class CollectTask extends AsyncTask<Object, Integer, String[]> {
		private String type;

		/**
		 * 请求参数 Params 请求进度 Progress 请求结果 Result
		 */
		@Override
		protected String[] doInBackground(Object... params) {
			type = (String) params[1];
			Log.d(TAG, "params[0]" + params[0]);
			WebServiceConnect webServiceConnect = new WebServiceConnect(
					HouseDetailActivity.this);// 获取调用ws对象
			if (webServiceConnect.checkNet()) {// 检查网络状态
				return webServiceConnect.getRemoteInfo((String) params[0]);// 调用cgi接口获取响应数据
			} else {// 网络断开显示警告信息
				return null;
			}
		}

		@Override
		protected void onPostExecute(String[] result) {
			diaLogTool.showProgressDialog(false);
			if (result != null) {
				if (result[0].equals("200")) {
					JSONObject o;
					try {
						o = new JSONObject(result[1]);

						String errorMessage = o.getString("errorMessage");
						String errorCode = o.getString("errorCode");
						// The errorCode "000000" counts as success. Any other code shows the
						// server's errorMessage.
						if (errorCode
								.equals("000000")) {
							// A favourite or reservation locks its button with the same look that
							// setTextView gives an already-saved state. A praise adds one to the
							// entity's IsPraise count and swaps the icon.
							if (type.equals("1")) {
								favourite_btn.setClickable(false);
								favourite_btn
										.setBackgroundResource(R.drawable.btn_favourite_s1);
							} else if (type.equals("2")) {
								reservation_btn.setClickable(false);
								reservation_btn
										.setBackgroundResource(R.drawable.btn_reservation_s);
								reservation_btn.setText(R.string.is_reservation);
							} else {// 赞
								houseDetail_Entity
										.setIsPraise((Integer
												.parseInt(houseDetail_Entity
														.getIsPraise()) + 1)
												+ "");
								good_img.setImageResource(R.drawable.btn_hd_zan);
							}
							Toast.makeText(HouseDetailActivity.this, "成功", Toast.LENGTH_SHORT)
									.show();
						} else {// 收藏、预约、赞失败
							// For a failed praise the icon is set to the same image as on success
							// before the error toast is shown.
							if (type.equals("3")) {
								good_img.setImageResource(R.drawable.btn_hd_zan);
							}
							Toast.makeText(HouseDetailActivity.this, errorMessage,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(HouseDetailActivity.this,
							R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(HouseDetailActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 清空静态列表
		peripheralSupportPicsList.clear();
		projectVideosList.clear();
		projectPicsList.clear();
		houseTypeList.clear();
	}

	/**
	 * 图片下面的圈
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Disables the old dot and enables the new one, which requires one dot per pager page
			// as createPoints builds them.
			llpoints.getChildAt(currIndex).setEnabled(false);// 取消原位置圆圈选中
			llpoints.getChildAt(position).setEnabled(true);// 设置当前滑动位置圆圈选中
			currIndex = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	// viewpager适配器
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * One inflater and one ImageLoader serve every page this adapter creates.
		 */
		private LayoutInflater inflater = LayoutInflater
				.from(HouseDetailActivity.this);
		private ImageLoader imageLoader = new ImageLoader(
				HouseDetailActivity.this);

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page inflates layout_viewpage and loads its picture through ImageLoader only
			// when the entry's FullName is real. The placeholder page stays blank and ignores
			// clicks.
			View view = inflater.inflate(R.layout.layout_viewpage, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.page_image);
			if(projectPicsList.get(position).get("FullName") != null && !projectPicsList.get(position).get("FullName").equals("null")){
			 
				imageLoader.DisplayImage(
						projectPicsList.get(position).get("FullName"),
						imageView,
						200);
			}
			 
			
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				 
					if(projectPicsList.get(position).get("FullName") != null && !projectPicsList.get(position).get("FullName").equals("null")){
					Intent intent = new Intent();
					// Type "2" tells ViewPhotoActivity to open the project pictures.
					intent.putExtra("type", "2");
					intent.setClass(HouseDetailActivity.this,
							ViewPhotoActivity.class);
					startActivity(intent);
					}
				}
			});
			// The page view itself is both added to the container and returned as the key, which
			// is why isViewFromObject compares the view with the key.
			container.addView(view, 0);
			return view;
		}

		@Override
		public int getCount() {
			// The page count follows projectPicsList, so the list must be filled before this
			// adapter is set.
			return projectPicsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// ShareSDK callbacks only show a toast with the platform's name; onError also prints the
		// stack trace.
		Message msg = new Message();
		String str = plat.getName() + " completed at ";
		Toast.makeText(HouseDetailActivity.this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform palt, int action) {
		Message msg = new Message();
		String str = palt.getName() + " canceled at ";
		Toast.makeText(HouseDetailActivity.this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		String str = palt.getName() + " caught error at ";
		Toast.makeText(HouseDetailActivity.this, str, Toast.LENGTH_SHORT).show();
	}
}
