/*
 * Shows the signed-in customer's followed projects in two tabs, a plain list and a pinned list,
 * switched by two buttons that set isPress before calling init(). init() sends a query whose IsTop
 * value is "False" or "True" through MyGetDataTask, and collectCallback or stickCallback parses
 * the returned JSON array into FavoriteBean rows appended to list_collect or list_stick, which
 * instances of ListAdapter render. A long press opens dialog(), whose confirm sends a cancel
 * request through CollectTask, and a success code of "000000" makes it call init() again.
 * onCreateView must run before onResume and the callbacks, since it creates the views, the two
 * lists and the map manager they use. Each row works out its distance lazily with
 * BaiduLocationHelper and caches the text in its bean.
 */
package com.velbevex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;
import com.velbevex.R;
import com.velbevex.adapter.HouseListAdapter;
import com.velbevex.baidu.location.BaiduLocationHelper;
import com.velbevex.datacenter.ServiceEntity;
import com.velbevex.datacenter.ServiceInfo;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.net.DiaLogTool;
import com.velbevex.net.ImageLoader;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.Utils;
import com.velbevex.net.WebServiceConnect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmFocuse extends Fragment{
	/**
	 * True selects the collect tab and false the pinned tab; init() reads it to choose the visible
	 * list, the IsTop flag and the callback. It starts true, so the first load shows the collect
	 * tab.
	 */
	private boolean isPress=true;
	/**
	 * Sent as the IsTop value of the query: FLAG_STICK asks for pinned favorites and FLAG_COLLECT
	 * for the others.
	 */
	private static final String FLAG_STICK = "True";
	private static final String FLAG_COLLECT = "False";
	/**
	 * Written only by MyLocationListenner, in integer micro-degrees.
	 */
	private GeoPoint nowPoint;
	private MyLocationListenner myListener = new MyLocationListenner();
	private Button btn_collect,btn_stick_top;
	private ListView value_list,top_list;
	private TextView invisible_tv;
	private ListAdapter adapter_collect,adapter_stick;
	/**
	 * The adapters hold these same list objects, so every reload refills them with clear() and
	 * add() and does not assign new lists.
	 */
	private ArrayList<FavoriteBean> list_collect,list_stick;
	private LocationClient mLocClient;
	private BMapManager mBMapManager;
	private DiaLogTool diaLogTool;
	private UserPreferences userPreferences;
	/**
	 * API key read from the manifest meta-data and passed to BMapManager.init.
	 */
	private String strKey;
	private static final String TAG=FmFocuse.class.getCanonicalName();
	@Override
	public void onResume() {
		// The host activity must be a TabActivity, or the cast below throws ClassCastException;
		// the refresh listener is installed again on every resume.
		super.onResume();
		if (new WebServiceConnect(getActivity()).checkNet())
		{
			init();
			
		} else{
			Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
		}
		((TabActivity)getActivity()).refreshFouseFm = new TabActivity.OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						// Both lists are cleared, but init() reloads only the tab chosen by
						// isPress, so the other tab stays empty until it is selected.
						Log.d("focusdebug", "fouceefm+onRefreshClickListener");
						if(list_collect!=null){
							list_collect.clear();
						}
						if(list_stick!=null){
							list_stick.clear();
						}
						if (new WebServiceConnect(getActivity())
								.checkNet())
						{
							init();
						} else{
							Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
						}
					}
				};
		System.out.println("BBBBBBBBBBB____onResume");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		strKey = Utils.getMetaValue(getActivity(), "com.baidu.lbsapi.API_KEY");
		mBMapManager = new BMapManager(getActivity().getApplicationContext());
		// Results of the key check and network state from this init arrive in MyGeneralListener.
		mBMapManager.init(strKey, new MyGeneralListener());
		diaLogTool= new DiaLogTool(getActivity());
		userPreferences=new UserPreferences(getActivity());
		View view=inflater.inflate(R.layout.tab_focuse, container,false);
		btn_collect=(Button) view.findViewById(R.id.btn_collect);
		btn_stick_top=(Button) view.findViewById(R.id.btn_stick_top);
		invisible_tv=(TextView) view.findViewById(R.id.invisible_tv);
		
		btn_collect.setOnClickListener(onClickListener);
		btn_stick_top.setOnClickListener(onClickListener);
		
		value_list=(ListView) view.findViewById(R.id.value_list);
		// Returning true consumes the long press, so the item click listener does not also fire
		// and open the detail screen.
		value_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog(position,1);
				return true;
			}
		});
		value_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), HouseDetailActivity.class);
				// position indexes list_collect directly, which matches the rows because the
				// adapter wraps this same list object.
				intent.putExtra("project_id", list_collect.get(position).projectID);
				startActivity(intent);
				
			}
		});
		top_list=(ListView) view.findViewById(R.id.top_list);
		top_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), HouseDetailActivity.class);
				intent.putExtra("project_id", list_stick.get(position).projectID);
				startActivity(intent);
				
			}
		});
		top_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog(position,2);
				return true;
			}
		});
		// The lists must exist before onResume runs init(), which calls clear() on them and lets
		// the callbacks append to them.
		list_collect =new ArrayList<FavoriteBean>();
		list_stick =new ArrayList<FavoriteBean>();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// The map manager made in onCreateView goes with the view, as a new view makes a new one.
		mBMapManager.destroy();
		super.onDestroyView();
	}
	/**取消关注确认框
	 * @param position 列表中的位置
	 * @param type 1为收藏列表，2为置顶列表
	 */
	private void dialog(final int position, final int type){
		// type picks the list that position refers to, so a position from top_list must come with
		// type 2 and one from value_list with type 1.
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.cancle_value);
        builder.setPositiveButton(R.string.sure,new DialogInterface.OnClickListener() {
     		@Override
     		public void onClick(DialogInterface dialog, int which) {
     			ServiceInfo target = new ServiceInfo("81", 0, "192.168.1.1", 3);
     			ServiceEntity sEntity = null;
     			if(type==1)
     			{
     				// favoriteId, not projectID, names the entry to cancel.
     				sEntity = new ServiceEntity("80500005",list_collect.get(position).favoriteId, target);
     			}else {
					sEntity = new ServiceEntity("80500005",list_stick.get(position).favoriteId, target);
				}
     			Gson gson = new Gson();
     			String phoneSec = gson.toJson(sEntity);
     	    	// The progress dialog shown here is closed at the start of
     	    	// CollectTask.onPostExecute, whatever the result.
     	    	diaLogTool.showProgressDialog(true);
     			new CollectTask().execute(phoneSec, "1");
     		}
     	});
        builder.setNegativeButton(R.string.cancle,new DialogInterface.OnClickListener() {
     		@Override
     		public void onClick(DialogInterface dialog, int which) {
     			dialog.dismiss();
     			
     		}
     	});
        builder.show();
		
	}
	/**取消关注
	 */
	class CollectTask extends AsyncTask<Object, Integer, String[]> {
		/**
		 * doInBackground returns null when the network check fails, otherwise the array from
		 * getRemoteInfo, read as a status in element 0 and a JSON body in element 1.
		 */
		@Override
		protected String[] doInBackground(Object... params) {
			Log.d(TAG,"params[0]"+params[0]);
			WebServiceConnect webServiceConnect = new WebServiceConnect(getActivity());
			if (webServiceConnect.checkNet()) {
				return webServiceConnect.getRemoteInfo((String) params[0]);
			} else {
				return null;
			}
		}
		@Override
		protected void onPostExecute(String[] result) {
			// Three outcomes: a null result shows the network error toast, a status other than
			// "200" shows the failure toast, and "200" parses the body.
			diaLogTool.showProgressDialog(false);
			if (result != null) {
				if (result[0].equals("200")) {
					try {
						JSONObject o = new JSONObject(result[1]);
						Log.d(TAG,"errorCode"+o.getString("errorCode"));
						Log.d(TAG,"errorMessage"+o.getString("errorMessage"));
						Log.d(TAG,"returnObj"+o.getString("returnObj"));
						String errorMessage = o.getString("errorMessage");
						// On success the current tab is reloaded so the cancelled row disappears;
						// any other code shows the server's errorMessage. A JSONException is only
						// printed and leaves the list as it was.
						if (o.getString("errorCode").equals("000000")) {
							init();
						} else {
							Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), R.string.get_data_failure,Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.net_error,Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Both buttons set isPress before init(), so a click on the tab already selected reloads it as
	 * well.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_collect:
					isPress=true;
					if (new WebServiceConnect(getActivity()).checkNet())
					{
						init();
						
					} else{
						Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
					}
				break;
			case R.id.btn_stick_top:
				isPress=false;
				if (new WebServiceConnect(getActivity()).checkNet())
				{
					init();
					
				} else{
					Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
			
		}
	};
	/**按当前选中的标签加载收藏或置顶列表
	 */
	private void init() {
		
		// The customer id is read again on every call; when it is null no request is made and both
		// lists are hidden behind invisible_tv.
		String customer_id= new UserPreferences(getActivity()).loadCustomer_id();
		if(customer_id!=null)
		{
			ServiceInfo target = new ServiceInfo("0", 0, "", 3);
			if (isPress) {
				value_list.setVisibility(View.VISIBLE);
				top_list.setVisibility(View.GONE);
				btn_collect.setBackgroundResource(R.drawable.img_btn_kf_s);
				btn_collect.setTextColor(getResources().getColor(R.color.red));
				btn_stick_top.setBackgroundResource(R.drawable.img_btn_kf_n);
				btn_stick_top.setTextColor(getResources().getColor(R.color.text_black_color));
				
				// The list is cleared before the request goes out and the callback appends to it,
				// so each reload starts from an empty list.
				list_collect.clear();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("CustomerID", customer_id);
					jsonObject.put("IsTop", FLAG_COLLECT);
				} catch (Exception ex) {
				}
				// Both tabs use the same service code 80500004; only the IsTop value inside
				// jsonObject tells them apart.
				String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1","81","3",customer_id,"80500004",jsonObject);
				new MyGetDataTask(getActivity(), collectCallback, 80500004,true).execute(valueNew);		
			} else {
				value_list.setVisibility(View.GONE);
				top_list.setVisibility(View.VISIBLE);
				btn_stick_top.setBackgroundResource(R.drawable.img_btn_kf_s);
				btn_stick_top.setTextColor(getResources().getColor(R.color.red));
				btn_collect.setBackgroundResource(R.drawable.img_btn_kf_n);
				btn_collect.setTextColor(getResources().getColor(R.color.text_black_color));
				list_stick.clear();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("CustomerID", customer_id);
					jsonObject.put("IsTop",FLAG_STICK);
				} catch (Exception ex) {
				}
				String valueNew = JsonGenerateUtil.generateJsonMoreInObj("192.168.1.1", "81", "3", customer_id, "80500004", jsonObject);
				new MyGetDataTask(getActivity(), stickCallback, 80500004,true).execute(valueNew);							
				
			}
			
		}
		//customer_id为空
		else{
			invisible_tv.setVisibility(View.VISIBLE);
			value_list.setVisibility(View.GONE);
			top_list.setVisibility(View.GONE);
		}
			
	}
	/**
	 * On errorCode "000000" the returnObj string is parsed as a JSON array and each element
	 * becomes one FavoriteBean. Only a non-empty array builds or notifies the adapter and shows
	 * value_list; an empty array hides it and shows invisible_tv, while any other code toasts
	 * errorMessage.
	 */
	private MyGetDataTask.HandleCallback collectCallback=new MyGetDataTask.HandleCallback() {
		
		@Override
		public void handleData(String[] result, int serviceTag) {
			try {
				JSONObject json=new JSONObject(result[1]);
				String errorCode=json.getString("errorCode");
				if("000000".equals(errorCode))
				{
					String returnObj=json.getString("returnObj");
					JSONArray jreturnObj=new JSONArray(returnObj);
					if(jreturnObj.length()>0)
					{
						for(int i =0;i<jreturnObj.length();i++)
						{
							// getString throws JSONException when a key is absent, so a row
							// missing any field stops the loop there and the rows after it are not
							// added.
							JSONObject obj=jreturnObj.getJSONObject(i);
							FavoriteBean bean = new FavoriteBean();
							//判断字段为空创建字段为“”
							bean.setFavoriteId(changeNUllStr(obj.getString("FavoriteId")));
							bean.setCustomerID(changeNUllStr(obj.getString("CustomerID")));
							bean.setProjectID(changeNUllStr(obj.getString("ProjectID")));
							bean.setProjectName(changeNUllStr(obj.getString("ProjectName")));
							bean.setPicFullName(changeNUllStr(obj.getString("PicFullName")));
							bean.setPrice(changeNUllStr(obj.getString("Price")));
							bean.setStatus(changeNUllStr(obj.getString("Status")));
							// PosX and PoxY skip changeNUllStr, so a JSON null arrives as the text
							// "null", which getView checks for before asking for a distance.
							bean.setPosX(obj.getString("PosX"));
							bean.setPoxY(obj.getString("PoxY"));
							bean.setTop(changeNUllStr(obj.getString("IsTop")));
							bean.setAddress(changeNUllStr(obj.getString("Address")));
							bean.setFavoriteTime(changeNUllStr(obj.getString("FavoriteTime")));
							bean.setSalesTel(changeNUllStr(obj.getString("SalesTel")));
							list_collect.add(bean);
						}
						// The adapter is made once, on the first non-empty result; later loads
						// only notify it, as it already wraps list_collect.
						if(adapter_collect!=null)
						{
							adapter_collect.notifyDataSetChanged();
						}else {
							adapter_collect= new ListAdapter(getActivity(),list_collect);
							value_list.setAdapter(adapter_collect);
						}
						invisible_tv.setVisibility(View.GONE);
						value_list.setVisibility(View.VISIBLE);
						return;
					}else {
						invisible_tv.setVisibility(View.VISIBLE);
						value_list.setVisibility(View.GONE);
					}
				}else{
					String errorStr=json.getString("errorMessage");
					Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
					
		}
		
	};

	/**
	 * Unlike collectCallback, this one checks for a null result and a "200" status before parsing,
	 * and it reads no SalesTel field.
	 */
	private MyGetDataTask.HandleCallback stickCallback=new MyGetDataTask.HandleCallback() {
		
		@Override
		public void handleData(String[] result, int serviceTag) {
			if (result != null) {
				if ("200".equals(result[0])){
					try {
						JSONObject json=new JSONObject(result[1]);
						String errorCode=json.getString("errorCode");
						if("000000".equals(errorCode))
						{
							String returnObj=json.getString("returnObj");
							JSONArray jreturnObj=new JSONArray(returnObj);
							if(jreturnObj.length()>0)
							{
								for(int i =0;i<jreturnObj.length();i++)
								{
									JSONObject obj=jreturnObj.getJSONObject(i);
									FavoriteBean bean = new FavoriteBean();
									//判断字段为空创建字段为“”
									bean.setFavoriteId(changeNUllStr(obj.getString("FavoriteId")));
									bean.setCustomerID(changeNUllStr(obj.getString("CustomerID")));
									bean.setProjectID(changeNUllStr(obj.getString("ProjectID")));
									bean.setProjectName(changeNUllStr(obj.getString("ProjectName")));
									bean.setPicFullName(changeNUllStr(obj.getString("PicFullName")));
									bean.setPrice(changeNUllStr(obj.getString("Price")));
									bean.setStatus(changeNUllStr(obj.getString("Status")));
									bean.setPosX(obj.getString("PosX"));
									bean.setPoxY(obj.getString("PoxY"));
									bean.setTop(changeNUllStr(obj.getString("IsTop")));
									bean.setAddress(changeNUllStr(obj.getString("Address")));
									bean.setFavoriteTime(changeNUllStr(obj.getString("FavoriteTime")));
									list_stick.add(bean);
								}
								invisible_tv.setVisibility(View.GONE);
								top_list.setVisibility(View.VISIBLE);
							}else {
								invisible_tv.setVisibility(View.VISIBLE);
								top_list.setVisibility(View.GONE);
							}
							// Here the adapter is created or notified even when the array is
							// empty, so top_list is refreshed to show no rows.
							if(adapter_stick==null)
							{
								adapter_stick= new ListAdapter(getActivity(),list_stick);
								top_list.setAdapter(adapter_stick);
							}else {
								adapter_stick.notifyDataSetChanged();
							}
						}else{
							String errorStr=json.getString("errorMessage");
							Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Log.e("MyDownloadTask", "json解析异常");
						e.printStackTrace();
					}

				} else{
					Toast.makeText(getActivity(), R.string.get_data_failure,Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.net_error,Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	/**
	 * Renders FavoriteBean rows from the list it is given without copying it, so changes to
	 * list_collect or list_stick show after notifyDataSetChanged. getItemId returns the position
	 * itself.
	 */
	private class ListAdapter extends BaseAdapter{
		private Context mContext;
		private List<FavoriteBean> list=null;
		private ImageLoader imageLoader;
		public ListAdapter(Context c,List<FavoriteBean> list) {
			this.mContext=c;
			this.list=list;
			imageLoader=new ImageLoader(c);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View cv, ViewGroup parent) {
			ViewHolder vh=null;
			// Views are inflated only when no recycled row is offered; their children are cached
			// in a ViewHolder kept as the view's tag, so reused rows skip findViewById.
			if(cv==null)
			{
				vh=new ViewHolder();
				cv=LayoutInflater.from(mContext).inflate(R.layout.item_value_list,null);
				vh.title_tv=(TextView) cv.findViewById(R.id.title_tv);
				vh.address_tv=(TextView) cv.findViewById(R.id.address_tv);
				vh.location_tv=(TextView) cv.findViewById(R.id.location_tv);
				vh.tel_tv=(TextView) cv.findViewById(R.id.tel_tv);
				vh.average_price_tv1=(TextView) cv.findViewById(R.id.average_price_tv1);
				vh.house_photo_img=(ImageView) cv.findViewById(R.id.house_photo_img);
				cv.setTag(vh);
			}else {
				vh=(ViewHolder) cv.getTag();
			}
			final FavoriteBean bean=list.get(position);
			vh.title_tv.setText(bean.getProjectName());
			vh.address_tv.setText(bean.getAddress());
			vh.tel_tv.setText(bean.getSalesTel());
			//项目名称后面的状态图标
			String status=bean.getStatus();
			// Status is compared against localized string resources. A status that matches none of
			// the four shows no drawable, so a reused row loses the previous row's icon.
			vh.title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if(mContext.getString(R.string.fmfocuse_zaishou).equals(status))
			{
				vh.title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.img_kf_01, 0);
			}else if(mContext.getString(R.string.fmfocuse_shouqing).equals(status))
			{
				vh.title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.img_kf_02, 0);
			}else if(mContext.getString(R.string.fmfocuse_yushou).equals(status))
			{
				vh.title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.img_kf_03, 0);
			}else if(mContext.getString(R.string.fmfocuse_zaizu).equals(status))
			{
				vh.title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.img_kf_04, 0);
			}
			// changeNUllStr turns a missing price into "", which shows the placeholder text;
			// otherwise the price is followed by a unit string.
			if("".equals(bean.getPrice()))
			{
				vh.average_price_tv1.setText(R.string.fmfocuse_text_5);
			}else {
				vh.average_price_tv1.setText(bean.getPrice()+getString(R.string.eventdetail_text_6));
			}
			
			// A null distance means none has been worked out yet. Missing coordinates give "0m" at
			// once, and the notify runs getView again, which now finds the cached value.
			if(bean.getDistance()==null){
				if (bean.getPosX() == null || bean.getPoxY() == null || bean.getPosX().equals("null") || bean.getPoxY().equals("null")) {
					bean.setDistance("0m");
					this.notifyDataSetChanged();
				}else {
					// The result is written to the bean that asked for it, not by position, so a
					// list cleared or refilled meanwhile is left as it is.
					new BaiduLocationHelper(mContext, 3, position, bean.getPosX(), bean.getPoxY(), new HouseListAdapter.LocatCallback() {
								@Override
								public void handleResult(double dis, int pos) {
									String disStr;
									// Distances above 1000 are rounded to whole km, others to
									// whole m: 1499 gives (int)(1.499+0.5) = 1 km, 1500 gives 2
									// km, and exactly 1000 is not above the limit, so it shows
									// "1000m".
									if (dis > 1000) {
										disStr = (int) (dis / 1000 + 0.5) + "km";
									} else {
										disStr = (int) (dis + 0.5) + "m";
									}
									bean.setDistance(disStr);
									ListAdapter.this.notifyDataSetChanged();

								}
							}).Start();
				}
			}
			vh.location_tv.setText(bean.getDistance());
			String path=bean.getPicFullName();
			if(path!=null)
			{
				if(!path.equals("")&&path.startsWith("http://"))
					imageLoader.DisplayImage(path, vh.house_photo_img, 50);
				else {
					vh.house_photo_img.setImageResource(R.drawable.demo_zh);
				}
			}else {
				vh.house_photo_img.setImageResource(R.drawable.demo_zh);
			}
			return cv;
		}
		
	}
	/**把null或"null"转成空字符串，防止空指针异常
	 */
	public static final String changeNUllStr(String value) {
		// Maps null and the literal "null" to "" and returns anything else unchanged; the match is
		// case-sensitive, so "NULL" stays "NULL".
		return value == null || "null".equals(value) ? "" : value;
	}

	/**
	 * Holds the strings parsed from one returnObj element; distance is the one field filled
	 * outside the callbacks, by getView. getIsTop and isTop() read the same field, and setIsTop
	 * and setTop write it.
	 */
	private class FavoriteBean {
		private String favoriteId;
		private String customerID;
		private String projectID;
		private String projectName;
		private String picFullName;
		private String price;
		private String status;
		private String posX;
		private String poxY;
		private String distance;
		private String isTop;
		private String address;
		private String favoriteTime;
		private  String salesTel;
		public String getDistance() {
			return distance;
		}
		public void setDistance(String distance) {
			this.distance = distance;
		}
		

		public String getIsTop() {
			return isTop;
		}
		public void setIsTop(String isTop) {
			this.isTop = isTop;
		}
		public String getSalesTel() {
			return salesTel;
		}
		public void setSalesTel(String salesTel) {
			this.salesTel = salesTel;
		}
		public String getFavoriteId() {
			return favoriteId;
		}
		public void setFavoriteId(String favoriteId) {
			this.favoriteId = favoriteId;
		}
		public String getCustomerID() {
			return customerID;
		}
		public void setCustomerID(String customerID) {
			this.customerID = customerID;
		}
		public String getProjectID() {
			return projectID;
		}
		public void setProjectID(String projectID) {
			this.projectID = projectID;
		}
		public String getProjectName() {
			return projectName;
		}
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		public String getPicFullName() {
			return picFullName;
		}
		public void setPicFullName(String picFullName) {
			this.picFullName = picFullName;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getPosX() {
			return posX;
		}
		public void setPosX(String posX) {
			this.posX = posX;
		}
		public String getPoxY() {
			return poxY;
		}
		public void setPoxY(String poxY) {
			this.poxY = poxY;
		}
		
		public String isTop() {
			return isTop;
		}
		public void setTop(String isTop) {
			this.isTop = isTop;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getFavoriteTime() {
			return favoriteTime;
		}
		public void setFavoriteTime(String favoriteTime) {
			this.favoriteTime = favoriteTime;
		}

	
	}
	/**
	 * Being a static nested class, it holds no reference to the fragment; getView makes one per
	 * inflated row and keeps it as the row's tag.
	 */
	private static final  class ViewHolder{
		public TextView title_tv;
		public TextView tel_tv;
		public TextView address_tv;
		public TextView location_tv;
		public TextView average_price_tv1;
		public ImageView house_photo_img;

	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Degrees are scaled by 1E6 and truncated toward zero to whole micro-degrees, as
			// GeoPoint takes them: 12.3456789 becomes 12345678.
			int lat = (int) (location.getLatitude() * 1E6);
			int lon = (int) (location.getLongitude() * 1E6);
			nowPoint = new GeoPoint(lat, lon);
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	private class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Codes 2 and 3 show the same long toast, and any other network code is ignored.
			if (iError == 2) {
				Toast.makeText(getActivity(),	getString(R.string.fmfocuse_text_1),Toast.LENGTH_LONG).show();
			} else if (iError == 3) {

				Toast.makeText(getActivity(), getString(R.string.fmfocuse_text_1),Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Either result is only logged; this listener does not stop the map manager when the
			// key check fails.
			if (iError != 0) {// 非零值表示key验证未通过
				Log.d(TAG,"请文件中输入正确的授权Key,并检查您的网络连接是否正常！");

			} else {// 验证成功
				Log.d(TAG,"key认证成功");
			}
		}
	}
}
