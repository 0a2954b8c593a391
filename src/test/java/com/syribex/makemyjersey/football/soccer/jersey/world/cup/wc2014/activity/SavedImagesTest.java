/*
 * Follows one image across four activities. The image is saved and shared from SaveActivity. The
 * test then checks that the shared file is in the Jersey_Maker folder and named in
 * LocalURLLINKLIST. Finally it reaches SettingsActivity through More, whose clear-saved row must
 * empty that folder. Sharing has a target only because a mail app is registered for image sends
 * beforehand.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Save and share, then Settings' "clear saved" (reached through More) deleting those files. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

	private static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so a dead control fails
		// here at once; the helper then waits 100 ms.
		assertTrue(a.findViewById(id).performClick());
		AppDriver.later(100);
	}

	@Test
	public void savedFileIsSharedThenClearedFromSettings() throws Exception {
		JerseyMakerActivity editor = AppDriver.openEditor();
		click(editor, R.id.imvIconSave);
		SaveActivity save = AppDriver.next(editor, SaveActivity.class);
		shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.google.android.gm";
		mail.activityInfo.name = "com.google.android.gm.ComposeActivity";
		shadowOf(save.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), mail);

		click(save, R.id.imvSaveInDisk);
		click(save, R.id.imvShareImage);
		Intent chooser = shadowOf(save).getNextStartedActivity();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.google.android.gm", sent.getPackage());
		// EXTRA_STREAM carries a file URI whose path is read as a local file; a non-zero length
		// shows that bytes were written.
		File shared = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(shared.length() > 0);
		File folder = new File(Environment.getExternalStorageDirectory(), "Jersey_Maker");
		assertEquals(folder, shared.getParentFile());
		Set<String> names = SharedPreference.getStringArraylistValue(save, "LocalURLLINKLIST");
		assertTrue(names.contains(shared.getName()));
		// Every remembered name has a file, and the folder holds no files beyond those names.
		assertEquals(names.size(), folder.list().length);

		click(editor, R.id.imvIconMore);
		MoreActivity more = AppDriver.next(editor, MoreActivity.class);
		click(more, R.id.tvSettings);
		SettingsActivity settings = AppDriver.next(more, SettingsActivity.class);
		click(settings, R.id.llClearSave);
		// After clearing, the folder exists but is empty, and the shared file is gone.
		assertEquals(0, folder.list().length);
		assertFalse(shared.exists());
	}
}
