/*
 * Shows one of three featured-app banners and opens the Play Store page for the package at the
 * same index when the banner is tapped. The current index is kept in shared preferences under
 * view_add. onCreate reads it to pick the image, onAdClick uses it to pick the package, and
 * onDestroy advances it and writes it back, so the next visit shows the next entry. The two public
 * methods that take a View are click handlers.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

public class FeaturedAppsActivity extends Activity {

    ImageView ivAppAd;
    Context mContext;
    int viewAdNo = 0;
    int adImages[] = {R.drawable.featured_ad_jersey, R.drawable.featured_ad_jersey,
            R.drawable.featured_ad_jersey};
    String adAppPackage[] = {
            "com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014",
            "com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014",
            "com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_apps);
        mContext = this;
        ivAppAd = (ImageView) findViewById(R.id.iv_Featued_app);

        // Only a nonzero stored index replaces the default of 0.
        if (SharedPreference.getIntValue(mContext, "view_add") != 0) {
            viewAdNo = SharedPreference.getIntValue(mContext, "view_add");
        }

        ivAppAd.setImageResource(adImages[viewAdNo]);
    }

    public void cancelFeaturedAppAd(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cycles 0, 1, 2, 0, matching the three entries of adImages and adAppPackage; for example,
        // a stored 2 is written back as 0.
        if (viewAdNo == 2) {
            viewAdNo = 0;
        } else {
            viewAdNo++;
        }
        SharedPreference.setIntValue(mContext, "view_add", viewAdNo);
        super.onDestroy();
    }

    public void onAdClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + adAppPackage[viewAdNo])));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
        finish();
    }
}
