/*
 * Robolectric tests that drive the payment flow end to end. Each test launches MainActivity
 * against a local DataCenterServer, started once per class on a free port, and calls Pay as the
 * game does. It then checks the message sent to UnityPlayer, the toast and the log lines.
 * TVPayment's answer is switched by reflection between unpaid (12, the default), paid (11) and
 * cancelled (-1).
 */
package com.norvitia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.Toast;

import com.miverix.warsfront.woctv.MainActivity;
import com.norvitia.entity.ConstantForInit;
import com.norvitia.entity.ParseParams;
import com.norvitia.entity.PayParamsInfo;
import com.norvitia.entity.SpecialId;
import com.norvitia.utils.LogLevelSwitch;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.xmxgame.pay.TVPayment;

import datacenter.DataCenterServer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	private static HttpServer dataCenter;
	private MainActivity game;

	@BeforeClass
	public static void startDataCenter() throws Exception {
		// Port 0 lets the OS pick a free port; launch() reads it back to build urlPath.
		dataCenter = DataCenterServer.start(0);
	}

	@AfterClass
	public static void stopDataCenter() {
		// A delay of 0 stops the server without waiting for open exchanges.
		dataCenter.stop(0);
	}

	@Before
	public void launch() throws Exception {
		// ChannelSdkInterface, ParseParams and TVPayment keep static state across tests, so all of
		// it is reset before the activity starts.
		ChannelSdkInterface.isInitSuc = false;
		ParseParams.setSpecialIdList(new ArrayList<SpecialId>());
		ParseParams.setPayParamsList(new ArrayList<PayParamsInfo>());
		setTvPaymentAnswer(12);
		ChannelSdkInterface.urlPath = "http://127.0.0.1:" + dataCenter.getAddress().getPort() + DataCenterServer.PATH;
		// setup() runs the activity through its start-up lifecycle; startSetsUpPayment shows this
		// leaves the payment SDK initialised.
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// test code alone sets the TV pay stand-in's answer
	private static void setTvPaymentAnswer(int status) throws Exception {
		// answer is a private static field, so reflection is needed, and setInt(null, ...) targets
		// the static field.
		Field answer = TVPayment.class.getDeclaredField("answer");
		answer.setAccessible(true);
		answer.setInt(null, status);
	}

	private static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	// pays as the game does and returns what reached the game
	private String pay(String exData) throws InterruptedException {
		// Clearing logs and toasts first makes the returned text and the toast belong only to this
		// payment.
		ShadowLog.clear();
		ShadowToast.reset();
		game.Pay("金币礼包", 600, exData);
		// The reply returns through a worker thread and the main Looper, so the loop sleeps and
		// idles the looper until a Unity message is logged, giving up after 200 tries (about 5 s).
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return logs(UnityPlayer.TAG);
	}

	@Test
	public void startSetsUpPayment() {
		assertTrue(ChannelSdkInterface.isInitSuc);
		assertEquals("tvpay", ConstantForInit.sdkName);
		assertEquals(1, ParseParams.getSpecialIdList().size());
		assertEquals(3, ParseParams.getPayParamsList().size());
		assertEquals(600, ParseParams.getPayParamsList().get(0).getPropPrice());
	}

	@Test
	public void startWithoutChannelOrConfigStaysUninitialised() {
		ChannelSdkInterface.isInitSuc = false;
		// A context that reports an uninstalled package name, so lookups keyed on getPackageName
		// find nothing.
		ChannelSdkInterface.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "no.such.app";
			}
		});
		assertFalse(ChannelSdkInterface.isInitSuc);
		// A content object without the fields parseJson needs must throw rather than yield empty
		// lists.
		assertThrows(JSONException.class, () -> ParseParams.parseJson("{\"content\": {}}"));
	}

	@Test
	public void buyUnpaidFails() throws Exception {
		assertEquals("SDKHelperGO.finishPayProcess: PAY_FAILURE\n", pay("player1"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Pay passes 600 fen, quantity 1 is logged, and the price reads 6 yuan; the order id is
		// exData plus a dash, as DataCenterServer builds it.
		assertTrue(logs("TVPayment").contains("金币礼包 x1 6 yuan {\"order\":\"player1-"));
	}

	@Test
	public void buyPaidOrCancelledReachesTheGame() throws Exception {
		// 11 selects the paid answer and -1 the cancelled one; the assertions pin which result
		// each produces.
		setTvPaymentAnswer(11);
		assertEquals("SDKHelperGO.finishPayProcess: PAY_SUCCESS\n", pay("player1"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		setTvPaymentAnswer(-1);
		assertEquals("SDKHelperGO.finishPayProcess: PAY_CANCEL\n", pay("player1"));
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyErrorsEndInPayFailure() throws Exception {
		// Empty exData makes DataCenterServer answer resultCode 1, which ends in PAY_FAILURE with
		// the request-data error logged.
		assertEquals("SDKHelperGO.finishPayProcess: PAY_FAILURE\n", pay(""));
		assertTrue(logs(LogLevelSwitch.TAG).contains("请求数据异常!"));

		// Port 1 on loopback normally has no listener, so the connection fails and JsonTread
		// delivers "".
		ChannelSdkInterface.urlPath = "http://127.0.0.1:1" + DataCenterServer.PATH;
		assertEquals("SDKHelperGO.finishPayProcess: PAY_FAILURE\n", pay("player1"));
		assertTrue(logs(LogLevelSwitch.TAG).contains("网络联接异常"));

		// With isInitSuc cleared, the logged reason is the init failure, even though urlPath still
		// points at port 1.
		ChannelSdkInterface.isInitSuc = false;
		assertEquals("SDKHelperGO.finishPayProcess: PAY_FAILURE\n", pay("player1"));
		assertTrue(logs(LogLevelSwitch.TAG).contains("初始化支付sdk失败!"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showToastShowsTheGamesTextLong() {
		game.showToast("欢迎");
		assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
		// The game's toast must use the long duration.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void parseAndLogRules() throws Exception {
		// resultCode is read from the top level and exBackData from sdkNeedString, the same shape
		// DataCenterServer returns.
		ParseParams.parseJsonForEx("{\"resultCode\": 3, \"sdkNeedString\": {\"exBackData\": \"o-9\"}}");
		assertEquals(3, ParseParams.getResultCode());
		assertEquals("o-9", ParseParams.getExBackData());

		ShadowLog.clear();
		// Switch 2: level 3 exceeds it and is dropped, while level 1 passes and goes out through
		// Log.e under the VCPay tag.
		LogLevelSwitch.Logcat(2, 3, "debug line");
		LogLevelSwitch.Logcat(2, 1, "error line");
		assertEquals("error line\n", logs(LogLevelSwitch.TAG));
	}
}
