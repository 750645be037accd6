/*
 * Receives the billing SDK callbacks and turns them into game and reporting actions. When init
 * finishes, message 10000 is posted to the Handler given at construction. A billing result is
 * mapped to a product number and logged to the stats SDK. On success it is also handed to Lua on
 * the GL thread and, when DJTJ is on, reported through SendMessageToService. The apply, download,
 * query and unsubscribe callbacks do nothing.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.mtjstatsdk.game.BDGameSDK;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener2 implements OnPurchaseListener{
	
    public Context context;
    private final String TAG = "IAPListener";
    Button gobackBtn;
    private Handler iapHandler;

    public IAPListener2(Context _context , Handler h){
		this.context = _context;
		iapHandler = h;
	}
    
	@Override
	public void onAfterApply() {		
		
	}

	@Override
	public void onAfterDownload() {
	
	}

	@Override
	public void onBeforeApply() {
		
		
	}

	@Override
	public void onBeforeDownload() {
	
	}

	/**
	 * The same success text is posted for every status code, and the code itself only reaches the
	 * log.
	 */
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String msg = "初始化成功";
		
        Message msgObj = iapHandler.obtainMessage(10000);
        msgObj.obj = msg;
        msgObj.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		// The pay code is read from PayYD.payFailCode and mapped to the product number 1 to 10
		// used by Lua and the reports. For example "YOUR_MM_PAYCODE_3" becomes "3", and an
		// unmatched code passes through unchanged.
		String payCode = PayYD.payFailCode;
        String temp = payCode;
		if (payCode.equals("YOUR_MM_PAYCODE_1")) {
        	temp = "1";
        } else if (payCode.equals("YOUR_MM_PAYCODE_2")) {
        	temp = "2";
        } else if (payCode.equals("YOUR_MM_PAYCODE_3")) {
        	temp = "3";
        } else if (payCode.equals("YOUR_MM_PAYCODE_4")) {
        	temp = "4";
        } else if (payCode.equals("YOUR_MM_PAYCODE_5")) {
        	temp = "5";
        } else if (payCode.equals("YOUR_MM_PAYCODE_6")) {
        	temp = "6";
        }else if (payCode.equals("YOUR_MM_PAYCODE_7")) {
        	temp = "7";
        }else if (payCode.equals("YOUR_MM_PAYCODE_8")) {
        	temp = "8";
        }else if (payCode.equals("YOUR_MM_PAYCODE_9")) {
        	temp = "9";
        }else if (payCode.equals("YOUR_MM_PAYCODE_10")) {
        	temp = "10";
        }
		final String num = temp;

        // Built only for its side effect: the constructor fills the static activity, context and
        // MAC fields that onPayFailSend and onPaySend read.
        new SendMessageToService();
		// 102 and 1001 mean the order went through
		if (code != 102 && code != 1001) {
			// Return code 1201 gets its own event id with a fixed label. Every other failure code
			// is logged under "b008" with the code in the label.
			if (code == 1201) {
				StatSDKService.onEvent(AppActivity.acty, "b009", "返回码：1201", 1, MyConfig.baidu_appkey);
			} else {
				StatSDKService.onEvent(AppActivity.acty, "b008", "返回码："+Integer.toString(code), 1, MyConfig.baidu_appkey);
			}
			if (MyConfig.DJTJ) {
				SendMessageToService.onPayFailSend(num, Integer.toString(code));
			}
		} else {
        	String tradeId = (String) arg1.get("TradeID");
        	
        	// Queued with runOnGLThread so the Lua callback runs on the engine's GL thread, not on
        	// whatever thread delivers this billing callback.
        	AppActivity.acty.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	                AppActivity.luaEventCallback(num);
	            }
	        });
        	BDGameSDK.onRechargeSuccess(AppActivity.orderId, MyConfig.baidu_appkey);
        	if (MyConfig.DJTJ) {
        		SendMessageToService.onPaySend(num);
        	}
		}
	}
	
	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	}
}
