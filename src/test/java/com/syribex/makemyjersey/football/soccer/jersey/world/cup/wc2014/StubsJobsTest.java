package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.JerseyBackend;

/** The editor against the backend replacement, its strips and its colour picker (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class StubsJobsTest {
	private JSONObject data;
	private final String key = Extra.saltkey;

	@Before
	public void startBackend() throws Exception {
		Extra.SENDURLD = JerseyBackend.start(0);
		String base = Extra.SENDURLD.substring(0, Extra.SENDURLD.length() - 2);
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data/categories.json")), "UTF-8")
				.replace("{base}", base)).getJSONArray("data").getJSONObject(0);
		JerseyMakerActivity.impressionItems.clear();
	}

	@After
	public void stopBackend() {
		Extra.saltkey = key;
		JerseyBackend.stop();
	}

	private JSONObject jersey(int league, int team) throws Exception {
		return data.getJSONArray("groups").getJSONObject(0).getJSONArray("Football").getJSONObject(league)
				.getJSONArray("jersey").getJSONObject(team);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	private static void tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The top left pixel: the placeholder pictures carry no label there. */
	private static int pixel(Drawable drawable) {
		if (!(drawable instanceof BitmapDrawable)) {
			return 0;
		}
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}

	private static int served(String url) throws Exception {
		return ImageIO.read(new URL(url)).getRGB(0, 0);
	}

	private Activity editorShowing(String url) throws Exception {
		final Activity editor = Robolectric.buildActivity(JerseyMakerActivity.class).setup().get();
		final int expected = served(url);
		waitFor(() -> pixel(editor.<ImageView>findViewById(R.id.imvJersey).getDrawable()) == expected);
		return editor;
	}

	@Test
	public void fetchShowsTheServersFirstJersey() throws Exception {
		editorShowing(jersey(0, 0).getString("large_link"));
		assertEquals(jersey(0, 0).getInt("id"), JerseyMakerActivity.impressionItems.get(0).getJerseyId());
	}

	@Test
	public void backSendsImpressionsThatRaiseNoOfView() throws Exception {
		final int id = jersey(0, 0).getInt("id"), views = JerseyBackend.views(id);
		editorShowing(jersey(0, 0).getString("large_link")).onBackPressed();
		waitFor(() -> JerseyBackend.views(id) == views + 1);
	}

	@Test
	public void jerseyStripPicksAndIgnoresTapsWhileDownloading() throws Exception {
		final Activity editor = editorShowing(jersey(0, 0).getString("large_link"));
		editor.findViewById(R.id.imvIconThumbnailView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup strip = editor.findViewById(R.id.hlvJerseyThumbnailList);
		assertEquals(3, strip.getChildCount());
		tap(strip, strip.getChildAt(1).getLeft() + 1, 1);
		while (strip.isEnabled()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		tap(strip, strip.getChildAt(2).getLeft() + 1, 1);
		final int expected = served(jersey(0, 1).getString("large_link"));
		waitFor(() -> strip.isEnabled()
				&& pixel(editor.<ImageView>findViewById(R.id.imvJersey).getDrawable()) == expected);
		assertEquals(jersey(0, 1).getInt("id"), JerseyMakerActivity.impressionItems.get(1).getJerseyId());
		assertEquals(2, JerseyMakerActivity.impressionItems.size());
		assertNull(strip.getChildAt(0).<ImageView>findViewById(R.id.imvSelected).getDrawable());
		assertNotNull(strip.getChildAt(1).<ImageView>findViewById(R.id.imvSelected).getDrawable());
	}

	@Test
	public void backgroundStripPicksADownloadedBackground() throws Exception {
		final Activity editor = editorShowing(jersey(0, 0).getString("large_link"));
		editor.findViewById(R.id.imvIconBackGround).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup strip = editor.findViewById(R.id.hlvBackgroundImageList);
		JSONArray backgrounds = data.getJSONArray("backgrounds");
		assertEquals(backgrounds.length() + 1, strip.getChildCount());
		tap(strip, strip.getChildAt(2).getLeft() + 1, 1);
		final int expected = served(backgrounds.getJSONObject(1).getString("large_link"));
		waitFor(() -> pixel(editor.findViewById(R.id.rlMain).getBackground()) == expected);
	}

	@Test
	public void linePickerColoursTheTappedName() throws Exception {
		Activity editor = editorShowing(jersey(0, 0).getString("large_link"));
		ViewGroup names = editor.findViewById(R.id.rl_Sticker_view_name);
		View name = names.getChildAt(names.getChildCount() - 1);
		tap(name, name.getWidth() / 2f, 2);
		editor.findViewById(R.id.imvIconColorName).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View picker = editor.findViewById(R.id.picker);
		tap(picker, picker.getWidth() * 0.5f / 8, picker.getHeight() / 2f);
		assertEquals(Color.RED, JerseyMakerActivity.flagNameColor);
		tap(picker, picker.getWidth() * 2.5f / 8, picker.getHeight() / 2f);
		assertEquals(Color.BLUE, JerseyMakerActivity.flagNameColor);
	}

	@Test
	public void aRefusedTokenShowsAndCachesNothing() throws Exception {
		Extra.saltkey = "not the server's key";
		final Activity editor = Robolectric.buildActivity(JerseyMakerActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(SharedPreference.getJsonObjectValue(editor, "json_category"));
		assertFalse(SharedPreference.getBooleanValue(editor, "JSON_CATEGORY_SAVE"));
		assertTrue(JerseyMakerActivity.impressionItems.isEmpty());
	}
}
