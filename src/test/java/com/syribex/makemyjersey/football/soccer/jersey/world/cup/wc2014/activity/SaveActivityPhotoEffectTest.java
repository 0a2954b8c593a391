package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityPhotoEffectTest {

	private SaveActivity save;

	@Test
	public void effectSliderApplyAndCancel() {
		// the editor hands its capture over in finalBitmap before opening the save screen
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 100, 50));
		JerseyMakerActivity.finalBitmap = picture;
		// the effects' AsyncTask runs its background part at once; its result still goes through the main looper
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		save = Robolectric.buildActivity(SaveActivity.class).setup().get();

		click(R.id.imvIconPhotoEffect);
		pick(R.id.hlvImageList, 1); // Invert
		shown(55, 155, 205);
		assertEquals(View.VISIBLE, save.findViewById(R.id.rl_brush_seekbar).getVisibility());
		// the strength slider released at 3: 15 + 12 * 3 = 51 of 255
		SeekBar bar = (SeekBar) save.findViewById(R.id.sbAlpha);
		bar.setProgress(3);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle();
		shown(171, 111, 81);

		click(R.id.imvIconApply);
		shown(171, 111, 81);
		assertEquals(View.VISIBLE, save.findViewById(R.id.llBottom).getVisibility());

		// a sub-list effect on the applied picture (Boost, red), then cancel goes back to it
		click(R.id.imvIconPhotoEffect);
		pick(R.id.hlvImageList, 17);
		assertEquals(View.VISIBLE, save.findViewById(R.id.rlColorListViewContainerSubItem).getVisibility());
		pick(R.id.hlvImageListSubItem, 0);
		shown(255, 111, 81);
		click(R.id.imvIconCancel);
		shown(171, 111, 81);
		assertEquals(picture.getWidth(), SaveActivity.mainCanvasBitmap.getWidth());
	}

	private void click(int id) {
		save.findViewById(id).performClick();
		idle();
	}

	private void pick(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) save.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The picture the save screen shows now has the given colour. */
	private void shown(int r, int g, int b) {
		Bitmap bitmap = ((BitmapDrawable) save.findViewById(R.id.rlMain).getBackground()).getBitmap();
		assertEquals(Integer.toHexString(Color.rgb(r, g, b)), Integer.toHexString(bitmap.getPixel(2, 1)));
	}
}
