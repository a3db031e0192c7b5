/*
 * Holds shared static settings: init fills sdkName, and QUANTITY sets the quantity of each
 * purchase.
 */
package com.norvitia.entity;

public class ConstantForInit {
	
	public static String CPID;
	public static String APPID;
	public static String APPKEY;
	public static String NOTIFYURL;
	public static String sdkName = "";
	public static int QUANTITY = 1;//默认为1
}
