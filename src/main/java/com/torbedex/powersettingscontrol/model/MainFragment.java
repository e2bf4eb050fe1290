/*
 * Shows a panel of device setting tiles and advances one setting's state on each tap. The helper,
 * task runner and preference store are static and set by newInstance, so it must run before any
 * view is created. On the first run, set_first_variables reads the live wifi, bluetooth, airplane,
 * ringer and rotation states into the store. Each onCreateView then loads all eight states from
 * the store. A tap advances that tile's counter, passes an operation code and the new value to the
 * task runner, saves the value, and setBackgrounds repaints every tile from the store in the
 * active or passive color.
 */
package com.torbedex.powersettingscontrol.model;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.torbedex.powersettingscontrol.R;
import com.torbedex.powersettingscontrol.helper.AsyncTasker;
import com.torbedex.powersettingscontrol.helper.Bitmap_Helper;
import com.torbedex.powersettingscontrol.helper.Helper;
import com.torbedex.powersettingscontrol.helper.MyPreferences;

public class MainFragment extends Fragment implements View.OnClickListener {
   /**  *******************************************************************
							Class Variables
    ***************************************************************** */
    private static final String KEY_CONTENT = "MainFragment:Content";

    /**
     * Kept only so it can be written to and read back from the saved-state bundle; no view reads
     * it.
     */
    String mContent = "???";
    
    /**
     * Static, so the newest newInstance call replaces these shared objects for every instance.
     */
    private static Context cntx;
    private static Helper helper;
    private static AsyncTasker tasker;
    private static MyPreferences preference_manager;
    //To Keep Status of Settings
    private int bluetooth_status,airplane_status,data_status,gps_status,
    			wifi_status,autorotate_status,profile_status,brightness_status;
    
