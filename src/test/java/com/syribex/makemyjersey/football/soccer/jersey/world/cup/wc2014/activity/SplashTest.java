/*
 * Checks the launcher splash through AppDriver.launch and AppDriver.connectivity. When connected,
 * the splash waits three seconds, starts the editor once and finishes. When not connected, it
 * hides the splash image, shows a no-internet background and starts nothing. A launch intent with
 * extras sets the FLAGNOTIFICATION preference.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void connectedOpensEditorAfter3Seconds() throws Exception {
		Activity splash = AppDriver.launch(null);
		AppDriver.connectivity(true);
		AppDriver.connectivity(true); // a second broadcast opens the editor no second time
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
		// 2900 ms in, nothing has started; the next 100 ms reaches the 3000 ms mark.
		AppDriver.later(2900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		AppDriver.later(100);
		assertEquals(JerseyMakerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// A further 3000 ms passes with no second start, which shows that the duplicate broadcast
		// scheduled nothing.
		AppDriver.later(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(SharedPreference.getBooleanValue(splash, "FLAGNOTIFICATION"));
	}

	@Test
	public void notConnectedShowsNoInternetAndExtrasSetNotificationFlag() throws Exception {
		// Any extra, here "body", is enough to set the notification flag before connectivity is
		// known.
		Activity splash = AppDriver.launch(new Intent().putExtra("body", "news"));
		assertTrue(SharedPreference.getBooleanValue(splash, "FLAGNOTIFICATION"));
		AppDriver.connectivity(false);
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash).getVisibility());
		assertEquals(R.drawable.no_internet_alert, shadowOf(splash.findViewById(R.id.rlMain).getBackground()).getCreatedFromResId());
		AppDriver.later(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
