/*
 * Picks a payment channel from the SIM's subscriber ID and the configured platform, then routes
 * purchase requests to it. init must run before pay, because pay reads whichInit and whichPayCode.
 * On the YD path those two are set inside a UI-thread runnable, so they change only after that
 * runnable has run. pay turns a product number into a pay code and either starts a PayYD purchase
 * or shows a toast about the SIM.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class PayUtil {
	/**
	 * Both statics are copied from AppActivity when this class is first initialized, so PayUtil
	 * must not be touched before AppActivity.acty and AppActivity.context are set.
	 */
	static AppActivity activity = AppActivity.acty;
	private static Context context = AppActivity.context;
	public static String whichInit;
	/**
	 * Default codes, used until a YD init swaps in PayYD.payCodes. Index 0 serves product 1.
	 */
	private static String[] whichPayCode = {"001","002","003","004","005","006","007","008","009","010"};
	
	/**
	 * Returns "unknow" when there is no subscriber ID, and an empty string when the ID matches
	 * none of the listed prefixes. In both cases a caller comparing with "YD", "LT" or "DX" falls
	 * through to its else branch.
	 */
	public static String getProvidersName() {   
		String ProvidersName = "";  
	    //返回唯一的用户ID;就是这张卡的编号神马的  
	    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String IMSI = telephonyManager.getSubscriberId();  
	    //IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。  
	     
	    if (IMSI == null) {  
	    	ProvidersName = "unknow";
	    } else {
	    
	    	if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) { 
	    		
	    		ProvidersName = "YD";  //中国移动  
	    	} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) { 
	    		
	    		ProvidersName = "LT";  //中国联通  
	    	} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
	    		
	    		ProvidersName = "DX";  //中国电信  
	    	}
	    }
        return ProvidersName;  
	}
	
	public static void init() {
		final String ProviderName = getProvidersName();
		// Under the YD platform, any SIM other than "YD" sets "YDWK", so pay shows the matching
		// toast instead of buying.
		if (MyConfig.PF == Platform.YD) {
			if (ProviderName.equals("YD")) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						PayYD.initMM();
						whichInit = "YD";
						whichPayCode = PayYD.payCodes;
						
					}
				});
			} else {
				whichInit = "YDWK";
			}
		} else if (MyConfig.PF == Platform.LT) {
			if (ProviderName.equals("LT")) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			} else {
				whichInit = "LTWK";
			}
		} else if (MyConfig.PF == Platform.DX) {
			// The DX and OTHER platforms share this logic: a YD SIM starts the MM init, and an
			// unrecognized or absent SIM sets "WK".
			if (ProviderName.equals("YD")) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						PayYD.initMM();
						whichInit = "YD";
						whichPayCode = PayYD.payCodes;
						
					}
				});
			} else if (ProviderName.equals("LT")) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
					}
				});
			} else if (ProviderName.equals("DX")) {
			} else {
				whichInit = "WK";
			}
		} else if (MyConfig.PF == Platform.OTHER) {
			if (ProviderName.equals("YD")) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						PayYD.initMM();
						whichInit = "YD";
						whichPayCode = PayYD.payCodes;
						
					}
				});
			} else if (ProviderName.equals("LT")) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
					}
				});
			} else if (ProviderName.equals("DX")) {
			} else {
				whichInit = "WK";
			}
		}
	}
	
	/**
	 * num 1 to 10 selects whichPayCode[num - 1], so pay(3) uses whichPayCode[2]. Any other num
	 * leaves payCode empty.
	 */
	public static void pay(int num) {
        String payCode = "";
        if (num == 1) {
        	payCode = whichPayCode[0];
        } else if (num == 2) {
        	payCode = whichPayCode[1];
        } else if (num == 3) {
        	payCode = whichPayCode[2];
        } else if (num == 4) {
        	payCode = whichPayCode[3];
        } else if (num == 5) {
        	payCode = whichPayCode[4];
        } else if (num == 6) {
        	payCode = whichPayCode[5];
        }else if (num == 7) {
        	payCode = whichPayCode[6];
        }else if (num == 8) {
        	payCode = whichPayCode[7];
        }else if (num == 9) {
        	payCode = whichPayCode[8];
        }else if (num == 10) {
        	payCode = whichPayCode[9];
        }
        // Only "YD" starts a purchase. The WK values show a toast naming the missing card type.
        if (whichInit.equals("YD")) {
			PayYD.pay(payCode);
		} else if (whichInit.equals("LT") || whichInit.equals("DX")) {
			
		} else if (whichInit.equals("YDWK")) {
			Toast.makeText(activity, "购买未成功，请检查是否安装移动卡", Toast.LENGTH_LONG).show();
		} else if (whichInit.equals("LTWK")) {
			Toast.makeText(activity, "购买未成功，请检查是否安装联通卡", Toast.LENGTH_LONG).show();
		} else if (whichInit.equals("WK")) {
			Toast.makeText(activity, "购买未成功，请检查是否安装电话卡", Toast.LENGTH_LONG).show();
		}
	}
}
