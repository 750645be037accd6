/*
 * Tests that launch AppActivity with a chosen SIM IMSI, then check carrier detection, payment
 * set-up and order outcomes through the log lines each SDK class writes. start sets the IMSI, runs
 * the activity through set-up and drains the main looper so posted messages run. logs then reads
 * back one tag. Purchase answers 401 (unpaid) to every order unless answerNextOrder sets the code
 * for the next one only.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** Sets the SIM's IMSI where PayUtil reads it: it keeps the context of the first AppActivity. */
	static void setImsi(String imsi) {
		List<Context> contexts = new ArrayList<Context>();
		contexts.add(RuntimeEnvironment.getApplication());
		// Once an activity exists, PayUtil's own context gets the IMSI too, so a change made
		// mid-test reaches it.
		if (AppActivity.acty != null) {
			contexts.add(PayUtil.activity.getApplicationContext());
		}
		for (Context context : contexts) {
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		}
	}

	static AppActivity start(String imsi) {
		setImsi(imsi);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Drains messages posted during set-up, such as the init log from PayYD's handler.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startsOnAChinaMobileSimReadyToSellThroughMm() {
		AppActivity activity = start("460001234567890");
		assertEquals(activity, AppActivity.acty);
		// IMSI prefix 46000 selects YD set-up, and init logs one line under PayYD.
		assertEquals("YD", PayUtil.whichInit);
		assertEquals("[初始化成功]", logs("PayYD").toString());
	}

	@Test
	public void imsiPrefixesGiveTheCarrier() {
		start("460001234567890");
		// Each pair is an IMSI prefix and its expected carrier name. The activity launches once
		// and only the SIM changes, so getProvidersName must read the IMSI on each call.
		String[][] cases = {{"460021", "YD"}, {"460071", "YD"}, {"460011", "LT"}, {"460061", "LT"},
				{"460031", "DX"}, {"460051", "DX"}, {"310260", ""}, {null, "unknow"}};
		for (String[] c : cases) {
			setImsi(c[0]);
			assertEquals(c[0], c[1], PayUtil.getProvidersName());
		}
	}

	@Test
	public void aPaidOrderCallsTheGameBackAndTellsBaidu() {
		start("460001234567890");
		String lastOrderId = AppActivity.orderId;
		// Code 102 makes the next order paid with a TradeID, and the code falls back to 401 after
		// that order.
		Purchase.getInstance().answerNextOrder(102);
		PayUtil.pay(3);
		shadowOf(Looper.getMainLooper()).idle();
		// A paid order passes the pay index to Lua as a string, so pay(3) gives
		// luaEventCallback("3").
		assertEquals("[luaEventCallback(\"3\")]", logs("Cocos2dxLuaJavaBridge").toString());
		assertNotEquals(lastOrderId, AppActivity.orderId);
		// The recharge report carries the order id made by this pay call.
		assertEquals("[recharge " + AppActivity.orderId + " for YOUR_BAIDU_APPKEY]", logs("BDGameSDK").toString());
	}

	@Test
	public void anUnpaidOrderOnlyTellsBaidu() {
		start("460001234567890");
		// The first order gets the default 401 answer and the second gets 1201. They are logged as
		// events b008 and b009.
		PayUtil.pay(3);
		Purchase.getInstance().answerNextOrder(1201);
		PayUtil.pay(5);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> events = logs("StatSDKService");
		assertEquals(2, events.size());
		assertTrue(events.get(0), events.get(0).startsWith("event b008 返回码：401"));
		assertTrue(events.get(1), events.get(1).startsWith("event b009 返回码：1201"));
		// Neither unpaid order reaches Lua or the recharge report.
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
		assertTrue(logs("BDGameSDK").isEmpty());
	}

	@Test
	public void anotherCarriersSimAsksForAChinaMobileCard() {
		start("460011234567890");
		// Another carrier's SIM gives YDWK set-up. pay then only shows a toast, so Purchase is
		// never asked to order.
		assertEquals("YDWK", PayUtil.whichInit);
		PayUtil.pay(1);
		assertEquals("购买未成功，请检查是否安装移动卡", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("Purchase").isEmpty());
	}
}
