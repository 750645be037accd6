/*
 * Stand-in for Baidu's game statistics service: it logs each recharge that it would report.
 */
package com.baidu.mtjstatsdk.game;

import android.util.Log;

public class BDGameSDK {
	public static void onRechargeSuccess(String orderId, String appKey) {
		Log.d("BDGameSDK", "recharge " + orderId + " for " + appKey);
	}
}
