package com.torbedex.powersettingscontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbedex.powersettingscontrol.service.PowerControlService;
import com.torbedex.powersettingscontrol.widget.MyWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app in Robolectric, its host here: `mvn -B test -Dtest=Launch`. Not named like a
 * test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// As the launcher does: the manifest's launcher activity for this package
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		PagerAdapter pages = pager.getAdapter();
		for (int i = 0; i < pages.getCount(); i++)
			System.out.println("page " + i + ": " + pages.getPageTitle(i));
		System.out.println("shown: " + pages.getPageTitle(pager.getCurrentItem()));

		// As a home screen does: add the widget, then run the service that its provider starts
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(PowerControlService.class, service).create().startCommand(0, 1);
		System.out.println("widget added, " + service.getComponent().getShortClassName()
				+ (PowerControlService.hasInstance() ? " runs" : " does not run"));
	}
}
