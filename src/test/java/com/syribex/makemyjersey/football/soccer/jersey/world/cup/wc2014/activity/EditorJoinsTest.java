/*
 * Checks two editor behaviours. First, impressions held in the static list are sent once 49 are
 * queued: the list gets 49 items, one for jersey 202, and opening the editor adds its own view of
 * jersey 101. The wait sees both backend counts rise by one, and the list ends empty. Second,
 * while offline the editor swaps to its no-internet view, and the ad stays hidden after More is
 * clicked until connectivity returns.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.ImpressionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.JerseyBackend;

/** Impressions sent once 49 are held; offline, the editor shows its no-internet view and no ad. */
@RunWith(RobolectricTestRunner.class)
public class EditorJoinsTest {

	@Test
	public void fortyNineHeldImpressionsAreSentWithTheNextView() throws Exception {
		AppDriver.useBackend();
		JerseyMakerActivity.impressionItems.clear();
		for (int i = 0; i < 49; i++) {
			ImpressionItem item = new ImpressionItem();
			// Only item 0 uses 202, whose count is checked; the rest use 1001 to 1048.
			item.setJerseyId(i == 0 ? 202 : 1000 + i);
			item.setNo_of_View(1);
			JerseyMakerActivity.impressionItems.add(item);
		}
		final int held = JerseyBackend.views(202), shown = JerseyBackend.views(101);
		AppDriver.openEditor();
		AppDriver.waitFor(() -> {
			try {
				return JerseyBackend.views(202) == held + 1 && JerseyBackend.views(101) == shown + 1;
			} catch (Exception e) {
				// A failed backend read is rethrown unchecked, so it fails the test instead of
				// counting as false.
				throw new AssertionError(e);
			}
		});
		assertEquals(0, JerseyMakerActivity.impressionItems.size());
	}

	@Test
	public void offlineShowsNoInternetViewAndKeepsAdHidden() throws Exception {
		JerseyMakerActivity editor = AppDriver.openEditor();
		View ad = editor.findViewById(R.id.admov_view);
		AppDriver.connectivity(false);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.rlInternetCheckOff).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.rlInternetCheckOn).getVisibility());
		editor.findViewById(R.id.imvIconMore).performClick();
		// Ad visibility is read after More is clicked and 100 ms have run.
		AppDriver.later(100);
		assertEquals(View.INVISIBLE, ad.getVisibility());

		AppDriver.connectivity(true);
		editor.findViewById(R.id.imvIconMore).performClick();
		AppDriver.later(100);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}
}
