// Stand-in for the TV pay SDK's order (a billing service, not available here).
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {

	String name;
	int quantity;
	int price;
	JSONObject customData;
	String extras;

	public void setName(String name) {
		this.name = name;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setCustomData(JSONObject customData) {
		this.customData = customData;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}
}
