/*
 * Builds each screen from the intent that the step before it produced, resolving its class by
 * name, so the run follows whatever activities and service the app itself starts.
 */
package com.syvolio.halloween_syvolio_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as the host: does what Android does when the app is launched
 * and then the screen goes off, and prints what each screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent, so the manifest's launcher entry decides which
		// activity is built.
		Activity settings = Robolectric.buildActivity(load(launch, Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + settings.getTitle());
		ListView rows = settings.findViewById(android.R.id.list);
		// ListView children are only the rows laid out on screen, so rows below the visible area
		// are not printed.
		for (int i = 0; i < rows.getChildCount(); i++) {
			System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(android.R.id.title)).getText());
		}
		ViewGroup banner = settings.findViewById(R.id.startAppBanner);
		System.out.println("  banner: " + banner.getChildAt(0).getClass().getSimpleName());

		Intent service = shadowOf(app).getNextStartedService();
		// The service is created, then started with flags 0 and start id 1, as the system would
		// start the service that the settings screen asked for.
		Robolectric.buildService(load(service, Service.class), service).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling delivers the broadcast, whose receiver starts the lock screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		Activity lockScreen = Robolectric.buildActivity(load(lock, Activity.class), lock).setup().get();
		System.out.println("== screen off: " + lockScreen.getTitle());
		System.out.println("  " + ((TextView) lockScreen.findViewById(R.id.txttime)).getText());
		System.out.println("  " + ((TextView) lockScreen.findViewById(R.id.txtdate)).getText());
	}

	private static <T> Class<? extends T> load(Intent intent, Class<T> type) throws ClassNotFoundException {
		// Throws ClassNotFoundException for an unknown name and ClassCastException if the class is
		// not of the expected type.
		return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
	}
}
