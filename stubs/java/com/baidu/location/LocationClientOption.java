// Stand-in for the Baidu location SDK (not served by any registry): the options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

	/**
	 * Only addrType is read here; the Baidu client also acts on openGps, coorType and scanSpan.
	 */
	boolean openGps;
	String coorType;
	String serviceName;
	/** "all" asks for the address (here the city) with each fix. */
	String addrType;
	int scanSpan;
	int priority;
	int poiNumber;
	boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}
}
