/*
 * Hosts the libGDX game inside an Android activity and carries the game's requests back to the
 * platform. onCreate builds a full-screen layout, passes the activity itself to the SuperSingh
 * constructor and adds the resulting game view to that layout. The game calls sendMessage with an
 * id, and the handler turns each id into an action on the activity's own thread. On the level list
 * that action is AdBuddiz setup or an interstitial; other ids open a share chooser or close the
 * activity. sendEvent and trackScreen only log their argument.
 */
package com.bravivik.mario.indian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

public class SuperSinghAndroid extends AndroidApplication implements IHandler {
    private SuperSingh game;
    public static final int SHOW_BANNER_CENTER = 1;
    public static final int HIDE_BANNER = 2;
    public static final int SHOW_BANNER_BOTTOM = 3;
    public static final int SHOW_BANNER_TOP = 4;
    public static final int INIT_BANNER = 5;
    public static final int LOAD_REVMOB = 6;
    public static final int LOAD_ADMOB = 7;
    private boolean isAdsHasInited = false;
    public static final int LOAD_FULL_ADS = 8;
    /**
     * Static, so it holds for the whole process; while false, onCreate switches libGDX logging
     * off, which silences every Gdx.app.log call in this file.
     */
    public static boolean debugMode = false;
    private RelativeLayout mainLayout;
    /**
     * Created with the no-argument constructor while the activity is being built, so it is tied to
     * that thread's looper and handleMessage runs there, not on whatever thread called
     * sendMessage.
     */
    private Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    // Ids that need no platform work fall into the empty branches and do nothing.
	    if (msg.what == SuperSingh.ON_INTRO) {
	    } else if (msg.what == SuperSingh.ON_LEVEL_LIST) {
		// adbuddiz
		if (!isAdsHasInited) {
		    // The first level-list visit only starts caching, so an ad can show only from the
		    // second visit on, and then only when AdBuddiz reports one ready.
		    initAds();
		} else {
		    if (AdBuddiz.isReadyToShowAd(SuperSinghAndroid.this)) {
			Gdx.app.log("SuperSinghAndroid", "show ads");
			AdBuddiz.showAd(SuperSinghAndroid.this);
		    } else {
			Gdx.app.log("SuperSinghAndroid", "ad not ready yet");
		    }
		}
	    } else if (msg.what == SuperSingh.ON_LEVEL || msg.what == SuperSingh.ON_PAUSED
		    || msg.what == SuperSingh.ON_RESUMED || msg.what == SuperSingh.ON_LEVEL_COMPLETED
		    || msg.what == SuperSingh.ON_LEVEL_FAILED) {

	    } else if (msg.what == SuperSingh.ON_EXIT) {
		// isFullAdsReceived always returns false here, so ON_EXIT always exits this activity, not
		// one that a configuration change created after it.
		if (!isFullAdsReceived()) {
		    SuperSinghAndroid.this.exit();
		}
	    } else if (msg.what == SuperSingh.ON_SHARE) {

		shareApp();
	    }
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView adds content.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	mainLayout = (RelativeLayout) getLayoutInflater().inflate(
		R.layout.main, null);
	setContentView(mainLayout);

	this.game = new SuperSingh(this);
	View gameView = initializeForView(game);
	// Gdx.app is set by initializeForView, so the log level can only be changed after that call.
	if (!SuperSinghAndroid.debugMode) {
	    Gdx.app.setLogLevel(Application.LOG_NONE);
	}
	// The game view is added into the inflated layout rather than replacing it.
	mainLayout.addView(gameView);
	setupTracker();
    }

    /**
     * Sets the flag first so a second ON_LEVEL_LIST never runs setup twice.
     */
    private void initAds() {
	isAdsHasInited = true;
	AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
	AdBuddiz.cacheAds(this); // this = current Activity
	// Every delegate callback only logs the event; none of them changes any state here.
	AdBuddiz.setDelegate(new AdBuddizDelegate() {
	    @Override
	    public void didCacheAd() {
		Gdx.app.log("SuperSinghAndroid", "didCacheAd");
	    }

	    @Override
	    public void didShowAd() {
		Gdx.app.log("SuperSinghAndroid", "didShowAd");
	    }

	    @Override
	    public void didFailToShowAd(AdBuddizError error) {
		Gdx.app.log("SuperSinghAndroid", "didFailToShowAd");
	    }

	    // called when an ad is clicked
	    @Override
	    public void didClick() {
		Gdx.app.log("SuperSinghAndroid", "didClick");
	    }

	    // called when ad is closed
	    @Override
	    public void didHideAd() {
		Gdx.app.log("SuperSinghAndroid", "didHideAd");

	    }
	});

    }

    private void setupTracker() {
    }

    private boolean isFullAdsReceived() {
	return false;
    }

    @Override
    protected void onDestroy() {
	AdBuddiz.onDestroy();
	// Sends ON_EXIT, which queues an exit request through the handler while the activity is going
	// away.
	sendMessage(SuperSingh.ON_EXIT);
	super.onDestroy();
    }

    /**
     * Opens the system chooser for a plain-text share whose body ends in a store page link built
     * from this app's own package name, so the link follows the package the app runs under.
     */
    private void shareApp() {
	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");

	String shareTitle = "Super Singh";

	String shareBody = "Check out this great game :   ";
	String packageName = getApplicationContext().getPackageName();
	shareBody += "https://play.google.com/store/apps/details?id="
		+ packageName;

	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
	sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

	startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Logs the id and posts it as an empty message; the handler reads only msg.what, so no payload
     * travels with it.
     */
    @Override
    public void sendMessage(int message) {
	Gdx.app.log("MrTocAndroid", "sendMessage = " + message);
	handler.sendEmptyMessage(message);
    }

    /**
     * Events and screen names are only logged here; nothing else is done with them.
     */
    @Override
    public void sendEvent(String label) {
	Gdx.app.log("MrTocAndroid", "sendEvent = " + label);
    }

    @Override
    public void trackScreen(String name) {
	Gdx.app.log("MrTocAndroid", "trackScreen = " + name);
    }
}
