package com.torbedex.powersettingscontrol.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.torbedex.powersettingscontrol.R;
import com.torbedex.powersettingscontrol.helper.MyPreferences;
import com.torbedex.powersettingscontrol.service.PowerControlService;

import java.util.ArrayList;

/**
 * Lets the user pick the active color. The choice and its spinner position are saved, and a
 * running service is asked to redraw its widget.
 */
public class PreferenceFragment extends Fragment implements View.OnClickListener {
   /**  *******************************************************************
							Class Variables
    ***************************************************************** */
    private static final String KEY_CONTENT = "PreferenceFragment:Content";

    String mContent = "???";
    private static Context cntx;
    private Spinner custom_spinner;
    private int itempos;
    /**
     * Paired by index with the colorsname array. That array must have at most eight entries, or
     * createCustomSpinner throws, and its order must match this one.
     */
    private int [] color = {Color.BLUE,Color.RED,Color.GREEN,Color.CYAN,Color.DKGRAY,Color.MAGENTA,Color.YELLOW,Color.LTGRAY}; 
    private static MyPreferences preference_manager;
    
    public static PreferenceFragment newInstance(Context cntx,String content) {
    	PreferenceFragment fragment = new PreferenceFragment();
    	PreferenceFragment.cntx = cntx;
    	preference_manager = new MyPreferences(cntx);
    	fragment.mContent = content;
        return fragment;
    }
  
    
    /**  *******************************************************************
							Activity Life Cycle
    ***************************************************************** */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View layout = inflater.inflate(R.layout.preferencefragment_layout, container, false);
    	custom_spinner = (Spinner) layout.findViewById(R.id.custom_spinner);
    	createCustomSpinner();
    	// Applied only after createCustomSpinner sets the adapter, since the position indexes into
    	// its items. Once laid out, the spinner reports this selection to onItemSelected, which
    	// saves the same color again.
    	itempos = preference_manager.getSpinnerPosition();
    	custom_spinner.setSelection(itempos );				//Set to last saved item
    	return layout;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }
	@Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
        outState.putString(KEY_CONTENT, mContent);
    }
    @Override
	public void onClick(View view) {
		switch(view.getId()){ 	    	 
	    }	
	}
/**  *******************************************************************
					Creating Custom Spinner
***************************************************************** */
	private void createCustomSpinner(){
		//Obtain Items From Resources
		String colorname[] = cntx.getResources().getStringArray(R.array.colorsname);
		ArrayList<SpinnerItem> spinner_list = new ArrayList<SpinnerItem>();
		/**
		 * Add items to spinner list
		 */
			for (int i=0;i<colorname.length;i++){
				SpinnerItem items = new SpinnerItem(colorname[i], color[i]);
				spinner_list.add(items);
			}
		/**
	     * Then pass it to adapter and get the items through custom adapter
	     */
		CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), R.layout.preferencefragment_layout, spinner_list);
		custom_spinner.setAdapter(adapter);
	    custom_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SpinnerItem items = (SpinnerItem) parent.getAdapter().getItem(position);
	            
	            // Stores the raw color int. The main page uses it for active images on its next
	            // redraw.
	            preference_manager.setActiveColor(items.getColor());
	            preference_manager.setSpinnerPosition(position);//save item position for next use
	            // Only a running service needs to redraw its widget with the new active
	            // color.
	            if (PowerControlService.hasInstance()){
	            	//Ask the running service to redraw its widget
	            	Intent intent = new Intent("com.torbedex.powersettingscontrol.action.RECREATE");
				 	cntx.sendBroadcast(intent);
	            }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
	      }
		  );
	}
}
