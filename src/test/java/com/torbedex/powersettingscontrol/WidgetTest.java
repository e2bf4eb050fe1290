/*
 * Plays a home screen against MyWidgetProvider and PowerControlService. The registered
 * WidgetHostShadow turns the service's per-provider updates into views the test can inspect.
 * addWidget sends the provider its enable broadcast, creates a widget and feeds each queued
 * service start into one service controller. Tests then click views in the drawn widget, idling
 * the main looper so the resulting broadcasts and redraws finish, and read bar colours through
 * MainActivityTest.barColour. Async tasks run inline, and tearDown destroys any service still
 * held.
 */
package com.torbedex.powersettingscontrol;

import static android.os.Looper.getMainLooper;
import static com.torbedex.powersettingscontrol.MainActivityTest.barColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.view.View;

import com.torbedex.powersettingscontrol.helper.MyPreferences;
import com.torbedex.powersettingscontrol.service.MyReceiver;
import com.torbedex.powersettingscontrol.service.PowerControlService;
import com.torbedex.powersettingscontrol.widget.MyWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 6 and 7: the home-screen widget, the service its provider starts and the widget's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

	private Application app;
	private ShadowAppWidgetManager widgets;
	/**
	 * A test that destroys the service itself nulls this field, so tearDown does not destroy it
	 * twice.
	 */
	private ServiceController<PowerControlService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		if (service != null)
			service.destroy();
	}

	/**
	 * Adds the first widget as a home screen does, enabling the provider and then updating it, and
	 * runs the service with each start that the provider asks for.
	 */
	private int addWidget() {
		// Called directly rather than broadcast, so the enable step runs before the widget exists.
		new MyWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		service = Robolectric.buildService(PowerControlService.class).create();
		// Exactly two queued starts are consumed; if fewer were queued, getNextStartedService
		// returns null and the component lookup throws.
		for (int start = 1; start <= 2; start++) {
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(PowerControlService.class.getName(), started.getComponent().getClassName());
			// The loop counter doubles as the start id, so the two starts reach the service with
			// ids 1 and 2.
			service.withIntent(started).startCommand(0, start);
		}
		return id;
	}

	private void click(int widget, int id) {
		widgets.getViewFor(widget).findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void addingStartsServiceThatDrawsWidget_removingLastStopsIt() {
		int id = addWidget();
		// Once started, the service has a MyReceiver registered for the Wi-Fi action; after the
		// service is destroyed below, none is left.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(PowerControlService.ACTION_WIFI)).get(0) instanceof MyReceiver);
		View widget = widgets.getViewFor(id);
		// Every status bar must hold one of the two state colours, whatever the device's current
		// settings.
		for (int status : new int[] {R.id.wifi_status, R.id.data_status, R.id.gps_status, R.id.bluetooth_status,
				R.id.airplanemode_status, R.id.profilemode_status, R.id.autorotate_status, R.id.brightness_status})
			assertTrue(barColour(widget, status) == Color.BLUE || barColour(widget, status) == Color.WHITE);
		// A click on the widget's outer layout opens MainActivity.
		click(id, R.id.widgetlayout);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Disabling the provider stops the service; the controller is then destroyed by hand, as
		// the system would do for a stopped service.
		new MyWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(PowerControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		service = null;
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(PowerControlService.ACTION_WIFI)));
		// A widget added again starts the service again
		widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		assertEquals(PowerControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void buttonsToggleTheirSettingAndRecreateRedraws() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is off before the widget is added, so the first draw is white and the click must
		// turn it blue.
		wifi.setWifiEnabled(false);
		int id = addWidget();
		assertEquals(Color.WHITE, barColour(widgets.getViewFor(id), R.id.wifi_status));
		click(id, R.id.wifi_image);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(Color.BLUE, barColour(widgets.getViewFor(id), R.id.wifi_status));
		// The widget shows brightness as active at its first state
		click(id, R.id.brightness_image);
		assertEquals(Color.BLUE, barColour(widgets.getViewFor(id), R.id.brightness_status));

		// A stored red active colour shows only after the RECREATE broadcast redraws the widget,
		// so the active Wi-Fi bar turns red.
		new MyPreferences(app).setActiveColor(Color.RED);
		app.sendBroadcast(new Intent(PowerControlService.RECREATE));
		shadowOf(getMainLooper()).idle();
		assertEquals(Color.RED, barColour(widgets.getViewFor(id), R.id.wifi_status));
	}
}
