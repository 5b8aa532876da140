/*
 * Runs the Android activity under Robolectric and checks how it handles the integer messages given
 * to sendMessage. Message 112 sets up the ad SDK on its first use and afterwards asks whether an
 * ad is ready. Message 119 opens a share chooser, and 116 finishes the activity. The ad SDK's
 * calls are checked through the text it logs under its tag, so these asserts depend on the exact
 * log lines.
 */
package com.bravivik.mario.indian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SuperSinghAndroidTest {
    private ActivityController<SuperSinghAndroid> controller;
    private SuperSinghAndroid activity;

    @Before
    public void setUp() {
	controller = Robolectric.buildActivity(SuperSinghAndroid.class).setup();
	activity = controller.get();
    }

    /**
     * Runs the main looper's pending tasks after sending, so any work posted to the UI thread has
     * finished before the asserts.
     */
    private void send(int message) {
	activity.sendMessage(message);
	shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins in order the messages logged under one tag, one per line. Logs build up within a test,
     * so later checks use endsWith.
     */
    private static String logs(String tag) {
	StringBuilder text = new StringBuilder();
	for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
	    text.append(item.msg).append('\n');
	}
	return text.toString();
    }

    @Test
    public void createdWithLayoutAndGameView() {
	ViewGroup content = activity.findViewById(android.R.id.content);
	RelativeLayout main = (RelativeLayout) content.getChildAt(0);
	assertEquals(1, main.getChildCount());
	assertTrue(main.getChildAt(0) instanceof GLSurfaceView);
	// The game starts with logging off. Tests that need info-level lines raise the level first.
	assertEquals(Application.LOG_NONE, Gdx.app.getLogLevel());
    }

    @Test
    public void levelListSetsUpAdsOnceThenAsksForAnAd() {
	send(112);
	assertEquals("setPublisherKey YOUR_ADBUDDIZ_PUBLISHER_KEY\ncacheAds\nsetDelegate\n",
		logs("AdBuddiz"));
	// With the level raised, the activity's own "ad not ready yet" line gets logged. The ad log
	// must end right after setDelegate, which shows the setup calls were not repeated.
	Gdx.app.setLogLevel(Application.LOG_INFO);
	send(112);
	assertTrue(logs("AdBuddiz").endsWith("setDelegate\nisReadyToShowAd false\n"));
	assertEquals("ad not ready yet\n", logs("SuperSinghAndroid"));
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
	send(119);
	Intent chooser = shadowOf(activity).getNextStartedActivity();
	assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
	// The typed getParcelableExtra overload needs API level 33 or later in the Robolectric SDK.
	Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	assertEquals(Intent.ACTION_SEND, share.getAction());
	assertEquals("text/plain", share.getType());
	assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
		.endsWith("https://play.google.com/store/apps/details?id=com.bravivik.mario.indian"));
    }

    @Test
    public void exitFinishesActivity() {
	send(116);
	assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyTellsAdsAndSendsExit() {
	Gdx.app.setLogLevel(Application.LOG_INFO);
	activity.finish();
	// finish() comes first so the destroy is a real exit. The activity must then pass onDestroy to
	// the ad SDK and log message 116 under the MrTocAndroid tag.
	controller.pause().stop().destroy();
	assertTrue(logs("AdBuddiz").endsWith("onDestroy\n"));
	assertTrue(logs("MrTocAndroid").endsWith("sendMessage = 116\n"));
    }

    @Test
    public void recreatedActivityKeepsRunning() {
	// Recreating the activity, as a configuration change does, must not make it finish.
	controller.recreate();
	shadowOf(Looper.getMainLooper()).idle();
	assertFalse(controller.get().isFinishing());
    }
}
