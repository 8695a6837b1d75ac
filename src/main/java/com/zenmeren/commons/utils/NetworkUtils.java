package com.zenmeren.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class NetworkUtils {

	/**
	 * @return true when the device has a connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Reads what is left of the entity so that its connection can be reused. Accepts null and
	 * never throws.
	 */
	public static void consumeEntity(HttpEntity entity) {
		if (entity == null) {
			return;
		}
		try {
			EntityUtils.consume(entity);
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

}
