package com.syvolio.halloween_syvolio_free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LockScreenService for SCREEN_OFF: brings up the lock screen.
 */
public class LockScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The service's context is no activity, so the lock screen needs a task of its own.
		Intent lock = new Intent(context, ZipperLockActivity.class);
		lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(lock);
	}
}
