// Stand-in for the carrier-billing SDK, which no registry serves. It charges nothing: every
// purchase answers unpaid (2) unless a test sets another answer; exit asks in a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameInterface {
	private static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	/** For tests only: the result that doBilling answers from now on. */
	public static void setBillingResultForTest(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity.getClass().getName());
	}

	public static void doBilling(Activity activity, boolean first, boolean second, String billingIndex,
			String orderId, IPayCallback callback) {
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏?")
				.setPositiveButton("确定", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
