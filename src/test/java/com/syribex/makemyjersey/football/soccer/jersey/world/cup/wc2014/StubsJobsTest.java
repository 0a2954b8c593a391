/*
 * Runs the editor against the JerseyBackend server and checks two things. Leaving the editor must
 * report impressions that raise the backend's view count, and the jersey strip must ignore taps
 * while a large picture downloads. setUp reads the first data entry of categories.json with {base}
 * filled in, so its links equal the ones the app receives. It also clears the image memory cache
 * and the static impression list, which would otherwise carry over between tests. Pictures are
 * compared by their top left pixel, read once from the editor's drawable and once straight from
 * the served URL.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.JerseyBackend;

/** The editor against the backend replacement, and its jersey strip. */
@RunWith(RobolectricTestRunner.class)
public class StubsJobsTest {
	private JSONObject data;

	@Before
	public void setUp() throws Exception {
		AppDriver.useBackend();
		// The {base} placeholder is filled with SENDURLD minus its last two characters, matching
		// the links the server hands the app.
		String base = Extra.SENDURLD.substring(0, Extra.SENDURLD.length() - 2);
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data/categories.json")), "UTF-8")
				.replace("{base}", base)).getJSONArray("data").getJSONObject(0);
		// Each test downloads its pictures: none is left in memory by an earlier test.
		ImageLoader.getInstance().clearMemoryCache();
		JerseyMakerActivity.impressionItems.clear();
	}

	private JSONObject jersey(int team) throws Exception {
		// Path: first group, first Football entry (the first league), then its jersey at index
		// team.
		return data.getJSONArray("groups").getJSONObject(0).getJSONArray("Football").getJSONObject(0)
				.getJSONArray("jersey").getJSONObject(team);
	}

	private static void tap(View view, float x, float y) {
		// Down then up at the same point, so the strip sees a tap rather than a scroll.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The top left pixel, where the server's placeholder pictures carry no label. */
	private static int pixel(Drawable drawable) {
		// A null or non-bitmap drawable gives 0, since null is never an instance of
		// BitmapDrawable.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
	}

	private static int served(String url) throws Exception {
		// Reads the served picture directly with ImageIO, giving the pixel the editor should end
		// up showing.
		return ImageIO.read(new URL(url)).getRGB(0, 0);
	}

	private static int jerseyShown(Activity editor) {
		return pixel(editor.<ImageView>findViewById(R.id.imvJersey).getDrawable());
	}

	@Test
	public void backSendsImpressionsThatRaiseNoOfView() throws Exception {
		// The count is read before any editor opens, so the wait can look for an exact rise of
		// two, one for each editor opened.
		final int id = jersey(0).getInt("id"), views = JerseyBackend.views(id);
		AppDriver.openEditor();
		AppDriver.openEditor().onBackPressed(); // this one starts from the cache the first one left
		AppDriver.waitFor(() -> JerseyBackend.views(id) == views + 2);
	}

	@Test
	public void jerseyStripPicksAndIgnoresTapsWhileDownloading() throws Exception {
		final Activity editor = AppDriver.openEditor();
		editor.findViewById(R.id.imvIconThumbnailView).performClick();
		// Runs queued main-thread work so the strip holds its three children before they are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		final ViewGroup strip = editor.findViewById(R.id.hlvJerseyThumbnailList);
		assertEquals(3, strip.getChildCount());
		// Taps one pixel inside the second child's left edge.
		tap(strip, strip.getChildAt(1).getLeft() + 1, 1);
		// Runs main-looper tasks one at a time, at most 50, until the strip disables itself, which
		// marks that the download for this tap has started.
		for (int i = 0; i < 50 && strip.isEnabled(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(strip.isEnabled());
		// This tap lands while the strip is disabled and must be ignored. The shown jersey ends as
		// jersey 1, and the selection mark stays on child 1.
		tap(strip, strip.getChildAt(2).getLeft() + 1, 1);
		final int expected = served(jersey(1).getString("large_link"));
		AppDriver.waitFor(() -> strip.isEnabled() && jerseyShown(editor) == expected);
		// Two impressions: the first jersey the editor showed, and the picked one at index 1.
		assertEquals(2, JerseyMakerActivity.impressionItems.size());
		assertEquals(jersey(1).getInt("id"), JerseyMakerActivity.impressionItems.get(1).getJerseyId());
		assertNull(strip.getChildAt(0).<ImageView>findViewById(R.id.imvSelected).getDrawable());
		assertNotNull(strip.getChildAt(1).<ImageView>findViewById(R.id.imvSelected).getDrawable());
	}
}
