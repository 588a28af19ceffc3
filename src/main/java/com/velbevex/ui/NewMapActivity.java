/*
 * Shows a Baidu map centred on a property point passed in the intent extras, with a fixed marker
 * and eight category tabs along the screen. Tapping one of the first seven tabs runs a nearby POI
 * search within 1000 of that point, using the tab's label as the keyword. The last tab gets the
 * device location and plans a driving route from it to the property. Every result arrives in
 * MyMKSearchListener, which clears the overlays and re-adds the marker plus the new results. The
 * "type" extra values "2", "3" and "4" preselect the first, second and third tab on start. A
 * shared PopupOverlay, tracked by isPopShow, shows details for a tapped marker.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velbevex.R;
import com.velbevex.baidu.location.BaiduLocationHelper;
import com.velbevex.net.Utils;

import java.util.ArrayList;

public class NewMapActivity extends Activity {
	private static final String TAG = NewMapActivity.class.getSimpleName();
	private MapView mMapView;
	private MapController mMapController;
	private BMapManager mBMapManager;
	/**
	 * strKey comes from the manifest meta-data and initialises the map manager. type chooses which
	 * tab, if any, is searched on start.
	 */
	private String strKey, type;
	/**
	 * ids, icons, icons2 and poi_icons are parallel arrays indexed by tab position, so all four
	 * must stay the same length. Code reads them as the unselected tab image, the selected tab
	 * image and the result marker image.
	 */
	private int[] ids = new int[] { R.id.rl_poi_bus, R.id.rl_poi_subway,
			R.id.rl_poi_school, R.id.rl_poi_house, R.id.rl_poi_hospital,
			R.id.rl_poi_bank, R.id.rl_poi_shopping, R.id.rl_poi_way };
	private RelativeLayout[] rls;
	private int[] icons = new int[] { R.drawable.poi_bus_sel,
			R.drawable.poi_subway_sel, R.drawable.poi_school_sel,
			R.drawable.poi_house_sel, R.drawable.poi_hospital_sel,
			R.drawable.poi_bank_sel, R.drawable.poi_shop_sel,
			R.drawable.poi_way };
	private int[] icons2 = new int[] { R.drawable.poi_bus,
			R.drawable.poi_subway, R.drawable.poi_school,
			R.drawable.poi_house, R.drawable.poi_hospital,
			R.drawable.poi_bank, R.drawable.poi_shop, R.drawable.poi_way_sel };
	private int[] poi_icons = new int[] { R.drawable.map_detail_bus_sel,
			R.drawable.map_detail_subway_sel, R.drawable.map_detail_school_sel,
			R.drawable.map_detail_house_sel, R.drawable.map_detail_hospital_sel,
			R.drawable.map_detail_bank_sel, R.drawable.map_detail_shop_sel,
			R.drawable.map_detail_shop_sel };
	private LocationData locData;
	private GeoPoint centerP;
	private LocationOverlay myLocationOverlay;
	private MKSearch mSearch;
	private MyMKSearchListener mSearchListener;
	/**
	 * Holds the overlay from the last POI result. It is removed from the map before each new tab
	 * selection.
	 */
	private MyItemOverlay currentPoiOverlay;
	/**
	 * Set when a tab is selected and read only when a POI result arrives. The markers therefore
	 * use the icon of the tab selected at that moment.
	 */
	private int poiIcon;
	private PopupOverlay pop = null;
	private TextView popupTextName, popupTextDisc;
	private View pop_layout;
	private OverlayItem mCurItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		strKey = Utils.getMetaValue(this, "com.baidu.lbsapi.API_KEY");

		// PoxY is parsed as latitude and PosX as longitude. Both extras are required strings
		// holding decimal numbers.
		double cLat = Double.parseDouble(getIntent().getExtras().getString(
				"PoxY"));
		double cLon = Double.parseDouble(getIntent().getExtras().getString(
				"PosX"));
		// GeoPoint takes microdegrees, so latitude 31.2304 becomes (int)(31.2304 × 1e6) =
		// 31230400. Any digits beyond six decimals are truncated.
		centerP = new GeoPoint((int) (cLat * 1E6), (int) (cLon * 1E6));
		mBMapManager = new BMapManager(getApplication());
		// The manager is initialised before setContentView, so it already exists when the layout's
		// MapView is created.
		mBMapManager.init(strKey, new MyGeneralListener());

		setContentView(R.layout.housedetail_map);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(15);
		mMapView.setBuiltInZoomControls(false);
		mMapController.setCenter(centerP);
		mMapController.setZoomGesturesEnabled(true);
		mMapView.setDoubleClickZooming(false);

		mSearch = new MKSearch();
		mSearchListener = new MyMKSearchListener();
		// The search is bound to the manager and to one listener, so POI and driving results both
		// come back through MyMKSearchListener.
		mSearch.init(mBMapManager, mSearchListener);

		rls = new RelativeLayout[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Each tab layout is expected to hold an ImageView as child 0 and a TextView as child
			// 1, since the code casts them that way.
			rls[i] = (RelativeLayout) findViewById(ids[i]);
			rls[i].setOnClickListener(myOnClickListener);
		}

		Button back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The marker shows the property point from the extras, not the device position, with a
		// fixed accuracy of 2.0.
		myLocationOverlay = new LocationOverlay(mMapView);
		locData = new LocationData();

		locData.latitude = cLat;
		locData.longitude = cLon;
		locData.accuracy = 2.0f;
		myLocationOverlay.setData(locData);
		myLocationOverlay.setMarker(getResources().getDrawable(
				R.drawable.icon_geo));
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.refresh();
		mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
				(int) (locData.longitude * 1e6)));

		// Must run before any overlay tap, because the tap handlers use pop and the popup's text
		// views.
		createMyPopupView();
		// The three branches each repeat the non-route part of btnClick for one fixed tab. Any
		// other type value leaves every tab as the layout drew it and starts no search.
		if(type.equals("2")){
			mMapView.getOverlays().remove(currentPoiOverlay);
			for (int i = 0; i < rls.length; i++) {
				ImageView iv = (ImageView) rls[i].getChildAt(0);
				TextView tv = (TextView) rls[i].getChildAt(1);
				// Comparing rls[i] with rls[0] is true only when i is 0, so only the first tab is
				// highlighted and searched.
				if (rls[i] == rls[0]) {
					poiIcon = poi_icons[i];
					iv.setImageResource(icons2[i]);
					tv.setTextColor(getResources().getColor(R.color.blue_01));
					String key = tv.getText().toString();
					// The keyword is the tab's own label text, and the radius is 1000 around the
					// property point.
					mSearch.poiSearchNearBy(key, centerP, 1000);
				} else {
					iv.setImageResource(icons[i]);
					tv.setTextColor(getResources().getColor(R.color.gray_01));
				}
			}
			if(isPopShow && pop != null){
				pop.hidePop();
			}
		}else if(type.equals("3")){
			mMapView.getOverlays().remove(currentPoiOverlay);
			for (int i = 0; i < rls.length; i++) {
				ImageView iv = (ImageView) rls[i].getChildAt(0);
				TextView tv = (TextView) rls[i].getChildAt(1);
				if (rls[i] == rls[1]) {
					poiIcon = poi_icons[i];
					iv.setImageResource(icons2[i]);
					tv.setTextColor(getResources().getColor(R.color.blue_01));
					String key = tv.getText().toString();
					mSearch.poiSearchNearBy(key, centerP, 1000);
				} else {
					iv.setImageResource(icons[i]);
					tv.setTextColor(getResources().getColor(R.color.gray_01));
				}
			}
			if(isPopShow && pop != null){
				pop.hidePop();
			}
		}else if(type.equals("4")){
			mMapView.getOverlays().remove(currentPoiOverlay);
			for (int i = 0; i < rls.length; i++) {
				ImageView iv = (ImageView) rls[i].getChildAt(0);
				TextView tv = (TextView) rls[i].getChildAt(1);
				if (rls[i] == rls[2]) {
					poiIcon = poi_icons[i];
					iv.setImageResource(icons2[i]);
					tv.setTextColor(getResources().getColor(R.color.blue_01));
					String key = tv.getText().toString();
					mSearch.poiSearchNearBy(key, centerP, 1000);
				} else {
					iv.setImageResource(icons[i]);
					tv.setTextColor(getResources().getColor(R.color.gray_01));
				}
			}
			if(isPopShow && pop != null){
				pop.hidePop();
			}
		}

		Log.e(TAG, "onCreate");
	}

	/**
	 * Inflates the popup layout once, off-screen, and keeps its two text views for the tap
	 * handlers to fill. A click on a shown popup hides it and clears isPopShow.
	 */
	public void createMyPopupView() {
		pop_layout = getLayoutInflater().inflate(R.layout.custom_popupview,
				null);
		popupTextName = (TextView) pop_layout
				.findViewById(R.id.text_name_tv);
		popupTextDisc = (TextView) pop_layout
				.findViewById(R.id.text_discribe_tv);
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				pop.hidePop();
				isPopShow = false;
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
	}

	/**
	 * True while a popup is shown. Taps set it, and a popup click or an empty-map tap clears it.
	 */
	private boolean isPopShow = false;
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The previous POI overlay is removed before the new search starts, so results from
			// two tabs never stack.
			mMapView.getOverlays().remove(currentPoiOverlay);
			btnClick(v);
			if(isPopShow && pop != null){
				pop.hidePop();
			}
		}
	};

	// The last tab plans a driving route from the current location; the others search nearby POIs.
	private void btnClick(View v) {
		// Every tab is visited, so the clicked one gets the selected image and blue text and every
		// other one is reset. A view not in rls leaves all tabs unselected and starts nothing.
		for (int i = 0; i < rls.length; i++) {
			ImageView iv = (ImageView) rls[i].getChildAt(0);
			TextView tv = (TextView) rls[i].getChildAt(1);
			if (i == rls.length - 1) {
				if (rls[i] == v) {
					poiIcon = poi_icons[i];
					iv.setImageResource(icons2[i]);
					tv.setTextColor(getResources().getColor(R.color.blue_01));
					new BaiduLocationHelper(this, 4, new BaiduLocationHelper.LocationCallback() {

						@Override
						public void callback(double x, double y, String city_name) {
							// The callback's x becomes the start latitude and y the start
							// longitude, again scaled to microdegrees. The route always ends at
							// centerP.
							MKPlanNode start = new MKPlanNode();
							start.pt = new GeoPoint((int)(x * 1e6), (int)(y*1e6));
							MKPlanNode end = new MKPlanNode();
							end.pt = centerP;
							mSearch.setDrivingPolicy(0);
							mSearch.drivingSearch(null, start, null, end);
						}
					}).Start();
				} else {
					iv.setImageResource(icons[i]);
					tv.setTextColor(getResources().getColor(R.color.gray_01));
				}
			} else {
				if (rls[i] == v) {
					poiIcon = poi_icons[i];
					iv.setImageResource(icons2[i]);
					tv.setTextColor(getResources().getColor(R.color.blue_01));
					String key = tv.getText().toString();
					mSearch.poiSearchNearBy(key, centerP, 1000);
				} else {
					iv.setImageResource(icons[i]);
					tv.setTextColor(getResources().getColor(R.color.gray_01));
				}
			}
		}
	}

	/**
	 * The popup view is never attached to a window, so it is measured with UNSPECIFIED specs to
	 * take its natural size. It is then laid out at the origin and rendered into its drawing
	 * cache. Destroying the old cache first makes the bitmap reflect the text just set.
	 */
	public static Bitmap getBitmapFromView(View view) {
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}
	@Override
	protected void onDestroy() {
		// The map view is destroyed before the manager it was created under.
		mMapView.destroy();
		mBMapManager.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Map rendering is paused and resumed together with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	public class LocationOverlay extends MyLocationOverlay {
		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * A tap on the property marker centres the map on it and shows a popup with a fixed title
		 * and no description line.
		 */
		@Override
		protected boolean dispatchTap() {
			mMapController.animateTo(centerP);
			popupTextName.setText("我的楼盘位置");
			popupTextDisc.setVisibility(android.view.View.GONE);
			pop.showPopup(getBitmapFromView(pop_layout), centerP, 30);
			isPopShow = true;
			return true;
		}
	}
	private class MyItemOverlay extends ItemizedOverlay {
		public MyItemOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {
			// A tapped POI marker is centred, and its name and address fill the popup above that
			// point.
			OverlayItem item = getItem(index);
			mCurItem = item;
			mMapController.animateTo(item.getPoint());
			popupTextName.setText(item.getTitle());
			popupTextDisc.setText(item.getSnippet());
			popupTextDisc.setVisibility(android.view.View.VISIBLE);
			Bitmap[] bitMaps = { getBitmapFromView(pop_layout) };
			pop.showPopup(bitMaps, item.getPoint(), 30);
			isPopShow = true;
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null) {
				pop.hidePop();
				isPopShow = false;
			}
			return false;
		}
	}

	private class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Only network codes 2 and 3 produce a toast, and other codes are ignored.
			if (iError == 2) {
				Toast.makeText(NewMapActivity.this, "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(NewMapActivity.this, "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// A code of 0 logs a successful key check, and any other code logs a key or network
			// hint.
			if (iError != 0) {
				Log.d(TAG, "请文件中输入正确的授权Key,并检查您的网络连接是否正常！error: ");
			} else {
				Log.d(TAG, "key认证成功");
			}
		}
	}

	private class MyMKSearchListener implements MKSearchListener {
		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

			// An error code or a null result only shows a toast and leaves the current overlays
			// unchanged.
			if (error != 0 || res == null) {
				Toast.makeText(NewMapActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			RouteOverlay routeOverlay = new RouteOverlay(
					NewMapActivity.this, mMapView);
			// Only the first route of the first plan is drawn.
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			// Clearing all overlays also drops any POI markers, and the property marker is
			// re-added so it stays visible under the route.
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(myLocationOverlay);
			mMapView.getOverlays().add(routeOverlay);
			mMapView.refresh();
		
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

		}

		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int error) {

		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			if (error != 0 || res == null) {
				Toast.makeText(NewMapActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Each result uses the marker image of the tab that was selected when the search ran,
			// read from poiIcon.
			MyItemOverlay mMyItemOverlay = new MyItemOverlay(getResources()
					.getDrawable(poiIcon), mMapView);
			currentPoiOverlay = mMyItemOverlay;
			ArrayList<MKPoiInfo> poiList = res.getAllPoi();
			// The loop uses the count of POIs on the current result page as its bound.
			for (int i = 0; i < res.getCurrentNumPois(); i++) {
				MKPoiInfo info = poiList.get(i);
				mMyItemOverlay.addItem(new OverlayItem(info.pt, info.name,
						info.address));
			}

			// The map is reset to the property marker plus this result set before it is refreshed.
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(myLocationOverlay);
			mMapView.getOverlays().add(mMyItemOverlay);

			mMapView.refresh();
		}
	}
}
