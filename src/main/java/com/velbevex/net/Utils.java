/*
 * Reads one string from the app's manifest meta-data by asking the package manager for this
 * package's ApplicationInfo with GET_META_DATA. It returns null for a null context or key, for a
 * package without meta-data, or when the lookup fails.
 */
package com.velbevex.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

	/**
	 * 获取AndroidManifest.xml里 <meta-data> 的值, or null when the key is missing.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				return metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
