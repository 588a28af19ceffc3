/*
 * Wraps a location client that gets one position fix and routes it by the type given at
 * construction. Each constructor builds the client, registers MyLocationListener and prepares the
 * notify listener, vibrator and user preferences. The constructors differ only in which later-used
 * fields they fill: a text view, a LocationCallback, or a target point with a row position and a
 * list callback. Start fills fixed parameters, applies them as client options, starts the client
 * and registers a location notification. On a fix, the listener calls back or updates the view,
 * saves the city name, then stops the client.
 */
package com.velbevex.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDGeofence;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velbevex.R;
import com.velbevex.adapter.HouseListAdapter;
import com.velbevex.datacenter.UserPreferences;

public class BaiduLocationHelper {

    private static final String TAG = BaiduLocationHelper.class
                    .getCanonicalName();
    private Context context;
    public LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private GeofenceClient mGeofenceClient;
    public NotifyLister mNotifyLister ;
    public Vibrator mVibrator;
    private LocationCallback locationCallback;
    /**
     * Selects the branch in onReceiveLocation: 1 and 4 use locationCallback, 2 uses textView, 3
     * uses PosX, PoxY, postion and callback, so the constructor used must supply the fields that
     * type reads.
     */
    private int type;
    private TextView textView;
    private LocationClientOption.LocationMode mLocationMode;
    private String mCoordType;
    private boolean mIsNeedAddress;
    private boolean mIsNeedDirection;
    private String mHightAccuracyLaitude, mHightAccuracyLongitude,
                    mHightAccuracyRadius, mHightAccuracyCoordType;
    private Long mSavingFenceExpirationTime;
    private String mSavingFenceCoordType, mSavingFenceName,
                    mSavingFenceRadius, mSavingFenceLaitude, mSavingFenceLongitude;
    private boolean mLocationSequency, mLocationInit,
                    mGeofenceInit;
    private int mScanSpan;

    private int mGeofenceType;
    private UserPreferences userPreferences;
    /**
     * Held as strings and parsed only in the type 3 branch, PosX as longitude and PoxY as latitude
     * of the target point.
     */
    private String PosX, PoxY;
    /**
     * Returned unchanged with the distance so the receiver can tell which row the result belongs
     * to.
     */
    private int postion;
    private HouseListAdapter.LocatCallback callback;
    
    /**
     * Supplies a text view and a target point but no LocationCallback.
     */
    public BaiduLocationHelper(Context context, TextView textView, int type,String PosX,String PoxY) {
        
    	this.context = context;
        mLocationClient = new LocationClient(context);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        this.type = type;
        mGeofenceClient = new GeofenceClient(context);
        mNotifyLister = new NotifyLister();
        mVibrator =(Vibrator)context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        this.textView=textView;
        userPreferences=new UserPreferences(context);
        this.PosX=PosX;
        this.PoxY=PoxY;
        
        
    }
    
    /**
     * Supplies both a text view and a LocationCallback, which covers types 1, 2 and 4.
     */
    public BaiduLocationHelper(Context context, TextView textView, int type,LocationCallback locationCallback) {
        
    	this.context = context;
    	this.locationCallback=locationCallback;
        mLocationClient = new LocationClient(context);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        this.type = type;
        mGeofenceClient = new GeofenceClient(context);
        mNotifyLister = new NotifyLister();
        mVibrator =(Vibrator)context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        this.textView=textView;
        userPreferences=new UserPreferences(context);
        
        
        
    }
    /**
     * Supplies no text view, so it fits types 1 and 4.
     */
    public BaiduLocationHelper(Context context, int type,LocationCallback locationCallback) {
        
    	this.context = context;
    	this.locationCallback=locationCallback;
        mLocationClient = new LocationClient(context);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        this.type = type;
        mGeofenceClient = new GeofenceClient(context);
        mNotifyLister = new NotifyLister();
        mVibrator =(Vibrator)context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        userPreferences=new UserPreferences(context);
    }
    
