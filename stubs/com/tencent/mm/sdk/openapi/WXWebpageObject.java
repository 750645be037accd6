/*
 * Stand-in for the WeChat SDK's shared web page (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
