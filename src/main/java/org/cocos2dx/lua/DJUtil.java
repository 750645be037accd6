/*
 * Static helpers: console logging that runs only when MyConfig.DEBUG is on, and network checks
 * through ConnectivityManager.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DJUtil {
	public static void println(String msg) {
		if (MyConfig.DEBUG) {
			System.out.println(msg);
		}
	}
	
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, and that counts as offline.
		return info != null && info.isAvailable();
	}
	
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only the Wi-Fi network is checked, so a mobile-data connection still gives false.
		return wifi != null && wifi.isConnected();
	}
}
