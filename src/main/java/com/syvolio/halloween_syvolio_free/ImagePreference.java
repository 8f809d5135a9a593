/*
 * Preference row whose title and icon come from public fields set in code rather than from its XML
 * attributes; on each bind it loads the icon resource and makes the icon and its parent visible.
 */
package com.syvolio.halloween_syvolio_free;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A preference row that shows the title and image that LockScreenPreference gives it.
 */
public class ImagePreference extends Preference {

	public String title;
	public int mImage;

	public ImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public CharSequence getTitle() {
		// Returns the field, so the title stays null until the owner assigns it.
		return title;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ImageView image = (ImageView) view.findViewById(android.R.id.icon);
		image.setImageResource(mImage);
		image.setVisibility(View.VISIBLE);
		((View) image.getParent()).setVisibility(View.VISIBLE);
	}
}
