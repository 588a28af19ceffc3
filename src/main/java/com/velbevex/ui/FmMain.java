/*
 * Builds the home tab, which shows a slide banner with dot indicators, a short list of the latest
 * events and a flipping list of city news, all loaded for the current city. After its views are
 * bound it runs an update check, and cancelling the update dialog starts a location lookup whose
 * callback either asks the user to switch city or sends a city lookup request at once. Every reply
 * lands in handleCallback, keyed by service tag. The city lookup reply stores the city id and
 * sends three follow-up requests, whose replies fill photoList, newActivityList and
 * newMessageList, while serviceNumber counts those replies to close the progress dialog. A city
 * picked in the picker screen or a refresh from the hosting TabActivity restarts the same chain.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.zbar.lib.CaptureActivity;
import com.velbevex.R;
import com.velbevex.adapter.NewActivityListAdapter;
import com.velbevex.baidu.location.BaiduLocationHelper;
import com.velbevex.datacenter.ServiceEntity;
import com.velbevex.datacenter.ServiceInfo;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.helper.UpdateHelper;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.WebServiceConnect;
import com.velbevex.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * */
public class FmMain extends Fragment {
	private static final String TAG = FmMain.class.getCanonicalName();
	/**
	 * Index of the banner page last selected, written by MyOnPageChangeListener.
	 */
	private int currIndex = 0;// 当前页卡编号
	private ViewPager guide_viewpager;
	private MyPagerAdapter myPagerAdapter;
	private LayoutInflater inflater;
	/**
	 * Banner entries, each map holding FullName, type, id, CompanyId and HttpUrl. MyPagerAdapter
	 * reads this list live, so every clear or refill must be followed by notifyDataSetChanged.
	 */
	private List<Map<String, String>> photoList = new ArrayList<Map<String, String>>();
	/**
	 * Rows of the latest events list, handed by reference to NewActivityListAdapter, so it is
	 * cleared and refilled in place and never replaced.
	 */
	private List<Map<String, String>> newActivityList = new ArrayList<Map<String, String>>();
	/**
	 * City news entries (Id, Title, ContentUrl, CreateDate), each turned into one child view of
	 * vf_message.
	 */
	private List<Map<String, String>> newMessageList = new ArrayList<Map<String, String>>();
	private Button scan_layout;
	private RelativeLayout pager_text_layout;
	private ImageView middle_see_layout;
	private ImageView middle_activity_layout;
	private ImageView middle_introduce_layout;
	private ImageView middle_sign_layout;
	private TextView home_search;
	private ImageLoader imageLoader;
	private MyListView new_activity_list;
	private NewActivityListAdapter newActivityListAdapter;
	private TextView current_tv;
	private LinearLayout location_ly;
	/**
	 * Five fixed indicator dots. Their visibility is set only for banner sizes one to five.
	 */
	private ImageView dot_image1;
	private ImageView dot_image2;
	private ImageView dot_image3;
	private TextView pager_text;
	private UpdateHelper updateHelper;
	private ImageView dot_image4;
	private ImageView dot_image5;
	private ViewFlipper vf_message;
	private LinearLayout more_activity_layout;
	private Gson gson;
	private boolean isfirstload = true;
	private UserPreferences userPreferences;
	private DiaLogTool diaLogTool;
	/**
	 * CityUrl taken from the first row of Table1 in the news reply.
	 */
	private String cityUrl;
	/**
	 * Count of follow-up replies received since the last reset to zero at three.
	 */
	private int serviceNumber;

