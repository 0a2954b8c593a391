/*
 * Static helpers shared across tests. launch and next start activities through Robolectric and
 * remember their controllers in started, so close can tear them down. connectivity, later and
 * waitFor drive the main looper, and openEditor chains them into the usual path from the launcher
 * to a loaded editor. useBackend must run before the app reads Extra.SENDURLD.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.JerseyBackend;

/**
 * Plays the host's part around the app for the tests and the start: the backend replacement on
 * this machine, the connectivity broadcast, the clock, and starting the activity another one
 * asked for.
 */
public final class AppDriver {

	private static String backendUrl;
	/**
	 * Weak keys, so an activity that is never closed does not stay in the map once nothing else
	 * holds it.
	 */
	private static final Map<Activity, ActivityController<?>> started = new WeakHashMap<Activity, ActivityController<?>>();

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume until it is visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.put(controller.get(), controller);
		return controller.get();
	}

	/** Leaves an activity that launch or next started for good: paused, stopped and destroyed, as on Android. */
	public static void close(Activity activity) {
		// The activity must have come from start and not be closed yet; otherwise remove returns
		// null.
		started.remove(activity).pause().stop().destroy();
	}

	/** Starts the backend replacement once and points the app at it. */
	public static void useBackend() throws Exception {
		if (backendUrl == null) {
			// Later calls reuse the first URL, so one backend serves every test in the JVM.
			backendUrl = JerseyBackend.start(0);
		}
		// Assigned on every call, so the app points at the backend even if an earlier test changed
		// the field.
		Extra.SENDURLD = backendUrl;
	}

	/**
	 * Sets the device's network, for the ping stand-in too (offline while the file that surefire
	 * names in DEVICE_OFFLINE_FILE exists), and sends the connectivity broadcast, as Android does.
	 */
	public static void connectivity(boolean connected) throws IOException {
		// DEVICE_OFFLINE_FILE must be set in the environment.
		Path offline = Paths.get(System.getenv("DEVICE_OFFLINE_FILE"));
		if (connected) {
			Files.deleteIfExists(offline);
		} else {
			// Only the file's presence counts; its content stays empty.
			Files.write(offline, new byte[0]);
		}
		Context app = RuntimeEnvironment.getApplication();
		// The last argument is isConnected, which is the value ConnectionDetector reads.
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		// Runs, before returning, the main-thread work the broadcast queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the manifest's launcher activity with the launcher's intent plus the given extras. */
	public static Activity launch(Intent extras) throws Exception {
		// FileProvider keeps each authority's folders in a static map, but every test has new folders.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The class comes from the manifest, so the test follows whichever activity is the
		// launcher.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return start(type, intent);
	}

	/** Starts the activity that from asked for last, checking its type. A finished from is closed first, as on Android. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		if (from.isFinishing()) {
			close(from);
		}
		// Takes the most recent startActivity intent off from's queue, so from must have started
		// one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Runs the main thread until done holds, for at most 20 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline uses the wall clock, because background threads such as the image loader's
		// run in real time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// Each pass runs pending main-thread work, then sleeps 10 ms so other threads can
			// progress.
			Thread.sleep(10);
		}
	}

	/** Lets the main thread's clock run on by ms. */
	public static void later(long ms) {
		// Advances the main looper's clock and runs every task that falls due, including tasks
		// posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** Whether view shows a picture that the image loader loaded, not a placeholder. */
	public static boolean showsLoaded(ImageView view) {
		MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
		for (String key : cache.keys()) {
			// Compares by identity, so only a bitmap still held in the loader's memory cache
			// counts, and a placeholder drawable never matches.
			if (view.getDrawable() instanceof BitmapDrawable && cache.get(key) == ((BitmapDrawable) view.getDrawable()).getBitmap()) {
				return true;
			}
		}
		return false;
	}

	/** From the launcher, connected, through the splash into the editor, once its jersey, name and number show. */
	public static JerseyMakerActivity openEditor() throws Exception {
		useBackend();
		Activity splash = launch(null);
		// Sent after launch, so the splash is already running when the broadcast arrives.
		connectivity(true);
		// Lets 3 s of main-thread time pass, so work the splash posted with a delay up to then has
		// run before next looks for the editor.
		later(3000);
		final JerseyMakerActivity editor = next(splash, JerseyMakerActivity.class);
		// Sent again so the newly started editor receives it too.
		connectivity(true);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// Done once the jersey image has come through the loader and the number sticker
				// container holds a view.
				return showsLoaded((ImageView) editor.findViewById(R.id.imvJersey))
						&& ((ViewGroup) editor.findViewById(R.id.rl_Sticker_view_number)).getChildCount() > 0;
			}
		});
		return editor;
	}
}
