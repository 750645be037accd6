/*
 * Stand-in for the WeChat SDK's API, which talks to the WeChat app (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	void registerApp(String appId);

	boolean isWXAppInstalled();

	void sendReq(SendMessageToWX.Req req);
}
