/*
 * Shows a splash screen that moves on only once the device reports a connected network. onCreate
 * registers mConnReceiver for connectivity broadcasts, which onDestroy unregisters, and sets the
 * FLAGNOTIFICATION preference when the launching intent carries any extras. On a connected
 * broadcast the receiver shows the splash image and schedules JerseyMakerActivity to open after
 * SPLASH_TIME_OUT; on a disconnected one it hides the image and shows a no-internet background.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

public class SplashScreenActivity  extends Activity {

    Context mContext;
    RelativeLayout rlMain;
    ImageView splash;
    /**
     * Delay in milliseconds, 3 seconds, between a connected broadcast and the launch.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        mContext = this;
        rlMain = (RelativeLayout)findViewById(R.id.rlMain);
        splash = (ImageView)findViewById(R.id.splash);

        // Registered after splash and rlMain are found because onReceive changes both; it must
        // stay paired with the unregister in onDestroy.
        registerReceiver(mConnReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Any extras at all set the flag; no particular key is checked.
        Bundle notification = getIntent().getExtras();
        if(notification!=null){
            SharedPreference.setBooleanValue(mContext, "FLAGNOTIFICATION", true);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver does not outlive the activity.
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(currentNetworkInfo.isConnected()){
                splash.setVisibility(View.VISIBLE);
                rlMain.setBackgroundColor(Color.WHITE);
            // The Handler is created in onReceive, which for a receiver registered this way runs
            // on the main thread, so the delayed launch also runs there.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Each connected broadcast posts a launch; only the first one to run opens it.
                    if (isFinishing()) return;
                    Intent theIntent = new Intent(SplashScreenActivity.this, JerseyMakerActivity.class);
                    startActivity(theIntent);
                    finish();
                }
            }, SPLASH_TIME_OUT);
            }
            else{
                // INVISIBLE keeps the image's space in the layout while the no-internet drawable
                // replaces the white background.
                splash.setVisibility(View.INVISIBLE);
                rlMain.setBackgroundResource(R.drawable.no_internet_alert);
            }

        }
    };
}
