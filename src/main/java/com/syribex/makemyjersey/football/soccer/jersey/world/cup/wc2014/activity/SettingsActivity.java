/*
 * Shows a settings screen with three stored counters (browsed, shared and saved images) and a
 * cache-size choice, and lets the user reset each counter or pick a new size. onCreate builds a
 * bitmap LruCache sized from the static cachesize field, then initGui finds the views, reads the
 * counters and the "checkbutton" index from SharedPreference, and routes every tappable row to
 * onClick. onClick resets counters, evicts image-loader cache entries listed in stored URL sets,
 * deletes saved local files, or opens showUserAlert. The mapping from index to label (0 Auto, 1
 * 50MB, 2 30MB, anything else 10MB) appears in initGui, in the dialog's preselection and in its
 * button listener, so all three must change together.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar mToolbar;
    TextView mTitle;
    ImageView imvBack;
    TextView tvNumberofBrowsed, tvNumberofSaved, tvNumberofShare, tvSize, tvCacheSize, tvNumofBrowsedPic, tvNumofSavedPic, tvNumoSharePic;
    /**
     * Static, set to the activity in onCreate and read by initGui, onClick and the dialog's button
     * listener; it keeps pointing at the most recently created instance.
     */
    private static Context mContext;
    LinearLayout llClearshare, llBrowsed, llClearSave, llCache, llClearChcheData;
    RadioGroup radioGroup;
    /**
     * In-memory copies of the counters, used to refresh the labels; each is persisted under its
     * own NumberOF... key, which must match the keys read in initGui.
     */
    int numberOfBrowsedImage, numberOfShareImage, numberOfSavedImage;
    /**
     * Byte limit shared by every instance; 104857600 is 100 × 1024 × 1024, the value the Auto
     * choice restores. The dialog overwrites it, and in this class it is read only in onCreate, so
     * a new choice sizes the cache built by the next onCreate.
     */
    public static int cachesize = 104857600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mContext = this;
        // Capacity is counted in bytes because sizeOf returns each bitmap's byte count, so with
        // the Auto value up to 100 MiB of bitmaps fit before least recently used entries are
        // evicted.
        LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cachesize) {

            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
Log.e("ff","bitmapCache"+bitmapCache);
        // Must run after setContentView and after mContext is set, because it looks up views and
        // passes mContext to Utility and SharedPreference.
        initGui();
    }

    private void initGui() {
        // Fills Utility.fonts, which every setTypeface call below reads at index 0.
        Utility.initializeFont(mContext);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        imvBack = (ImageView) mToolbar.findViewById(R.id.imvBack);
        // The toolbar is installed as the action bar first so the following calls configure it;
        // the bar title is blanked so only the custom mTitle text shows.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        mTitle.setText("Settings");
        mTitle.setTextSize(25);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTypeface(Utility.fonts[0]);


        tvNumberofBrowsed = (TextView) findViewById(R.id.tvNumberofBrowsed);
        tvNumberofBrowsed.setTypeface(Utility.fonts[0]);

        tvNumberofSaved = (TextView) findViewById(R.id.tvNumberofSaved);
        tvNumberofSaved.setTypeface(Utility.fonts[0]);

        tvNumberofShare = (TextView) findViewById(R.id.tvNumberofShare);
        tvNumberofShare.setTypeface(Utility.fonts[0]);

        tvSize = (TextView) findViewById(R.id.tvSize);
        tvSize.setTypeface(Utility.fonts[0]);

        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
        tvCacheSize.setTypeface(Utility.fonts[0]);

        tvNumofBrowsedPic = (TextView) findViewById(R.id.tvNumofBrowsedPic);
        tvNumofBrowsedPic.setTypeface(Utility.fonts[0]);

        tvNumofSavedPic = (TextView) findViewById(R.id.tvNumofSavedPic);
        tvNumofSavedPic.setTypeface(Utility.fonts[0]);

        tvNumoSharePic = (TextView) findViewById(R.id.tvNumoSharePic);
        tvNumoSharePic.setTypeface(Utility.fonts[0]);


        TextView tvBrowsed = (TextView) findViewById(R.id.tvBrowsed);
        tvBrowsed.setTypeface(Utility.fonts[0]);

        TextView tvSaved = (TextView) findViewById(R.id.tvSaved);
        tvSaved.setTypeface(Utility.fonts[0]);

        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setTypeface(Utility.fonts[0]);

        TextView tvCacheSettings = (TextView) findViewById(R.id.tvCacheSettings);
        tvCacheSettings.setTypeface(Utility.fonts[0]);

        TextView tvSizeName = (TextView) findViewById(R.id.tvSizeName);
        tvSizeName.setTypeface(Utility.fonts[0]);

        TextView tvCacheSizeName = (TextView) findViewById(R.id.tvCacheSizeName);
        tvCacheSizeName.setTypeface(Utility.fonts[0]);

        TextView tvHistorySettings = (TextView) findViewById(R.id.tvHistorySettings);
        tvHistorySettings.setTypeface(Utility.fonts[0]);

        TextView tvNumofBrowsedPicName = (TextView) findViewById(R.id.tvNumofBrowsedPicName);
        tvNumofBrowsedPicName.setTypeface(Utility.fonts[0]);

        TextView tvNumofSavedPicName = (TextView) findViewById(R.id.tvNumofSavedPicName);
        tvNumofSavedPicName.setTypeface(Utility.fonts[0]);

        TextView tvNumoSharePicName = (TextView) findViewById(R.id.tvNumoSharePicName);
        tvNumoSharePicName.setTypeface(Utility.fonts[0]);


        llClearshare = (LinearLayout) findViewById(R.id.llClearshare);
        llBrowsed = (LinearLayout) findViewById(R.id.llBrowsed);
        llClearSave = (LinearLayout) findViewById(R.id.llClearSave);
        llClearChcheData = (LinearLayout) findViewById(R.id.llClearChcheData);
        llCache = (LinearLayout) findViewById(R.id.llCache);


        // Loads the three counters; the same keys are written back by the reset cases in onClick.
        numberOfBrowsedImage = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
        numberOfShareImage = SharedPreference.getIntValue(mContext, "NumberOFSHAREDIMAGE");
        numberOfSavedImage = SharedPreference.getIntValue(mContext, "NumberOFSAVEDIMAGE");


        tvNumberofBrowsed.setText(numberOfBrowsedImage + "");
        // The count appears twice, bare and with a suffix added without a space, e.g. 7 gives "7"
        // and "7Pics".
        tvNumofBrowsedPic.setText(numberOfBrowsedImage + "" + "Pics");


        tvNumberofShare.setText(numberOfShareImage + "");
        tvNumoSharePic.setText(numberOfShareImage + "" + "Pics");

        tvNumberofSaved.setText(numberOfSavedImage + "");
        tvNumofSavedPic.setText(numberOfSavedImage + "" + "Pics");


        // Turns the stored index into the size label; an index of 3, or any value other than 0 to
        // 2, shows "10MB".
        int checkbutton = SharedPreference.getIntValue(mContext, "checkbutton");
        if (checkbutton == 0) {
            tvSize.setText("Auto");
        } else if (checkbutton == 1) {
            tvSize.setText("50MB");
        } else if (checkbutton == 2) {
            tvSize.setText("30MB");
        } else {
            tvSize.setText("10MB");
        }
        // All six listeners go to this activity's onClick, which tells them apart by view id.
        imvBack.setOnClickListener(this);
        llClearshare.setOnClickListener(this);
        llClearSave.setOnClickListener(this);
        llBrowsed.setOnClickListener(this);
        llClearChcheData.setOnClickListener(this);
        llCache.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvBack:
                // CLEAR_TOP with SINGLE_TOP brings an existing MoreActivity to the front and
                // removes activities above it, rather than stacking a new copy.
                Intent mIntent = new Intent(mContext, MoreActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
                break;
            case R.id.llClearshare:
                // Only the share counter and its labels are reset; no cache or file is touched.
                numberOfShareImage = 0;
                tvNumberofShare.setText(numberOfShareImage + "");
                tvNumoSharePic.setText(numberOfShareImage + "" + "Pics");
                SharedPreference.setIntValue(mContext, "NumberOFSHAREDIMAGE", numberOfShareImage);
                break;

            case R.id.llClearSave:
                numberOfSavedImage = 0;
                tvNumberofSaved.setText(numberOfSavedImage + "");
                tvNumofSavedPic.setText(numberOfSavedImage + "" + "Pics");
                SharedPreference.setIntValue(mContext, "NumberOFSAVEDIMAGE", numberOfSavedImage);
                // Resetting saved images zeroes the counter, evicts every URL in SAVEDURLLINKLIST
                // from both the image loader's memory and disk caches, then deletes the local
                // files; each step is skipped when its set was never stored (null).
                Set<String> imageListHashSet = new HashSet();
                Set<String> allImageListHashSet = SharedPreference.getStringArraylistValue(mContext, "SAVEDURLLINKLIST");
                if (allImageListHashSet != null) {
                    imageListHashSet.addAll(allImageListHashSet);
                    for (String imageurl : imageListHashSet) {
                        MemoryCacheUtils.
                                removeFromCache(imageurl, ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.
                                removeFromCache(imageurl, ImageLoader.getInstance().getDiscCache());
                    }
                }

                // Each stored name is appended to the external storage root plus "/Jersey_Maker/",
                // e.g. "a.png" becomes ".../Jersey_Maker/a.png"; names whose file no longer exists
                // are passed over, and the stored name set itself is left as it is.
                allImageListHashSet = SharedPreference.getStringArraylistValue(mContext, "LocalURLLINKLIST");
                if(allImageListHashSet!=null){
                for (String imagename : allImageListHashSet) {

                    File file = new File(Environment.getExternalStorageDirectory() + "/Jersey_Maker/" + imagename);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                }

                break;
            case R.id.llBrowsed:
                // Only the browsed counter and its labels are reset.
                numberOfBrowsedImage = 0;
                tvNumberofBrowsed.setText(numberOfBrowsedImage + "");
                tvNumofBrowsedPic.setText(numberOfBrowsedImage + "" + "Pics");
                SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", numberOfBrowsedImage);
                break;

            case R.id.llClearChcheData:
                SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", numberOfBrowsedImage);
                Set<String> imageLink = new HashSet();
                // Evicts each URL in URLLINKLIST from the memory and disk caches; the stored set
                // and the on-screen counters stay unchanged, and nothing is evicted if the set was
                // never stored.
                Set<String> allUpdatesHashSet = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
                if (allUpdatesHashSet != null) {
                    imageLink.addAll(allUpdatesHashSet);
                    for (String url : imageLink) {
                        MemoryCacheUtils.
                                removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.
                                removeFromCache(url, ImageLoader.getInstance().getDiscCache());
                    }
                }

                break;

            case R.id.llCache:
                // The message argument is only logged; the dialog title is set to a fixed text
                // inside showUserAlert.
                showUserAlert(mContext, "Cache Size");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the cache-size dialog, preselects the radio button for the stored index, and on
     * confirm writes both cachesize and the index, relabels tvSize and closes. It does not rebuild
     * the LruCache from onCreate.
     */
    public void showUserAlert(final Context context, String message) {
        System.out.println("inside User dialog :..." + message);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        final View view = inflater.inflate(R.layout.dialog_cache_settings, null);

        android.app.AlertDialog.Builder alert_builder = new android.app.AlertDialog.Builder(context);
        alert_builder.setView(view);

        final android.app.AlertDialog alert = alert_builder.create();
        TextView textTitle = (TextView) view.findViewById(R.id.text);

        textTitle.setText("Cache Size");
        // Kept in a field because the button listener below reads its checked id when pressed.
        radioGroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);
        final RadioButton tvAuto = (RadioButton) view.findViewById(R.id.tvAuto);
        final RadioButton tvFifty = (RadioButton) view.findViewById(R.id.tvFifty);
        final RadioButton tvThirdty = (RadioButton) view.findViewById(R.id.tvThirdty);
        final RadioButton tvTen = (RadioButton) view.findViewById(R.id.tvTen);

        int checkbutton = SharedPreference.getIntValue(context, "checkbutton");
        if (checkbutton == 0) {
            tvAuto.setChecked(true);
        } else if (checkbutton == 1) {
            tvFifty.setChecked(true);
        } else if (checkbutton == 2) {
            tvThirdty.setChecked(true);
        } else {
            tvTen.setChecked(true);
        }
        Button chooseBtn = (Button) view.findViewById(R.id.chooseBtn);
        chooseBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // Sizes are whole mebibytes: 52428800 = 50 × 1048576 and 31457280 = 30 × 1048576.
                // The final else catches both the Ten button and the case with nothing checked (id
                // −1), and both store index 3 with 10485760 bytes.
                if (selectedId == tvAuto.getId()) {
                    cachesize = 104857600;
                    SharedPreference.setIntValue(context, "checkbutton", 0);
                    Log.e("cachesize", "" + cachesize);
                } else if (selectedId == tvFifty.getId()) {
                    cachesize = 52428800;
                    SharedPreference.setIntValue(context, "checkbutton", 1);
                    Log.e("cachesize", "" + cachesize);
                } else if (selectedId == tvThirdty.getId()) {
                    cachesize = 31457280;
                    SharedPreference.setIntValue(context, "checkbutton", 2);
                    Log.e("cachesize", "" + cachesize);
                } else {
                    SharedPreference.setIntValue(context, "checkbutton", 3);
                    cachesize = 10485760;
                    Log.e("cachesize", "" + cachesize);
                }
                // Reads back the index just written so the settings screen label matches the new
                // choice.
                int checkbutton = SharedPreference.getIntValue(mContext, "checkbutton");
                if (checkbutton == 0) {
                    tvSize.setText("Auto");
                } else if (checkbutton == 1) {
                    tvSize.setText("50MB");
                } else if (checkbutton == 2) {
                    tvSize.setText("30MB");
                } else {
                    tvSize.setText("10MB");
                }
                // Closing the dialog is the last step; the choice is already stored by then.
                alert.cancel();
            }
        });

        alert.show();

    }

}
