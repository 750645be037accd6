/*
 * Build-time switches and shared settings for the package. PF picks the branch taken in
 * PayUtil.init, DJTJ gates the pay reports from IAPListener2, and the mutable strings feed the
 * report URLs built by SendMessageToService.
 */
package org.cocos2dx.lua;

public final class MyConfig {
	public static final boolean DEBUG = false;
	public static final boolean BAIDU = true;
	public static final Platform PF = Platform.YD;
	public static final boolean MMTJ = true;
	public static final boolean DJTJ = false;
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	
	public static String platform_id = "1001";
	public static String app_id = "5002";
	public static String app_version = "1.0";
	public static String baidu_appkey = "YOUR_BAIDU_APPKEY";
	public static String djtj_url = "http://YOUR_DJTJ_SERVER/djtj";
}
