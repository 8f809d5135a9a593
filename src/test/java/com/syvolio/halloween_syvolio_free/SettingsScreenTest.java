/*
 * Robolectric tests of the settings screen. Before each test, the app's launcher activity is built
 * and the main looper idled. The tests then check the rows, the ad banner, the started lock
 * service and the intents sent by clicking rows 0 to 2; click returns the next started activity,
 * or null if the click started none.
 */
package com.syvolio.halloween_syvolio_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Intent launch;
	private LockScreenPreference settings;

	@Before
	public void launch() {
		// Uses the manifest's launcher entry, so the first test also checks which activity that
		// entry names.
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		settings = Robolectric.buildActivity(LockScreenPreference.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent click(int row) {
		ListView list = settings.getListView();
		// getChildAt counts only the rows laid out, so row numbers count from the first row shown.
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void opensWithRowsBannerAndService() {
		assertEquals(LockScreenPreference.class.getName(), launch.getComponent().getClassName());
		View share = settings.getListView().getChildAt(2);
		assertEquals(settings.getString(R.string.paper_share_to),
				((TextView) share.findViewById(android.R.id.title)).getText().toString());
		ImageView image = share.findViewById(android.R.id.icon);
		// isShown is true only if the icon and every parent are visible, which ImagePreference
		// sets on bind.
		assertTrue(image.isShown());
		assertEquals(R.drawable.sharethis, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(((ViewGroup) settings.findViewById(R.id.startAppBanner)).getChildAt(0) instanceof AdView);
		// Opening the settings screen also starts the lock service.
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void rateAppOpensOwnStorePage() {
		Intent rate = click(0);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store link carries the app's package name.
		assertEquals("market://details?id=com.syvolio.halloween_syvolio_free", rate.getDataString());
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en",
				click(1).getDataString());
	}

	@Test
	public void shareOffersChooserWithSubjectAndText() {
		Intent chooser = click(2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser is titled with the activity's title.
		assertEquals(settings.getTitle(), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(settings.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(settings.getString(R.string.share_text_prefix) + settings.getString(R.string.share_text_content),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
