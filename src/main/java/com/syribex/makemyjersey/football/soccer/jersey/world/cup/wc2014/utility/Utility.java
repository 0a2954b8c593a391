/*
 * Static UI helpers: loading a banner ad and an interstitial ad through the Mobile Ads library,
 * showing the interstitial after a delay, detecting large screens, preloading fonts from assets
 * and a blocking connectivity check. setAdmob fills adView and its listener updates adUnload.
 * setInterstitialAd must run before displayInterstitial, and each time the interstitial closes a
 * new one is built and loaded in its place.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;

public class Utility {
	public static AdView adView;
	public static String folderName = "Jersey Maker";
        /**
         * Filled only by initializeFont and null until that runs; callers index it by position.
         */
        public static Typeface[] fonts;

	public static void setAdmob(Context context) {

		// The context must be an Activity whose current layout contains R.id.adView; otherwise the
		// cast throws, or the lookup returns null and loadAd fails.
		adView = (AdView) ((Activity) context).findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("38933F1E1B933CBC9FA9762D28D2121B")
				.addTestDevice("5F533957FE97D8F3D3F8917DBC8122C0")
				.addTestDevice("029E39EACC77A342D5A70A2E8834F7E5")
				.addTestDevice("F3EFEAA3821592C6E6FC18CDE52F8D16").build();

		adView.loadAd(adRequest);
		// adUnload becomes 1 when the ad loads, opens, closes or leaves the app, and 2 when it
		// fails, while 0 means no outcome yet.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adUnload = 1;
			}

			@Override
			public void onAdClosed() {
				adUnload = 1;
			}

			/**
			 * Called when the banner request fails; marks the banner as not loaded.
			 */
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adUnload = 2;
			}

			/**
			 * Called when an ad leaves the application.
			 */
			@Override
			public void onAdLeftApplication() {
				adUnload = 1;
			}

			/**
			 * Called when an ad is opened.
			 */
			@Override
			public void onAdOpened() {
				adUnload = 1;
			}
		});

	}

	/**
	 * interstitial ad methods
	 * 
	 */

	public static InterstitialAd interstitial;
	/**
	 * Starts at 0, and within this class only the banner listener writes it, always with 1 or 2.
	 */
	public static int adUnload = 0;

	public static void setInterstitialAd(final Context context,
			final int delayTime) {

		// Each call puts a new instance in the static field, so displayInterstitial acts on
		// whichever instance is there when its delay ends.
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getResources().getString(
				R.string.admob_interstitial_id));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("38933F1E1B933CBC9FA9762D28D2121B")
				.addTestDevice("5F533957FE97D8F3D3F8917DBC8122C0")
				.addTestDevice("029E39EACC77A342D5A70A2E8834F7E5")
				.addTestDevice("F3EFEAA3821592C6E6FC18CDE52F8D16").build();

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Rebuilding on close gets the next ad loading before the next display; delayTime
				// is passed into the new call unchanged.
				requestNewInterstitial(context, delayTime);
				super.onAdClosed();
			}
		});
	}

	/**
	 * request for new adds after close ad
	 * 
	 * @param context
	 */
	private static void requestNewInterstitial(Context context, int time) {

		setInterstitialAd(context, time);
	}

	/**
	 * shows the interstitial after the given delay if it is loaded
	 */
	public static void displayInterstitial(int dTime) {

		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// If the ad has not finished loading when the delay ends, nothing is shown and
				// nothing retries. If setInterstitialAd has never run, interstitial is null and
				// this throws.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}

			}
		}, dTime);

	}
	
	
	
	
	
	
	public static boolean isTablet(Context context)
	{
		// Masks the size bits of screenLayout; LARGE and XLARGE compare greater or equal, so both
		// count as tablets, while SMALL and NORMAL do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
        
        
       
        public static void initializeFont(Context mContext) {
        	
        	// Each call replaces the whole array, and the slot order is the only link from an
        	// index to a font file, so keep that order when adding files.
        	fonts = new Typeface[23];
	    	
	    	fonts[0] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Barclays Premier League.ttf");
	    	fonts[1] = Typeface.createFromAsset(mContext.getAssets(), "fonts/AFC Ajax 2017.ttf");
	    	fonts[2] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Inter Milan 17-18.otf");
	    	fonts[3] = Typeface.createFromAsset(mContext.getAssets(), "fonts/JuventusFans-Bold.ttf");
	    	fonts[4] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Mainz 2017-2018.ttf");
	    	fonts[5] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Manchester City UCL 2017 FFF.otf");
	    	fonts[6] = Typeface.createFromAsset(mContext.getAssets(), "fonts/SC Freiburg 2017.ttf");
	    	fonts[7] = Typeface.createFromAsset(mContext.getAssets(), "fonts/UC-Sampdoria 2017-18 by TranDuc.ttf");
	    	fonts[8] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Werder Bremen 2017-2018.otf");
	    	fonts[9] = Typeface.createFromAsset(mContext.getAssets(), "fonts/forgotten futurist rg.ttf");
	    	fonts[10] = Typeface.createFromAsset(mContext.getAssets(), "fonts/premier_league_with_lion_number_regular.ttf");
	    	fonts[11] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Forca Barca.ttf");
	    	fonts[12] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Real Madrid 2016-2017 FontKit.ttf");
	    	fonts[13] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Real Madrid 2016-2017 FontKit V2.ttf");
	    	fonts[14] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Real Madrid 2014-15.ttf");
	    	fonts[15] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Manchester United Europa League 2016 2017.ttf");
	    	fonts[16] = Typeface.createFromAsset(mContext.getAssets(), "fonts/FIFA World Cup 2018.ttf");
	    	fonts[17] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Palermo 2016.ttf");
	    	fonts[18] = Typeface.createFromAsset(mContext.getAssets(), "fonts/Adidas Euro 2016.ttf");
	    	fonts[19] = Typeface.createFromAsset(mContext.getAssets(), "fonts/New Athletic M54.ttf");
	    	fonts[20] = Typeface.createFromAsset(mContext.getAssets(), "fonts/USA 2016 FONT.otf");
	    	fonts[21] = Typeface.createFromAsset(mContext.getAssets(), "fonts/PUMA 2016 FONT.otf");
	    	fonts[22] = Typeface.createFromAsset(mContext.getAssets(), "fonts/NIKE  2016 FONT.otf");
	    	
        }
	
	public static Boolean isOnline() {
	    try {
	        // Sends one packet with ping and blocks the calling thread until the process exits.
	        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
	        int returnVal = p1.waitFor();
	        // Closes the child's streams.
	        p1.destroy();
	        // Exit code 0 means a reply came back and gives true; any other code, or any exception
	        // such as a missing ping binary, gives false.
	        return returnVal==0;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return false;
	}
	
}
