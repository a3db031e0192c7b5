/*
 * Holds a name and value pair set in the constructor; the class offers no way to read them back.
 */
package com.norvitia.entity;

public class SpecialId {

	private String specialIdName;
	private String specialIdValue;

	public SpecialId(String specialIdName, String specialIdValue) {
		this.specialIdName = specialIdName;
		this.specialIdValue = specialIdValue;
	}
}
