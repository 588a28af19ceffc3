/*
 * Gives the request tasks a connectivity check and a single blocking form POST. getRemoteInfo
 * always returns a two-element array: a status text and the response body, or a localized failure
 * message. Because the call blocks on network I/O, it must run off the main thread.
 */
package com.velbevex.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velbevex.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebServiceConnect {
	private static final String TAG = WebServiceConnect.class.getCanonicalName();
	// 上下文
	private Context mContext;

	/**
	 * 联网核心服务构造方法
	 * 
	 * @param mContext
	 */
	public WebServiceConnect(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 判断网络连接是否正常
	 * 
	 * @return boolean true正常 false异常
	 */
	public Boolean checkNet() {
		// Returns true only when an active network exists and reports connected. No active network
		// gives false.
		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * 返回服务器返回数据
	 * 
	 * @param paramValues
	 *            请求参数
	 * @return String[] 服务器返回数据
	 */
	public String[] getRemoteInfo(String paramValues) {
		// The endpoint can be overridden through the "service.url" system property. Otherwise the
		// built-in address is used.
		String remoteUrl = System.getProperty("service.url", "http://service.example:8000/CloudService.ashx");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole request envelope travels as one form field named "inString".
		params.add(new BasicNameValuePair("inString", paramValues));
		String[] data = new String[2];
		try {
			HttpPost httpRequest = new HttpPost(remoteUrl);
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParameters = new BasicHttpParams();
			// Waits up to 10 s to connect and up to 30 s for data. A timeout lands in the catch
			// block and is reported as "500".
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			// Setting HTTP Language
			// 设置HTTP请求语言
			httpRequest.addHeader("Accept-Language", "zh-cn");
			httpRequest.setParams(httpParameters);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			final int statusCode = httpResponse.getStatusLine().getStatusCode();
			// The status is folded to two values: 200 stays "200", and any other code becomes
			// "400". In both cases the body is still read and returned.
			int res = 400;
			if (statusCode == 200) {
				res = httpResponse.getStatusLine().getStatusCode();
			}
			String results = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			data[0] = String.valueOf(res);
			data[1] = results;
		} catch (Exception e) {
			e.printStackTrace();
			data[0] = "500";
			data[1] = mContext.getString(R.string.get_data_failure);
		}
		return data;
	}
}