	/**
	 * Binds views and creates the helpers, then starts the update check. No data request is sent
	 * here: the first city lookup starts from the update dialog's cancel callback.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_main, container, false);
		userPreferences = new UserPreferences(getActivity());
		diaLogTool = new DiaLogTool(getActivity());
		updateHelper = new UpdateHelper(getActivity());
		gson = new Gson();
		// Kept so MyPagerAdapter.instantiateItem can inflate banner pages later.
		this.inflater = inflater;
		imageLoader = new ImageLoader(getActivity());
		guide_viewpager = (ViewPager) view.findViewById(R.id.guide_viewpager);
		scan_layout = (Button) view.findViewById(R.id.scan_layout);
		pager_text_layout = (RelativeLayout) view
				.findViewById(R.id.pager_text_layout);
		// Alpha 100 out of 255 leaves the caption strip background about 39% opaque.
		pager_text_layout.getBackground().setAlpha(100);
		middle_see_layout = (ImageView) view.findViewById(R.id.middle_see_layout);
		middle_activity_layout = (ImageView) view.findViewById(R.id.middle_activity_layout);
		middle_introduce_layout = (ImageView) view.findViewById(R.id.middle_introduce_layout);
		middle_sign_layout = (ImageView) view.findViewById(R.id.middle_sign_layout);
		home_search = (TextView) view.findViewById(R.id.home_search);
		more_activity_layout=(LinearLayout)view.findViewById(R.id.more_activity_layout);
		location_ly = (LinearLayout) view.findViewById(R.id.location_ly);
		dot_image1 = (ImageView) view.findViewById(R.id.dot_image1);
		dot_image2 = (ImageView) view.findViewById(R.id.dot_image2);
		dot_image3 = (ImageView) view.findViewById(R.id.dot_image3);
		dot_image4 = (ImageView) view.findViewById(R.id.dot_image4);
		dot_image5 = (ImageView) view.findViewById(R.id.dot_image5);
		pager_text = (TextView) view.findViewById(R.id.pager_text);
		// One shared listener serves all these views and tells them apart by view id.
		scan_layout.setOnClickListener(onClickListener);
		middle_see_layout.setOnClickListener(onClickListener);
		middle_activity_layout.setOnClickListener(onClickListener);
		location_ly.setOnClickListener(onClickListener);
		middle_introduce_layout.setOnClickListener(onClickListener);
		middle_sign_layout.setOnClickListener(onClickListener);
		home_search.setOnClickListener(onClickListener);
		more_activity_layout.setOnClickListener(onClickListener);
		current_tv = (TextView) view.findViewById(R.id.current_tv);
		vf_message = (ViewFlipper) view.findViewById(R.id.vf_message);
		guide_viewpager.setFocusable(true);
		guide_viewpager.setFocusableInTouchMode(true);
		guide_viewpager.requestFocus();
		new_activity_list = (MyListView) view
				.findViewById(R.id.new_activity_list);

		updateHelper
				.setOnUpdateDialogClickListener(new UpdateHelper.UpdateDialogClickListener() {

					@Override
					public void onClickSure() {

					}

					@Override
					public void onClickCancle() {
						// The progress dialog opened here is closed by locationCallback when the
						// city differs, or later by handleCallback.
						diaLogTool.showProgressDialog(true);
						// Writes into current_tv and reports the located city through
						// locationCallback.
						new BaiduLocationHelper(getActivity(), current_tv, 1,
								locationCallback).Start();

					}
				});

		// Without a network the user only sees a toast, and no location lookup or data load
		// starts.
		if (new WebServiceConnect(getActivity()).checkNet()) {
			updateHelper.update();
		} else {
			Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}

		return view;

	}

	/**
	 * 自动定位回调函数
	 */
	BaiduLocationHelper.LocationCallback locationCallback = new BaiduLocationHelper.LocationCallback() {

		// Falls back to the shen_zhen string when no city is saved yet. The match is by substring:
		// the located name must contain the saved name, so a located "X City" matches a saved "X"
		// and takes the direct path.
		@Override
		public void callback(double x, double y, final String cityName) {
			if (userPreferences.loadCurrentCityName() == null) {
				userPreferences.saveCurrentCityName(
						getActivity().getString(R.string.shen_zhen));
			}
			if (!cityName.contains(userPreferences.loadCurrentCityName())) {
				// 定位的城市城市和上次保存的城市不一致,需要提示用户选择
				diaLogTool.showProgressDialog(false);
				showCheckDialog(cityName);
			} else {
				current_tv.setText(cityName);
				// 根据定位到的城市，获取城市id，根据城市id获取图片滚动及其他信息
				ServiceInfo info = new ServiceInfo("81", 2, "192.168.1.1", 3);
				ServiceEntity sEntity = new ServiceEntity("907000010", cityName,
						info);
				String phoneSec = gson.toJson(sEntity);
				new MyGetDataTask(getActivity(), handleCallback, 907000010, false)
						.execute(phoneSec);
			}
		}
	};

