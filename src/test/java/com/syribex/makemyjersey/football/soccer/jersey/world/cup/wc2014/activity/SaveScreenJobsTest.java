/*
 * Drives SaveActivity, reached from the editor's save icon, through its photo effects, the
 * storage-permission gate on saving, the save and share counters kept in SharedPreference, the
 * interstitial set up on every third save, the back warning and the feedback mail. openSaveScreen
 * clears the static impression list and the three-save counter before each test, because statics
 * outlive a single test. The helpers click and pick call AppDriver.later(600) after each action
 * before anything is asserted. shown reads the picture currently on screen, and several tests
 * compare it against pixels computed directly with BitmapProcessing.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.ImpressionItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.BitmapProcessing;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The save screen, opened by the editor's save: photo effects, save, back warning, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenJobsTest {

	private SaveActivity save;
	private Context app = RuntimeEnvironment.getApplication();

	@Before
	public void openSaveScreen() throws Exception {
		// Both values are static on the activities and keep their contents between tests unless
		// reset here; everyThirdSaveSetsUpTheInterstitial depends on the counter starting at 0.
		JerseyMakerActivity.impressionItems.clear();
		SaveActivity.coutThreeTimeSave = 0;
		JerseyMakerActivity editor = AppDriver.openEditor();
		editor.findViewById(R.id.imvIconSave).performClick();
		// The save screen can only be reached by clicking the editor's save icon; AppDriver.next
		// takes the activity that the editor started.
		save = AppDriver.next(editor, SaveActivity.class);
	}

	@Test
	public void photoEffectSliderApplyAndCancel() {
		// the effects' AsyncTask runs its background part at once; its result still goes through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		click(R.id.imvIconPhotoEffect);
		// The Bitmap captured here is held before any effect is applied. The later expected values
		// are computed from it, so the effects must leave it unchanged.
		Bitmap picture = shown();
		// The centre pixel is the single probe for every comparison in this test.
		int x = picture.getWidth() / 2, y = picture.getHeight() / 2, c = picture.getPixel(x, y);
		pick(R.id.hlvImageList, 1); // Invert
		// At full strength each channel becomes 255 minus itself; a channel of 200, for example,
		// becomes 55.
		assertEquals(Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)), shown().getPixel(x, y));
		assertEquals(View.VISIBLE, save.findViewById(R.id.rl_brush_seekbar).getVisibility());
		// the strength slider released at 3: 15 + 12 * 3 = 51 of 255, from the picture as it entered
		SeekBar bar = (SeekBar) save.findViewById(R.id.sbAlpha);
		bar.setProgress(3);
		// setProgress alone never calls onStopTrackingTouch, so the release of the slider is
		// delivered by calling the listener directly.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		AppDriver.later(600);
		// The expected value comes from invert at alpha 51 applied to the untouched picture. A
		// strength applied on top of the already inverted picture would give a different pixel.
		int applied = BitmapProcessing.invert(picture, 51).getPixel(x, y);
		assertEquals(applied, shown().getPixel(x, y));

		click(R.id.imvIconApply);
		assertEquals(applied, shown().getPixel(x, y));
		// Apply keeps the blended pixel and brings back the bottom bar.
		assertEquals(View.VISIBLE, save.findViewById(R.id.llBottom).getVisibility());

		// a sub-list effect on the applied picture (Boost, red), then cancel goes back to it
		click(R.id.imvIconPhotoEffect);
		pick(R.id.hlvImageList, 17);
		assertEquals(View.VISIBLE, save.findViewById(R.id.rlColorListViewContainerSubItem).getVisibility());
		pick(R.id.hlvImageListSubItem, 0);
		int boosted = shown().getPixel(x, y);
		// Only red may rise: masking with 0xFFFF keeps the green and blue bytes, and these must
		// match the applied picture.
		assertTrue(Color.red(boosted) > Color.red(applied));
		assertEquals(applied & 0xFFFF, boosted & 0xFFFF);
		// Cancel goes back to the picture as it was last applied, not to the original.
		click(R.id.imvIconCancel);
		assertEquals(applied, shown().getPixel(x, y));
	}

	@Test
	public void saveAsksPermissionThenCountsAndAddsDownload() {
		// Starting at 4 makes the later value of 5 show exactly one count per successful save.
		SharedPreference.setIntValue(app, "NumberOFSAVEDIMAGE", 4);
		click(R.id.imvSaveInDisk);
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(save).getLastRequestedPermission().requestedPermissions);
		// Without the permission, the first click only requests it; nothing is written and nothing
		// is counted.
		assertEquals(4, SharedPreference.getIntValue(app, "NumberOFSAVEDIMAGE"));

		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.imvSaveInDisk);
		assertEquals(5, SharedPreference.getIntValue(app, "NumberOFSAVEDIMAGE"));
		ImpressionItem item = null;
		// If several items share the current jersey_id, the last one wins.
		for (ImpressionItem i : JerseyMakerActivity.impressionItems) {
			if (i.getJerseyId() == JerseyMakerActivity.jersey_id) {
				item = i;
			}
		}
		assertEquals(1, item.getNo_of_download());
	}

	@Test
	public void failedWriteIsNeitherCountedNorSharedNorMarkedSaved() throws Exception {
		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// storage that takes no file: a plain file stands where the folder goes
		File folder = new File(Environment.getExternalStorageDirectory(), "Jersey_Maker");
		folder.getParentFile().mkdirs();
		// createNewFile returns false when something already exists at that path, so this assert
		// also shows that nothing left the folder behind from an earlier test.
		assertTrue(folder.createNewFile());
		click(R.id.imvSaveInDisk);
		// Share is tried after the failed save as well; neither counter may move from 0.
		click(R.id.imvShareImage);
		assertFalse(ShadowToast.showedToast("Image Saved"));
		assertEquals(0, SharedPreference.getIntValue(app, "NumberOFSAVEDIMAGE"));
		assertEquals(0, SharedPreference.getIntValue(app, "NumberOFSHAREDIMAGE"));
		// A failed write does not count as saved, so the back warning still appears.
		save.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void everyThirdSaveSetsUpTheInterstitial() {
		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		InterstitialAd before = Utility.interstitial; // the editor's first start may have set one up
		click(R.id.imvSaveInDisk);
		click(R.id.imvSaveInDisk);
		// Two saves leave the static interstitial as the same instance. The third save replaces it
		// and wraps the counter back to 0.
		assertSame(before, Utility.interstitial);
		click(R.id.imvSaveInDisk);
		assertNotSame(before, Utility.interstitial);
		assertEquals(0, SaveActivity.coutThreeTimeSave);
		AppDriver.later(1000); // the delayed show finds nothing loaded
	}

	@Test
	public void backBeforeSavingWarnsAndConfirmReturnsToEditor() {
		save.onBackPressed();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertEquals(save.getString(R.string.messageDialog),
				((TextView) warning.findViewById(R.id.idAlertMessage)).getText().toString());
		// Confirm both dismisses the dialog and starts the editor, which toEditor then checks.
		warning.findViewById(R.id.btnConfirm).performClick();
		assertFalse(warning.isShowing());
		toEditor();
	}

	@Test
	public void backAfterSavingLeavesWithoutWarning() {
		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.imvSaveInDisk);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		click(R.id.imvIconBackButton);
		// Identity comparison: after a successful save, the back icon shows no new dialog, so the
		// latest dialog is still whatever the save itself showed.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		toEditor();
	}

	@Test
	public void feedbackOpensMail() {
		ViewGroup bar = (ViewGroup) save.findViewById(R.id.llBottom);
		// The feedback entry is found by its position, as the last child of the bottom bar.
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		Intent mail = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	/**
	 * The next started activity must be the editor with FLAG_ACTIVITY_CLEAR_TOP set; with that
	 * flag, an editor already on the stack is reused and the activities above it are cleared.
	 */
	private void toEditor() {
		Intent back = shadowOf(save).getNextStartedActivity();
		assertEquals(JerseyMakerActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/**
	 * The child view passed in is getChildAt(position). That view is the row at that position only
	 * while the list sits at its start. The position is passed as both the position and the id.
	 */
	private void pick(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) save.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
		AppDriver.later(600);
	}

	/** The picture the save screen shows now. */
	private Bitmap shown() {
		// The background is read afresh on every call, so a background replaced by an effect is
		// seen. A Bitmap returned earlier keeps its own pixels.
		return ((BitmapDrawable) save.findViewById(R.id.rlMain).getBackground()).getBitmap();
	}

	private void click(int id) {
		save.findViewById(id).performClick();
		AppDriver.later(600);
	}
}
