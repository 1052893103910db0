package com.albenix.nsctours.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Keeps Wi-Fi and the CPU awake while a download or a stream runs.
 */
public class WakeLockHelper {
	private static final String TAG = "WakeLockHelper";
	private final WifiManager.WifiLock mWifiLock;
	private final PowerManager.WakeLock mWakeLock;

	/**
	 * @param a_Context - Context giving the Wi-Fi and power services
	 */
	public WakeLockHelper(Context a_Context) {
		mWifiLock = ((WifiManager) a_Context.getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
		mWakeLock = ((PowerManager) a_Context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
	}

	/**
	 * Takes both locks, unless already held.
	 */
	public void acquire() {
		if (!mWifiLock.isHeld()) mWifiLock.acquire();
		if (!mWakeLock.isHeld()) mWakeLock.acquire();
	}

	/**
	 * Lets both locks go, if held.
	 */
	public void release() {
		if (mWifiLock.isHeld()) mWifiLock.release();
		if (mWakeLock.isHeld()) mWakeLock.release();
	}
}
