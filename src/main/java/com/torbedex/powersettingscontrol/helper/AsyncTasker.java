/*
 * Turns a numeric operation code plus a state value into a device-settings change, and does most
 * of the work off the calling thread. setoperation picks the matching AsyncTask subclass and
 * starts it with the state as its only parameter. Each task then calls the one Helper instance
 * created in the constructor, so every task shares that Helper and its Context.
 */
package com.torbedex.powersettingscontrol.helper;

import android.content.Context;
import android.os.AsyncTask;

public class AsyncTasker {
	
	/**
	 * Shared by every inner task, which reach it through the enclosing instance.
	 */
	Helper helper;
	Context context;
	public AsyncTasker(Context context) {
		this.context = context;
		helper = new Helper(context);
	}

	/**
	 * Each call makes a new task instance, because an AsyncTask can be executed only once. An op
	 * outside 0–7 falls through the switch and changes nothing.
	 */
	public void setoperation(int op, int state) {
		/*
		 * 0 = airplane mode, 1 = autorotate, 2 = bluetooth, 3 = data, 4 = gps,
		 * 5 = profiles, 6 = brightness, 7 = wifi
		 */
		switch (op) {
		case 0:
			AsyncAirplaneModeOnOff asam = new AsyncAirplaneModeOnOff();
			asam.execute(state);
			break;
		case 1:
			AsyncAutoRotateOnOff asaro = new AsyncAutoRotateOnOff();
			asaro.execute(state);
			break;
		case 2:
			AsyncBluetoothOnOff asbo = new AsyncBluetoothOnOff();
			asbo.execute(state);
			break;
		case 3:
			AsyncDataOnOff aso = new AsyncDataOnOff();
			aso.execute(state);
			break;
		case 4:
			// Unlike the other cases, this runs on the calling thread with no task, and it ignores
			// state because toggleGps only opens the location settings screen.
			helper.toggleGps();
			break;
		case 5:
			AsyncProfileOnOff apo = new AsyncProfileOnOff();
			apo.execute(state);
			break;
		case 6:
			AsyncSetBrightness asb = new AsyncSetBrightness();
			asb.execute(state);
			break;
		case 7:
			AsyncWifiOnOff aswo = new AsyncWifiOnOff();
			aswo.execute(state);
			break;
		}
	}

	/**
	 * Calls toggleGps in both branches, so params[0] does not change what happens.
	 */
	public class AsyncGPSOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				helper.toggleGps();
			} else {
				helper.toggleGps();
			}
			return null;  
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * A state of 1 enables Bluetooth and any other value disables it, running on the task's
	 * background thread.
	 */
	public class AsyncBluetoothOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				helper.turnOnBluetooth();
			} else {
				helper.turnOffBluetooth();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * A state of 1 enables Wi-Fi and any other value disables it.
	 */
	public class AsyncWifiOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				helper.turnOnWifi();
			} else {
				helper.turnOffWifi();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * A state of 1 turns mobile data on and any other value turns it off, through Helper's
	 * version-dependent path.
	 */
	public class AsyncDataOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				helper.turn3GDataOn();
			} else {
				helper.turn3GDataOff();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Both branches flip the current airplane flag, so the result depends on the stored setting
	 * and not on the state passed in.
	 */
	public class AsyncAirplaneModeOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				helper.toggleAirplaneMode();
			} else {
				helper.toggleAirplaneMode();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	public class AsyncProfileOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// Maps the state to a ringer code for setRingerMode: 1 gives 2 (normal), 2 gives 1
			// (vibrate), and anything else, such as 0 or 5, gives 0 (silent).
			if (params[0] == 1) {
				helper.setRingerMode(2);
			} else if(params[0] == 2) {
				helper.setRingerMode(1);
			} else {
				helper.setRingerMode(0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * A state of 1 enables auto-rotation and any other value disables it.
	 */
	public class AsyncAutoRotateOnOff extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				helper.setAutoOrientationEnabled(true);
			} else {
				helper.setAutoOrientationEnabled(false);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	public class AsyncSetBrightness extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// Maps levels 1–4 to stored brightness values 0, 25, 50 and 100. Any other state, such
			// as 0, writes nothing.
			if (params[0] == 1) {
				helper.setBrightness(0);
			} else if(params[0] == 2) {
				helper.setBrightness(25);
			} else if(params[0] == 3) {
				helper.setBrightness(50);
			} else if(params[0] == 4) {
				helper.setBrightness(100);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	
}
