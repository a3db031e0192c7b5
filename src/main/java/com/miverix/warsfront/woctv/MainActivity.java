/*
 * Bridges a Unity game to the channel payment SDK: onCreate initialises the SDK, Pay forwards a
 * purchase to it on the UI thread, and the activity itself receives the outcome as the result
 * listener. Each outcome shows a toast and is reported back to Unity through finishPayProcess as
 * PAY_SUCCESS, PAY_FAILURE or PAY_CANCEL.
 */
package com.miverix.warsfront.woctv;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.norvitia.listener.VCPayResultListener;
import com.norvitia.pay.ChannelSdkInterface;

import java.util.HashMap;

@TargetApi(9)
public class MainActivity extends UnityPlayerNativeActivity implements
		VCPayResultListener {

	/**
	 * Delivers a string message to the method funcName on the Unity object named SDKHelperGO.
	 */
	void SendToUnity(String funcName, String info) {
		UnityPlayer.UnitySendMessage("SDKHelperGO", funcName, info);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChannelSdkInterface.init(this);
	}

	/**
	 * Defers the payment to the UI thread, so it can be called from any thread; the price is
	 * passed on unchanged.
	 */
	public void Pay(final String _propName, final int _propPrice,
			final String _exData) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wochengPay(_propName, _propPrice, _exData);
			}
		});
	}

	public void wochengPay(String _propName, int _propPrice, String _exData) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("propName", _propName);
		params.put("propPrice", _propPrice); // 计费点，单位分
		params.put("exData", _exData);
		ChannelSdkInterface.pay(this, params, this);
	}

	public void showToast(final String txt) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, txt, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	@Override
	public void onCanceled(String exData) {
		 showToast("支付取消");
		SendToUnity("finishPayProcess", "PAY_CANCEL");
	}

	@Override
	public void onFailed(String exData, String reason) {
		 showToast("支付失败");
		SendToUnity("finishPayProcess", "PAY_FAILURE");
	}

	@Override
	public void onSuccess(String exData) {
		 showToast("支付成功");
		SendToUnity("finishPayProcess", "PAY_SUCCESS");
	}

}
