/*
 * Callbacks for a payment's outcome: success, failure with a reason, or cancellation.
 */
package com.norvitia.listener;

//充值结果回调，第一个参数为附加数据exData
public interface VCPayResultListener {

	void onSuccess(String exData);

	void onFailed(String exData, String reason);

	void onCanceled(String exData);
}
