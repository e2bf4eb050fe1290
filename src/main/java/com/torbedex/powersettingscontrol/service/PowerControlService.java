/*
 * Keeps the power-settings widget in step with a set of shared static counters, one per setting.
 * onCreate reads starting values and sets the static preference manager and instance reference,
 * and each start registers MyReceiver for the button actions and redraws the widget.
 * pushWidgetUpdate is static, so the receiver and widget provider can call it directly. It wires
 * each button to a broadcast of its action and colours each status strip from the counters. It
 * reads preference_manager, so the service must have been created before any caller uses it.
 */
package com.torbedex.powersettingscontrol.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.torbedex.powersettingscontrol.MainActivity;
import com.torbedex.powersettingscontrol.R;
import com.torbedex.powersettingscontrol.helper.Helper;
import com.torbedex.powersettingscontrol.helper.MyPreferences;
import com.torbedex.powersettingscontrol.widget.MyWidgetProvider;

public class PowerControlService extends Service {
	
	/**
	 * Shared with MyReceiver in the same package, which advances these counters; pushWidgetUpdate
	 * reads them to pick each strip colour.
	 */
	static int wifi_status,data_status,gps_status,autorotate_status,brightness_status;
	static int profile_status;
	static int airplane_status,bluetooth_status;
	
	private Helper helper;
	private MyReceiver myreceiver;
	private boolean registered;
	/**
	 * Set in onCreate and cleared in onDestroy; hasInstance reports whether it is set.
	 */
	private static PowerControlService myservice;
	
	public static final String ACTION_WIFI="com.torbedex.powersettingscontrol.action.WIFI",
			ACTION_DATA="com.torbedex.powersettingscontrol.action.DATA",
			ACTION_GPS="com.torbedex.powersettingscontrol.action.GPS",
			ACTION_BLUETOOTH="com.torbedex.powersettingscontrol.action.BLUETOOTH",
			ACTION_AUTOROTATE="com.torbedex.powersettingscontrol.action.AUTOROTATE",
			ACTION_AIRPLANE="com.torbedex.powersettingscontrol.action.AIRPLANE",
			ACTION_PROFILE="com.torbedex.powersettingscontrol.action.PROFILE",
			ACTION_BRIGHTNESS="com.torbedex.powersettingscontrol.action.BRIGHTNESS",
			RECREATE="com.torbedex.powersettingscontrol.action.RECREATE";
		
	/**
	 * Static so the static pushWidgetUpdate can read the active and passive colours; it stays null
	 * until onCreate first runs.
	 */
	private static MyPreferences preference_manager;
	
