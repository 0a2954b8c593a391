/*
 * Runs once when the process starts, before any activity. It fills Utility.fonts, turns the saved
 * cache choice into SettingsActivity.cachesize, and initialises the shared ImageLoader singleton
 * with that disk cache size, so every later ImageLoader.getInstance() call uses this
 * configuration.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.SettingsActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

/**
 * Sets up, once per process, the image loader every screen uses and the fonts that the name and
 * number stickers are drawn in from the editor's start.
 */
public class JerseyMakerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// This must come first: activities such as MoreActivity read Utility.fonts[0] in their own
		// onCreate, which runs after this one.
		Utility.initializeFont(this);
		// The cache size choice is kept only as its index under "checkbutton" (0 Auto, 1 50MB,
		// 2 30MB, other 10MB), so cachesize is restored from it; Auto keeps the 100 MB default.
		int checkbutton = SharedPreference.getIntValue(this, "checkbutton");
		if (checkbutton == 1) {
			// This is 50 × 1024 × 1024 bytes; 31457280 and 10485760 below are 30 and 10 MB worked
			// out the same way.
			SettingsActivity.cachesize = 52428800;
		} else if (checkbutton == 2) {
			SettingsActivity.cachesize = 31457280;
		} else if (checkbutton != 0) {
			SettingsActivity.cachesize = 10485760;
		}
		// Images are kept in memory and on disk, where Settings evicts them. A new
		// cache size takes effect on the next start.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// The singleton is initialised only here, so this configuration holds for the whole
		// process.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCacheSize(SettingsActivity.cachesize)
				.defaultDisplayImageOptions(options)
				.build());
	}
}
