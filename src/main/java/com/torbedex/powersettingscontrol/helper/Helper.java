/*
 * Wraps the platform calls that switch the ringer, Wi-Fi, Bluetooth, rotation, brightness,
 * airplane mode and mobile data, and opens the location settings screen. The constructor caches
 * the audio and Wi-Fi services and the default Bluetooth adapter in public fields, and the methods
 * use them. The two mobile-data paths reach hidden telephony and connectivity methods through
 * reflection, and they print any failure instead of throwing it.
 */
package com.torbedex.powersettingscontrol.helper;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Helper {

	private Context context;
	public AudioManager mode;
	public WifiManager wifiManager;
	public BluetoothAdapter badapter;

	/**
	 * BluetoothAdapter.getDefaultAdapter returns null on a device without Bluetooth, and badapter
	 * then keeps that null.
	 */
	public Helper(Context context) {
		this.context = context;
		mode = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		badapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Writes to the system settings table as 1 for on and 0 for off.
	 */
	public void setAutoOrientationEnabled(boolean enabled) {
		Settings.System.putInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	/**
	 * Reads the current flag from the global settings, with a missing value counted as off, and
	 * writes its inverse there. Only when the write is taken does it broadcast
	 * ACTION_AIRPLANE_MODE_CHANGED with the new value in "state" so listeners see the change.
	 */
	public void toggleAirplaneMode() {
		ContentResolver contentResolver = context.getContentResolver();
		boolean isEnabled = Settings.Global.getInt(
				contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		if (!Settings.Global.putInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, isEnabled ? 0 : 1))
			return;
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", !isEnabled);
		context.sendBroadcast(intent);
	}

	/**
	 * Any state other than 0, 1 or 2 leaves the ringer unchanged.
	 */
	public void setRingerMode(int state) {
		/*
		 * 0 = silent 1 = vibration 2 = normal
		 */
		switch (state) {
		case 0:
			mode.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			break;
		case 1:
			mode.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			break;
		case 2:
			mode.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			break;
		}
	}

	// Opens the location settings screen; GPS cannot be switched directly
	public void toggleGps() {
		Intent gpsOptionsIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(gpsOptionsIntent);
	}

	/**
	 * Reads the current state first, so a call when Wi-Fi is already on makes no request;
	 * turnOffWifi and the two Bluetooth methods follow the same pattern.
	 */
	public void turnOnWifi() {
		if (!wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(true);
	}

	public void turnOffWifi() {
		if (wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(false);
	}

	public void turnOnBluetooth() {
		if (!badapter.isEnabled())
			badapter.enable();
	}

	public void turnOffBluetooth() {
		if (badapter.isEnabled())
			badapter.disable();
	}

	/**
	 * Stores i unchanged; the platform's SCREEN_BRIGHTNESS scale runs from 0 to 255, so the
	 * callers' values of 0, 25, 50 and 100 reach at most about 40% of full.
	 */
	public void setBrightness(int i) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, i);
	}

	/**
	 * Returns 0 when the setting is missing, after printing the SettingNotFoundException.
	 */
	public int getBrightness() {
		int curbright = 0;
		try {
			curbright = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return curbright;
	}

	/**
	 * From Gingerbread on, it sets the data state directly. Before that, set3GDataOnOff flips the
	 * state, so "on" only holds if data was off; turn3GDataOff branches the same way.
	 */
	public void turn3GDataOn() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setMobileDataEnabled(context, true);
		} else {
			set3GDataOnOff();
		}
	}

	public void turn3GDataOff() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setMobileDataEnabled(context, false);
		} else {
			set3GDataOnOff();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			final ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class conmanClass = Class.forName(conman.getClass().getName());
			Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void set3GDataOnOff() {
		boolean mobileDataEnabled = false; // Assume disabled
		final TelephonyManager telephonyService = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyService.getDataState() == TelephonyManager.DATA_CONNECTED) {
			mobileDataEnabled = true;
		}

		try {
			Class c = Class.forName(telephonyService.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			Object telephonyService_ci = m.invoke(telephonyService);

			c = Class.forName(telephonyService_ci.getClass().getName());

			if (mobileDataEnabled) {
				m = c.getDeclaredMethod("disableDataConnectivity");
			} else {
				m = c.getDeclaredMethod("enableDataConnectivity");
			}

			m.setAccessible(true);
			m.invoke(telephonyService_ci);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
