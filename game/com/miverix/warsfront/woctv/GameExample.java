// The game's part (Unity is not here): launches MainActivity under Robolectric, calls Pay the way
// the game does, and prints the toast and what reached the game. Not a test: mvn test leaves it out.
// mvn -q test -Dtest=GameExample -DpropName=NAME -DpropPrice=FEN -DexData=DATA [-DdataCenter=URL]
package com.miverix.warsfront.woctv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.norvitia.pay.ChannelSdkInterface;

import datacenter.DataCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws InterruptedException {
		ChannelSdkInterface.urlPath = System.getProperty("dataCenter",
				"http://127.0.0.1:9051" + DataCenterServer.PATH);
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.Pay(System.getProperty("propName", "金币礼包"), Integer.getInteger("propPrice", 600),
				System.getProperty("exData", "player1"));
		for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.type >= Log.INFO) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
