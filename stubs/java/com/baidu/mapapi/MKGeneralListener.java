// Stand-in for the Baidu map SDK's MKGeneralListener (engine events: network and key check).
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
