/*
 * Drives MainActivity under Robolectric against the shadowed Wi-Fi, Bluetooth, audio and system
 * settings, then checks what each tap stores in MyPreferences, what it changes on the device and
 * which colour the tile's status bar takes. Every test opens the activity through the package's
 * launch intent and finds a page's view by matching the adapter's item against the fragment
 * manager's fragments. Taps idle the main looper so posted work finishes before the asserts. Setup
 * makes async tasks run inline, and the one test that starts PowerControlService leaves its
 * controller in a field for tearDown to destroy.
 */
package com.torbedex.powersettingscontrol;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbedex.powersettingscontrol.helper.MyPreferences;
import com.torbedex.powersettingscontrol.service.PowerControlService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1 to 5: the app as the launcher opens it, its three pages and the rules behind them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private Application app;
	private WifiManager wifi;
	private BluetoothAdapter bluetooth;
	private AudioManager audio;
	private MyPreferences preferences;
	/**
	 * Set only by the colour test; it stays null otherwise, so tearDown skips the destroy.
	 */
	private ServiceController<PowerControlService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		bluetooth = BluetoothAdapter.getDefaultAdapter();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		preferences = new MyPreferences(app);
		// Each setting change runs on the tapping thread, so its result is there right after the tap
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		if (service != null)
			service.destroy();
	}

	/**
	 * Fails early if the manifest's launcher is not MainActivity; setup() takes the activity
	 * through create, start and resume, so the fragments and their views exist on return.
	 */
	private MainActivity open() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/**
	 * instantiateItem returns the adapter's fragment for that position, and matching it by
	 * identity against the manager's fragments yields the laid-out page; get() throws if none
	 * matches.
	 */
	private View page(MainActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		return activity.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f == pager.getAdapter().instantiateItem(pager, position)).findFirst().get().getView();
	}

	/**
	 * Idling after the click runs anything the click posted, such as redrawing a status bar.
	 */
	private void tap(View page, int id) {
		page.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** The colour of a status bar's first pixel. */
	static int barColour(View root, int id) {
		// Assumes the ImageView holds a BitmapDrawable of one colour; any other drawable type
		// throws ClassCastException.
		return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void launcherOpensPagerOnMain() {
		ViewPager pager = (ViewPager) open().findViewById(R.id.pager);
		PagerAdapter pages = pager.getAdapter();
		// The titles come from the pager adapter in the order the activity added the fragments.
		assertArrayEquals(new String[] {"About", "Main", "Preferences"},
				new String[] {pages.getPageTitle(0).toString(), pages.getPageTitle(1).toString(), pages.getPageTitle(2).toString()});
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void firstRunCapturesDeviceValuesOnce() {
		// The device states are set before the first open so that the first run has values to
		// copy.
		wifi.setWifiEnabled(true);
		bluetooth.disable();
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		// Blue marks an active tile and white an inactive one, so Wi-Fi on gives blue and
		// Bluetooth off gives white.
		View main = page(open(), 1);
		assertEquals(1, preferences.getSettingbyKey("wifi_status"));
		assertEquals(0, preferences.getSettingbyKey("bluetooth_status"));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, preferences.getSettingbyKey("profile_status"));
		assertEquals(1, preferences.getSettingbyKey("autorotate_status"));
		assertFalse(preferences.isFirst());
		assertEquals(Color.BLUE, barColour(main, R.id.wifi_status));
		assertEquals(Color.WHITE, barColour(main, R.id.bluetooth_status));

		// Turning Wi-Fi off behind the app's back must not change the stored 1 on the second open.
		wifi.setWifiEnabled(false);
		main = page(open(), 1);
		assertEquals(1, preferences.getSettingbyKey("wifi_status"));
		// A later launch starts from the saved state, so its tap turns Wi-Fi off
		tap(main, R.id.wifi_layout);
		assertEquals(0, preferences.getSettingbyKey("wifi_status"));
	}

	@Test
	public void tilesToggleWifiAndBluetooth() {
		wifi.setWifiEnabled(false);
		bluetooth.enable();
		// Each tap flips the device state, the stored status and the bar colour together, from off
		// to on for Wi-Fi and from on to off for Bluetooth.
		View main = page(open(), 1);
		tap(main, R.id.wifi_layout);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(1, preferences.getSettingbyKey("wifi_status"));
		assertEquals(Color.BLUE, barColour(main, R.id.wifi_status));
		tap(main, R.id.bluetooth_layout);
		assertFalse(bluetooth.isEnabled());
		assertEquals(0, preferences.getSettingbyKey("bluetooth_status"));
		assertEquals(Color.WHITE, barColour(main, R.id.bluetooth_status));
	}

	@Test
	public void eachTileSendsItsOwnOperation() {
		// Rotation starts at 0 so that the autorotate tap must end at 1; airplane mode reads 0
		// through getInt's default.
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		MainActivity activity = open();
		View main = page(activity, 1);
		tap(main, R.id.airplane_layout);
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
		tap(main, R.id.autorotate_layout);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		tap(main, R.id.gps_layout);
		// The location tile opens the system location settings rather than changing anything
		// itself.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		tap(main, R.id.data_layout);
		// Mobile data is checked only through its stored status and bar, with no device value.
		assertEquals(1, preferences.getSettingbyKey("data_status"));
		assertEquals(Color.BLUE, barColour(main, R.id.data_status));
	}

	@Test
	public void profileAndBrightnessCycleTheirStates() {
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		View main = page(open(), 1);
		// From a normal ringer the taps give silent, normal, then vibrate; only status 1, the
		// normal ringer, colours the bar blue.
		int[] ringer = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE};
		for (int status : new int[] {0, 1, 2}) {
			tap(main, R.id.profile_layout);
			assertEquals(ringer[status], audio.getRingerMode());
			assertEquals(status == 1 ? Color.BLUE : Color.WHITE, barColour(main, R.id.profile_status));
		}
		// States 1 to 3 set 0, 25 and 50; state 0 leaves the brightness as it is
		int[] brightness = {0, 25, 50, 50};
		// Taps 0 to 3 reach states 1, 2, 3 and 0, so only the third tap, state 3 at brightness 50,
		// is blue; the -1 default shows up if no value was ever written.
		for (int tap = 0; tap < 4; tap++) {
			tap(main, R.id.brightness_layout);
			assertEquals(brightness[tap], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
			assertEquals(tap == 2 ? Color.BLUE : Color.WHITE, barColour(main, R.id.brightness_status));
		}
	}

	@Test
	public void aboutLinksFireTheirIntents() {
		MainActivity activity = open();
		View about = page(activity, 0);
		// The feedback link wraps a mail intent in a chooser, which carries it as its EXTRA_INTENT
		// extra.
		tap(about, R.id.txt_send);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {app.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Power Settings Control Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		tap(about, R.id.txt_rate);
		// The rate and other-apps links are told apart only by the last path segment of their
		// URIs, "details" and "search".
		assertEquals("details", shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment());
		tap(about, R.id.txt_otherapps);
		assertEquals("search", shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment());
	}

	@Test
	public void pickingColourStoresItAndRecreatesWidget() {
		// Wi-Fi starts off so that the later tap makes the tile active, painting it in the stored
		// active colour instead of the default blue.
		wifi.setWifiEnabled(false);
		// The service runs before the pick; tearDown destroys it.
		service = Robolectric.buildService(PowerControlService.class).create().startCommand(0, 1);
		MainActivity activity = open();
		Spinner spinner = (Spinner) page(activity, 2).findViewById(R.id.custom_spinner);
		spinner.setSelection(1);
		// Idling runs any work the selection posted before the stored values are read.
		shadowOf(getMainLooper()).idle();
		// Spinner position 1 stands for red, and both the colour and the position are stored.
		assertEquals(Color.RED, preferences.getActiveColor());
		assertEquals(1, preferences.getSpinnerPosition());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> PowerControlService.RECREATE.equals(i.getAction())));

		// A second open shows the saved position restored and paints a newly active tile in red.
		activity = open();
		assertEquals(1, ((Spinner) page(activity, 2).findViewById(R.id.custom_spinner)).getSelectedItemPosition());
		tap(page(activity, 1), R.id.wifi_layout);
		assertEquals(Color.RED, barColour(page(activity, 1), R.id.wifi_status));
	}
}
