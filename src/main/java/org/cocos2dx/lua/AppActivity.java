/*
 * The game's Android activity. onCreate stores the activity and its application context in static
 * fields that payment and statistics helpers read later, then starts reporting and payment set-up.
 * Resume and pause send play-time reports only when MyConfig.DJTJ is on. Static entry points
 * forward events to Lua and post sharing onto the UI thread.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate. shareWeb, shareImg and PayYD.pay use it, so they need an activity to exist
	 * first.
	 */
	static AppActivity acty;
	static Context context;
	/**
	 * Replaced on every PayYD.pay call before the order goes out.
	 */
	static String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		acty = this;
		context = getApplicationContext();
		new SendMessageToService();
		PayUtil.init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (MyConfig.DJTJ) {
			SendMessageToService.onResumeSend();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (MyConfig.DJTJ) {
			SendMessageToService.onPauseSend();
		}
	}
	
	public static void luaEventCallback(String value) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaEventCallback", value);
	}
	
	public static void shareWeb() {
		// Only the Runnable runs on the UI thread, so the Share object is built there.
		acty.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new Share().shareWeb();
			}
		});
	}
	
	public static void shareImg() {
		acty.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new Share().shareImg();
			}
		});
	}
}
