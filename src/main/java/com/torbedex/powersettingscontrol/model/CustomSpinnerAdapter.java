/*
 * Adapter that shows each color choice as a row with its name and a bitmap preview built from its
 * color value, both in the closed spinner and in its drop-down list. Both view methods reuse a
 * recycled row when one is passed, inflate the custom row otherwise, and read the item at the
 * given position from the list handed to the constructor.
 */
package com.torbedex.powersettingscontrol.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.powersettingscontrol.R;
import com.torbedex.powersettingscontrol.helper.Bitmap_Helper;
import com.torbedex.powersettingscontrol.helper.MyPreferences;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<SpinnerItem> {
	
	Context context; 
    ArrayList<SpinnerItem> list;
    MyPreferences preference_manager;

    public CustomSpinnerAdapter(Context context, int resource, ArrayList<SpinnerItem> objects) {
        super(context, resource, objects);

        this.context = context;
        // Same list the superclass holds, so positions passed to the view methods match getCount
        // and getItem.
        this.list = objects;
        preference_manager = new MyPreferences(context);
    }
    

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		View v = cnvtView;
		// A non-null convertView already has the row layout, so only its text and image need
		// resetting.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.custom_spinner, null);
		}
		/**
		 * Get each Layout
		 **/
		TextView colorname = (TextView) v.findViewById(R.id.txt_colorname);
		ImageView color = (ImageView) v.findViewById(R.id.image_color);
		/**
		 * Then set the color name and its preview
		 */
		colorname.setText(list.get(position).getColorname());
		color.setImageBitmap(Bitmap_Helper.getBackground(list.get(position).getColor()));
		
		return v;
    }

    /**
     * Builds the same row as the drop-down, so the closed spinner shows the selected name beside
     * its preview.
     */
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
		View v = cnvtView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.custom_spinner, null);
		}
		/**
		 * Get each Layout
		 **/
		TextView colorname = (TextView) v.findViewById(R.id.txt_colorname);
		ImageView color = (ImageView) v.findViewById(R.id.image_color);
		/**
		 * Then set the color name and its preview
		 */
		colorname.setText(list.get(pos).getColorname());
		color.setImageBitmap(Bitmap_Helper.getBackground(list.get(pos).getColor()));
		
		return v;
    }
}
