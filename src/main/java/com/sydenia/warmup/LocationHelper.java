/*
 * Runs AMap location requests and passes each result to the callbacks waiting at that moment.
 * Construction through create starts a request at once, every addCallback starts another, and each
 * request posts an 8-second timeout on a Handler. When AMap reports, onLocationChanged cancels the
 * timeout and either stores the fix and notifies callbacks or reports failure, then destroys the
 * manager. A timeout reports failure instead; either way each callback is dropped once told.
 */
package com.sydenia.warmup;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper implements AMapLocationListener, Runnable {

	private double latitude;
	private double longitude;
	private String city;
	private String address;

	private LocationManagerProxy locationManager;
	private Context context;
	private Handler handler;
	private ArrayList<LocationCallback> callbacks;

	private LocationHelper(Context context) {
		this.context = context;
		// new Handler() binds to the calling thread's Looper, so create must run on a thread that
		// has one, and the timeout fires on that thread.
		handler = new Handler();
		requestLocation();
	}

	static LocationHelper create(Context context) {
		return new LocationHelper(context);
	}

	private void updateLocation(AMapLocation location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		city = location.getCity();
		address = location.getAddress();
	}

	private void removeCallback(LocationCallback callback) {
		if (callbacks != null) {
			callbacks.remove(callback);
		}
	}

	private void requestLocation() {
		if (locationManager == null) {
			if (context != null) {
				locationManager = LocationManagerProxy.getInstance(context);
				locationManager.setGpsEnable(true);
			}
		}
		//请求定位数据
		locationManager.requestLocationData("lbs", 60000L, 100.0F, this);
		// 超时未返回结果时按定位失败处理
		handler.postDelayed(this, 8000L);
	}

	private void onTimeout() {
		notifyFailure();
	}

	private void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		release();
	}

	private void notifyFailure() {
		if (callbacks != null) {
			// Always takes index 0 because removeCallback shrinks the list each pass. N snapshots
			// the starting size, so the loop runs once per callback present when it began.
			for (int N = callbacks.size(); N > 0; N--) {
				LocationCallback callback = callbacks.get(0);
				callback.onLocationFailed();
				removeCallback(callback);
			}
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getFormattedCity() {
		return StringUtils.format(city);
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the first cached area whose name contains city1. With no match or no cached list, it
	 * falls back to AvatarHelper.defaultArea.
	 */
	public Area findArea(String city1) {
		Area myarea = AvatarHelper.defaultArea;
		List<Area> cities = AppPrefs.getCities(context);
		if (cities != null) {
			for (Area area : cities) {
				if (area.getName().contains(city1)) {
					myarea = area;
					break;
				}
			}
		}
		return myarea;
	}

	public void release() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
	}

	public void addCallback(LocationCallback callback) {
		if (callbacks == null) {
			callbacks = new ArrayList<LocationCallback>();
		}
		if (!callbacks.contains(callback))
			callbacks.add(callback);
		requestLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		Logger.debug("location", "onLocationChanged:" + aMapLocation.toString() + " error code:" + aMapLocation.getAMapException().getErrorCode() + " message:" + aMapLocation.getAMapException().getErrorMessage());
		handler.removeCallbacks(this);
		int errorCode = aMapLocation.getAMapException().getErrorCode();
		if (errorCode == 0) {
			updateLocation(aMapLocation);
			//可在其中解析amapLocation获取相应内容。
			if (callbacks != null) {
				// Iterates a copy because removeCallback changes the list during the loop.
				for (LocationCallback callback : new ArrayList<LocationCallback>(callbacks)) {
					callback.onLocationReceived(this);
					removeCallback(callback);
				}
			}
		} else {
			//定位失败
			notifyFailure();
		}
		// Runs after both outcomes, so the manager is destroyed after each report, and the next
		// addCallback builds a new one.
		stopLocating();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onProviderDisabled(String s) {
	}

	@Override
	public void run() {
		onTimeout();
	}

}
