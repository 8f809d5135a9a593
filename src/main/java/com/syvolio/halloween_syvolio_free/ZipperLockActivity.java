/*
 * Full-screen lock screen that the user opens by dragging a zipper across a picture. A touch must
 * start at the pull on the left edge of a horizontal band, and later moves inside the band choose
 * one of ten frames by their X position. setImage shows a frame and moves frameNumber one past it;
 * once frameNumber reaches the frame count, the next touch closes the screen. The date and time
 * are drawn once at creation, and an off-hook phone call also closes the screen.
 */
package com.syvolio.halloween_syvolio_free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ZipperLockActivity extends Activity{

	/**
	 * Frames in unzip order. setImage and the column math both assume exactly ten entries.
	 */
	private final int[] IMAGE_UNZIP = { R.drawable.s1, R.drawable.s2,
			R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8,
			R.drawable.s9, R.drawable.s10 };

	private ImageView zipImageView;

	private int mScreenHeight, mScreenWidth;
	private int mStartHeightRange, mEndHeightRange;

	private int frameNumber = 0;

	/**
	 * Shows frame n and sets frameNumber to n+1. For example, frame 9 sets it to 10, the array
	 * length, so the next touch ends the lock. Values outside 0 to 9 match no case and change
	 * nothing.
	 */
	private void setImage(int frame) {

		switch (frame) {
		case 0:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);
			frameNumber = 1;
			break;
		case 1:

			zipImageView.setBackgroundResource(IMAGE_UNZIP[1]);
			frameNumber = 2;
			break;
		case 2:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[2]);
			frameNumber = 3;

			break;
		case 3:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[3]);
			frameNumber = 4;

			break;
		case 4:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[4]);
			frameNumber = 5;

			break;
		case 5:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[5]);
			frameNumber = 6;

			break;
		case 6:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[6]);
			frameNumber = 7;

			break;
		case 7:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[7]);
			frameNumber = 8;
			break;
		case 8:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[8]);
			frameNumber = 9;
			break;
		case 9:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[9]);
			frameNumber = 10;
			break;
		}

	}

	/**
	 * True while a drag that began at the zipper pull stays inside the band.
	 */
	boolean isDownFromStart = false;
	TextView txtime, txdate;
	StateListener phoneStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zipper_lock);

		zipImageView = (ImageView) findViewById(R.id.zipImageView);

		this.zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);

		txtime = (TextView) findViewById(R.id.txttime);
		txdate = (TextView) findViewById(R.id.txtdate);
		updateclock();
		final Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				zipImageView.setBackgroundResource(IMAGE_UNZIP[msg.arg1]);
				frameNumber = msg.arg1;
				return false;
			}
		});

		zipImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// These are read on every event, so the limits follow the view's current size.
				mScreenHeight = zipImageView.getHeight();
				mScreenWidth = zipImageView.getWidth();
				// The Y limits of the zipper band. A 1200 px tall view gives 800 to 900.
				mStartHeightRange = (mScreenHeight / 3) * 2;
				mEndHeightRange = (mScreenHeight / 4) * 3;
				switch (event.getAction()) {

				}

				// frameNumber reaches 10 only after setImage has shown the last frame, index 9.
				if (frameNumber >= IMAGE_UNZIP.length) {
					frameNumber = 0;
					isDownFromStart = true;
					finish();
				} else {
					// Every other event first redraws frame 0, which sets frameNumber to 1. The
					// drag therefore keeps only the frame for its latest position.
					frameNumber = 0;
					setImage(frameNumber);

					// A drag has to begin at the zipper pull on the left edge of the band
					if (event.getX() < mScreenWidth / 6
							&& event.getY() > mStartHeightRange
							&& event.getY() < mEndHeightRange) {
						isDownFromStart = true;

					} else if (isDownFromStart
							&& event.getY() > mStartHeightRange
							&& event.getY() < mEndHeightRange && isDownFromStart) {

						// Splits the width into ten columns using integer division. A 1000 px view
						// gives 100 px columns, so X 455 shows frame 4 and X 980 shows frame 9.
						int frame = (int) (event.getX() / (mScreenWidth / IMAGE_UNZIP.length));

						setImage(frame);

					} else {
						// Leaving the band, or touching anywhere else, cancels the drag, and it
						// must start again from the pull.
						isDownFromStart = false;

					}
				}

				// Consumes every touch, so the view keeps getting the rest of the gesture.
				return true;
			}
		});

		phoneStateListener = new StateListener();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			// Off-hook means a call was answered or dialed, and in that case the lock screen
			// closes.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void updateclock() {

		SimpleDateFormat df = new SimpleDateFormat("EEE, MMM, dd ");
		String formattedDate = df.format(new Date());

		txdate.setText(formattedDate);
		String timeFormat = Settings.System.getString(getContentResolver(),
				Settings.System.TIME_12_24);

		// Uses 12-hour hh:mm only when the setting is "12" in any case. Any other value, or a
		// missing one, gives 24-hour HH:mm.
		if ("12".equalsIgnoreCase(timeFormat)) {
			SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm");
			Calendar calendar = Calendar.getInstance();
			txtime.setText(timeformat.format(calendar.getTime()));

		} else {
			SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
			Calendar calendar = Calendar.getInstance();
			txtime.setText(timeformat.format(calendar.getTime()));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down is reported as unhandled and never reaches the Activity's default
		// handling. All other keys do.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the listen call in onCreate, so a closed lock screen gets no more call states.
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
}
