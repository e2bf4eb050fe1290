/*
 * Builds a 75×10 ARGB bitmap filled with one colour, or returns null if creating it throws.
 */
package com.torbedex.powersettingscontrol.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Bitmap_Helper {
	
	public static Bitmap getBackground(int color) {
		try {
		Bitmap b = Bitmap.createBitmap(75, 10, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(color);
		return b;
		}
		catch(Exception e) {
			return null;
		}
	}
	
}
