/*
 * Stand-in for the WeChat SDK, which hands requests to the WeChat app. WeChat counts as
 * installed when the package com.tencent.mm is installed; sendReq logs the request that
 * it would hand to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredId;

			@Override
			public void registerApp(String id) {
				registeredId = id;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public void sendReq(SendMessageToWX.Req req) {
				WXMediaMessage msg = req.message;
				String content = msg.mediaObject instanceof WXWebpageObject
						? ((WXWebpageObject) msg.mediaObject).webpageUrl
						: "image " + ((WXImageObject) msg.mediaObject).imageData.length + " bytes";
				Log.d("WXAPI", registeredId + ": scene " + req.scene + " " + req.transaction + ": " + msg.title + " / "
						+ msg.description + " / " + content + " / thumb " + msg.thumbData.length + " bytes");
			}
		};
	}
}
