package com.syvolio.halloween_syvolio_free;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {

	LockScreenReceiver lockScreenReceiver;
	KeyguardLock mLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		// Turn off the system keyguard so only this app's lock screen is shown,
		// unless the user protects the device with a PIN, pattern or password
		if (!km.isKeyguardSecure()) {
			// Only reached without a PIN, pattern or password, so no secure lock is bypassed.
			mLock = km.newKeyguardLock("IN");
			mLock.disableKeyguard();
		}

		final IntentFilter theFilter = new IntentFilter();

		// SCREEN_OFF reaches only receivers registered at runtime, so the service must stay alive
		// to get it.
		theFilter.addAction(Intent.ACTION_SCREEN_OFF);
		lockScreenReceiver = new LockScreenReceiver();
		this.registerReceiver(lockScreenReceiver, theFilter);

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration and the keyguard change in onCreate.
		this.unregisterReceiver(lockScreenReceiver);
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
	}

}
