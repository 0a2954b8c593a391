/*
 * Menu screen with two text rows. onCreate sets up a custom toolbar title and styles both rows in
 * the app's first font, and one shared click handler starts the chosen screen, telling the rows
 * apart by view id.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

/**
 * Opened by the editor's "more"; leads to SettingsActivity and FeaturedAppsActivity. Settings'
 * back returns here.
 */
public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar mToolbar;
    TextView mTitle, tvSettings, tvFeaturedApps;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Kept as the Context for the Intents built in onClick.
        mContext = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        // The action bar's own title is blanked so that only the custom toolbar_title view shows a
        // title.
        getSupportActionBar().setTitle("");
        mTitle.setText("More");
        mTitle.setTextSize(25);
        mTitle.setTextColor(Color.WHITE);
        // Utility.fonts is filled in the Application's onCreate, which has already run before any
        // activity starts.
        mTitle.setTypeface(Utility.fonts[0]);

        tvSettings = (TextView) findViewById(R.id.tvSettings);
        tvSettings.setTypeface(Utility.fonts[0]);
        tvFeaturedApps = (TextView) findViewById(R.id.tvFeaturedApps);
        tvFeaturedApps.setTypeface(Utility.fonts[0]);
        // Both rows share this activity as listener, and onClick tells them apart by id.
        tvSettings.setOnClickListener(this);
        tvFeaturedApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSettings:
                // This activity is not finished, so it stays on the back stack and backing out of
                // the started screen returns here.
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;
            case R.id.tvFeaturedApps:
                startActivity(new Intent(mContext, FeaturedAppsActivity.class));
                break;
            default:
                break;
        }
    }
}
