/*
 * Tests sharing to the WeChat timeline. Each test launches the game, may install the
 * com.tencent.mm package so the SDK sees WeChat, starts a share through AppActivity's static entry
 * points and reads back the requests logged under WXAPI. The tests cover the web page share, the
 * image share, a missing app, and the image share's need for a network.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void startGame() {
		AppActivityTest.start("460001234567890");
	}

	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registering the package is enough for isWXAppInstalled to return true.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	private List<String> share(boolean web) {
		if (web) {
			AppActivity.shareWeb();
		} else {
			AppActivity.shareImg();
		}
		// The share is posted to the UI thread, so the looper is drained before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Logs build up across calls within one test, so a second share is the second entry.
		return AppActivityTest.logs("WXAPI");
	}

	@Test
	public void sharesTheGamesPageAndTheImageToTheTimeline() {
		installWeChat();
		List<String> sent = share(true);
		assertEquals(1, sent.size());
		// Scene 1 is the timeline. The transaction is the type name plus digits, and the thumbnail
		// must be non-empty.
		assertTrue(sent.get(0), sent.get(0).matches("YOUR_WX_APP_ID: scene 1 webpage\\d+: 全民打泡泡 / 在安智市场分享一款游戏"
				+ " / http://m.anzhi.com/share_1964075.html\\?\\S+ / thumb [1-9]\\d* bytes"));
		sent = share(false);
		assertEquals(2, sent.size());
		// The image share has no title or description. Both the image and the thumbnail are
		// non-empty PNG bytes.
		assertTrue(sent.get(1), sent.get(1).matches("YOUR_WX_APP_ID: scene 1 img\\d+: null / null / image [1-9]\\d* bytes / thumb [1-9]\\d* bytes"));
	}

	@Test
	public void withoutWeChatNothingIsSent() {
		assertTrue(share(true).isEmpty());
		// The web and image shares show different toasts when WeChat is missing.
		assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());
		assertTrue(share(false).isEmpty());
		assertEquals("微信分享失败, 请检查是否安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingTheImageNeedsANetwork() {
		installWeChat();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With WeChat installed but no active network, the image share sends nothing and shows a
		// network toast.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertTrue(share(false).isEmpty());
		assertEquals("微信分享失败,请检查是否连接网络", ShadowToast.getTextOfLatestToast());
	}
}
