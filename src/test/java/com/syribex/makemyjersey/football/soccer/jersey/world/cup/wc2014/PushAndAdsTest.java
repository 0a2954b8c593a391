/*
 * Drives the Firebase messaging service and the editor's ad code under Robolectric, and checks
 * what they change in preferences, in the notification manager and in static fields. The push test
 * clears FLAGNOTIFICATION first, so the later assertion proves the service set it. It then
 * inspects the first posted notification and the intent its tap would start. The ad test relies on
 * static flags of JerseyMakerActivity and on Utility.adView, which each screen overwrites in turn,
 * so its steps must stay in the order written.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.SaveActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push message and ads against the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAdsTest {

	private Context app = RuntimeEnvironment.getApplication();

	@Test
	public void pushSetsTheFlagAndPostsANotificationOpeningTheEditor() {
		// Reset first, or the assertion below could pass on a true value written earlier rather
		// than by this message.
		SharedPreference.setBooleanValue(app, "FLAGNOTIFICATION", false);
		Bundle data = new Bundle();
		data.putString("gcm.n.e", "1");
		data.putString("gcm.n.body", "New jerseys");
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
				.onMessageReceived(new RemoteMessage(data));
		assertTrue(SharedPreference.getBooleanValue(app, "FLAGNOTIFICATION"));
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("New jerseys", posted.extras.getString(Notification.EXTRA_TEXT));
		// The pending intent's saved intent is what a tap on the notification starts; it must be
		// an activity intent aimed at the editor.
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertTrue(shadowOf(posted.contentIntent).isActivityIntent());
		assertEquals(JerseyMakerActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void adsRunAgainstTheStandIn() throws Exception {
		// Set true so the editor's first load is seen to consume it: it must read false once the
		// editor is open.
		JerseyMakerActivity.flagAddOneTime = true;
		JerseyMakerActivity editor = AppDriver.openEditor();
		// banner set up on the connectivity broadcast, first interstitial on the first load
		assertSame(editor.findViewById(R.id.adView), Utility.adView);
		assertFalse(JerseyMakerActivity.flagAddOneTime);
		AppDriver.later(1000); // the interstitial's delayed show finds nothing loaded

		// Save opens SaveActivity, whose first-time ad flag stays true until the network is
		// reported up.
		editor.findViewById(R.id.imvIconSave).performClick();
		SaveActivity save = AppDriver.next(editor, SaveActivity.class);
		assertTrue(JerseyMakerActivity.saveActivityFirstTimeAdmob);
		// Connectivity up plus 500 ms lets the save screen build its banner, after which
		// Utility.adView points at the save screen's view, not the editor's.
		AppDriver.connectivity(true);
		AppDriver.later(500);
		assertSame(save.findViewById(R.id.adView), Utility.adView);
		assertEquals(View.VISIBLE, save.findViewById(R.id.admov_view).getVisibility());
		assertFalse(JerseyMakerActivity.saveActivityFirstTimeAdmob);
	}
}
