/*
 * Lists football leagues parsed from cached JSON in shared preferences and offers a search over
 * every jersey in those leagues. Picking a league, or a search result, writes positions into
 * JerseyMakerActivity's static fields and then starts it. A connectivity receiver, registered in
 * onCreate and unregistered in onDestroy, switches between an online layout with ads and an
 * offline layout. Both lists read the same path, data[0].groups[0].Football, so a search item's
 * league index matches a row position in the league list.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.LeagueCategoryAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.TeamNameAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.LeagueCategoryItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.TeamNamelItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Static list shared across instances, cleared and refilled when parsing reaches the Football
     * array; the league adapter is given this same list.
     */
    public static ArrayList<LeagueCategoryItem> leagueCategory = new ArrayList<>();

    private ListView lvTeamNameCategory, lvLeagueCategory;
    private LeagueCategoryAdapter adapter;
    private TeamNameAdapter adapterteamName;

    // for toolbar
    Toolbar mToolbar;
    TextView mTitle, tvCancel;
    ImageView imvBack, imvSearch;
    RelativeLayout rlTextField;
    EditText etSearchName;

    InputMethodManager imm;

    LeagueCategoryItem tData;
    TeamNamelItem jData;
    View admov_view;

    /**
     * Flat list of every jersey in every league, rebuilt each time search opens. Each item keeps
     * its league index and its index within that league as strings.
     */
    ArrayList<TeamNamelItem> teamNameThumbnailCategoryItems = new ArrayList<>();

    // For connectivity check
    RelativeLayout rlInternetCheckOff, rlInternetCheckOn;

    /**
     * In either branch of the isConnected test, the result depends only on Utility.isOnline().
     * Online sets up ads and shows the ad view and online layout. Offline hides them, shows the
     * offline layout and closes the soft keyboard.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            NetworkInfo currentNetworkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (currentNetworkInfo.isConnected()) {
                if (Utility.isOnline()) {
                    Utility.setAdmob(mContext);
                    admov_view.setVisibility(View.VISIBLE);
                    rlInternetCheckOn.setVisibility(View.VISIBLE);
                    rlInternetCheckOff.setVisibility(View.GONE);
                } else {
                    admov_view.setVisibility(View.GONE);
                    // The ad view's window token is this activity's window, so it serves to close
                    // the keyboard from here.
                    imm.hideSoftInputFromWindow(admov_view.getWindowToken(), 0);
                    rlInternetCheckOn.setVisibility(View.GONE);
                    rlInternetCheckOff.setVisibility(View.VISIBLE);
                }
            } else {
                if (Utility.isOnline()) {
                    Utility.setAdmob(mContext);
                    admov_view.setVisibility(View.VISIBLE);
                    rlInternetCheckOn.setVisibility(View.VISIBLE);
                    rlInternetCheckOff.setVisibility(View.GONE);
                } else {
                    admov_view.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(admov_view.getWindowToken(), 0);
                    rlInternetCheckOn.setVisibility(View.GONE);
                    rlInternetCheckOff.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_category);
        mContext = this;

        admov_view = findViewById(R.id.admov_view);
        rlInternetCheckOff = (RelativeLayout) findViewById(R.id.rlInternetCheckOff);
        rlInternetCheckOn = (RelativeLayout) findViewById(R.id.rlInternetCheckOn);
        // Paired with unregisterReceiver in onDestroy. The receiver touches admov_view, both check
        // layouts and imm.
        registerReceiver(mConnReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        // Fills Utility.fonts; fonts[0] is read by the typeface calls below, so this must run
        // before them.
        Utility.initializeFont(mContext);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /*for Toolbar codes*/
        mToolbar = (Toolbar) findViewById(R.id.toolbar_search);
        imvBack = (ImageView) mToolbar.findViewById(R.id.imvBack);
        imvSearch = (ImageView) mToolbar.findViewById(R.id.imvSearch);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("CATEGROIES");
        mTitle.setTextSize(25);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTypeface(Utility.fonts[0]);

        // The action bar title is blanked so only the custom toolbar_title text shows.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        lvTeamNameCategory = (ListView) findViewById(R.id.lvTeamNameCategory);

        lvLeagueCategory = (ListView) findViewById(R.id.lvLeagueCategory);

        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setTypeface(Utility.fonts[0]);

        rlTextField = (RelativeLayout) findViewById(R.id.rlTextField);

        etSearchName = (EditText) findViewById(R.id.etSearchName);
        etSearchName.setTypeface(Utility.fonts[0]);

        //getting data locally from shared preference

        String json_data = SharedPreference.getJsonObjectValue(mContext, "json_category");
        // Expected shape: data[0].groups[0].Football is an array of objects with banner, name and
        // jersey fields. Errors are swallowed. A failure before the clear leaves whatever an
        // earlier instance loaded into the static list, and a failure inside the loop keeps the
        // items already added.
        try {
            JSONObject json_category = new JSONObject(json_data);
            if (json_category != null) {
                JSONArray jsonarray_data = json_category.getJSONArray("data");
                JSONObject obj_football = jsonarray_data.getJSONObject(0).getJSONArray("groups")
                        .getJSONObject(0);
                JSONArray jArray_football = obj_football.getJSONArray("Football");
                leagueCategory.clear();
                for (int i = 0; i < jArray_football.length(); i++) {
                    JSONObject jObject = (JSONObject) jArray_football.get(i);
                    tData = new LeagueCategoryItem();
                    tData.setLeagueImageUrl(jObject.getString("banner"));
                    tData.setLeagueName(jObject.getString("name"));
                    leagueCategory.add(tData);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }

        // The adapter is built after parsing and wraps the list filled above.
        adapter = new LeagueCategoryAdapter(mContext, leagueCategory);
        lvLeagueCategory.setAdapter(adapter);
        lvLeagueCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // A league row selects that league and its first jersey: the row position becomes
                // the league index and the team index resets to 0. These static fields pass the
                // choice to JerseyMakerActivity, so they are set before it starts.
                JerseyMakerActivity.flagLeaguePosition = position;
                JerseyMakerActivity.flagTeamNamePosition = 0;
                Intent mIntent = new Intent(mContext, JerseyMakerActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);

            }
        });
        // The activity implements OnClickListener, so mContext (this) is cast and onClick
        // dispatches by view ID.
        imvBack.setOnClickListener((View.OnClickListener) mContext);
        imvSearch.setOnClickListener((View.OnClickListener) mContext);
        tvCancel.setOnClickListener((View.OnClickListener) mContext);

    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restores the league list to full opacity and hides the search list and field. The
            // typed text is left in etSearchName.
            case R.id.tvCancel:
                lvLeagueCategory.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                lvLeagueCategory.setAlpha(1f);
                lvTeamNameCategory.setVisibility(View.GONE);
                rlTextField.setVisibility(View.GONE);
                break;

            case R.id.imvBack:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Intent mIntent = new Intent(mContext, JerseyMakerActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing JerseyMakerActivity gets the intent
                // through onNewIntent instead of being recreated.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
                break;

            case R.id.imvSearch:
                // Dims the league list to 15% opacity behind the search results.
                lvLeagueCategory.setAlpha(.15f);
                lvTeamNameCategory.setVisibility(View.VISIBLE);
                rlTextField.setVisibility(View.VISIBLE);
                //get data for teamthumbnail view
                String json_data = SharedPreference.getJsonObjectValue(mContext, "json_category");
                // Cleared first so that opening search again rebuilds the list rather than
                // appending to it.
                teamNameThumbnailCategoryItems.clear();
                try {
                    JSONObject json_category = new JSONObject(json_data);
                    if (json_category != null) {
                        JSONArray jsonarray_data = json_category.getJSONArray("data");
                        JSONArray jsonarray_group = jsonarray_data.getJSONObject(0).getJSONArray("groups");
                        JSONObject obj_football = jsonarray_group.getJSONObject(0);
                        JSONArray jArray_football = obj_football.getJSONArray("Football");
                        // For example, two leagues with 3 and 2 jerseys give 5 items. The second
                        // league's first jersey is stored with league "1" and team "0".
                        for (int i = 0; i < jArray_football.length(); i++) {
                            JSONObject jObject_football = (JSONObject) jArray_football.get(i);

                            JSONArray jArray = jObject_football.getJSONArray("jersey");
                            for (int j = 0; j < jArray.length(); j++) {
                                jData = new TeamNamelItem();
                                JSONObject jObject = (JSONObject) jArray.get(j);
                                jData.setTeamName(jObject.getString("jersey_name"));
                                // Indices are stored as strings and parsed back with
                                // Integer.valueOf when a result is clicked.
                                jData.setTeamPosition("" + j);
                                jData.setLeaguePostion("" + i);
                                teamNameThumbnailCategoryItems.add(jData);
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // A new adapter is built over the freshly rebuilt list each time search opens.
                adapterteamName = new TeamNameAdapter(mContext, teamNameThumbnailCategoryItems);
                etSearchName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable arg0) {

                        // The adapter is attached only once the field holds text. An empty field
                        // leaves whatever the list showed before.
                        int textlength = etSearchName.getText().length();
                        if (textlength > 0) {
                            lvTeamNameCategory.setAdapter(adapterteamName);
                        }

                        lvTeamNameCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position,
                                                    long id) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                                // The clicked position indexes teamNameThumbnailCategoryItems. Its
                                // league and team strings become the static positions read by
                                // JerseyMakerActivity.
                                String leaguePos = teamNameThumbnailCategoryItems.get(
                                        position).getLeaguePostion();
                                String teamPos = teamNameThumbnailCategoryItems.get(position)
                                        .getTeamPosition();
                                int leagueNamePosition = Integer.valueOf(leaguePos);
                                int teamNamePosition = Integer.valueOf(teamPos);

                                JerseyMakerActivity.flagLeaguePosition = leagueNamePosition;
                                JerseyMakerActivity.flagTeamNamePosition = teamNamePosition;
                                Intent intent = new Intent(mContext, JerseyMakerActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        });
                        // The typed text is lowercased with the default locale before it is passed
                        // to the adapter's filter.
                        String text = etSearchName.getText().toString().toLowerCase(Locale.getDefault());
                        adapterteamName.filter(text);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }
                });
                break;

            default:
                break;
        }

    }

}
