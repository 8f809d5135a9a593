/*
 * Settings screen that loads its items from R.xml.prefs, shows a medium-rectangle ad in the
 * layout's banner container, and starts LockScreenService when created. The rate and more-apps
 * items each have their own listener, and both open a link through crossPromotion. The sharing
 * item reports to this activity's onPreferenceClick, which opens a plain-text share chooser.
 */
package com.syvolio.halloween_syvolio_free;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LockScreenPreference extends PreferenceActivity implements Preference.OnPreferenceClickListener {

	AdView adView;
	AdRequest adRequest;
	/**
	 * Opens the URL in whatever app handles ACTION_VIEW for it; if no app does, startActivity
	 * throws ActivityNotFoundException.
	 */
	private void crossPromotion(String url){
		
		Intent open = new Intent(Intent.ACTION_VIEW);
		open.setData(Uri.parse(url));
		 startActivity(open);
	}
	/**
	 * The preferences from R.xml.prefs must already be loaded, because findPreference looks the
	 * keys up there.
	 */
	private void initPreferences() {
		findPreference("rateApp").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						String packagename=getApplicationContext().getPackageName();
						crossPromotion("market://details?id="+packagename);
						return false;
					}
				});
		findPreference("moreApp").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						
						crossPromotion("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en");
						return false;
					}
				});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startService(new Intent(this, LockScreenService.class));

		// The preferences load before initPreferences and the sharing lookup need them. The
		// content view is set before the banner container is looked up by id.
		addPreferencesFromResource(R.xml.prefs);
		setContentView(R.layout.ad_layout);

		initPreferences();

		startService(new Intent(this, LockScreenService.class));
		adView = new AdView(this);
		adRequest = new AdRequest.Builder().build();
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.loadAd(adRequest);
		
		RelativeLayout banner = (RelativeLayout) this.findViewById(R.id.startAppBanner);
		banner.addView(adView);
		// The sharing item is cast to ImagePreference so that its title and image fields can be
		// set below.
		shareToPreference = (ImagePreference) this.findPreference("sharing");
		
		shareToPreference.setOnPreferenceClickListener(this);
		
		final Resources resources = getResources();
		shareToPreference.title = resources.getString(R.string.paper_share_to);
		shareToPreference.mImage = R.drawable.sharethis;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private ImagePreference shareToPreference;

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Compares by identity, so a click on any other item does nothing here.
		if (preference == shareToPreference) {
			shareThisApp();
		}
		return false;
	}
	private void shareThisApp() {
	    final String shareTitle = getString(R.string.share_title);
	    final String shareTextPre = getString(R.string.share_text_prefix);
	    final String shareText = getString(R.string.share_text_content);

	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
	    share.putExtra(Intent.EXTRA_TEXT, shareTextPre + shareText);
	    startActivity(Intent.createChooser(share, getTitle()));
	}	
}
