// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// keeps the panorama's viewing angles.
package com.tencent.tencentmap.streetviewsdk;

public class ViewController {

	private static ViewController instance;
	private float yawAngle;
	private float pitchAngle;

	public static synchronized ViewController getInstance() {
		if (instance == null) {
			instance = new ViewController();
		}
		return instance;
	}

	public void setYawAngle(float yawAngle) {
		this.yawAngle = yawAngle;
	}

	public void setPitchAngle(float pitchAngle) {
		this.pitchAngle = pitchAngle;
	}

	public float getYawAngle() {
		return yawAngle;
	}

	public float getPitchAngle() {
		return pitchAngle;
	}
}
