// Stand-in for the Baidu location SDK (not served by any registry). The vendor's radios and server
// are not here, so it hands on to Android's own LocationManager: start() and requestLocation()
// deliver the last known network location, if there is one, to the registered listeners on the
// main looper, as a network fix (161) with the city from Android's Geocoder (in Chinese) where it answers and
// the options ask for the address. No fix, no call. Coordinates are passed on as Android gives them.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation location = lastNetworkLocation();
			if (location == null) {
				return;
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		this.geocoder = new Geocoder(context, Locale.CHINA);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		// One delivery per call: scanSpan is not read, where the Baidu client repeats fixes every
		// scanSpan ms once it is 1000 or more.
		started = true;
		handler.post(deliver);
	}

	/** Returns 0 when a fix is asked for, 1 when the client is not started. */
	public int requestLocation() {
		// The Baidu SDK can also answer 2 when no listener is registered and 6 when requests come
		// too close together; this stub returns only 0 or 1.
		if (!started) {
			return 1;
		}
		handler.post(deliver);
		return 0;
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	private BDLocation lastNetworkLocation() {
		Location fix;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			fix = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (RuntimeException e) {
			// No permission or no such provider.
			fix = null;
		}
		if (fix == null) {
			return null;
		}
		BDLocation location = new BDLocation();
		location.setLocType(BDLocation.TypeNetWorkLocation);
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		if ("all".equals(option.addrType)) {
			location.setCity(cityOf(fix));
		}
		return location;
	}

	/** The city name from the Geocoder, or null if it has none or fails. */
	private String cityOf(Location fix) {
		try {
			if (!Geocoder.isPresent()) {
				return null;
			}
			List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			// The Geocoder's service did not answer.
		}
		return null;
	}
}
