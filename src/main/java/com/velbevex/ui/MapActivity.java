/*
 * Shows project locations as labeled pins on a map. onCreate uses TabActivity's map manager or
 * creates its own, then asks for all projects in the current city. handleCallback keeps entries
 * whose coordinates parse as numbers and calls initOverlay, which draws one text marker per entry
 * and centers the map on the first one. Tapping a marker opens WebViewActivity on a marker web
 * page for that entry. Overlay items are added in the same order as data, so a tapped item's index
 * selects its entry.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velbevex.R;
import com.velbevex.datacenter.UserPreferences;
import com.velbevex.entity.HouseEntity;
import com.velbevex.helper.BMapUtil;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends Activity {
	private MapController mMapController;
	private UserPreferences pref;
	/**
	 * Points either to TabActivity's shared manager or to one created here; onDestroy compares the
	 * two to decide whether to destroy it.
	 */
	BMapManager mBMapMan = null;
	MapView mMapView = null;
	private Button back_btn;
	/**
	 * Filled only by handleCallback, and its order matches the order of the overlay items.
	 */
	private List<HouseEntity> data = new ArrayList<HouseEntity>();
	private static String webUrl = "http://api.map.baidu.com/marker?";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both null checks run before setContentView, so a manager exists when the layout's map
		// view is inflated.
		mBMapMan = TabActivity.getInstance().mBMapManager;
		if (mBMapMan == null) {
			mBMapMan = new BMapManager(getApplication());
			// The API key is looked up by Utils.getMetaValue under the name
			// com.baidu.lbsapi.API_KEY.
			mBMapMan.init(Utils.getMetaValue(this, "com.baidu.lbsapi.API_KEY"), null);
		}
		
		pref = new UserPreferences(this);
		initHouseData();
		if (mBMapMan == null) {
			mBMapMan = new BMapManager(getApplication());
			mBMapMan.init(Utils.getMetaValue(MapActivity.this, "com.baidu.lbsapi.API_KEY"), null);
		}
		
		setContentView(R.layout.activity_map);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapsView);
		mMapView.setTraffic(true);
		// 获得MapController
		mMapController = mMapView.getController();
		// 设置允许点击
		mMapController.enableClick(true);
		mMapController.setZoom(12f);
		
	}

	/**
	 * Only the city is set; the keyword, price, status and property type filters are left as empty
	 * strings. Any exception is swallowed, so no request is sent and the map stays empty.
	 */
	private void initHouseData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SearchKeyWords", "");
			jsonObject.put("CityId", pref.loadCurrentCityId());
			jsonObject.put("PriceArea", "");
			jsonObject.put("ProjectStatus", "");
			jsonObject.put("PropertyType", "");
			String requestJson = JsonGenerateUtil.generateJsonMoreInObj(
					"192.168.1.1", "81",
					"3", "81",
					"80400009", jsonObject);
			new MyGetDataTask(this, handleCallback,
					1367, false)
					.execute(requestJson);
		} catch (Exception e) {
		}
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		@Override
		public void handleData(String[] results, int type) {
			try {
				JSONObject jsonObject = new JSONObject(results[1]);
				if (jsonObject.getString("errorCode").equals(
						"000000")) {
					JSONArray array = new JSONArray(jsonObject
							.getString("returnObj"));
					for (int i = 0; i < array.length(); i++) {
						JSONObject mObject = (JSONObject) array.opt(i);
						// The keys are used as spelled: "PoxY" is read as latitude and "PosX" as
						// longitude. An entry whose coordinates fail to parse, for example an
						// empty string, is skipped.
						if (isNumberic(mObject.getString("PoxY")) && isNumberic(mObject.getString("PosX"))) {
							HouseEntity houseEntity = new HouseEntity();
							houseEntity.setLat(mObject.getDouble("PoxY"));
							houseEntity.setLog(mObject.getDouble("PosX"));
							houseEntity.setPjName(mObject.getString("ProjectName"));
							data.add(houseEntity);
						}
					}
					initOverlay();
				} else {
					Toast.makeText(MapActivity.this,
							jsonObject.getString("errorMessage"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(MapActivity.this, R.string.get_data_failure,
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	};

	/**
	 * Returns true exactly when Double.parseDouble accepts the text. That includes " 12.5 ",
	 * because surrounding whitespace is trimmed, and also "NaN".
	 */
	private boolean isNumberic(String str) {
		try {
			Double.parseDouble(str);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void initOverlay() {
		// icon_mark is only the overlay's default; every item below gets its own marker.
		MyOverlay mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.icon_mark), mMapView);
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		for (int i = 0; i < data.size(); i++) {
			HouseEntity houseEntity = data.get(i);
			View view = mLayoutInflater.inflate(R.layout.customer_text_view, null);
			TextView cache = (TextView) view.findViewById(R.id.textcache);
			cache.setText(houseEntity.getPjName());
			// Each marker is a bitmap drawn from an inflated label view that shows the project
			// name.
			Drawable marker =  new BitmapDrawable(getResources(), BMapUtil.getBitmapFromView(view));
			// GeoPoint takes microdegrees, so 31.2345 becomes 31234500; the int cast truncates
			// toward zero.
			GeoPoint p = new GeoPoint((int) (houseEntity.getLat() * 1E6), (int) (houseEntity.getLog() * 1E6));
			OverlayItem item = new OverlayItem(p, houseEntity.getPjName(), "");
			item.setMarker(marker);
			mOverlay.addItem(item);
		}
		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();

		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		if (data.size() > 0) {
			// The first entry becomes the center only when the list is not empty; otherwise the
			// map keeps its default center.
			HouseEntity centerEntity = data.get(0);
			GeoPoint po = new GeoPoint((int) (centerEntity.getLat() * 1E6), (int) (centerEntity.getLog() * 1E6));
			// 设置地图中心点
			mMapController.setCenter(po);
		}

	}

	private class MyOverlay extends ItemizedOverlay {
		public MyOverlay(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		@Override
		public boolean onTap(int index) {
			// The index is valid in data because initOverlay added items in the same loop order.
			HouseEntity houseEntity = data.get(index);
			StringBuilder builder = new StringBuilder();
			// The URL is built as location=lat,lng followed by title and content, both set to the
			// Uri.encode-escaped project name (a space becomes %20), and then output=html.
			builder.append(webUrl).append("location=")
					.append(houseEntity.getLat()).append(",")
					.append(houseEntity.getLog()).append("&title=")
					.append(Uri.encode(houseEntity.getPjName())).append("&content=")
					.append(Uri.encode(houseEntity.getPjName())).append("&output=html");
			Intent intent = new Intent();
			intent.setClass(MapActivity.this, WebViewActivity.class);
			intent.putExtra("title", MapActivity.this.getString(R.string.navigator));
			intent.putExtra("load_url", builder.toString());
			MapActivity.this.startActivity(intent);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			// 地图空白处的点击不做处理
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the manager check below.
		mMapView.destroy();
		// Only a manager made here is destroyed; TabActivity's shared one is destroyed by it.
		if (mBMapMan != TabActivity.getInstance().mBMapManager) {
			mBMapMan.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pause and resume are passed to the map view so it follows the activity's lifecycle.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
}
