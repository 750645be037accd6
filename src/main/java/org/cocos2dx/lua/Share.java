/*
 * Shares content to the WX timeline through the WX SDK. The constructor creates the API client for
 * MyConfig.WX_APP_ID and registers it, so each Share instance is ready to send. shareWeb posts a
 * web page card and shareImg posts the bundled share_img drawable, each tagged with a transaction
 * string from buildTransaction.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.hengxin.bubble.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class Share {
	public Context context = AppActivity.context;
    private IWXAPI api;
    public static String APP_ID;

    public Share() {
    	APP_ID = MyConfig.WX_APP_ID;
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
	    api.registerApp(APP_ID);
    }
    
    public void shareWeb() {
    	// Only the app-installed check is made here, while shareImg also checks connectivity.
    	if (!api.isWXAppInstalled()) { 
	        Toast.makeText(context, "微信分享失败", Toast.LENGTH_LONG).show();
	    } else {
			//初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://m.anzhi.com/share_1964075.html?azfrom=weixincircle&from=timeline&isappinstalled=1"; 
	
			//用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "全民打泡泡";
			msg.description = "在安智市场分享一款游戏";
			Bitmap thumb = BitmapFactory.decodeResource(AppActivity.acty.getResources(), R.drawable.share_img);
			msg.thumbData = Util.bmpToByteArray(thumb, true);
	
			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline; //分享到朋友圈
			
			//调用api接口发送数据到微信
			api.sendReq(req);
	    }
    }
    
    public void shareImg() {
    	if (!api.isWXAppInstalled()) { 
	        Toast.makeText(context, "微信分享失败, 请检查是否安装微信", Toast.LENGTH_LONG).show();
	    } else if (!DJUtil.isNetworkConnected(context) && !DJUtil.isWifiConnected(context)) {
	    	Toast.makeText(context, "微信分享失败,请检查是否连接网络", Toast.LENGTH_LONG).show();
	    } else {
	    	Bitmap image = BitmapFactory.decodeResource(AppActivity.acty.getResources(), R.drawable.share_img);
	        WXImageObject imgObj = new WXImageObject(image);
	     
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = imgObj;
	     
	        // The 150x90 thumbnail is scaled from the full image before that image is recycled, so
	        // this call must stay ahead of recycle.
	        Bitmap thumb = Bitmap.createScaledBitmap(image, 150, 90, true);
	        image.recycle();
	        msg.thumbData = Util.bmpToByteArray(thumb, true);
	     
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("img");
	        req.message = msg;
	        req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        api.sendReq(req);
	    }
    }
    
    /**
     * Appends the current millisecond count to the type, so "img" gives "img" followed by those
     * digits. A null type yields the bare number.
     */
    private  String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
     }
}