    //Linear Layouts
    private LinearLayout wifi_layout,data_layout,gps_layout,bluetooth_layout,airplane_layout,profile_layout,autorotate_layout,brightness_layout;
    //Image Views
    private ImageView wifi_status_image,data_status_image,gps_status_image,
    					bluetooth_status_image,airplane_status_image,profile_status_image,autorotate_status_image,brightness_status_image;
    public static MainFragment newInstance(Context cntx, String content) {
    	MainFragment fragment = new MainFragment();
    	//Set shared variables to be used
    	MainFragment.cntx = cntx;
    	helper = new Helper(cntx);
    	tasker = new AsyncTasker(cntx);
    	preference_manager = new MyPreferences(cntx);
    	fragment.mContent = content;
        return fragment;
    }
    /**
     * Runs only while the store reports a first run. Data, GPS and brightness start at 0 with no
     * read. Wifi and bluetooth become 1 when enabled and 0 otherwise, and bluetooth counts as 0
     * when there is no adapter. Airplane mode defaults to 0 when the setting is absent.
     */
    private void set_first_variables(){
   	 wifi_status = helper.wifiManager.isWifiEnabled() ? 1:0; 	  data_status = 0;  gps_status = 0;
   	 // profile_status takes the ringer mode number as it is; the profile tile later shows active
   	 // only when that stored value is 1.
   	 bluetooth_status = (helper.badapter != null && helper.badapter.isEnabled()) ? 1:0;	     airplane_status = Settings.System.getInt(cntx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);    profile_status = helper.mode.getRingerMode();
   	 try {
		// This overload has no default and throws when the setting is missing, so the catch falls
		// back to 0.
		autorotate_status = Settings.System.getInt(cntx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
	} catch (Settings.SettingNotFoundException e) {
		autorotate_status = 0;
		e.printStackTrace();
	}     brightness_status = 0;
   	 //Automatically save the first settings
   	 preference_manager.setSettings(wifi_status, data_status, bluetooth_status, airplane_status, profile_status, autorotate_status, brightness_status);
   	 // Marks the first run as done, so later views skip the live reads and rely on the saved
   	 // values.
   	 preference_manager.setisNotFirst();
    }
    /**  *******************************************************************
							Activity Life Cycle
    ***************************************************************** */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Depends on newInstance having set the static preference store before the view is built.
    	if (preference_manager.isFirst()){
        	set_first_variables();//Check if first time to get values.
        }
    	// Each instance starts from the saved states, so its first tap flips what the page shows
    	wifi_status = preference_manager.getSettingbyKey("wifi_status");	data_status = preference_manager.getSettingbyKey("data_status");
    	gps_status = preference_manager.getSettingbyKey("gps_status");	bluetooth_status = preference_manager.getSettingbyKey("bluetooth_status");
    	airplane_status = preference_manager.getSettingbyKey("airplane_status");	profile_status = preference_manager.getSettingbyKey("profile_status");
    	autorotate_status = preference_manager.getSettingbyKey("autorotate_status");	brightness_status = preference_manager.getSettingbyKey("brightness_status");
    	// Inflated after the states are loaded; setBackgrounds later reads the store, not these
    	// fields.
    	View layout = inflater.inflate(R.layout.mainfragment_layout, container, false);
    	
    	//Add Listeners to our layouts
    	wifi_layout = (LinearLayout) layout.findViewById(R.id.wifi_layout); //Wifi Change
    	data_layout = (LinearLayout) layout.findViewById(R.id.data_layout); //Mobile Data Change
    	gps_layout = (LinearLayout) layout.findViewById(R.id.gps_layout); //GPS Change
    	bluetooth_layout = (LinearLayout) layout.findViewById(R.id.bluetooth_layout); //Bluetooth Change
    	airplane_layout = (LinearLayout) layout.findViewById(R.id.airplane_layout); //Airplane Mode Change
    	profile_layout = (LinearLayout) layout.findViewById(R.id.profile_layout); //Profile Mode Change
    	autorotate_layout = (LinearLayout) layout.findViewById(R.id.autorotate_layout); //AutoRotate Mode Change
    	brightness_layout = (LinearLayout) layout.findViewById(R.id.brightness_layout);  //Brightness Mode Change
    	
    	// One listener serves all eight tiles, and onClick tells them apart by view id.
    	wifi_layout.setOnClickListener(this);
    	data_layout.setOnClickListener(this);
    	gps_layout.setOnClickListener(this);
    	bluetooth_layout.setOnClickListener(this);
    	airplane_layout.setOnClickListener(this);
    	profile_layout.setOnClickListener(this);
    	autorotate_layout.setOnClickListener(this);
    	brightness_layout.setOnClickListener(this);
    	
    	//ImageViews
    	wifi_status_image = (ImageView) layout.findViewById(R.id.wifi_status);
    	data_status_image = (ImageView) layout.findViewById(R.id.data_status);
    	gps_status_image = (ImageView) layout.findViewById(R.id.gps_status);
    	bluetooth_status_image = (ImageView) layout.findViewById(R.id.bluetooth_status);
    	airplane_status_image = (ImageView) layout.findViewById(R.id.airplane_status);
    	profile_status_image = (ImageView) layout.findViewById(R.id.profile_status);
    	autorotate_status_image = (ImageView) layout.findViewById(R.id.autorotate_status);
    	brightness_status_image = (ImageView) layout.findViewById(R.id.brightness_status);
    	//Set Backgrounds
    	setBackgrounds();
    	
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
	
    /**  *******************************************************************
							Inner Helper Functions
    ***************************************************************** */
    private void setBackgrounds(){
    
		// Reads each state back from the store rather than from the fields, so a tile changes
		// color only after saveSettings has written the new value. The two-state tiles and the
		// profile tile show the active color only when the stored value is exactly 1.
		if (preference_manager.getSettingbyKey("wifi_status") == 1){wifi_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {wifi_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		if (preference_manager.getSettingbyKey("data_status") == 1){data_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {data_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		if (preference_manager.getSettingbyKey("gps_status") == 1){gps_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {gps_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		if (preference_manager.getSettingbyKey("bluetooth_status") == 1){bluetooth_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {bluetooth_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		if (preference_manager.getSettingbyKey("airplane_status") == 1){airplane_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {airplane_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		if (preference_manager.getSettingbyKey("profile_status") == 1){profile_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {profile_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		if (preference_manager.getSettingbyKey("autorotate_status") == 1){autorotate_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));}
	    else {autorotate_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
		
		// Brightness uses 3 as its active value: of its four states 0 to 3, only the last paints
		// the active color, while 0, 1 and 2 paint the passive one.
		if(preference_manager.getSettingbyKey("brightness_status") == 3){brightness_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getActiveColor()));	}
	    else {brightness_status_image.setImageBitmap(Bitmap_Helper.getBackground(preference_manager.getPassiveColor()));}
    }
    /**
     * Writes a single key, unlike the seven-value form used on the first run.
     */
    private void saveSettings(String key, int status){
    	preference_manager.setSettings(key, status);
    }
    /**  *******************************************************************
     					Clicking Layouts Set Respective Settings
    ***************************************************************** */
    @Override
	public void onClick(View view) {
		// Every case keeps the same order: advance the counter, hand the operation code and new
		// value to the task runner, save, then repaint. Repainting before saving would show the
		// old state, since setBackgrounds reads the store.
		switch(view.getId()){
	   
	    case R.id.wifi_layout:
	    		 // Two-state toggle: 0 becomes 1 and 1 becomes 0.
	    		 wifi_status = ((wifi_status + 1)%2);
		    	 tasker.setoperation(7, wifi_status);
		    	 saveSettings("wifi_status", wifi_status);
		    	 setBackgrounds();
	    	 break;
	    case R.id.data_layout:
	    	 data_status = (data_status + 1)%2;
	    	 tasker.setoperation(3, data_status);
	    	 saveSettings("data_status", data_status);
	    	 setBackgrounds();
	    	 break;
	    case R.id.gps_layout:
	    	 gps_status = (gps_status + 1)%2;
	    	 tasker.setoperation(4, gps_status);
	    	 saveSettings("gps_status", gps_status);
	    	 setBackgrounds();
	    	 break;
	    case R.id.bluetooth_layout:
	    	 bluetooth_status =  (bluetooth_status + 1)%2;
	    	 tasker.setoperation(2, bluetooth_status);
	    	 saveSettings("bluetooth_status", bluetooth_status);
	    	 setBackgrounds();
	    	 break;
	    case R.id.airplane_layout:
	    	 airplane_status = (airplane_status + 1)%2;
	    	 tasker.setoperation(0, airplane_status);
	    	 saveSettings("airplane_status", airplane_status);
	    	 setBackgrounds();
	    	 break;
	    case R.id.profile_layout: //cycles through three states
	    		// Three-state cycle 0, 1, 2, then back to 0. A stored value above 2 is still
	    		// brought into range; for example 4 becomes 5 % 3 = 2.
	    		profile_status = (profile_status + 1)%3;
	    		tasker.setoperation(5, profile_status);
	    		saveSettings("profile_status", profile_status);
	    		setBackgrounds();
	    	 break;
	    case R.id.autorotate_layout:
    	 		autorotate_status = (autorotate_status + 1)%2;
    	 		tasker.setoperation(1, autorotate_status);
    	 		saveSettings("autorotate_status", autorotate_status);
		    	setBackgrounds();
	    	 break;
	    case R.id.brightness_layout: //cycles through four states
		    	// Four-state cycle 0 to 3. From 3 the next tap gives 4 % 4 = 0, which turns the
		    	// tile passive again.
		    	brightness_status = (brightness_status + 1)%4;
		    	tasker.setoperation(6, brightness_status);
	    		saveSettings("brightness_status", brightness_status);
		    	setBackgrounds();
	    	 break;
	    }
		
	}
}
