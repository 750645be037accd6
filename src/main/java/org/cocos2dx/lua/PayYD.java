/*
 * Wraps the Purchase SDK. initMM must run first: it builds one listener and registers the app. pay
 * then starts each order with that same listener, so billing results come back through
 * IAPListener2.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

import mm.purchasesdk.Purchase;

public class PayYD {
	private static final String TAG = "PayYD";
	private static final String APPID = "YOUR_MM_APPID";
	private static final String APPKEY = "YOUR_MM_APPKEY";
	public static String[] payCodes = {"YOUR_MM_PAYCODE_1", "YOUR_MM_PAYCODE_2", "YOUR_MM_PAYCODE_3",
		"YOUR_MM_PAYCODE_4", "YOUR_MM_PAYCODE_5", "YOUR_MM_PAYCODE_6", "YOUR_MM_PAYCODE_7",
		"YOUR_MM_PAYCODE_8", "YOUR_MM_PAYCODE_9", "YOUR_MM_PAYCODE_10"};
	public static String payFailCode;
	private static Purchase purchase;
	private static IAPListener2 listener;
	
	public static void initMM() {
		// Runs on the main looper. Messages with what 10000 are logged under the PayYD tag and all
		// others are dropped.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10000) {
					Log.d(TAG, (String) msg.obj);
				}
			}
		};
		listener = new IAPListener2(AppActivity.context, handler);
		purchase = Purchase.getInstance();
		purchase.setAppInfo(APPID, APPKEY);
		purchase.init(AppActivity.context, listener);
	}
	
	public static void pay(String payCode) {
		// Overwritten on each call, so it holds the code of the last order started.
		payFailCode = payCode;
		// Each order gets a new id: a random UUID with its four dashes removed, 32 hex characters.
		AppActivity.orderId = UUID.randomUUID().toString().replace("-", "");
		// purchase stays null until initMM has run.
		purchase.order(AppActivity.acty, payCode, listener);
	}
}
