/*
 * Covers SettingsActivity and FeaturedAppsActivity, both opened from MoreActivity, which openMore
 * reaches from the editor after seeding the saved and shared counters at 4 and 2. Settings shows
 * the counters from SharedPreference and resets each one on its row. It also evicts browsed images
 * from the image loader's disk and memory caches. Its cache-size dialog stores the chosen size in
 * the static SettingsActivity.cachesize. Featured apps is built from the intent More started; it
 * closes through a cross that advances the view_add slot, or its image opens the store page.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;

/** Settings and Featured apps, reached by the editor's "more". */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeaturedTest {

	private Context app = RuntimeEnvironment.getApplication();
	private MoreActivity more;
	/**
	 * Set by each settings test before assertText is called, because assertText reads its views
	 * from this activity.
	 */
	private Activity screen;

	@Before
	public void openMore() throws Exception {
		// Different seeds, 4 and 2, let each counter's text be told apart from the others.
		SharedPreference.setIntValue(app, "NumberOFSAVEDIMAGE", 4);
		SharedPreference.setIntValue(app, "NumberOFSHAREDIMAGE", 2);
		JerseyMakerActivity editor = AppDriver.openEditor();
		editor.findViewById(R.id.imvIconMore).performClick();
		more = AppDriver.next(editor, MoreActivity.class);
	}

	@Test
	public void settingsShowsCountersAndResetsEach() {
		screen = settings();
		int browsed = SharedPreference.getIntValue(app, "NumberOFBROWSEDIMAGE");
		assertTrue(browsed > 0); // the editor's images
		// The browsed and shared counts show a "Pics" suffix, while the saved count is shown bare.
		assertText(browsed + "Pics", R.id.tvNumofBrowsedPic);
		// The Typeface must be the same instance as the first entry of Utility.fonts, not merely
		// an equal one.
		assertSame(Utility.fonts[0], ((TextView) screen.findViewById(R.id.tvNumberofBrowsed)).getTypeface());
		assertText("4", R.id.tvNumberofSaved);
		assertText("2Pics", R.id.tvNumoSharePic);
		// Each pair is the row to click and the text view that must then read 0.
		int[][] resets = {{R.id.llBrowsed, R.id.tvNumberofBrowsed}, {R.id.llClearSave, R.id.tvNumberofSaved},
				{R.id.llClearshare, R.id.tvNumberofShare}};
		for (int[] r : resets) {
			screen.findViewById(r[0]).performClick();
			assertText("0", r[1]);
		}
		// The sum is 0 only if each stored count is 0, given that none of them is negative.
		assertEquals(0, SharedPreference.getIntValue(app, "NumberOFBROWSEDIMAGE")
				+ SharedPreference.getIntValue(app, "NumberOFSAVEDIMAGE") + SharedPreference.getIntValue(app, "NumberOFSHAREDIMAGE"));
		screen.findViewById(R.id.imvBack).performClick();
		// Back returns by starting MoreActivity explicitly.
		assertEquals(MoreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearCachedImagesEvictsTheBrowsedOnes() {
		screen = settings();
		ImageLoader loader = ImageLoader.getInstance();
		Set<String> urls = SharedPreference.getStringArraylistValue(app, "URLLINKLIST");
		String url = urls.iterator().next();
		assertTrue(loader.getDiskCache().get(url).exists());
		// The chosen URL is first shown to be cached on disk and in memory. The checks after the
		// clear therefore prove eviction, not a cache that never held the image.
		assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache()).isEmpty());
		screen.findViewById(R.id.llClearChcheData).performClick();
		for (String u : urls) {
			// Once an entry is removed, the disk cache returns null for its URL.
			assertNull(loader.getDiskCache().get(u));
			assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(u, loader.getMemoryCache()).isEmpty());
		}
	}

	@Test
	public void cacheSizeDialogHasFourChoices() {
		screen = settings();
		int[] ids = {R.id.tvFifty, R.id.tvThirdty, R.id.tvTen, R.id.tvAuto};
		String[] labels = {"50MB", "30MB", "10MB", "Auto"};
		// Sizes in bytes: 50 * 1024 * 1024 = 52428800, and likewise for 30 and 10. Auto is 100 *
		// 1024 * 1024 = 104857600.
		int[] sizes = {52428800, 31457280, 10485760, 104857600};
		// The dialog first opens with Auto checked. Each later round expects the previous choice
		// to be checked when the dialog reopens.
		int before = R.id.tvAuto;
		for (int i = 0; i < 4; i++) {
			screen.findViewById(R.id.llCache).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(((RadioButton) dialog.findViewById(before)).isChecked());
			((RadioButton) dialog.findViewById(ids[i])).setChecked(true);
			// The RadioButton is checked just before this; chooseBtn confirms the choice and
			// closes the dialog.
			dialog.findViewById(R.id.chooseBtn).performClick();
			assertFalse(dialog.isShowing());
			assertText(labels[i], R.id.tvSize);
			assertEquals(sizes[i], SettingsActivity.cachesize);
			before = ids[i];
		}
	}

	@Test
	public void featuredSlotAdvancesOnEachCloseAndWraps() {
		SharedPreference.setIntValue(app, "view_add", 0);
		// Starting from 0, each close adds one and wraps after 2 (0 → 1 → 2 → 0 → 1), so there are
		// three slots.
		for (int slot : new int[] {1, 2, 0, 1}) {
			// A fresh activity is built for each round. The cross is found by position, as the
			// second child of the featured image's parent. The slot is read only after destroy, so
			// the result holds whether it is written on close or on destroy.
			ActivityController<FeaturedAppsActivity> c = featured();
			((ViewGroup) c.get().findViewById(R.id.iv_Featued_app).getParent()).getChildAt(1).performClick(); // cross
			assertTrue(c.get().isFinishing());
			c.destroy();
			assertEquals(slot, SharedPreference.getIntValue(app, "view_add"));
		}
	}

	@Test
	public void featuredTapOpensTheStore() {
		ActivityController<FeaturedAppsActivity> c = featured();
		c.get().findViewById(R.id.iv_Featued_app).performClick();
		Intent store = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store URI is built from this app's own package name.
		assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
		assertTrue(c.get().isFinishing());
	}

	/**
	 * Clicks Featured Apps in More, then builds the activity from the intent More started and
	 * takes it through setup to a resumed, visible state.
	 */
	private ActivityController<FeaturedAppsActivity> featured() {
		more.findViewById(R.id.tvFeaturedApps).performClick();
		return Robolectric.buildActivity(FeaturedAppsActivity.class, shadowOf(more).getNextStartedActivity()).setup();
	}

	private SettingsActivity settings() {
		more.findViewById(R.id.tvSettings).performClick();
		return AppDriver.next(more, SettingsActivity.class);
	}

	/**
	 * Reads the view from screen, so a settings test must assign screen first.
	 */
	private void assertText(String expected, int id) {
		assertEquals(expected, ((TextView) screen.findViewById(id)).getText().toString());
	}
}
