/*
 * City bean that adds a province code and a hot-city flag to what it inherits through Province,
 * and stays serializable with a fixed serialVersionUID.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * 城市实体类
 * 
 */
public class City extends Province implements Serializable {

	private static final long serialVersionUID = 1L;

	//省份ID
	private String Provincecode;
	
	//是否是热点城市
	private boolean hotcity;

	public String getProvincecode() {
		return Provincecode;
	}

	public void setProvincecode(String provincecode) {
		Provincecode = provincecode;
	}

	public boolean isHotcity() {
		return hotcity;
	}

	public void setHotcity(boolean hotcity) {
		this.hotcity = hotcity;
	}



}
