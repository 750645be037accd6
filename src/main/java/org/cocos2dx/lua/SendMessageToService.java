/*
 * Builds usage and payment report URLs and sends them as HTTP GET requests on short-lived threads.
 * When neither connectivity check passes, the URL goes to a SharedPreferences queue named "DJTJ"
 * instead. The queue holds keys url0 to urlN-1: writeData appends to it, and every sendData call
 * retries the whole queue and compacts what still fails. The constructor must run first, because
 * it fills the static activity, context and MAC address that the other methods read.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SendMessageToService {
	static AppActivity activity;
	static Context context;
	private static String macAddress;
	/**
	 * Reported as 1 by the first onResumeSend in the process and as 0 after that.
	 */
	private static int isopen = 1;
	/**
	 * startTime and sendStartTime are set by onResumeSend and read by onPauseSend to report the
	 * session's start and length.
	 */
	private static long startTime = 0;
	private static long pauseTime = 0;
	private static long interval = 0;
	private static String sendStartTime = null;
	
	/**
	 * activity is assigned before getMac runs, because getMac uses it to reach the WifiManager.
	 */
	public SendMessageToService() {
		activity = AppActivity.acty;
		context = AppActivity.context;
		macAddress = getMac();
	}
	
	/**
	 * Yields " " when no WifiManager or connection info is available, and a fixed all-zero address
	 * when the info reports no MAC.
	 */
	public static String getMac() {
		macAddress = " ";
		WifiManager wifiMgr = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo()); 
		if (null != wifiInfo) {
			macAddress = wifiInfo.getMacAddress();
			if (macAddress == null) {
				macAddress = "00:00:00:00:00:00";
			}
		}
		DJUtil.println(macAddress);
		return macAddress;
	}
	
	public static String getCurrent(long time) {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    return sdf.format(time);
	}
	
	/**
	 * Returns true whenever execute completes, whatever the HTTP status, and false only when it
	 * throws. The client is shut down in finally, so every call uses a fresh client.
	 */
	public static boolean sendGet(String baseUrl) {
		HttpGet getMethod = new HttpGet(baseUrl);  
	    HttpClient httpClient = new DefaultHttpClient();          
	    try {
			httpClient.execute(getMethod);
			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return false;
	}
	
	public static void onResumeSend() {
		startTime = System.currentTimeMillis();
		sendStartTime = getCurrent(startTime);
		String url = getUrl("open", "start_time", sendStartTime, "isopen", String.valueOf(isopen));
		isopen = 0;
		send(new SendDataThread1(url), url);
	}
	
	public static void onPauseSend() {
		pauseTime = System.currentTimeMillis();
		// Whole seconds since the last resume: a start of 1000 ms and a pause at 62500 ms give 61.
		interval = (pauseTime - startTime) / 1000;
		String url = getUrl("close", "start_time", sendStartTime, "interval", String.valueOf(interval));
		send(new SendDataThread2(url), url);
	}
	
	public static void onPaySend(String pay_code) {
		// The detail list is ordered name, price, amount. For "3" the URL carries cost_name 4元礼包,
		// cost_rmb 4.0 and virtual_amount 450.
		List detail = getPayDetailMessage(pay_code);
		String url = getUrl("pay", "pay_code", pay_code, "cost_name", String.valueOf(detail.get(0)),
				"cost_rmb", String.valueOf(detail.get(1)), "virtual_amount", String.valueOf(detail.get(2)));
		send(new SendDataThread3(url), url);
	}
	
	public static void onPayFailSend(String pay_code, String return_code) {
		String url = getUrl("payfail", "pay_code", pay_code, "return_code", return_code);
		send(new SendDataThread4(url), url);
	}
	
	private static void send(Thread thread, String url) {
		// Either connection check is enough to start the thread right away. Otherwise the URL is
		// queued and sent by the next sendData.
		if (DJUtil.isNetworkConnected(context) || DJUtil.isWifiConnected(context)) {
			thread.start();
		} else {
			writeData(url);
		}
	}
	
	/**
	 * values must alternate key and value and have even length, since pairs[i + 1] is read for
	 * each key. Only values are UTF-8 encoded, and the common pairs come first. For example,
	 * getUrl("payfail", "pay_code", "3", "return_code", "1201") gives
	 * djtj_url?event=payfail&mac=…&app_id=5002&platform_id=1001&app_version=1.0&pay_code=3&return_code=1201.
	 * It relies on macAddress having been set by the constructor.
	 */
	private static String getUrl(String event, String... values) {
		String[] common = {"mac", macAddress, "app_id", MyConfig.app_id, "platform_id", MyConfig.platform_id,
				"app_version", MyConfig.app_version};
		StringBuilder url = new StringBuilder(MyConfig.djtj_url).append("?event=").append(event);
		for (String[] pairs : new String[][] {common, values}) {
			for (int i = 0; i < pairs.length; i += 2) {
				url.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
			}
		}
		return url.toString();
	}
	
	/**
	 * The new key is numbered by the current entry count, so with url0 and url1 stored the URL
	 * goes to url2. This holds only while the keys stay dense from 0 and the file holds nothing
	 * else. The method shares the class lock with sendData.
	 */
	public static synchronized void writeData(String url) {
		SharedPreferences myShared = context.getSharedPreferences("DJTJ", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myShared.edit();
		int total = 0;
		if (myShared != null) {
			total = myShared.getAll().size();
		}
		editor.putString("url" + total, url);
		editor.commit();
	}
	
	/**
	 * Sends the given URL, then retries every queued one in order and rewrites the failures
	 * densely from url0. For example, if url0 fails, url1 succeeds and url2 fails, the queue ends
	 * as url0 = old url0 and url1 = old url2. The current URL is queued after these only if its
	 * own send failed.
	 */
	public static synchronized void sendData(String url) {
		boolean sent = sendGet(url);
		int total = 0;
		SharedPreferences myShared = context.getSharedPreferences("DJTJ", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myShared.edit();
		if (myShared != null) {
			total = myShared.getAll().size();
		} 
		int kept = 0;
		for (int i = 0; i < total; i++) {
			String storedUrl = myShared.getString("url" + i, "");
			boolean storedSent = sendGet(storedUrl);
			editor.remove("url" + i);
			if (!storedSent) {
				editor.putString("url" + kept++, storedUrl);
			}
			editor.commit();
		}
		if (!sent) {
			writeData(url);
		}
	}
	
	/**
	 * Empty input shows a toast. The dialog is dismissed either way.
	 */
	public static void userCallBack() {
		final EditText input = new EditText(activity);  
		input.setFocusable(true);
        try {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
        builder.setTitle("用户反馈").setView(input).setNegativeButton("取消", null);  
        builder.setMessage("");  
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {  
         @Override  
         public void onClick(DialogInterface arg0, int arg1) {  
          
          String feedback =input.getText().toString();  
          if((feedback.length()==0)||(feedback.equals(""))){ 
           Toast.makeText(context,"请输入反馈内容",Toast.LENGTH_LONG).show();
          }
          arg0.dismiss();  
         }  
        });  
        builder.show();  
        }catch(Exception e){
          e.printStackTrace();
        } 
		
	}
	
	/**
	 * Codes "1" to "10" map to a fixed name, price and amount. Any other code gives "other", -1.0
	 * and -1. onPaySend reads the list by position, so the add order must stay as it is.
	 */
	public static List getPayDetailMessage(String pay_code) {
    	String cost_name;
    	int virtual_amount;
    	Double cost_rmb;
    	List<Object> list = new ArrayList<Object>();
    	
    	if (pay_code.equals("1")) {
    		cost_name = "1元礼包";
    		cost_rmb = 1.0;
    		virtual_amount = 100;
    	} else if (pay_code.equals("2")) {
    		cost_name = "2元礼包";
    		cost_rmb = 2.0;
    		virtual_amount = 220;
    	} else if (pay_code.equals("3")) {
    		cost_name = "4元礼包";
    		cost_rmb = 4.0;
    		virtual_amount = 450;
    	} else if (pay_code.equals("4")) {
    		cost_name = "6元礼包";
    		cost_rmb = 6.0;
    		virtual_amount = 680;
    	} else if (pay_code.equals("5")) {
    		cost_name = "8元礼包";
    		cost_rmb = 8.0;
    		virtual_amount = 1000;
        } else if (pay_code.equals("6")) {
    		cost_name = "冲星大礼包";
    		cost_rmb = 15.0;
    		virtual_amount = 1500;
    	} else if (pay_code.equals("7")) {
    		cost_name = "闯关大礼包";
    		cost_rmb = 18.0;
    		virtual_amount = 1800;
    	} else if (pay_code.equals("8")) {
    		cost_name = "特惠大礼包";
    		cost_rmb = 20.0;
    		virtual_amount = 2000;
    	} else if (pay_code.equals("9")) {
    		cost_name = "畅玩大礼包";
    		cost_rmb = 25.0;
    		virtual_amount = 2500;
    	} else if (pay_code.equals("10")) {
    		cost_name = "超值大礼包";
    		cost_rmb = 30.0;
    		virtual_amount = 3000;
    	} else {
    		cost_name = "other";
    		cost_rmb = -1.0;
    		virtual_amount = -1;
    	}
    	list.add(cost_name);
    	list.add(cost_rmb);
    	list.add(virtual_amount);
    	return list;
    }
}
