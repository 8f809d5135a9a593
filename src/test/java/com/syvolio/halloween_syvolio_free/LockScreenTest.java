/*
 * Robolectric tests for LockScreenService, the SCREEN_OFF receiver it registers and
 * ZipperLockActivity. Each test sets platform state through shadows, such as keyguard security,
 * the time setting, call state, touches and keys, then checks the keyguard, the receivers, the
 * started intents, the text shown or whether the lock screen finishes. Broadcasts and callbacks
 * run on the main looper, so tests idle it before asserting.
 */
package com.syvolio.halloween_syvolio_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);

	private static ZipperLockActivity lockScreen() {
		ZipperLockActivity lock = Robolectric.buildActivity(ZipperLockActivity.class).setup().get();
		// Runs whatever setup posted to the main looper, so the activity is settled before a test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return lock;
	}

	/**
	 * Creates the service with the keyguard reported secure or not, and returns whether the
	 * keyguard lock is still enabled; the service is destroyed so that each call starts fresh.
	 */
	private boolean keyguardOnAfterServiceStarts(boolean secure) {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setIsKeyguardSecure(secure);
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
		boolean on = ((ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("test"))).isEnabled();
		service.destroy();
		return on;
	}

	@Test
	public void serviceTurnsOffInsecureKeyguardAndListensForScreenOff() {
		// A secure keyguard is left on and an insecure one is turned off.
		assertTrue(keyguardOnAfterServiceStarts(true));
		assertFalse(keyguardOnAfterServiceStarts(false));
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
		assertTrue(shadowOf(app).hasReceiverForIntent(screenOff));
		service.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(screenOff));
	}

	@Test
	public void screenOffStartsLockScreenInNewTask() {
		Robolectric.buildService(LockScreenService.class).create();
		app.sendBroadcast(screenOff);
		// The broadcast is delivered through the main looper, so nothing is started until the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(ZipperLockActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void clockFollowsTimeSetting() {
		// Local time in the afternoon, where 12- and 24-hour times differ.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks an offset that puts local time at 15:xx: UTC hour 10 gives GMT+5 and 10+5=15,
		// while UTC hour 20 gives GMT+19 and 39, which is 15 on the next day.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - utcHour) % 24));
		Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
		// Under the 12-hour setting, 15:xx shows as a zero-padded 03.
		assertTrue(lockScreen().txtime.getText().toString().startsWith("03:"));
		Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
		ZipperLockActivity lock = lockScreen();
		assertTrue(lock.txtime.getText().toString().startsWith("15:"));
		// The expected date uses the default zone set above, so it matches the date shown even
		// when the offset moves local time to the next day.
		assertEquals(new SimpleDateFormat("EEE, MMM, dd ").format(new Date()), lock.txdate.getText().toString());
	}

	private static void touch(View view, int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void unzipFromThePullAcrossTheBandUnlocks() {
		ZipperLockActivity lock = lockScreen();
		View zip = lock.findViewById(R.id.zipImageView);
		// Touches stay on a horizontal band at 70% of the view's height, with x from 1 up to width
		// minus 1 so that each point lies inside the view.
		int width = zip.getWidth(), band = zip.getHeight() * 7 / 10;
		touch(zip, MotionEvent.ACTION_DOWN, width / 2, band);
		touch(zip, MotionEvent.ACTION_MOVE, width - 1, band);
		touch(zip, MotionEvent.ACTION_UP, width - 1, band);
		// A drag that starts at the middle does not unlock.
		assertFalse(lock.isFinishing());
		touch(zip, MotionEvent.ACTION_DOWN, 1, band);
		touch(zip, MotionEvent.ACTION_MOVE, width / 2, band);
		// Halfway across, the zipper shows drawable s6; the screen finishes only on release at the
		// right edge.
		assertEquals(R.drawable.s6, shadowOf(zip.getBackground()).getCreatedFromResId());
		touch(zip, MotionEvent.ACTION_MOVE, width - 1, band);
		assertFalse(lock.isFinishing());
		touch(zip, MotionEvent.ACTION_UP, width - 1, band);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void answeredCallClosesLockScreen() {
		// This lock screen is destroyed before the call starts, and the test expects it not to
		// finish, so only a live one reacts.
		ZipperLockActivity closed = Robolectric.buildActivity(ZipperLockActivity.class).setup().destroy().get();
		ZipperLockActivity lock = lockScreen();
		shadowOf((TelephonyManager) lock.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());
		assertFalse(closed.isFinishing());
	}

	@Test
	public void backDoesNotDismissLockScreen() {
		ZipperLockActivity lock = lockScreen();
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());
	}
}
