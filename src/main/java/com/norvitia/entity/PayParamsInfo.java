/*
 * Holds one purchasable item's name and price, set once by the constructor and only read
 * afterwards.
 */
package com.norvitia.entity;

public class PayParamsInfo {

	private String propName;
	private int propPrice; // 单位分

	public PayParamsInfo(String propName, int propPrice) {
		this.propName = propName;
		this.propPrice = propPrice;
	}

	public String getPropName() {
		return propName;
	}

	public int getPropPrice() {
		return propPrice;
	}
}
