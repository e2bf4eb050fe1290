/*
 * Turns widget button taps into setting changes. When a broadcast arrives from
 * PowerControlService's button intents, the receiver advances that setting's shared static counter
 * in PowerControlService and passes an operation index with the new value to AsyncTasker. It then
 * calls PowerControlService.pushWidgetUpdate so the widget is redrawn from those counters.
 */
package com.torbedex.powersettingscontrol.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torbedex.powersettingscontrol.helper.AsyncTasker;

public class MyReceiver extends BroadcastReceiver {
	
	/**
	 * Replaced with a new AsyncTasker for every broadcast, so no tasker state carries over from
	 * one tap to the next.
	 */
	private AsyncTasker tasker;
	
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action=intent.getAction();
		
		Log.w("TEST","onReceive : "+action);
		tasker=new AsyncTasker(context);
		// The operation indexes passed to setoperation follow their own numbering, not the order
		// of these branches: airplane 0, autorotate 1, bluetooth 2, data 3, gps 4, profile 5,
		// brightness 6, wifi 7.
		if (action.equals(PowerControlService.ACTION_AIRPLANE)) {
			
    		// Two-state toggle: for example, 1 becomes (1+1)%2 = 0 and 0 becomes 1.
    		PowerControlService.airplane_status=((PowerControlService.airplane_status+1)%2);
    	    tasker.setoperation(0,PowerControlService.airplane_status);      	    
    	    PowerControlService.pushWidgetUpdate(context);
		}
		else if (action.equals(PowerControlService.ACTION_AUTOROTATE)) {
			
			PowerControlService.autorotate_status=(PowerControlService.autorotate_status+1)%2;
            tasker.setoperation(1,PowerControlService.autorotate_status);                
            PowerControlService.pushWidgetUpdate(context);
              
			
		}
		else if (action.equals(PowerControlService.ACTION_BLUETOOTH)) {
			
			PowerControlService.bluetooth_status=((PowerControlService.bluetooth_status+1)%2);
    	    tasker.setoperation(2,PowerControlService.bluetooth_status);    	    
    	    PowerControlService.pushWidgetUpdate(context);
    	    
		}
		else if (action.equals(PowerControlService.ACTION_BRIGHTNESS)) {
			
			// Brightness cycles through four values, so from 3 it goes to (3+1)%4 = 0.
			PowerControlService.brightness_status=((PowerControlService.brightness_status+1)%4);    		    	    
    	    tasker.setoperation(6,PowerControlService.brightness_status);
    	    PowerControlService.pushWidgetUpdate(context);
    	    
    	    
		}
		else if (action.equals(PowerControlService.ACTION_DATA)) {
			
			PowerControlService.data_status=(PowerControlService.data_status+1)%2;    	    
    	    tasker.setoperation(3,PowerControlService.data_status);
    	    PowerControlService.pushWidgetUpdate(context);
		}
		else if (action.equals(PowerControlService.ACTION_GPS)) {
			
			PowerControlService.gps_status=(PowerControlService.gps_status+1)%2;    	    
    	    tasker.setoperation(4,PowerControlService.gps_status); 
    	    PowerControlService.pushWidgetUpdate(context);
		}
		else if (action.equals(PowerControlService.ACTION_PROFILE)) {
			
			// Profile cycles through three values, so from 2 it goes to (2+1)%3 = 0.
			PowerControlService.profile_status=(PowerControlService.profile_status+1)%3;
			tasker.setoperation(5,PowerControlService.profile_status);
			PowerControlService.pushWidgetUpdate(context);
		
		}
		else if (action.equals(PowerControlService.ACTION_WIFI)) {
			
			PowerControlService.wifi_status=((PowerControlService.wifi_status+1)%2);
    	    tasker.setoperation(7,PowerControlService.wifi_status);
    	    PowerControlService.pushWidgetUpdate(context);
     
		}
		else if (action.equals(PowerControlService.RECREATE)) {
			// RECREATE changes no counter; it only redraws the widget from the current values.
			PowerControlService.pushWidgetUpdate(context);
			
		}
		
		
	}
	

}
