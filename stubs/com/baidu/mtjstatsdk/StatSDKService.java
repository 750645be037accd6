/*
 * Stand-in for Baidu's statistics service: it logs each event that it would report.
 */
package com.baidu.mtjstatsdk;

import android.content.Context;
import android.util.Log;

public class StatSDKService {
	public static void onEvent(Context context, String eventId, String label, int count, String appKey) {
		Log.d("StatSDKService", "event " + eventId + " " + label + " x" + count + " for " + appKey);
	}
}
