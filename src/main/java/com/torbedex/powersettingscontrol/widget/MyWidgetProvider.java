/*
 * Starts, refreshes and stops PowerControlService as the widget is added, updated and removed, so
 * the service's receiver lives only while a widget exists.
 */
package com.torbedex.powersettingscontrol.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torbedex.powersettingscontrol.service.PowerControlService;

public class MyWidgetProvider extends AppWidgetProvider {
  

	@Override
    public void onEnabled(Context context) {
        
		
		Log.w("TEST","onEnabled");
		// Starts the service only if no instance is running, so the existing counters are not
		// reset by a new onCreate.
		if(!PowerControlService.hasInstance())
			context.startService(new Intent(context,PowerControlService.class));
        super.onEnabled(context);
    }  

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        
    	Log.w("TEST","onUpdate");
    	// If no instance is running, starting the service also redraws the widget, because each
    	// start ends with pushWidgetUpdate.
    	if(PowerControlService.hasInstance())
        	PowerControlService.pushWidgetUpdate(context);
    	else
    		context.startService(new Intent(context,PowerControlService.class));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    
    @Override    
    public void onDisabled(Context context) {
       
		Log.w("TEST","onDisabled");
		// onDisabled runs when the last widget instance is removed, and the service is then
		// stopped.
		if(PowerControlService.hasInstance())
			context.stopService(new Intent(context,PowerControlService.class));
        super.onDisabled(context);
    }
    

   

}
