// Stand-in for the AdBuddiz ad SDK: it logs what it is asked and never has an ad to show.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {
    private static final String TAG = "AdBuddiz";

    public static void setPublisherKey(String key) {
	Log.i(TAG, "setPublisherKey " + key);
    }

    public static void cacheAds(Activity activity) {
	Log.i(TAG, "cacheAds");
    }

    public static void setDelegate(AdBuddizDelegate delegate) {
	Log.i(TAG, "setDelegate");
    }

    public static boolean isReadyToShowAd(Activity activity) {
	Log.i(TAG, "isReadyToShowAd false");
	// Never ready here, unlike the real SDK.
	return false;
    }

    public static void showAd(Activity activity) {
	Log.i(TAG, "showAd: no ad");
    }

    public static void onDestroy() {
	Log.i(TAG, "onDestroy");
    }
}
