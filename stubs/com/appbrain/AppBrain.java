// Stand-in for the AppBrain ad SDK, which no registry here serves: only the members Main calls.
// The remote settings are read from the system properties appbrain.<key> (the default when unset);
// the interstitial is only logged.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {

	public static final class Settings {
		public String get(String key, String defaultValue) {
			return System.getProperty("appbrain." + key, defaultValue);
		}
	}

	public static final class Ads {
		public void showInterstitial(Context context) {
			Log.i("AppBrain", "interstitial shown");
		}
	}

	private static final Settings settings = new Settings();
	private static final Ads ads = new Ads();

	public static void init(Context context) {
	}

	public static Settings getSettings() {
		return settings;
	}

	public static Ads getAds() {
		return ads;
	}
}
