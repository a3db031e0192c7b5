// Stand-in for the TV pay SDK (a billing service, not available here).
// create() reports the order made (1), then its answer: unpaid (12). Only test code changes the answer.
package com.xmxgame.pay;

import android.content.Context;
import android.util.Log;

public class TVPayment {

	public interface Callback {
		void onStatusChanged(int status, PayInfo payInfo);
	}

	private static int answer = 12;

	public static void init(Context ctx) {
		Log.i("TVPayment", "init " + ctx.getPackageName());
	}

	public static void create(PayInfo info, Callback callback) {
		Log.i("TVPayment", "order " + info.name + " x" + info.quantity + " " + info.price
				+ " yuan " + info.customData);
		callback.onStatusChanged(1, info);
		callback.onStatusChanged(answer, info);
	}
}
