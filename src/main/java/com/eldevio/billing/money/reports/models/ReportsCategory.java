/*
 * Plain holder that pairs a category name and an integer resource id with a string value; only the
 * value can be changed after construction.
 */
package com.eldevio.billing.money.reports.models;

public class ReportsCategory {
	
	String name;
	int resid;
	String value;
	public ReportsCategory(String name, int resid,String value) {
		this.name = name;
		this.resid = resid;
		this.value = value;
	}
	public String getName() {
		return name;
	}
	public int getResid() {
		return resid;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
