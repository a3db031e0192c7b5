/*
 * Runs a two-step channel payment. init reads the channel name from metadata, parses the bundled
 * SdkParamsConfig.json and initialises TVPayment, setting isInitSuc only if all of that succeeds.
 * pay stores the item in static fields and starts a JsonTread with the handler and the payment
 * URL. On message 0 the handler checks the reply, parses the order data and calls startPay, which
 * builds a PayInfo and maps TVPayment statuses to the listener. Because the pending item, listener
 * and reply are static, a second pay before the first finishes replaces them.
 */
package com.norvitia.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norvitia.entity.ConstantForInit;
import com.norvitia.entity.ParseParams;
import com.norvitia.entity.PayParamsInfo;
import com.norvitia.listener.VCPayResultListener;
import com.norvitia.net.JsonTread;
import com.norvitia.utils.LogLevelSwitch;
import com.norvitia.utils.Util;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdkInterface {



	private static Context context;
	public static final int LOG_LEVEL = 3;

	//cp的信息
    public static String urlPath = "http://datacenter.example:9051/datacenter/service/getCpParam";  //中心地址http://ip:port/datacenter/service，这边要再加个/getCpParam
    private static String appKey;
    private static String appSecret;
    private static String notifyUrl;

    /**
     * Set by each pay call and read by both the handler and the TVPayment callback, so it must be
     * set before either of them runs.
     */
    public static VCPayResultListener applistener = null;      //充值结果回调

    /**
     * Gates pay: it stays false when the channel name is empty or the config fails to parse.
     */
    static boolean isInitSuc = false;                   //是否初始化sdk成功
    static boolean isFindPayIndex = false;              //是否在json解析的payIdArray中找到支付点

    
    private static String propName = "";
    private static int propPrice = 0;
    private static String exData = "";
    private static PayParamsInfo currentPayParamsInfo;
    
	
    /**
     * A Handler built with no Looper binds to the looper of the thread that first loads this
     * class, so replies are handled on that thread.
     */
    private static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    // An empty or absent reply string is treated as a network failure and reported
                    // without parsing.
                    String resultString = msg.getData().getString("urlBackInfo");
                    LogLevelSwitch.Logcat(LOG_LEVEL, 3, "handleMessage resultString = " + resultString);
                    if (resultString == null || resultString.equals("")) {
                        applistener.onFailed(exData, "网络联接异常!");
                        LogLevelSwitch.Logcat(LOG_LEVEL,1,"网络联接异常");
                        return;
                    } else {

                        //解析用于SDK支付成功后要回调给中心的数据
                        try {
                            // A parse error is only printed; the result-code check below then
                            // decides, using whatever code was parsed last.
                            ParseParams.parseJsonForEx(resultString);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        LogLevelSwitch.Logcat(LOG_LEVEL, 3, "ParseParams.getResultCode() = " + ParseParams.getResultCode());
                        LogLevelSwitch.Logcat(LOG_LEVEL, 3, "ParseParams.getExBackData() = " + ParseParams.getExBackData());


                        //中心返回数据不正确，不向下走
                        if (ParseParams.getResultCode() != 0) {
                             LogLevelSwitch.Logcat(LOG_LEVEL,1,"请求数据异常!");
                             applistener.onFailed(exData,"请求数据异常!");
                             return;
                        }

                        //接下来进行支付
                        startPay();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
    

	//加载本地的SdkParamsConfig.json并初始化支付sdk
	public static void init(Context ctx) {
		

		// The metadata key WOCHENG_PAY_SDK_CHANNEL must be non-empty; otherwise init does nothing
		// and isInitSuc stays false.
		ConstantForInit.sdkName = Util.GetMatadataValue(ctx,"WOCHENG_PAY_SDK_CHANNEL");		
		if (ConstantForInit.sdkName!=null && !ConstantForInit.sdkName.equals("")) {			
			LogLevelSwitch.Logcat(LOG_LEVEL, 3, "sdkName = " + ConstantForInit.sdkName);
			
			String jsonString = Util.GetJsonFile(ctx,"SdkParamsConfig.json");
			try {
				// Any parse failure returns before TVPayment.init, which leaves payment disabled.
				ParseParams.parseJson(jsonString);
			} catch (Exception e) {
				LogLevelSwitch.Logcat(LOG_LEVEL, 1, "SdkParamsConfig.json\u3000解析出现异常.." + e.getMessage());
				return;
			}

			LogLevelSwitch.Logcat(LOG_LEVEL, 3, "pay init start");
	        TVPayment.init(ctx);	        
            LogLevelSwitch.Logcat(LOG_LEVEL, 3, "all init end");
            isInitSuc = true;	        
		}

	}

	public static void getChannelSdkVer(Context ctx) {

	}

	/**
	 * Records the listener and the item first, so even the init failure below is reported through
	 * the listener with this call's exData.
	 */
	@SuppressWarnings("unchecked")
	public static void pay(Context ctx, HashMap<String, Object> params,
			VCPayResultListener listener) {

		context = ctx;
		applistener = listener;


		
		//剥壳操作
		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "exData before");
		exData = (String) params.get("exData"); // 附加数据
		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "propName before");
		propName = (String) params.get("propName"); // 物品名称
		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "propPrice before");
		// The cast unboxes an Integer, so a missing propPrice throws NullPointerException and a
		// value of another type throws ClassCastException.
		propPrice = (Integer) params.get("propPrice"); // 物品价格

		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "exData=" + exData);
		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "propName=" + propName);
		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "propPrice=" + propPrice);
		LogLevelSwitch.Logcat(LOG_LEVEL, 3, "parse end");
		

		//支付初始化失败的情况下，直接返回掉，要求游戏重新初始化
		if(isInitSuc == false){
			listener.onFailed(exData,"初始化支付sdk失败!");
			LogLevelSwitch.Logcat(LOG_LEVEL, 1, "初始化支付sdk失败!");
			return;
		}

        // Kept for startPay, because the server reply arrives later through the handler.
        currentPayParamsInfo = new PayParamsInfo(propName, propPrice);


        //发送url给中心，获取支付需要透传的数据，完成后再走支付
        new JsonTread(handler,13,exData,ParseParams.ConstructOtherDataJsonString(), urlPath).start();
	}

    //开始支付
    public static void startPay(){
        // Sends the server's exBackData as the order field of the custom data; this must run after
        // a successful parseJsonForEx and after a pay call that set currentPayParamsInfo.
        PayInfo info = new PayInfo();
        JSONObject exJsonObj = new JSONObject();
        try{
            exJsonObj.put("order", ParseParams.getExBackData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        info.setCustomData(exJsonObj);
        info.setName(currentPayParamsInfo.getPropName());
        info.setQuantity(ConstantForInit.QUANTITY);
        // Converts fen to yuan by integer division, so 600 becomes 6.
        info.setPrice(currentPayParamsInfo.getPropPrice()/100);      //单位为元
        info.setExtras("");
        TVPayment.create(info, new TVPayment.Callback() {

            @Override
            public void onStatusChanged(int status, PayInfo payInfo) {
                // Only 11, 12 and -1 reach the listener, as success, failure with an empty reason,
                // and cancel; 1 and 2 are only logged, and other statuses are ignored.
                switch (status) {
                    case 11:
                        applistener.onSuccess(exData);
                        LogLevelSwitch.Logcat(LOG_LEVEL,1,"支付成功!");
                        break;
                    case 12:
                        applistener.onFailed(exData,"");
                        LogLevelSwitch.Logcat(LOG_LEVEL,1,"支付失败!");
                        break;
                    case -1:
                        applistener.onCanceled(exData);
                        LogLevelSwitch.Logcat(LOG_LEVEL,1,"取消支付!");
                        break;
                    case 1:
                        LogLevelSwitch.Logcat(LOG_LEVEL,1,"订单创建成功!");
                        break;
                    case 2:
                        LogLevelSwitch.Logcat(LOG_LEVEL,1,"订单信息请求出错!");
                        break;
                }
            }

        });

    }



	// 以下方法，一般sdk都不处理，如果渠道sdk调用需要，再添加
	public static void onExit(Context ctx) {
		// 退出游戏
	}
	public static void viewMoreGames(Context ctx) {
		// 查看更多游戏
	}
	public static boolean isMusicEnabled(Context ctx) {
		// Returns true unconditionally.
		return true;// 检查游戏背景音乐是否需要开启
	}
	public static void onResume(Context ctx) {
		// 这个方法不是必须要处理的
	}
	public static void onPause(Context ctx) {
		// 这个方法不是必须要处理的
	}
	public static void onDestroy(Context ctx) {
		// 这个方法不是必须要处理的
	}
}
