/*
 * Tests the statistics reports against a local HTTP server. Before each test, MyConfig.djtj_url is
 * pointed at the server and the game is launched, and the query string of each request that
 * arrives is queued. Reports are sent from background threads, so each read waits with a timeout.
 * The tests cover report contents, keeping a report made offline until the next send, two sender
 * threads sharing the stored reports, open and close timing, and the feedback dialog.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendMessageToServiceTest {
	private final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back into the URL below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/djtj", exchange -> {
			// Answers 200 with no body (length -1) and closes before queueing, so the sender is
			// not left waiting.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			reports.add(exchange.getRequestURI().getQuery());
		});
		server.start();
		// Set before the launch so that every report in these tests goes to this server.
		MyConfig.djtj_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/djtj";
		AppActivityTest.start("460001234567890");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String nextReport() throws InterruptedException {
		// A null result means no report arrived within ten seconds.
		return reports.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void aPaymentReportArrivesWithTheItemsDetails() throws Exception {
		SendMessageToService.onPaySend("3");
		// Pay code 3 yields these item fields, after the device MAC and the app and platform ids.
		assertEquals("event=pay&mac=02:00:00:00:00:00&app_id=5002&platform_id=1001&app_version=1.0"
				+ "&pay_code=3&cost_name=4元礼包&cost_rmb=4.0&virtual_amount=450", nextReport());
	}

	@Test
	public void aReportMadeOfflineArrivesWithTheNextOne() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network the report is kept instead of sent. One second of silence
		// confirms that nothing went out.
		shadowOf(manager).setActiveNetworkInfo(null);
		SendMessageToService.onPayFailSend("2", "401");
		assertNull(reports.poll(1, TimeUnit.SECONDS));
		shadowOf(manager).setActiveNetworkInfo(network);
		// Back online, the next send delivers its own report first and then the stored one.
		SendMessageToService.onPaySend("1");
		assertTrue(nextReport().startsWith("event=pay&"));
		assertTrue(nextReport().endsWith("&pay_code=2&return_code=401"));
	}

	@Test
	public void twoThreadsFlushingAtOnceSendEachStoredReportOnce() throws Exception {
		// Two reports stored as if made offline. Each thread sends its own report and the store is
		// flushed. Every stored report must arrive exactly once, with no fifth report within a
		// second.
		SendMessageToService.writeData(MyConfig.djtj_url + "?stored0");
		SendMessageToService.writeData(MyConfig.djtj_url + "?stored1");
		Thread first = new SendDataThread1(MyConfig.djtj_url + "?first");
		Thread second = new SendDataThread2(MyConfig.djtj_url + "?second");
		first.start();
		second.start();
		first.join();
		second.join();
		List<String> sent = Arrays.asList(nextReport(), nextReport(), nextReport(), nextReport());
		// The threads finish in any order, so the reports are sorted before comparing.
		Collections.sort(sent);
		assertEquals("[first, second, stored0, stored1]", sent.toString());
		assertNull(reports.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void aPauseReportsTheStartAndTheSecondsPlayed() throws Exception {
		SendMessageToService.onResumeSend();
		// A little over one second, so the close report's interval comes out as 1.
		Thread.sleep(1100);
		SendMessageToService.onPauseSend();
		List<String> sent = Arrays.asList(nextReport(), nextReport());
		Collections.sort(sent);
		// After sorting, "event=close" sorts before "event=open", so index 1 is the open report.
		String open = sent.get(1), close = sent.get(0);
		// Takes the start_time value from the open report, which ends in isopen 0 or 1. The close
		// report must repeat it.
		String start = open.replaceAll(".*&start_time=([^&]+)&isopen=[01]$", "$1");
		assertTrue(open, open.startsWith("event=open&mac="));
		assertTrue(close, close.startsWith("event=close&mac="));
		assertTrue(close, close.endsWith("&start_time=" + start + "&interval=1"));
	}

	@Test
	public void feedbackWithoutTextAsksForItAndCloses() {
		SendMessageToService.userCallBack();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户反馈", shadowOf(dialog).getTitle().toString());
		// Confirming with an empty text field shows a prompt toast and still dismisses the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}
}
