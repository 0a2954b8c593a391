/*
 * Walks through every screen from the editor in one test, clicking toolbar icons and asserting
 * that each panel, list or dialog appears. The helpers click a view and let 100 ms of queued work
 * run, build a list's first row straight from its adapter without layout, count a container's
 * laid-out children, and fetch the latest dialog that is showing. Later steps reuse activities
 * opened earlier, such as editor and more, so the order matters. At the end the visited screens
 * are closed, and the application must hold no registered broadcast receiver.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.FeaturedAppsActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.LeagueCategoryActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.MoreActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.SaveActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Every screen of the app, reached from its start, shows its controls, lists and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * performClick returns true only when a click listener ran, so an icon with no handler fails
	 * here. The caller then sees the state after 100 ms of posted work.
	 */
	private static View click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
		AppDriver.later(100);
		return v;
	}

	/** The list's first row, made by its adapter from the row layout. */
	private static View row(ViewGroup list) {
		// A null convertView forces the adapter to inflate a fresh row. This works even when the
		// ListView has not laid out any children.
		View row = ((ListView) list).getAdapter().getView(0, null, list);
		assertNotNull(row);
		return row;
	}

	private static int items(Activity a, int id) {
		// Counts direct children, so it reflects what the strip actually holds rather than its
		// adapter's count.
		return ((ViewGroup) a.findViewById(id)).getChildCount();
	}

	private static AlertDialog dialog() {
		// Takes Robolectric's most recent dialog; the isShowing check catches a dialog that was
		// built but never shown, or was already dismissed.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void everyScreenOpensWithItsViews() throws Exception {
		JerseyMakerActivity editor = AppDriver.openEditor();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.rlInternetCheckOn).getVisibility());

		// name editing: font list rows and the line colour picker
		click(editor, R.id.imvIconTextFontName);
		assertTrue(row((ListView) editor.findViewById(R.id.lvFontName)).findViewById(R.id.tvFontName) instanceof TextView);
		click(editor, R.id.imvIconColorName);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.picker).getVisibility());

		// the jersey and background strips
		click(editor, R.id.imvIconThumbnailView);
		assertTrue(items(editor, R.id.hlvJerseyThumbnailList) > 0);
		click(editor, R.id.imvIconBackGround);
		assertTrue(items(editor, R.id.hlvBackgroundImageList) > 1);

		// league screen, its rows and the team search
		click(editor, R.id.imvIconLeagueCategories);
		LeagueCategoryActivity league = AppDriver.next(editor, LeagueCategoryActivity.class);
		assertNotNull(row((ListView) league.findViewById(R.id.lvLeagueCategory)).findViewById(R.id.imvLeagueIcon));
		click(league, R.id.imvSearch);
		((EditText) league.findViewById(R.id.etSearchName)).setText("a");
		assertNotNull(row((ListView) league.findViewById(R.id.lvTeamNameCategory)).findViewById(R.id.tvName));

		// save screen: 78 stickers, 18 effects, the one-line text's colours, the back warning
		click(editor, R.id.imvIconSave);
		SaveActivity save = AppDriver.next(editor, SaveActivity.class);
		click(save, R.id.imvIconSticker);
		// Exact counts: changing the sticker or effect sets means changing these numbers.
		assertEquals(78, items(save, R.id.hlvStikerList));
		click(save, R.id.imvIconCancel);
		click(save, R.id.imvIconPhotoEffect);
		assertEquals(18, items(save, R.id.hlvImageList));
		click(save, R.id.imvIconCancel);
		click(save, R.id.imvIconText);
		click(save, R.id.imvIconColor);
		assertEquals(View.VISIBLE, save.findViewById(R.id.rlFontcolor).getVisibility());
		click(save, R.id.imvIconCancel);
		// Back on the save screen asks first instead of leaving; the dialog's message must equal
		// the messageDialog string.
		save.onBackPressed();
		assertEquals(save.getString(R.string.messageDialog),
				((TextView) dialog().findViewById(R.id.idAlertMessage)).getText().toString());

		// more, settings with its cache dialog, featured apps
		click(editor, R.id.imvIconMore);
		MoreActivity more = AppDriver.next(editor, MoreActivity.class);
		click(more, R.id.tvSettings);
		SettingsActivity settings = AppDriver.next(more, SettingsActivity.class);
		click(settings, R.id.llCache);
		assertNotNull(dialog().findViewById(R.id.myRadioGroup));
		// The more screen stays usable after settings was started from it, so its featured-apps
		// entry can be clicked next.
		click(more, R.id.tvFeaturedApps);
		FeaturedAppsActivity featured = AppDriver.next(more, FeaturedAppsActivity.class);
		assertNotNull(((android.widget.ImageView) featured.findViewById(R.id.iv_Featued_app)).getDrawable());

		// left for good, the screens that watch the network stop doing so (the splash was left on the way)
		for (Activity screen : new Activity[] {save, league, editor}) {
			AppDriver.close(screen);
		}
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}
}
