package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.ImpressionItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J13 on the save screen, opened by the editor's save: save, back warning, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenJobsTest {

	private SaveActivity save;
	private Context app = RuntimeEnvironment.getApplication();

	@Before
	public void openSaveScreen() throws Exception {
		JerseyMakerActivity.impressionItems.clear();
		SaveActivity.coutThreeTimeSave = 0;
		Utility.interstitial = null;
		JerseyMakerActivity editor = AppDriver.openEditor();
		editor.findViewById(R.id.imvIconSave).performClick();
		save = AppDriver.next(editor, SaveActivity.class);
	}

	@Test
	public void saveAsksPermissionThenCountsAndAddsDownload() {
		SharedPreference.setIntValue(app, "NumberOFSAVEDIMAGE", 4);
		click(R.id.imvSaveInDisk);
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(save).getLastRequestedPermission().requestedPermissions);
		assertEquals(4, SharedPreference.getIntValue(app, "NumberOFSAVEDIMAGE"));

		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.imvSaveInDisk);
		assertEquals(5, SharedPreference.getIntValue(app, "NumberOFSAVEDIMAGE"));
		ImpressionItem item = null;
		for (ImpressionItem i : JerseyMakerActivity.impressionItems) {
			if (i.getJerseyId() == JerseyMakerActivity.jersey_id) {
				item = i;
			}
		}
		assertEquals(1, item.getNo_of_download());
	}

	@Test
	public void everyThirdSaveSetsUpTheInterstitial() {
		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.imvSaveInDisk);
		click(R.id.imvSaveInDisk);
		assertNull(Utility.interstitial);
		click(R.id.imvSaveInDisk);
		assertNotNull(Utility.interstitial);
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
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		toEditor();
	}

	@Test
	public void feedbackOpensMail() {
		ViewGroup bar = (ViewGroup) save.findViewById(R.id.llBottom);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		Intent mail = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	private void toEditor() {
		Intent back = shadowOf(save).getNextStartedActivity();
		assertEquals(JerseyMakerActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	private void click(int id) {
		save.findViewById(id).performClick();
		AppDriver.later(600);
	}
}
