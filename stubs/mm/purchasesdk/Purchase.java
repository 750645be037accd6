/*
 * Stand-in for China Mobile's MM purchase SDK, which is not served. It charges no one:
 * set-up always finishes, and every order is answered unpaid, unless a test's own call
 * to answerNextOrder gives the code of the next answer (102 or 1001: paid, with a TradeID).
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int UNPAID = 401;
	private static final Purchase instance = new Purchase();
	private String appId;
	private int nextCode = UNPAID;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void answerNextOrder(int code) {
		nextCode = code;
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		int code = nextCode;
		nextCode = UNPAID;
		HashMap<String, String> result = new HashMap<String, String>();
		if (code == 102 || code == 1001) {
			result.put("TradeID", UUID.randomUUID().toString());
		}
		Log.d("Purchase", appId + " order " + payCode + ": " + code);
		listener.onBillingFinish(code, result);
	}
}
