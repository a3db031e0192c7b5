/*
 * Runs one HTTP exchange off the calling thread. run() builds a JSON body from the constructor's
 * values plus the global sdkName and POSTs it to urlPath. It then hands the raw response text to
 * the constructor's Handler, so that handler's thread does the parsing.
 */
package com.norvitia.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvitia.entity.ConstantForInit;
import com.norvitia.utils.LogLevelSwitch;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

//向中心post请求，把返回的内容以消息0(数据"urlBackInfo")交给handler，失败时为""
public class JsonTread extends Thread {

	private Handler handler;
	private int sdkId;
	private String exData;
	private JSONObject otherData;
	private String urlPath;

	public JsonTread(Handler handler, int sdkId, String exData, JSONObject otherData, String urlPath) {
		this.handler = handler;
		this.sdkId = sdkId;
		this.exData = exData;
		this.otherData = otherData;
		this.urlPath = urlPath;
	}

	@Override
	public void run() {
		// Starts empty, so an exception or a non-200 status still delivers "" instead of skipping
		// the message.
		String backInfo = "";
		try {
			JSONObject request = new JSONObject();
			request.put("sdkId", sdkId);
			request.put("sdkName", ConstantForInit.sdkName);
			request.put("exData", exData);
			request.put("otherData", otherData);

			HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(request.toString().getBytes("UTF-8"));
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream in = conn.getInputStream()) {
					// The \A delimiter matches only at the start of input, so next() returns the
					// whole body as one token; an empty body throws and is caught below, leaving
					// "".
					backInfo = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				}
			}
			conn.disconnect();
		} catch (Exception e) {
			// Level 1 under switch 3 always passes LogLevelSwitch's filter, so every failure here
			// is logged as an error.
			LogLevelSwitch.Logcat(3, 1, "JsonTread " + e);
		}

		// This sits outside the try, so the handler hears back once per run whether or not the
		// request worked.
		Message msg = handler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putString("urlBackInfo", backInfo);
		msg.setData(data);
		msg.sendToTarget();
	}
}