    /**
     * Fits type 3: computes a distance to one list row's point and reports it with that row's
     * position.
     */
    public BaiduLocationHelper(Context context, int type, int postion,String PosX,String PoxY,HouseListAdapter.LocatCallback callback) {
        
    	this.context = context;
        mLocationClient = new LocationClient(context);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        this.type = type;
        mGeofenceClient = new GeofenceClient(context);
        mNotifyLister = new NotifyLister();
        mVibrator =(Vibrator)context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        userPreferences=new UserPreferences(context);
        this.PosX=PosX;
        this.PoxY=PoxY;
        this.postion=postion;
        this.callback=callback;
        
        
    }
    
    /**
     * getLocationParams must run first because setLocationOption reads the fields it sets;
     * mLocationInit is only set by setLocationOption.
     */
    public void Start() {

            // 获取位置与地理围栏所需要的参数
            getLocationParams();
            // 设置位置参数
            setLocationOption();
            if (mLocationInit) {
                    mLocationClient.start();
                    // getLocationParams sets mLocationSequency to true, so with these values no
                    // explicit request is made here and fixes come from the started client.
                    if (!mLocationSequency && mLocationClient.isStarted()) {
                            // 请求位置
                            mLocationClient.requestLocation();
                    }
                    if (mGeofenceInit) {
                            // getLocationParams sets mGeofenceType to 0, so with these values the
                            // location notification path is taken and the geofence path is not
                            // reached.
                            if (mGeofenceType == 0) {
                                    // 添加位置提醒
                                    mNotifyLister.SetNotifyLocation(Double.valueOf(mHightAccuracyLaitude),
                                                    Double.valueOf(mHightAccuracyLongitude),
                                                    Float.valueOf(mHightAccuracyRadius), mHightAccuracyCoordType);
                                    // 启动位置提醒
                                    mLocationClient.registerNotify(mNotifyLister);
                            } else if (mGeofenceType == 1) {
                                    mGeofenceClient
                                                    .registerGeofenceTriggerListener(new GeofenceTriggerListener());
                                    addGeofenceBySaving();
                            }
                    }
            } else {
            		Toast.makeText(context, R.string.location_error, Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Builds a circular fence from the saved-fence fields, passing longitude before latitude and
     * the radius parsed as an int; the result goes to AddGeofenceListener, which starts the
     * geofence client only on success.
     */
    private void addGeofenceBySaving() {

            BDGeofence mGeofence = (new BDGeofence.Builder())
                            .setGeofenceId(mSavingFenceName)
                            .setCircularRegion(Double.valueOf(mSavingFenceLongitude),
                                            Double.valueOf(mSavingFenceLaitude),
                                            Integer.valueOf(mSavingFenceRadius))
                            .setExpirationDruation(mSavingFenceExpirationTime)
                            .setCoordType(mSavingFenceCoordType).build();
            mGeofenceClient
                            .addBDGeofence(mGeofence, new AddGeofenceListener());
    }

    /**
     * All values are fixed literals: fixes are asked for in gcj02 with a scan span of 1000, while
     * the notify point is given in gps coordinates with a radius of "3000".
     */
    private void getLocationParams() {

            mLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;
            mLocationSequency = true;
            mIsNeedAddress = true;
            mCoordType = "gcj02";
            mIsNeedDirection = true;

            mGeofenceType = 0;
            mGeofenceInit = true;

            mScanSpan = 1000;
            mHightAccuracyLongitude = "116.30677";
            mHightAccuracyLaitude = "40.04173";
            mHightAccuracyRadius = "3000";
            mHightAccuracyCoordType = "gps";
    }

    /**
     * Any exception while building or applying the options leaves mLocationInit false, and Start
     * then shows the location_error message instead of starting the client.
     */
    private void setLocationOption() {

            try {
                    LocationClientOption option = new LocationClientOption();
                    option.setLocationMode(mLocationMode);
                    option.setCoorType(mCoordType);
                    option.setScanSpan(mScanSpan);
                    option.setNeedDeviceDirect(mIsNeedDirection);
                    option.setIsNeedAddress(mIsNeedAddress);
                    mLocationClient.setLocOption(option);
                    mLocationInit = true;
            } catch (Exception e) {
                    e.printStackTrace();
                    mLocationInit = false;
            }
    }

    /**
     * 定位结果监听，按 type 分发结果，并保存当前城市名后停止定位
     */
    public class MyLocationListener implements BDLocationListener {

            @Override
            public void onReceiveLocation(final BDLocation location) {
                
            	// The city can be null, empty or the text "null"; types 1 and 2 and the saved
            	// value fall back to the fixed city string in those cases, while type 4 passes the
            	// city on as received.
            	String city=location.getCity();
            	if(type==1){
            		if(city!=null&&!city.equals("")&&!city.equals("null")){
                		locationCallback.callback(location.getLatitude(), location.getLongitude(), city);
            		}else{
            			locationCallback.callback(location.getLatitude(), location.getLongitude(), "深圳市");
            		}
            		
            	}
            	if (type == 2) {
            		if(city!=null&&!city.equals("")&&!city.equals("null")){
            			textView.setText(city);
            		}else{
            			textView.setText("深圳市");
            		}
					
                }
                if (type == 3) {
                	// Runs only when both stored coordinates are present and not the text "null";
                	// parseDouble still throws if they are not numeric. distanceTo gives metres:
                	// two points 0.01 degrees of latitude apart on the same meridian come out at
                	// about 1112.
                	if(PoxY!=null&&PosX!=null&&!PoxY.equals("null")&&!PosX.equals("null") ){
                		 Location locationA = new Location("point A");

                         locationA.setLatitude(location.getLatitude());
                         locationA.setLongitude(location.getLongitude());

                         Location locationB = new Location("point B");

                         locationB.setLatitude(Double.parseDouble(PoxY));

                         locationB.setLongitude(Double.parseDouble(PosX));

                         float distance = locationA.distanceTo(locationB);//米
                         
                     	callback.handleResult(distance,postion);
                	}
                	
                }
                
                if(type==4) {
                	locationCallback.callback(location.getLatitude(), location.getLongitude(), city);
                }
                
                
                 
                 
                
                // Saved for every type, so the stored current city is refreshed on each fix even
                // when no callback ran.
                if(city!=null&&!city.equals("")&&!city.equals("null")){
                	userPreferences.saveCurrentLocationCityName(city);
                }else{
                	userPreferences.saveCurrentLocationCityName("深圳市");
                }
                // Stopping after the first fix ends delivery, so each Start yields at most one
                // pass through this method despite the scan span.
                mLocationClient.stop();
            }

            public void onReceivePoi(final BDLocation poiLocation) {}
    }

        
    

    /**
     * Vibrates for one second each time the client reports the registered notify point through
     * onNotify.
     */
    public class NotifyLister extends BDNotifyListener{
    	public void onNotify(BDLocation mlocation, float distance){
    		mVibrator.vibrate(1000);
    	}
    }
    
    /**
     * Only status 0 shows a message and starts the geofence client; any other code is ignored, and
     * exceptions from the start are printed and swallowed.
     */
    public class AddGeofenceListener implements GeofenceClient.OnAddBDGeofencesResultListener {

            public void onAddBDGeofencesResult(int statusCode, String geofenceRequestId){
                    // 判断状态码
                	
                    if (0 == statusCode ){
                    	try{
                            Toast.makeText(context, "\u03a7\ufffd\ufffd" + geofenceRequestId + "\ufffd\ufffd\u04f3\u0279\ufffd", Toast.LENGTH_SHORT).show();
                            if (mGeofenceClient != null) {
                                    mGeofenceClient.start();
                            }
						}catch (Exception e) {
							e.printStackTrace();
						}
                    }
            }
    }

    public class GeofenceTriggerListener implements GeofenceClient.OnGeofenceTriggerListener {

            /**
             * Vibrates for three seconds and shows the fence id; any exception, such as a missing
             * vibrator service, is silently dropped.
             */
            public void onGeofenceTrigger(String geofenceId) {
                    try {
                    	Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                 	   vibrator.vibrate(3000);
                            Toast.makeText(context, "123"+ geofenceId, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
            }
    }
    /**
     * Receives the fix's latitude and longitude plus a city name, which for type 1 is never empty
     * but for type 4 may be null.
     */
    public interface LocationCallback {
		public void callback(double lat, double lon, String city);
	}

}
