/*
 * Carries one page of ticket orders together with the reply's result code, a total count and a
 * flag telling whether more pages follow.
 */
package com.cylalix.sc.itour.bean;

import java.util.List;

/**
 * One page of the ticket-order list, filled by SpotOrderListManager.
 */
public class SpotOrderList {

	private String result_code;
	/**
	 * Set apart from spotList, so it need not equal that list's size.
	 */
	private int count;
	private boolean hasnext;
	private List<SpotOrder> spotList; // from the array "mateTravellist"

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHasnext(boolean hasnext) {
		this.hasnext = hasnext;
	}

	public List<SpotOrder> getSpotList() {
		return spotList;
	}

	public void setSpotList(List<SpotOrder> spotList) {
		this.spotList = spotList;
	}
}
