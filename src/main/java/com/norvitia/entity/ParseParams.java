/*
 * Parses JSON into static state shared across the SDK. parseJson reads the local config's special
 * ids and pay points into two lists. parseJsonForEx stores the server reply's result code and the
 * exBackData that is later attached to each payment. All values live in static fields, so the
 * getters return whatever was parsed last.
 */
package com.norvitia.entity;

import com.norvitia.utils.LogLevelSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseParams {
	
	static List<SpecialId> specialIdList = new ArrayList<SpecialId>();
	static List<PayParamsInfo> payParamsList = new ArrayList<PayParamsInfo>();
	
	/**
	 * Stays -1 until a reply is parsed, so a parse that fails on the first reply still reads as a
	 * nonzero error code.
	 */
	static int resultCode = -1;
	static String exBackData = "";

	/**
	 * @return the specialIdList
	 */
	public static List<SpecialId> getSpecialIdList() {
		return specialIdList;
	}

	/**
	 * @param specialIdList
	 *            the specialIdList to set
	 */
	public static void setSpecialIdList(List<SpecialId> specialIdList) {
		ParseParams.specialIdList = specialIdList;
	}

	/**
	 * @return the payParamsList
	 */
	public static List<PayParamsInfo> getPayParamsList() {
		return payParamsList;
	}
	
	
	/**
	 * @param payParamsList
	 *            the payParamsList to set
	 */
	public static void setPayParamsList(List<PayParamsInfo> payParamsList) {
		ParseParams.payParamsList = payParamsList;
	}
	
	
	/**
	 * Expects {content:{specialIdArray:[{specialIdName,specialIdValue}],
	 * payIdArray:[{propName,propPrice}]}}. Entries are appended to whatever the lists already
	 * hold. A missing key throws JSONException and a non-string name throws ClassCastException, in
	 * either case before later entries are added.
	 */
	public static void parseJson(String jsonString) throws JSONException {
		 JSONObject configJson = new JSONObject(jsonString);
		 JSONObject contentJson = configJson.getJSONObject("content");
		 JSONArray specialIdArray = contentJson.getJSONArray("specialIdArray");
		 
		 for (int i = 0; i < specialIdArray.length(); i++) {
			 JSONObject specialIdJson = (JSONObject) specialIdArray.get(i);
			 String specialIdName = (String) specialIdJson.get("specialIdName");
			 String specialIdValue = (String) specialIdJson.get("specialIdValue");
			 

			 LogLevelSwitch.Logcat(3, 3, "specialIdName =" + specialIdName);
				 LogLevelSwitch.Logcat(3, 3, "specialIdName length=" + specialIdName.length());	 
			 LogLevelSwitch.Logcat(3, 3, "specialIdValue =" + specialIdValue);
				 LogLevelSwitch.Logcat(3, 3, "specialIdValue length=" + specialIdValue.length());
			 
			 SpecialId specialId = new SpecialId(specialIdName, specialIdValue);
			 specialIdList.add(specialId);
		 }
		 
		 
		 JSONArray payIdArray = contentJson.getJSONArray("payIdArray");

		 for (int i = 0; i < payIdArray.length(); i++) {
			 JSONObject payIdJson = (JSONObject) payIdArray.get(i);
			 String propName = (String) payIdJson.get("propName");
			 int propPrice = payIdJson.getInt("propPrice");
			 
			 PayParamsInfo payParams = new PayParamsInfo(propName, propPrice);
			 payParamsList.add(payParams);
		 }
		 
	}
	
	public static int getResultCode() {
		return resultCode;
	}

	public static String getExBackData() {
		return exBackData;
	}

	
	/**
	 * resultCode is written before sdkNeedString is read, so a reply lacking that object still
	 * updates the code but keeps the previous exBackData.
	 */
	public static void parseJsonForEx(String jsonString) throws JSONException {
		 JSONObject backJson = new JSONObject(jsonString);
		 resultCode = backJson.getInt("resultCode");
		 JSONObject sdkNeedJson = backJson.getJSONObject("sdkNeedString");
		 exBackData = sdkNeedJson.getString("exBackData");
	}

	
	
	/**
	 * Returns a new, empty object on each call.
	 */
	public static  JSONObject ConstructOtherDataJsonString(){
		return new JSONObject();
	}


	
	
}
