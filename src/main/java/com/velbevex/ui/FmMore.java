/*
 * Shows project locations as labelled markers on a Baidu map. Each resume clears the old points
 * and overlays and requests the project list for the current city. The callback keeps only entries
 * whose coordinates parse as numbers, then initOverlay draws one marker per entry and centres the
 * map on the first one. Tapping a marker opens WebViewActivity with a map page URL built from that
 * entry. Markers are added in list order, so a marker's index is also its entry's index in data.
 */
package com.velbevex.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FmMore extends Fragment {

	private MapView mMapView;
	private BMapManager mBM;
	private MapController mMapController;

	/**
	 * Cleared on each resume and filled by the callback; onTap reads an entry by marker index.
	 */
	private List<HouseEntity> data = new ArrayList<HouseEntity>();

	private UserPreferences pref;
	/**
	 * Base of the map page URL; onTap appends the location, title, content and output parameters.
	 */
	private static String webUrl = "http://api.map.baidu.com/marker?";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reuses the map manager held by TabActivity and creates one from the manifest API key
		// only when that is null.
		mBM = TabActivity.getInstance().mBMapManager;
		if (mBM == null) {
			mBM = new BMapManager(getActivity().getApplication());
			mBM.init(Utils.getMetaValue(getActivity(),
					"com.baidu.lbsapi.API_KEY"), null);
		}

		pref = new UserPreferences(getActivity());
		super.onCreate(savedInstanceState);
	}

	private void initHouseData() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Search filters are sent empty; only the city id limits the results.
			jsonObject.put("SearchKeyWords", "");
			jsonObject.put("CityId", pref.loadCurrentCityId());
			jsonObject.put("PriceArea", "");
			jsonObject.put("ProjectStatus", "");
			jsonObject.put("PropertyType", "");

			String phoneSec = JsonGenerateUtil.generateJsonMoreInObj(
					"192.168.1.1", "81",
					"3", "81", "80400009", jsonObject);

			MyGetDataTask task = new MyGetDataTask(getActivity(),
					handleCallback, 1366, false);
			task.execute(phoneSec);
		} catch (Exception e) {
		}
	}

	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {
		@Override
		public void handleData(String[] result, int serviceTag) {
			try {
				JSONObject o = new JSONObject(result[1]);
				// On success, returnObj holds a JSON array string of projects.
				if (o.getString("errorCode").equals("000000")) {
					JSONArray jsonArray = new JSONArray(
							o.getString("returnObj"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = (JSONObject) jsonArray.opt(i);
						// Latitude is read from the key "PoxY" and longitude from "PosX"; an entry
						// is skipped if either does not parse as a number.
						if (isNumberic(item.getString("PoxY"))
								&& isNumberic(item.getString("PosX"))) {
							HouseEntity entity = new HouseEntity();
							entity.setLat(item.getDouble("PoxY"));
							entity.setLog(item.getDouble("PosX"));
							entity.setPjName(item.getString("ProjectName"));
							data.add(entity);
						}
					}
					// Markers are drawn once, after the whole list has been collected.
					initOverlay();
				} else {
					Toast.makeText(getActivity(),
							o.getString("errorMessage"), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				Toast.makeText(getActivity(), R.string.get_data_failure,
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};

	/**
	 * Returns true when Double.parseDouble accepts the string. For example, "31.2" gives true,
	 * while "" or null give false because the exception is caught.
	 */
	static boolean isNumberic(String str) {
		boolean flag = false;
		try {
			Double.parseDouble(str);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tab_more, null);

		mMapView = (MapView) view.findViewById(R.id.bmapView);

		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		// The map opens at zoom level 12.
		mMapController.setZoom(12);

		Log.i("tbg", "map结onResume");
		return view;
	}

	/**
	 * Builds a new overlay on each call; onResume clears the old overlays first, so repeated
	 * resumes don't stack markers.
	 */
	public void initOverlay() {
		@SuppressWarnings("deprecation")
		MyOverlay mOverlay = new MyOverlay(getResources().getDrawable(
				R.drawable.icon_mark), mMapView);

		LayoutInflater inflater = LayoutInflater.from(getActivity());

		for (int i = 0; i < data.size(); i++) {
			HouseEntity entity = data.get(i);

			// Each marker image is rendered from an inflated text view showing the project name.
			View rootView = inflater.inflate(R.layout.customer_text_view, null);
			TextView tv = (TextView) rootView.findViewById(R.id.textcache);
			tv.setText(entity.getPjName());
			Drawable drawable = new BitmapDrawable(getResources(),
					BMapUtil.getBitmapFromView(rootView));

			// GeoPoint takes whole microdegrees. Example: 31.2304 * 1E6 becomes 31230400, and the
			// cast drops any fraction.
			GeoPoint p = new GeoPoint((int) (entity.getLat() * 1E6),
					(int) (entity.getLog() * 1E6));

			OverlayItem item = new OverlayItem(p, entity.getPjName(), "");
			item.setMarker(drawable);
			mOverlay.addItem(item);
		}

		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();

		// With no entries the map keeps its earlier centre.
		if (data.size() > 0) {
			HouseEntity entity = data.get(0);

			GeoPoint p = new GeoPoint((int) (entity.getLat() * 1E6),
					(int) (entity.getLog() * 1E6));
			mMapController.setCenter(p);
		}
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Data and overlays are cleared before the new request, so marker indices match the fresh
		// list.
		data.clear();
		mMapView.onResume();
		mMapView.getOverlays().clear();
		initHouseData();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}

	public class MyOverlay extends ItemizedOverlay {

		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {

			// The tapped item's overlay index equals its position in data, because items were
			// added in list order.
			HouseEntity entity = data.get(index);

			// Example: latitude 31.2 and longitude 121.5 give "location=31.2,121.5".
			String url = webUrl + "location=" + entity.getLat() + "," + entity.getLog();
			// The name is URI-encoded so that spaces and non-ASCII text stay valid in the query.
			url += "&title=" + Uri.encode(entity.getPjName());
			url += "&content=" + Uri.encode(entity.getPjName());
			url += "&output=html";

			Intent intent = new Intent();
			intent.setClass(getActivity(), WebViewActivity.class);
			intent.putExtra("title", getString(R.string.navigator));
			intent.putExtra("load_url", url);
			startActivity(intent);

			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			// Returns false, so taps on the map away from a marker are left unhandled.
			return false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle.
		mMapView.onSaveInstanceState(outState);
	}
}
