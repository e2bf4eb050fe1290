/*
 * Stores the app's switch states, indicator colours, first-run flag and spinner position in the
 * default shared preferences. The constructor opens a single editor, and every setter reuses it
 * and calls commit, which writes to storage synchronously before returning.
 */
package com.torbedex.powersettingscontrol.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreferences {

	private SharedPreferences preference;
	private SharedPreferences.Editor editor;

	public MyPreferences(Context context) {
		preference = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preference.edit();
	}

	/**
	 * Writes all seven status keys, then commits them together in a single synchronous write.
	 */
	public void setSettings(int wifi, int data, int bluetooth, int airplane,
			int profile, int autorotate, int brightness) {
		editor.putInt("wifi_status", wifi);
		editor.putInt("data_status", data);
		editor.putInt("bluetooth_status", bluetooth);
		editor.putInt("airplane_status", airplane);
		editor.putInt("profile_status", profile);
		editor.putInt("autorotate_status", autorotate);
		editor.putInt("brightness_status", brightness);
		editor.commit();
	}
	
	public void setSettings(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Returns 0 for a key that was never stored, which matches the off/default state callers use.
	 */
	public int getSettingbyKey(String key) {
		return preference.getInt(key, 0);
	}

	public void setActiveColor(int color) {
		editor.putInt("indicatorActiveColor", color);
		editor.commit();
	}

	/**
	 * Returns blue until a colour has been saved; getPassiveColor falls back to white the same
	 * way.
	 */
	public int getActiveColor() {
		return preference.getInt("indicatorActiveColor",
				android.graphics.Color.BLUE);
	}

	public void setPassiveColor(int color) {
		editor.putInt("indicatorPassiveColor", color);
		editor.commit();
	}

	public int getPassiveColor() {
		return preference.getInt("indicatorPassiveColor",
				android.graphics.Color.WHITE);
	}
	
	/**
	 * Returns true until setisNotFirst has committed false.
	 */
	public boolean isFirst() {
		return preference.getBoolean("isFirst", true);
	}
	public void setisNotFirst() {
		editor.putBoolean("isFirst", false);
		editor.commit();
	}
	
	public void setSpinnerPosition(int pos) {
		editor.putInt("spinnerPosition", pos);
		editor.commit();
	}
	/**
	 * Defaults to position 0 when nothing has been saved.
	 */
	public int getSpinnerPosition() {
		return preference.getInt("spinnerPosition", 0);
	}

}
