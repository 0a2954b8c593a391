/*
 * Exercises JerseyMakerActivity against the JerseyBackend server. It covers the first fetch and
 * display, the three-day cache rule, keeping the cache when a fetch is refused, the background
 * strip and its progress dialog, recovery from failed downloads, saving while a background loads,
 * album and camera photos passed through UCrop, and the logo toggles. reset() clears static
 * positions, impressions and both image caches, so every test starts from a cold fetch. The
 * helpers read the category JSON the editor stored in preferences and format past times in the
 * DATE_TIME pattern. openWithStickers returns the editor only once stickers and both logos are
 * drawn.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker.BubbleTextView;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editor start, background strip, own photo and logo toggles, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

	@Before
	public void reset() throws Exception {
		// Static fields outlive a test, so the positions and impressions are reset here. Clearing
		// the disk cache as well forces real downloads.
		JerseyMakerActivity.flagLeaguePosition = JerseyMakerActivity.flagTeamNamePosition = 0;
		JerseyMakerActivity.impressionItems.clear();
		AppDriver.useBackend();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * The pattern DATE_TIME is stored in; tests format past stamps with it and parse the fresh one
	 * with it.
	 */
	static final String DATE = "dd/M/yyyy HH:mm:ss";

	static String pref(String key) {
		return SharedPreference.getStringValue(JerseyMakerActivity.mContext, key);
	}

	static JSONObject league(int league) throws Exception {
		// Reads data[0].groups[0].Football[league] from the JSON the editor last cached, so the
		// expected values follow the served data.
		return new JSONObject(pref("json_category")).getJSONArray("data").getJSONObject(0).getJSONArray("groups")
				.getJSONObject(0).getJSONArray("Football").getJSONObject(league);
	}

	static JSONObject jersey(int league, int team) throws Exception {
		return league(league).getJSONArray("jersey").getJSONObject(team);
	}

	static String daysAgo(double days) {
		// 86400000 ms is one day, so 2.9 days is 250560000 ms before now. Multiplying before the
		// long cast keeps fractional days.
		return new SimpleDateFormat(DATE).format(new Date(System.currentTimeMillis() - (long) (days * 86400000)));
	}

	static JerseyMakerActivity openWithStickers() throws Exception {
		final JerseyMakerActivity editor = AppDriver.openEditor();
		// The number sticker and both logo drawables are filled last after the fetch; tests that
		// save or compare logos need them present.
		AppDriver.waitFor(() -> editor.rl_Sticker_view_number.getChildCount() > 0 && editor.imvTeamLogo.getDrawable() != null
				&& editor.imvLeagueLogo.getDrawable() != null);
		return editor;
	}

	@Test
	public void startFetchesAndShowsFirstLeagueJerseyNameAndNumber() throws Exception {
		JerseyMakerActivity editor = openWithStickers();
		assertEquals(jersey(0, 0).getString("large_link"), editor.jerseyUrl);
		assertEquals(jersey(0, 0).getString("team_logo"), editor.teamLogoUrl);
		assertEquals(league(0).getString("icon"), editor.leagueLogoUrl);
		assertEquals(JerseyMakerActivity.name, ((BubbleTextView) editor.rl_Sticker_view_name.getChildAt(0)).getmStr());
		assertEquals(1, editor.rl_Sticker_view_number.getChildCount());
		// The stamp written on this start must lie within one minute of now.
		assertTrue(Math.abs(new SimpleDateFormat(DATE).parse(pref("DATE_TIME")).getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void cacheWithin3DaysUsesStoredPositionsOlderOrNotificationFetches() throws Exception {
		AppDriver.openEditor();
		// 2.9 days is inside the three-day window. The editor therefore opens at stored positions
		// 1,1 without refetching, and DATE_TIME stays unchanged.
		String recent = daysAgo(2.9);
		SharedPreference.setStringValue(JerseyMakerActivity.mContext, "DATE_TIME", recent);
		JerseyMakerActivity.flagLeaguePosition = JerseyMakerActivity.flagTeamNamePosition = 1;
		assertEquals(jersey(1, 1).getString("large_link"), AppDriver.openEditor().jerseyUrl);
		assertEquals(recent, pref("DATE_TIME"));

		// 4.1 days is outside the window. The editor refetches, falls back to league 0, team 0,
		// and rewrites the stamp.
		String stale = daysAgo(4.1);
		SharedPreference.setStringValue(JerseyMakerActivity.mContext, "DATE_TIME", stale);
		assertEquals(jersey(0, 0).getString("large_link"), AppDriver.openEditor().jerseyUrl);
		assertNotEquals(stale, pref("DATE_TIME"));

		// A set FLAGNOTIFICATION forces a refetch even with a recent stamp, and the flag is
		// cleared afterwards.
		SharedPreference.setStringValue(JerseyMakerActivity.mContext, "DATE_TIME", recent);
		SharedPreference.setBooleanValue(JerseyMakerActivity.mContext, "FLAGNOTIFICATION", true);
		assertEquals(jersey(0, 0).getString("large_link"), AppDriver.openEditor().jerseyUrl);
		assertNotEquals(recent, pref("DATE_TIME"));
		assertFalse(SharedPreference.getBooleanValue(JerseyMakerActivity.mContext, "FLAGNOTIFICATION"));
	}

	@Test
	public void refusedFetchKeepsPreviousCache() throws Exception {
		AppDriver.openEditor();
		String cache = pref("json_category"), old = daysAgo(5);
		SharedPreference.setStringValue(JerseyMakerActivity.mContext, "DATE_TIME", old);
		String key = Extra.saltkey;
		// A changed saltkey makes the fetch get refused. The finally block restores it even when
		// an assertion fails, so later tests are unaffected.
		Extra.saltkey = key + "x";
		try {
			// Goes through the splash: connectivity up, 3000 ms, then the editor, whose loading
			// dialog must close before the cache is checked.
			Activity splash = AppDriver.launch(null);
			AppDriver.connectivity(true);
			AppDriver.later(3000);
			AppDriver.next(splash, JerseyMakerActivity.class);
			final Dialog loading = ShadowDialog.getLatestDialog();
			AppDriver.waitFor(() -> !loading.isShowing());
		} finally {
			Extra.saltkey = key;
		}
		// A refused answer leaves both the cached JSON and the five-day-old stamp, so by the rule
		// above the next start fetches again.
		assertEquals(cache, pref("json_category"));
		assertEquals(old, pref("DATE_TIME"));
	}

	@Test
	public void backgroundStripSetsWhiteFrameOrDownloadsWithProgress() throws Exception {
		final JerseyMakerActivity editor = openWithStickers();
		editor.findViewById(R.id.imvIconBackGround).performClick();
		// Strip position p maps to backgrounds[p - 1], and position 0 is the white frame checked
		// at the end; with 5 items, last = 4 reads backgrounds[3].
		int last = editor.hlvBackgroundImageList.getAdapter().getCount() - 1;
		tap(editor, last);
		final ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(bar.isShowing());
		AppDriver.waitFor(() -> !bar.isShowing());
		assertEquals("100%", shadowOf(bar).getMessage().toString());
		String url = new JSONObject(pref("json_category")).getJSONArray("data").getJSONObject(0).getJSONArray("backgrounds")
				.getJSONObject(last - 1).getString("large_link");
		Bitmap bg = ((BitmapDrawable) editor.rlMain.getBackground()).getBitmap();
		// The background bitmap must be the very object the loader holds in memory for that URL.
		assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).contains(bg));
		tap(editor, 0);
		assertEquals(R.drawable.frame_bg_white, shadowOf(editor.rlMain.getBackground()).getCreatedFromResId());
	}

	@Test
	public void downloadWatchStopsWhenALoadFails() throws Exception {
		final JerseyMakerActivity editor = openWithStickers();
		String missing = Extra.SENDURLD + "missing"; // the server answers this with an error, not a picture
		editor.findViewById(R.id.imvIconBackGround).performClick();
		// Pointing item 1's large link at the failing URL makes its download end in an error.
		editor.backgroundThumbnailCategoryItems.get(1).setLargeLink(missing);
		tap(editor, 1);
		final ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		AppDriver.waitFor(() -> !bar.isShowing());
		// The extra 2000 ms give a watcher still running the chance to disable the strip again;
		// the strip must stay enabled.
		AppDriver.later(2000);
		assertTrue(editor.hlvBackgroundImageList.isEnabled());

		// a jersey whose small picture fails, then one whose large picture fails
		editor.findViewById(R.id.imvIconThumbnailView).performClick();
		AppDriver.later(10);
		editor.jerseyThumbnailCategoryItems.get(1).setSmall_link(missing + "1");
		editor.jerseyThumbnailCategoryItems.get(2).setLarge_link(missing + "2");
		// Item 1 fails on its small picture and item 2 on its large one. Each click must disable
		// the strip, which must then be enabled again and stay so.
		for (int position = 1; position <= 2; position++) {
			editor.hlvJerseyThumbnailList.performItemClick(editor.hlvJerseyThumbnailList.getChildAt(position), position, position);
			AppDriver.later(10);
			assertFalse(editor.hlvJerseyThumbnailList.isEnabled());
			AppDriver.waitFor(() -> editor.hlvJerseyThumbnailList.isEnabled());
			AppDriver.later(2000);
			assertTrue(editor.hlvJerseyThumbnailList.isEnabled());
		}
		// Save still opens SaveActivity after the failures, so no download left the editor
		// waiting.
		assertEquals(SaveActivity.class.getName(), saved(editor));
	}

	static void tap(JerseyMakerActivity editor, int position) {
		// Passes the child at that position, with the position doubling as the item id.
		editor.hlvBackgroundImageList.performItemClick(editor.hlvBackgroundImageList.getChildAt(position), position, position);
	}

	@Test
	public void saveWaitsWhileBackgroundDownloads() throws Exception {
		final JerseyMakerActivity editor = openWithStickers();
		editor.findViewById(R.id.imvIconBackGround).performClick();
		// Pausing the shared loader keeps the download running, so save meets the wait path.
		// resume() sits in finally so a failed assertion cannot leave it paused for later tests.
		ImageLoader.getInstance().pause();
		try {
			tap(editor, 1);
			AppDriver.later(10);
			editor.findViewById(R.id.imvIconSave).performClick();
			Dialog alert = ShadowDialog.getLatestDialog();
			assertEquals("Wait For Download ......", ((TextView) alert.findViewById(R.id.idAlertMessage)).getText().toString());
			// While the download waits, save starts no activity.
			assertNull(shadowOf(editor).getNextStartedActivity());
		} finally {
			ImageLoader.getInstance().resume();
		}
		// Once downloadBackgroundRunning clears after resume, save proceeds normally.
		AppDriver.waitFor(() -> !editor.downloadBackgroundRunning);
		assertEquals(SaveActivity.class.getName(), saved(editor));
	}

	@Test
	public void albumPhotoIsCroppedAndBecomesBackground() throws Exception {
		JerseyMakerActivity editor = openWithStickers();
		editor.findViewById(R.id.imvBackgroundImageAlbum).performClick();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// A RESULT_OK with a data uri makes the editor start UCrop with that uri as its input.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(photo, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
		// UCropActivity's part: it writes the crop to the output it was given and returns it.
		Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
		// A 60×40 PNG at the output path, so the resulting background's size proves it came from
		// this file.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
		shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
		// The crop result makes the editor start a new JerseyMakerActivity that shows the cropped
		// picture.
		JerseyMakerActivity again = AppDriver.next(editor, JerseyMakerActivity.class);
		Bitmap bg = ((BitmapDrawable) again.rlMain.getBackground()).getBitmap();
		assertEquals(60, bg.getWidth());
		assertEquals(40, bg.getHeight());
	}

	@Test
	public void cameraPhotoIsCroppedAndNoImageToasts() throws Exception {
		JerseyMakerActivity editor = openWithStickers();
		editor.findViewById(R.id.imvBackgroundImageCamera).performClick();
		IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
		// the camera writes the photo where the intent says and returns no data uri
		Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(photo);
		// The crop input must be the EXTRA_OUTPUT uri, since this result carries no data.
		shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
		assertEquals(photo, shadowOf(editor).getNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
		editor.findViewById(R.id.imvBackgroundImageAlbum).performClick();
		// An album result without a data uri ends in the toast instead of a crop.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals("cannot retrieve selected image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hiddenLogoIsDimmedAndLeftOutOfTheSavedPicture() throws Exception {
		JerseyMakerActivity editor = openWithStickers();
		// Robolectric describes a bitmap by how it was made; the logo's description is the text
		// searched for in the saved picture.
		String logo = shadowOf(((BitmapDrawable) editor.imvTeamLogo.getDrawable()).getBitmap()).getDescription();
		int all = drawn(editor, logo);
		editor.findViewById(R.id.imvTeamLogoCrossVisibility).performClick();
		editor.findViewById(R.id.imvLeagueLogoVisibility).performClick();
		// Hiding dims the logos to alpha 100 and leaves them VISIBLE, yet the saved picture holds
		// two fewer matches. Showing the team logo again restores alpha 255 and one match.
		assertEquals(100, editor.imvTeamLogo.getImageAlpha());
		assertEquals(100, editor.imvLeagueLogo.getImageAlpha());
		assertEquals(all - 2, drawn(editor, logo));
		assertEquals(View.VISIBLE, editor.imvTeamLogo.getVisibility());
		editor.findViewById(R.id.imvTeamLogoCrossVisibility).performClick();
		assertEquals(255, editor.imvTeamLogo.getImageAlpha());
		assertEquals(all - 1, drawn(editor, logo));
	}

	static String saved(JerseyMakerActivity editor) {
		editor.findViewById(R.id.imvIconSave).performClick();
		// Returns the class of the next started activity; the tests expect SaveActivity.
		return shadowOf(editor).getNextStartedActivity().getComponent().getClassName();
	}

	/** Saves and counts how often the logo's picture was drawn into the captured picture. */
	static int drawn(JerseyMakerActivity editor, String picture) {
		assertEquals(SaveActivity.class.getName(), saved(editor));
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals
		// occurrences: "aXbX" split on X gives 3 pieces, that is 2. Pattern.quote makes the
		// description match literally.
		return shadowOf(JerseyMakerActivity.finalBitmap).getDescription().split(java.util.regex.Pattern.quote(picture), -1).length - 1;
	}
}