	/**
	 * 显示切换城镇的提示框
	 * 
	 * @param cityName
	 */
	private void showCheckDialog(final String cityName) {
		// The title joins mainfm_text1 with the located city. The dialog cannot be cancelled and
		// keylistener swallows Back, so one of the two buttons must be chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.mainfm_text1) + cityName);
		builder.setMessage(getActivity().getString(R.string.mainfm_text2));
		builder.setOnKeyListener(keylistener).setCancelable(false);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Confirming saves the located city before the lookup, so later refreshes
						// and resumes use it.
						userPreferences.saveCurrentCityName(cityName);
						current_tv.setText(cityName);
						// 根据定位到的城市，获取城市id，根据城市id获取图片滚动及其他信息
						String valueNew = JsonGenerateUtil.generateJsonVersion(
								"192.168.1.1", "81", "3", "81", "907000010",
								cityName);
						new MyGetDataTask(getActivity(), handleCallback, 907000010,
								false).execute(valueNew);
						dialog.dismiss();
						// Reopened after the request is sent; handleCallback closes it on an error
						// or once three follow-up replies are counted.
						diaLogTool.showProgressDialog(true);
					}
				});
		builder.setNegativeButton(R.string.cancle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancelling keeps the saved city and reloads the data for it.
						current_tv.setText(userPreferences.loadCurrentCityName());
						// 根据获取城市id，根据城市id获取图片滚动及其他信息
						String valueNew = JsonGenerateUtil.generateJsonVersion(
								"192.168.1.1", "81", "3", "81", "907000010",
								userPreferences.loadCurrentCityName());
						new MyGetDataTask(getActivity(), handleCallback, 907000010,
								false).execute(valueNew);
						dialog.dismiss();
						diaLogTool.showProgressDialog(true);
					}
				});
		builder.show();

	}

	/**
	 * Consumes the first Back press (repeat count 0) so the city dialog stays open; every other
	 * key event returns false and passes through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode,
				android.view.KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {

				return true;
			} else {
				return false; // 默认返回 false
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the location_ly click that opens SearchCityListActivity. The
		// result intent is not read: the city name is taken from preferences.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {

			case 1:
				current_tv.setText(userPreferences.loadCurrentCityName());
				diaLogTool.showProgressDialog(true);
				String valueNew = JsonGenerateUtil.generateJsonVersion(
						"192.168.1.1", "81", "3", "81", "907000010",
						current_tv.getText().toString());
				new MyGetDataTask(getActivity(), handleCallback, 907000010, false)
						.execute(valueNew);
				break;
			default:

				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("AAAAAAAAAA____onResume");
		//初始化刷新后的回调Listener
		((TabActivity)getActivity()).refreshMainFm = new TabActivity.OnRefreshListener(){
			@Override
			public void onRefresh() {
				if (photoList != null) {
					photoList.clear();
				}
				// Notifying right after the clear keeps the adapter count in step with the emptied
				// list before new pages arrive.
				if (myPagerAdapter != null) {
					myPagerAdapter.notifyDataSetChanged();
				}
				if (newActivityList != null) {
					newActivityList.clear();
				}
				if (newActivityListAdapter != null) {
					newActivityListAdapter.notifyDataSetChanged();

				}
				if (newMessageList != null) {
					newMessageList.clear();
				}
				if (vf_message != null) {
					vf_message.removeAllViews();
				}
				String cityNam = userPreferences.loadCurrentCityName();
				current_tv.setText(cityNam);
				// Sends the same city lookup as locationCallback, so the reply rebuilds the
				// banner, events and news.
				ServiceInfo info = new ServiceInfo("81", 2, "192.168.1.1", 3);
				ServiceEntity sEntity = new ServiceEntity("907000010", cityNam,
						info);
				String phoneSec = gson.toJson(sEntity);
				new MyGetDataTask(getActivity(), handleCallback, 907000010, false)
						.execute(phoneSec);
			}
		};
								
	}

	/**
	 * Builds a fresh Intent per click and picks the target screen by view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.location_ly:
				intent.setClass(getActivity(), SearchCityListActivity.class);
				intent.putExtra("type", "1");
				// Started from the fragment with code 1, so the result reaches this fragment's
				// onActivityResult case 1.
				startActivityForResult(intent, 1);
				break;

			case R.id.scan_layout:
				// 扫一扫
				intent.setClass(getActivity(), CaptureActivity.class);
				startActivity(intent);
				break;
			case R.id.home_search:
				// 搜索
				intent.setClass(getActivity(), SearchHouseListActivity.class);
				startActivity(intent);
				break;
			case R.id.middle_see_layout:
				// 看楼盘
				intent.setClass(getActivity(), HouseListActivity.class);
				startActivity(intent);
				break;
			case R.id.middle_introduce_layout:
				//荐客户
				 if (userPreferences.loadCustomer_id() !=null  ) {
						 intent.setClass(getActivity(), RecommendCustomerFromHomeActivity.class);
						startActivity(intent);
				 }else{
						intent.setClass(getActivity(), LoginActivity.class);
						startActivity(intent);
				 }
				break;

			case R.id.middle_activity_layout:
				intent.setClass(getActivity(), EventListActivity.class);
				startActivity(intent);
				break;

			case R.id.middle_sign_layout:
				//签到
				 if (userPreferences.loadCustomer_id() !=null  ) {
						 intent.setClass(getActivity(), SignActivity.class);
						startActivity(intent);
				 }else{
						intent.setClass(getActivity(), LoginActivity.class);
						startActivity(intent);
				 }
				break;
			case R.id.more_activity_layout:
				//更多
				intent.setClass(getActivity(), EventListActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Serves banner pages straight from photoList, one page per entry.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return photoList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so the key is matched to
			// the view by equals.
			return arg0.equals(arg1);
		}

		/**
		 * Forces a full rebuild: notifyDataSetChanged records the count, and the next that many
		 * getItemPosition calls return POSITION_NONE so ViewPager drops its existing pages. With
		 * three pages the count is set to 3, the first three calls return POSITION_NONE, and later
		 * calls fall back to the default.
		 */
		private int mChildCount = 0;

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {

			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}

			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflates a new page each time; pages are not reused. The image loads only when
			// HttpUrl is non-empty, so the all-empty placeholder entry shows a blank page.
			View view = inflater.inflate(R.layout.layout_viewpage, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.page_image);
			if (photoList.get(position).get("HttpUrl") != null
					&& !photoList.get(position).get("HttpUrl").equals("")) {
				imageLoader.DisplayImage(photoList.get(position).get("HttpUrl"),
						imageView, 200);
			}
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads photoList when the click happens. Type "2" opens event details with
					// ActivId, type "1" opens house details with project_id, and any other type,
					// including the placeholder "", does nothing.
					if (photoList.get(position).get("type").equals("2")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), EventDetailActivity.class);
						intent.putExtra("ActivId", photoList.get(position).get(
								"id"));
						startActivity(intent);

					} else if (photoList.get(position).get("type").equals("1")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), HouseDetailActivity.class);
						intent.putExtra("project_id", photoList.get(position)
								.get("id"));
						startActivity(intent);
					}
				}
			});
			container.addView(view, 0);
			return view;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Marks the selected dot white and the rest grey, then sets the caption to that entry's
		 * FullName. Only positions 0 to 4 are handled; other positions leave the dots and caption
		 * unchanged.
		 */
		@Override
		public void onPageSelected(int arg0) {

			switch (arg0) {
			case 0:
				dot_image1.setImageResource(R.drawable.shape_dot_background_white);
				dot_image2.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image3.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image4.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image5.setImageResource(R.drawable.shape_dot_background_grey);
				pager_text.setText(photoList.get(0).get("FullName"));
				break;
			case 1:
				dot_image1.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image2.setImageResource(R.drawable.shape_dot_background_white);
				dot_image3.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image4.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image5.setImageResource(R.drawable.shape_dot_background_grey);
				pager_text.setText(photoList.get(1).get("FullName"));
				break;
			case 2:
				dot_image1.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image2.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image3.setImageResource(R.drawable.shape_dot_background_white);
				dot_image4.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image5.setImageResource(R.drawable.shape_dot_background_grey);
				pager_text.setText(photoList.get(2).get("FullName"));
				break;
			case 3:
				dot_image1.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image2.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image3.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image4.setImageResource(R.drawable.shape_dot_background_white);
				dot_image5.setImageResource(R.drawable.shape_dot_background_grey);
				pager_text.setText(photoList.get(3).get("FullName"));
				break;
			case 4:
				dot_image1.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image2.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image3.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image4.setImageResource(R.drawable.shape_dot_background_grey);
				dot_image5.setImageResource(R.drawable.shape_dot_background_white);
				pager_text.setText(photoList.get(4).get("FullName"));
				break;

			}

			currIndex = arg0;
		}

	}

	/** 回调函数 */
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] result, int serviceTag) {

			// Clears every list and view before parsing, so data from the previous city disappears
			// even when this reply fails.
			if (serviceTag == 907000010) {
				// 根据城市名获取城市id
				if (photoList != null) {
					photoList.clear();
				}
				if (myPagerAdapter != null) {
					myPagerAdapter.notifyDataSetChanged();
				}
				if (newActivityList != null) {
					newActivityList.clear();
				}
				if (newActivityListAdapter != null) {
					newActivityListAdapter.notifyDataSetChanged();

				}
				if (newMessageList != null) {
					newMessageList.clear();
				}
				if (vf_message != null) {
					vf_message.removeAllViews();
				}
				
				try {
					JSONObject o = new JSONObject(result[1]);
					if (o.getString("errorCode").equals("000000")) {
						String cityId = o.getString("returnObj");
						// The id is stored before it is checked, so an empty or "null" id replaces
						// the earlier one and stops the chain with a toast.
						userPreferences.saveCurrentCityId(cityId);
						if (cityId.equals("null") || cityId.equals("")) {
							diaLogTool.showProgressDialog(false);
							Toast.makeText(getActivity(),
									R.string.get_data_failure, Toast.LENGTH_SHORT)
									.show();
						} else {
							String customerId = userPreferences
									.loadCustomer_id();
							if (customerId == null) {
								// An empty customer id lets a signed-out user still load the home
								// data.
								customerId = "";
							}
							//项目图片滚动信息
							String valueNew = JsonGenerateUtil
									.generateJsonVersion("192.168.1.1", "81",
											"3", customerId, "80300048", cityId);
							// The three follow-ups are sent one after another without waiting for
							// replies, and each reply returns through this same callback.
							new MyGetDataTask(getActivity(), handleCallback,
									80300048, false).execute(valueNew);
							//最新活动信息
							JSONObject jsonObject = new JSONObject();
							try {
								// Reads back the id saved above, which equals cityId here. Asks
								// for page size three, page number zero.
								jsonObject.put("CityId",
										userPreferences.loadCurrentCityId());
								jsonObject.put("PageSize", "3");
								jsonObject.put("PageNum", "0");
							} catch (Exception e) {
							}
							String valueNew1 = JsonGenerateUtil
									.generateJsonMoreInObj("192.168.1.1", "81",
											"3", customerId, "80300050",
											jsonObject);
							new MyGetDataTask(getActivity(), handleCallback,
									80300050, false).execute(valueNew1);
							//最新消息
							JSONObject jsonObject2 = new JSONObject();
							try {
								jsonObject2.put("CityId", cityId);
								jsonObject2.put("PageSize", "3");
								jsonObject2.put("PageNum", "0");
							} catch (Exception e) {
							}
							String valueNew3 = JsonGenerateUtil
									.generateJsonMoreInObj("192.168.1.1", "81",
											"3", customerId, "80300068",
											jsonObject2);
							new MyGetDataTask(getActivity(), handleCallback,
									80300068, false).execute(valueNew3);
						}
					} else {
						// No follow-ups are sent on this path, so the dialog is closed here and
						// serviceNumber is left unchanged.
						diaLogTool.showProgressDialog(false);
						Toast.makeText(getActivity(),
								o.getString("errorMessage"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// Reached when the reply is not valid JSON or lacks errorCode or returnObj.
					diaLogTool.showProgressDialog(false);
					Toast.makeText(getActivity(), R.string.get_data_failure,
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else if (serviceTag == 80300048) {
				//首页轮播项目或活动信息
				serviceNumber = serviceNumber + 1;
				try {
					JSONObject o = new JSONObject(result[1]);
					if (o.getString("errorCode").equals("000000")) {
						JSONArray slideJsonArray = new JSONArray(
								o.getString("returnObj"));
						if(slideJsonArray.length()>0){
							for (int i = 0; i < slideJsonArray.length(); i++) {
								JSONObject slideJson = slideJsonArray.optJSONObject(i);
								// SlideURL is itself a JSON string holding type and id, so it is
								// parsed a second time.
								JSONObject slideUrlJson = new JSONObject(slideJson.getString("SlideURL"));
								Map<String, String> map = new HashMap<String, String>();
								map.put("FullName", slideJson.getString("FullName"));
								map.put("type", slideUrlJson.getString("type"));
								map.put("id", slideUrlJson.getString("id"));
								map.put("CompanyId", slideJson.getString("CompanyId"));
								map.put("HttpUrl", slideJson.getString("HttpUrl"));
								photoList.add(map);
							}
						}else{
							// An empty slide array yields a single placeholder of empty strings,
							// so the pager still has one page and a blank caption.
							Map<String, String> map = new HashMap<String, String>();
							map.put("FullName", "");
							map.put("type", "");
							map.put("id", "");
							map.put("CompanyId","");
							map.put("HttpUrl", "");
							photoList.add(map);
						}

						// Hides every dot and marks the first white; the size checks below then
						// show one dot per entry.
						dot_image1.setVisibility(View.GONE);
						dot_image2.setVisibility(View.GONE);
						dot_image3.setVisibility(View.GONE);
						dot_image4.setVisibility(View.GONE);
						dot_image5.setVisibility(View.GONE);
						dot_image1
								.setImageResource(R.drawable.shape_dot_background_white);
						dot_image2
								.setImageResource(R.drawable.shape_dot_background_grey);
						dot_image3
								.setImageResource(R.drawable.shape_dot_background_grey);
						dot_image4
								.setImageResource(R.drawable.shape_dot_background_grey);
						dot_image5
								.setImageResource(R.drawable.shape_dot_background_grey);
                       if(photoList.size()>0){
                    	   pager_text.setText(photoList.get(0).get("FullName"));
   						
                       }else{
                    	   pager_text.setText("");
                       }

						// The first reply creates the adapter and page listener. Later replies
						// reuse them, and the mChildCount counter rebuilds the existing pages.
						if (myPagerAdapter == null) {

							myPagerAdapter = new MyPagerAdapter();
							guide_viewpager.setAdapter(myPagerAdapter);
							guide_viewpager
									.setOnPageChangeListener(new MyOnPageChangeListener());
						} else {
							myPagerAdapter.notifyDataSetChanged();
						}
						// For example, three entries make dots 1 to 3 visible, with the first one
						// white.
						if (photoList.size() == 1) {
							dot_image1.setVisibility(View.VISIBLE);
						} else if (photoList.size() == 2) {
							dot_image1.setVisibility(View.VISIBLE);
							dot_image2.setVisibility(View.VISIBLE);
						} else if (photoList.size() == 3) {
							dot_image1.setVisibility(View.VISIBLE);
							dot_image2.setVisibility(View.VISIBLE);
							dot_image3.setVisibility(View.VISIBLE);
						} else if (photoList.size() == 4) {
							dot_image1.setVisibility(View.VISIBLE);
							dot_image2.setVisibility(View.VISIBLE);
							dot_image3.setVisibility(View.VISIBLE);
							dot_image4.setVisibility(View.VISIBLE);
						} else if (photoList.size() == 5) {
							dot_image1.setVisibility(View.VISIBLE);
							dot_image2.setVisibility(View.VISIBLE);
							dot_image3.setVisibility(View.VISIBLE);
							dot_image4.setVisibility(View.VISIBLE);
							dot_image5.setVisibility(View.VISIBLE);
						}

					} else {
						Toast.makeText(getActivity(),
								o.getString("errorMessage"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (serviceTag == 80300050) {
				//首页最新活动列表
				serviceNumber = serviceNumber + 1;
				// Cleared right before the refill so a repeated reply does not duplicate rows.
				newActivityList.clear();
				try {
					JSONObject o = new JSONObject(result[1]);
					if (o.getString("errorCode").equals("000000")) {
						JSONObject o1 = new JSONObject(o.getString("returnObj"));
						JSONArray jsonArray = new JSONArray(o1.getString("Table1"));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject o2;
							// Each array item is read as a string and parsed again into an object.
							o2 = new JSONObject(jsonArray.optString(i));
							
							Map<String, String> map = new HashMap<String, String>();
							map.put("ShowId", o2.getString("ShowId"));
							map.put("ActivId", o2.getString("ActivId"));
							map.put("ActivTitle", o2.getString("ActivTitle"));
							map.put("ActivType", o2.getString("ActivType"));
							map.put("ActivStartTime",
									o2.getString("ActivStartTime"));
							map.put("ActivEndTime", o2.getString("ActivEndTime"));
							map.put("ActivPhoto", o2.getString("ActivPhoto"));
							map.put("IsRecommend", o2.getString("IsRecommend"));
							map.put("RowNumber", o2.getString("RowNumber"));
							map.put("ProjectName", o2.getString("ProjectName"));
							map.put("IsReaded", o2.getString("IsReaded"));
							newActivityList.add(map);
						}
						if (newActivityListAdapter != null) {
							newActivityListAdapter.notifyDataSetChanged();
						} else {

							// Created on the first reply and given the shared list; later replies
							// only notify it.
							newActivityListAdapter = new NewActivityListAdapter(
									getActivity(), newActivityList, 1);
							new_activity_list.setAdapter(newActivityListAdapter);
						}

					} else {
						Toast.makeText(getActivity(),
								o.getString("errorMessage"), Toast.LENGTH_SHORT)
								.show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (serviceTag == 80300068) {
				//城市最新消息列表
				serviceNumber = serviceNumber + 1;
				isfirstload = false;
				try {
					JSONObject o = new JSONObject(result[1]);
					if (o.getString("errorCode").equals("000000")) {
						JSONObject o1 = new JSONObject(o.getString("returnObj"));
						// Table holds the news rows and Table1 holds the city row. An empty Table1
						// makes getJSONObject(0) throw, so no news rows are added.
						JSONArray jsonArray = new JSONArray(o1.getString("Table"));
						JSONArray jsonArray1 = new JSONArray(o1.getString("Table1"));
						JSONObject obj1 = jsonArray1.getJSONObject(0);
						cityUrl = obj1.getString("CityUrl");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("Id", obj.getString("Id"));
							map.put("Title", obj.getString("Title"));
							map.put("ContentUrl", obj.getString("ContentUrl"));
							map.put("CreateDate", obj.getString("CreateDate"));
							newMessageList.add(map);

						}
						// The flipper is shown only when there is at least one message; otherwise
						// its visibility stays as it was.
						if (newMessageList.size() > 0) {

							createMessageViews(newMessageList);
							vf_message.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(getActivity(),
								o.getString("errorMessage"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Counts replies to the three follow-up requests, which are sent with or without a
			// stored customer id. The progress dialog closes once all three have arrived, and the
			// counter then starts again from zero.
			if (userPreferences.loadCustomer_id() != null) {
				// The lookup reply does not count. For example, if the events reply arrives first,
				// the counter goes 1, 2, then 3 on the last of the three replies in any order.
				if (serviceNumber == 3) {
					
					diaLogTool.showProgressDialog(false);
					serviceNumber = 0;
				}
			} else {
				if (serviceNumber == 3) {
					diaLogTool.showProgressDialog(false);
					serviceNumber = 0;
				}
			}

		}
	};

	/**
	 * 添加城市最新消息
	 * 
	 * @param newMessageList2
	 */
	private void createMessageViews(List<Map<String, String>> newMessageList2) {
		// Adds one row view per message showing the title and date. Each row keeps its own map, so
		// a click opens WebViewActivity on that message's ContentUrl.
		for (int i = 0; i < newMessageList2.size(); i++) {
			final Map<String, String> map = newMessageList2.get(i);
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_main_msg, null);

			TextView msg_title = (TextView) view.findViewById(R.id.msg_title);
			TextView msg_date = (TextView) view.findViewById(R.id.msg_date);

			msg_title.setText(map.get("Title"));
			msg_date.setText(map.get("CreateDate"));
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("title", getActivity().getString(R.string.new_mesage_detail));
					intent.putExtra("load_url", map.get("ContentUrl"));
					startActivity(intent);
				}
			});
			vf_message.addView(view);

		}
		// The in and out animations are set after the rows are added and apply to each flip
		// between them.
		vf_message.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_top_in));
		vf_message.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_top_out));

	}

}
