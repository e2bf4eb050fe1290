package com.torbedex.powersettingscontrol.model;

/**
 * One color choice of the preferences spinner: its name and its color value.
 */
public class SpinnerItem {

	private String colorname;
	private int color;

	public SpinnerItem(String colorname, int color) {
		this.colorname = colorname;
		this.color = color;
	}

	public String getColorname() {
		return colorname;
	}

	public int getColor() {
		return color;
	}
}
