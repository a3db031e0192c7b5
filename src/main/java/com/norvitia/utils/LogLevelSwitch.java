/*
 * Filters SDK log lines against a switch and writes them under one tag: errors go to Log.e, any
 * other kept level to Log.d.
 */
package com.norvitia.utils;

import android.util.Log;

public class LogLevelSwitch {

	public static final String TAG = "VCPay";

	//logLevel为开关，level为该条日志的级别(1错误，3调试)，级别大于开关的日志不输出
	public static void Logcat(int logLevel, int level, String msg) {
		if (level > logLevel) {
			return;
		}
		if (level == 1) {
			Log.e(TAG, msg);
		} else {
			Log.d(TAG, msg);
		}
	}
}