	@Override
 	public void onCreate() {
       
		myservice=this;
		helper=new Helper(getApplicationContext());    		
		myreceiver=new MyReceiver();
		preference_manager=new MyPreferences(getApplicationContext());
		// Runs after helper is built, because the starting values for wifi, bluetooth and profile
		// are read through it.
		set_first_variables();
       
        super.onCreate();
	}
	private void set_first_variables(){
		/* set first status of variables*/		
		wifi_status=helper.wifiManager.isWifiEnabled()?1:0;
		// Data, GPS and brightness always start at 0, whatever the device's current state.
		data_status=0;
        gps_status=0;
        bluetooth_status=helper.badapter.isEnabled()?1:0;
        // AIRPLANE_MODE_ON is read with a default of 0, so a missing setting counts as off.
        airplane_status= Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        profile_status=helper.mode.getRingerMode();
        try {				
			// The getInt overload without a default throws SettingNotFoundException when the
			// setting is absent; the catch below then falls back to 0.
			autorotate_status=Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);}
		catch (Settings.SettingNotFoundException e) {				
			autorotate_status=0;			
			e.printStackTrace();}        
		brightness_status=0;
		
         
	}
	  @Override
	    public void onDestroy() {
		  // Unregisters the receiver that startCommand registered, so broadcasts stop reaching
		  // this instance once it is destroyed.
		  if(myreceiver!=null)
			  unregisterReceiver(myreceiver);
		  myservice=null;
	        stopSelf();
	        super.onDestroy();
	    }

	    @Override
	    @Deprecated
	    public void onStart(Intent intent, int startId) {
	        // onStart and onStartCommand both call startCommand, and the registered flag keeps the
	        // receiver from being registered twice.
	        startCommand(); 
	        super.onStart(intent, startId);
	    }

	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        
	    	startCommand(); 
	        // START_STICKY asks the system to recreate the service after it is killed, and
	        // onCreate then re-reads the starting values.
	        return START_STICKY;
	    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    private void startCommand(){
    	/* add action names to intent filter */
   		IntentFilter filter=new IntentFilter();
    	filter.addAction(ACTION_AIRPLANE);
    	filter.addAction(ACTION_AUTOROTATE);
    	filter.addAction(ACTION_BLUETOOTH);
    	filter.addAction(ACTION_BRIGHTNESS);
    	filter.addAction(ACTION_DATA);
    	filter.addAction(ACTION_GPS);
    	filter.addAction(ACTION_PROFILE);
    	filter.addAction(ACTION_WIFI);
    	
    	filter.addAction(RECREATE);
    	//register receiver once; a later start only updates the widget
    	if (!registered) {
    		// From Android 13, a runtime receiver must declare whether it is exported;
    		// RECEIVER_NOT_EXPORTED accepts only broadcasts from this app, which matches
    		// buildButtonPendingIntent setting this package on each intent.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
    			registerReceiver(myreceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    		else
    			registerReceiver(myreceiver, filter);
    		registered = true;
    	}
    	// Redraws on every start, including ones after the first where nothing is registered
    	// again.
    	pushWidgetUpdate(getApplicationContext());
		
    }
	
    /**push widget update*/
    
    public static void pushWidgetUpdate(Context context) {
    	
    	Log.w("TEST","pushWidgetUpdate");
        // Builds a complete RemoteViews each time and replaces all widget instances with it
        // through the provider's ComponentName, so click intents and every status colour are set
        // again on each call.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        
        //set clickListener intents
        remoteViews.setOnClickPendingIntent(R.id.airplanemode_image,buildButtonPendingIntent(context,ACTION_AIRPLANE));
		remoteViews.setOnClickPendingIntent(R.id.autorotate_image,buildButtonPendingIntent(context,ACTION_AUTOROTATE));
		remoteViews.setOnClickPendingIntent(R.id.bluetooth_image,buildButtonPendingIntent(context,ACTION_BLUETOOTH));
		remoteViews.setOnClickPendingIntent(R.id.brightness_image,buildButtonPendingIntent(context,ACTION_BRIGHTNESS));		
		remoteViews.setOnClickPendingIntent(R.id.data_image,buildButtonPendingIntent(context,ACTION_DATA));
		remoteViews.setOnClickPendingIntent(R.id.gps_image,buildButtonPendingIntent(context,ACTION_GPS));
		remoteViews.setOnClickPendingIntent(R.id.profilemode_image,buildButtonPendingIntent(context,ACTION_PROFILE));
		remoteViews.setOnClickPendingIntent(R.id.wifi_image,buildButtonPendingIntent(context,ACTION_WIFI));
		
		
		
		
		
		/*set images*/
		if(wifi_status==1)
			
			remoteViews.setImageViewBitmap(R.id.wifi_status, getBackground(preference_manager.getActiveColor()));
		else
			remoteViews.setImageViewBitmap(R.id.wifi_status, getBackground(preference_manager.getPassiveColor()));
		// Each status check treats only the value 1 as active. Brightness values 2 and 3, and
		// profile values 0 and 2, all get the passive colour.
		if(data_status==1)
			
			remoteViews.setImageViewBitmap(R.id.data_status, getBackground(preference_manager.getActiveColor()));
		else
			remoteViews.setImageViewBitmap(R.id.data_status, getBackground(preference_manager.getPassiveColor()));
		if(gps_status==1)
			
			remoteViews.setImageViewBitmap(R.id.gps_status, getBackground(preference_manager.getActiveColor()));
		else
			remoteViews.setImageViewBitmap(R.id.gps_status, getBackground(preference_manager.getPassiveColor()));
		if(bluetooth_status==1)
			
			remoteViews.setImageViewBitmap(R.id.bluetooth_status, getBackground(preference_manager.getActiveColor()));
		else
			remoteViews.setImageViewBitmap(R.id.bluetooth_status, getBackground(preference_manager.getPassiveColor()));
		if(airplane_status==1)
			
			remoteViews.setImageViewBitmap(R.id.airplanemode_status, getBackground(preference_manager.getActiveColor()));
		else
			remoteViews.setImageViewBitmap(R.id.airplanemode_status, getBackground(preference_manager.getPassiveColor()));
		if(profile_status==1)
          
			remoteViews.setImageViewBitmap(R.id.profilemode_status, getBackground(preference_manager.getActiveColor()));            
		else
			remoteViews.setImageViewBitmap(R.id.profilemode_status, getBackground(preference_manager.getPassiveColor()));
		if(autorotate_status==1)
         
			remoteViews.setImageViewBitmap(R.id.autorotate_status, getBackground(preference_manager.getActiveColor()));           
		else
			remoteViews.setImageViewBitmap(R.id.autorotate_status, getBackground(preference_manager.getPassiveColor()));
		if(brightness_status==1)
            
			remoteViews.setImageViewBitmap(R.id.brightness_status, getBackground(preference_manager.getActiveColor()));            
		else
			remoteViews.setImageViewBitmap(R.id.brightness_status, getBackground(preference_manager.getPassiveColor()));
		
		/*clickListener to open application*/
		
		Intent intent = new Intent(context, MainActivity.class);
        // A tap anywhere on the widget layout outside the buttons opens MainActivity;
        // FLAG_IMMUTABLE keeps the launching intent from being changed.
        PendingIntent pendingIntent = PendingIntent.getActivity(context , 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widgetlayout, pendingIntent);
		
		
		
        ComponentName comp = new ComponentName(context, MyWidgetProvider.class);
		// updateAppWidget with a ComponentName applies the same views to every placed instance of
		// MyWidgetProvider.
		AppWidgetManager.getInstance(context).updateAppWidget(comp, remoteViews);
 
    }
	

    
    public static PendingIntent buildButtonPendingIntent(Context context,String action) { 
        Intent intent = new Intent();	
	    intent.setAction(action);
	    intent.setPackage(context.getPackageName());
	    // All buttons use request code 0, but their intents carry different actions, so each one
	    // gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing
	    // match, and FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
	    return PendingIntent.getBroadcast(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    
    
    public static Bitmap getBackground(int color) {
	    
	    try {
		    // Creates a 30 by 5 pixel ARGB_8888 bitmap filled with one colour and uses it as the
		    // status strip under a button.
		    Bitmap bitmap = Bitmap.createBitmap(30, 5, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(bitmap);	        
	        canvas.drawColor(color);
	        return bitmap;
	    }
	    catch(Exception e) {
	    	// If bitmap creation fails, null goes to setImageViewBitmap in place of a strip.
	    	return null;
	    }
    }
		
    /**
     * True from onCreate until onDestroy, because this reflects the static myservice reference.
     */
    public static boolean hasInstance() {
        if (myservice != null)
            return true;
        else 
            return false;
    }
   
  
}
