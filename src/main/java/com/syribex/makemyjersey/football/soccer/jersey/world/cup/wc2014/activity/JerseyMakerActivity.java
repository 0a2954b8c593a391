/*
 * Runs the jersey editor screen: it shows a jersey image with team and league logos, lets the user
 * place and style a name sticker and a number sticker over it, and lets them pick a background
 * from a server list, the camera or the gallery. It then captures the whole layout into a bitmap
 * for the save or more screen. On start, initGui either reuses the category JSON cached in
 * SharedPreference while it is less than four full days old, or posts a request through
 * SendingJsonforCategory. In both cases the stickers are created only after the jersey image has
 * loaded, so the current-edit fields stay null until then. Selected positions, fonts, colours,
 * text and the background drawable are static, so they carry over when a cropped photo relaunches
 * the activity through startWithUri. Every jersey shown is counted in the static impressionItems
 * list, which setAlldataImpression turns into a request and then clears.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.BackgroundThumbnailCategoryAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.CustomFontAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.JerseyThumbnailCategoryAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.BackgroundThumbnailCategoryItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.ImpressionItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.JerseyThumbnailCategoryItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.CategoryImagesAppdata;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Data;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.ImpressionData;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.JSONParser;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.TestingApisecurity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Userdata;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.WallpaperAppdata;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker.BubbleNumber;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker.BubbleTextView;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.ConnectionDetector;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * The activity is its own click and touch listener: initGui registers mContext, cast to these
 * interfaces, on rlMain and on every icon, and onClick dispatches on the view id.
 */
public class JerseyMakerActivity extends Activity implements OnClickListener, OnTouchListener {
	/**
	 * Holds the most recent capture of rlMain made by saveImage. Because it is public and static,
	 * it outlives this activity instance and is already set when MoreActivity or SaveActivity
	 * starts.
	 */
	public static Bitmap finalBitmap;
	/**
	 * These selections are static, so a relaunch through startWithUri keeps the chosen league and
	 * team positions, background position, fonts and colours. jersey_id starts at 2045 and is
	 * replaced whenever a jersey entry is parsed or tapped; flagBakground records that the default
	 * white frame has already been applied once.
	 */
	public static int flagLeaguePosition = 0,  flagBakground = 0,  flagBackgroundPosition = 0,flagTeamNamePosition = 0, jersey_id=2045,flagNameFont = 0,flagNumberFont = 0,
			flagNameColor = Color.WHITE, flagNumberColor = Color.WHITE;
	/**
	 * Both bitmaps are decoded once in initGui and used as the state icon of the logo toggles. The
	 * tick is shown while a logo is dimmed and will be left out of the capture; the cross is shown
	 * while it is included.
	 */
	Bitmap tick,cross; 
	/**
	 * Default sticker text; MyTextWatcher overwrites these static values as the user types, so a
	 * later bubble is created with the last entered text.
	 */
	public static String name="John Doe",number="10";
	String teamLogoUrl,jerseyUrl,leagueLogoUrl;
	/**
	 * Set only through setCurrentEdit at the end of addBubbleNumber; it stays null until the
	 * jersey image has finished loading, which is why most handlers check it first.
	 */
	private BubbleNumber mCurrentEditNumber;
	/**
	 * Set only through setCurrentEdit at the end of addBubbleName; it is null until the first
	 * jersey load completes.
	 */
	private BubbleTextView mCurrentEditTextView;
	/**
	 * Static background of rlMain. It survives recreation, so when no crop result is passed in and
	 * flagBakground is already 1, initGui reapplies the last chosen background.
	 */
	public static Drawable drawable = null;

	/**
	 * Written just before each mCurrentEditTextView.curveOrPlinText() call in the curve toggle,
	 * alongside the instance flag flagCurveOrStright, which holds the inverse value.
	 */
	public static boolean flagCurveOrPlainText=true;
	ImageView imvIconMore, imvIconSave, imvTeamLogo,imvLeagueLogo, imvJersey, imvIconThumbnailView,
	imvIconBackGround,imvIconLeagueCategories, imvBackgroundImageCamera, imvBackgroundImageAlbum,imvTeamLogoCrossVisibility,imvLeagueLogoVisibility;
	ImageView imvAboveArrowBackground, imvAboveArrowThumbnailView,imvAboveArrowLeagueCategory;
	RelativeLayout rlBackgroundImageList,rlThumbnailJerseyList,rlFontcolor;

	ImageView imvIconKeyBoardName,imvIconTextFontName, imvIconColorName, imvIconDoneName,imvIconKeyBoardNumber, imvIconTextFontNumber, imvIconColorNumber, imvIconDoneNumber,imvIconColorPicker,imvWaterMark,imvIconCurveName;
	EditText etName,etNumber;
	ListView lvFontName; 
	HorizontalListView hlvBackgroundImageList, hlvJerseyThumbnailList;
	LinearLayout llBottomBar,llBottomBarArrow,llTopKeyboardBarName, llTopKeyboardBarNumber;
	RelativeLayout llTopBar;
	InputMethodManager imm; 
	private TextInputLayout inputLayoutName, inputLayoutNumber;

	LineColorPicker colorPicker;
	/**
	 * selectFontNameOrNumber is 1 after the name bubble is tapped and 2 after the number bubble is
	 * tapped; both colour pickers use it to decide which bubble and which static colour flag
	 * receive the colour.
	 */
	int colorCode;public static int selectFontNameOrNumber;
	RelativeLayout rlMain,rl_Sticker_view_name,rl_Sticker_view_number;
	public static Context mContext;
	/**
	 * Raw display size in pixels from Display.getWidth and getHeight; it drives the server
	 * resolution bucket, the jersey size and the sticker margins.
	 */
	public static float displayWidth,displayHeight;
	/**
	 * keyboardHeight is recomputed on every global layout as root height minus visible frame
	 * height. The three derived values place the keyboard top bar and the font or colour panels
	 * where the keyboard was.
	 */
	float keyboardHeight,llTopKeyboardBarHeight,topKeyboardBarPositionSet,middleKeyboardHeight;
	float fontPositionSet;
	/**
	 * 1 asks the next layout pass to place the name bar above the keyboard, 2 does the same for
	 * the number bar, and 3 means that placement is done and later layout passes leave the bars
	 * where they are.
	 */
	int keyboardType;
	boolean tab;
	View admov_view;
	/**
	 * The time initGui ran, formatted as dd/M/yyyy HH:mm:ss. It is compared with the stored
	 * DATE_TIME and, after a successful category download, saved as the new DATE_TIME.
	 */
	String dataTime;
	RelativeLayout rlInternetCheckOn,rlInternetCheckOff;
	View view;
	private ProgressDialog progress;
	JSONParser jsonParser = new JSONParser();
	JSONObject json;


	/**
	 * Request code for the gallery chooser; the camera uses the literal 2 and the crop screen uses
	 * UCrop.REQUEST_CROP, and onActivityResult tells the three apart by these codes.
	 */
	private static final int REQUEST_SELECT_PICTURE = 0x01;
	String sample_cropped_image_name ="SampleCropImage.jpeg";
	/**
	 * mDestinationUri is where the crop library writes its output; mCaptureUri is the FileProvider
	 * uri given to the camera as EXTRA_OUTPUT.
	 */
	Uri mDestinationUri, mCaptureUri;

	/**
	 * flagAddOneTime is static, so the first interstitial is requested only once per process,
	 * whichever path loads the first jersey. saveActivityFirstTimeAdmob is set to true each time
	 * saveImage opens SaveActivity.
	 */
	public static boolean flagAddOneTime= true;public static boolean saveActivityFirstTimeAdmob;

	/**
	 * Counts completed large-jersey loads from the thumbnail list; every fifth one triggers an
	 * interstitial and resets the counter to 0.
	 */
	public static int countClickJersey = 0;

	/**
	 * This object is reused for every impression send; each call to setAlldataImpression
	 * overwrites its single "image_data" key with a fresh array.
	 */
	JSONObject jsonobject_imagdata_final = new JSONObject();
	/**
	 * Static, so views collected across activity instances stay together until
	 * setAlldataImpression serialises and clears them. A jersey that is viewed again is moved to
	 * the end of the list with its view count raised by one.
	 */
	public static ArrayList<ImpressionItem> impressionItems = new ArrayList<ImpressionItem>();
	/**
	 * Resolution bucket sent to the server in place of the real screen size; initGui chooses it
	 * from displayWidth.
	 */
	int serverDisplayWidth,serverDisplayheight;
	/**
	 * Reloaded from the URLLINKLIST preference before every add. Because it is a set, a URL seen
	 * twice is stored once, while NumberOFBROWSEDIMAGE still counts both loads.
	 */
	Set<String> setNumberOfBrowsed = new HashSet<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The connectivity receiver is registered before initGui builds the views it toggles, and
		// onDestroy unregisters it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jersey_maker);

		admov_view = findViewById(R.id.admov_view);
		view = findViewById(R.id.view);
		mContext = this;

		rlInternetCheckOff = (RelativeLayout) findViewById(R.id.rlInternetCheckOff); 
		rlInternetCheckOn = (RelativeLayout) findViewById(R.id.rlInternetCheckOn);
		registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		initGui();
	}

	@SuppressLint("LongLogTag")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initGui() {

		// Display.getWidth and getHeight report the current orientation in pixels, so every later
		// size calculation follows the orientation at start-up.
		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth(); // Gets the display width.
		displayHeight = display.getHeight(); // Gets the display height.

		// Buckets by width: up to 640 gives 640x960, up to 1242 gives 1242x2208, and anything
		// wider gives 1536x2048. For example, a 1080-pixel-wide screen falls in the middle bucket
		// and sends 1242x2208.
		if(displayWidth<=640){
			serverDisplayWidth = 640;
			serverDisplayheight = 960;
		}else if(displayWidth<=1242){
			serverDisplayWidth=1242;
			serverDisplayheight= 2208;
		}else{
			serverDisplayWidth = 1536;
			serverDisplayheight = 2048;
		}
		
		llBottomBar =(LinearLayout) findViewById(R.id.llBottomBar);
		llTopBar =(RelativeLayout) findViewById(R.id.llTopBar);
		llTopKeyboardBarName =(LinearLayout) findViewById(R.id.llTopKeyboardBarName); 
		llTopKeyboardBarNumber =(LinearLayout) findViewById(R.id.llTopKeyboardBarNumber); 
		llBottomBarArrow =(LinearLayout) findViewById(R.id.llBottomBarArrow);  
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 

		inputLayoutName =  (TextInputLayout) findViewById(R.id.inputLayoutName); 
		etName = (EditText) findViewById(R.id.etName);
		inputLayoutNumber =  (TextInputLayout) findViewById(R.id.inputLayoutNumber); 
		etNumber = (EditText) findViewById(R.id.etNumber);
		imvIconMore = (ImageView) findViewById(R.id.imvIconMore);
		imvIconSave = (ImageView) findViewById(R.id.imvIconSave);

		imvTeamLogo = (ImageView) findViewById(R.id.imvTeamLogo);
		imvLeagueLogo = (ImageView) findViewById(R.id.imvLeagueLogo);

		imvLeagueLogoVisibility = (ImageView) findViewById(R.id.imvLeagueLogoVisibility);
		imvTeamLogoCrossVisibility = (ImageView) findViewById(R.id.imvTeamLogoCrossVisibility); 
		imvJersey = (ImageView) findViewById(R.id.imvJersey);
		// Both sides are taken from the height, so the jersey is a square centred in its parent;
		// on a screen 1920 pixels high it is (int)(1920 * 0.523) = 1004 pixels on each side.
		int width = (int) (displayHeight * 0.523); 
		int height = (int) (displayHeight * 0.523);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height);
		parms.addRule(RelativeLayout.CENTER_IN_PARENT);
		imvJersey.setLayoutParams(parms);

		imvIconThumbnailView = (ImageView) findViewById(R.id.imvIconThumbnailView);

		imvIconBackGround = (ImageView) findViewById(R.id.imvIconBackGround);
		imvIconLeagueCategories = (ImageView) findViewById(R.id.imvIconLeagueCategories);
		rlBackgroundImageList = (RelativeLayout) findViewById(R.id.rlBackgroundImageList);
		rlThumbnailJerseyList = (RelativeLayout) findViewById(R.id.rlThumbnailJerseyList);

		hlvBackgroundImageList = (HorizontalListView) findViewById(R.id.hlvBackgroundImageList);
		hlvJerseyThumbnailList = (HorizontalListView) findViewById(R.id.hlvJerseyThumbnailList);

		imvBackgroundImageCamera = (ImageView) findViewById(R.id.imvBackgroundImageCamera);
		imvBackgroundImageAlbum = (ImageView) findViewById(R.id.imvBackgroundImageAlbum);

		imvWaterMark = (ImageView) findViewById(R.id.imvWaterMark);

		imvAboveArrowBackground = (ImageView) findViewById(R.id.imvAboveArrowBackground);
		imvAboveArrowThumbnailView = (ImageView) findViewById(R.id.imvAboveArrowThumbnailView);
		imvAboveArrowLeagueCategory = (ImageView) findViewById(R.id.imvAboveArrowLeagueCategory);
		// The arrows above the bottom icons start fully transparent; ImageView.setAlpha(int) takes
		// 0 to 255, and the panel toggles set 255 only while their list is open.
		imvAboveArrowLeagueCategory.setAlpha(0);
		imvAboveArrowThumbnailView.setAlpha(0);
		imvAboveArrowBackground.setAlpha(0);

		imvIconKeyBoardName = (ImageView) findViewById(R.id.imvIconKeyBoardName); 
		imvIconTextFontName = (ImageView) findViewById(R.id.imvIconTextFontName);
		imvIconColorName = (ImageView) findViewById(R.id.imvIconColorName);
		imvIconDoneName = (ImageView) findViewById(R.id.imvIconDoneName);

		imvIconKeyBoardNumber = (ImageView) findViewById(R.id.imvIconKeyBoardNumber); 
		imvIconTextFontNumber = (ImageView) findViewById(R.id.imvIconTextFontNumber);
		imvIconColorNumber = (ImageView) findViewById(R.id.imvIconColorNumber);
		imvIconDoneNumber = (ImageView) findViewById(R.id.imvIconDoneNumber);

		imvIconCurveName = (ImageView) findViewById(R.id.imvIconCurveName);
		imvIconColorPicker = (ImageView) findViewById(R.id.imvIconColorPicker);  

		lvFontName = (ListView) findViewById(R.id.lvFontName);

		tick = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tick);
		cross = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cross);

		// Tablet status combines with displayHeight >= 1200 to choose the sticker top margins in
		// addBubbleName and addBubbleNumber.
		tab = Utility.isTablet(mContext);

		rl_Sticker_view_name = (RelativeLayout) findViewById(R.id.rl_Sticker_view_name);
		rl_Sticker_view_number= (RelativeLayout) findViewById(R.id.rl_Sticker_view_number);
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		

		long t = (new Date()).getTime();
		dataTime = DateFormat.format("dd/M/yyyy HH:mm:ss", t).toString();
		// The freshness check must run before the branch below, because a cached category counts
		// only while it is under four full days old.
		boolean cacheFresh = isCacheFresh(dataTime);

		// A set FLAGNOTIFICATION flag forces a fresh download even when the cache is fresh, and it
		// is cleared right away so only one start is affected.
		if(SharedPreference.getBooleanValue(mContext, "FLAGNOTIFICATION")){
			setAlldata();
			progress = new ProgressDialog(this);
			jsonParser = new JSONParser();
			new SendingJsonforCategory().execute();
			SharedPreference.setBooleanValue(mContext, "FLAGNOTIFICATION", false);
		}
		else if(SharedPreference.getJsonObjectValue(mContext, "json_category")!=null && cacheFresh){
			String json_data = SharedPreference.getJsonObjectValue(mContext, "json_category");
			
			JSONArray jsonarray_data;
			
			
			try {
				JSONObject categoryJson = new JSONObject(json_data);
				jsonarray_data = categoryJson.getJSONArray("data");
				JSONObject obj_group = jsonarray_data.getJSONObject(0);

				JSONArray jsonarray_group = obj_group.getJSONArray("groups");
				JSONObject obj_football = jsonarray_group.getJSONObject(0);

				JSONArray jsonarray_jersey = obj_football.getJSONArray("Football");
				// flagLeaguePosition and flagTeamNamePosition index into the cached arrays; an
				// index past the end throws and the catch below skips the remaining parsing.
				JSONObject jObjectLeague  = (JSONObject) jsonarray_jersey.get(flagLeaguePosition);

				// The selected league object is stored separately so initializeJerseyThumbnail can
				// build the thumbnail row without parsing the whole category again.
				SharedPreference.setJsonObjectValue(mContext, "JSON_FOOTBALL", jObjectLeague);
				leagueLogoUrl= jObjectLeague.getString("icon");

				JSONArray jArray = jObjectLeague.getJSONArray("jersey");

				

				JSONObject jObject  = (JSONObject) jArray.get(flagTeamNamePosition);
				jerseyUrl = jObject.getString("large_link");
				teamLogoUrl = jObject.getString("team_logo"); 
				jersey_id =  Integer.parseInt(jObject.getString("id"));

				// Impression update, worked through: if the list holds an entry for this id with 3
				// views and 1 download, that entry is removed and re-added at the end with 4 views
				// and 1 download; an unseen id is appended with 1 view and 0 downloads. Below 49
				// entries nothing else happens.
				if(impressionItems.size()<49){
					boolean flagItemInsert = true;
					for(int i=0;i<impressionItems.size();i++){
						if(jersey_id == impressionItems.get(i).getJerseyId()){
							int download = impressionItems.get(i).getNo_of_download();
							int view = impressionItems.get(i).getNo_of_View();
							impressionItems.remove(i);
							ImpressionItem item  = new ImpressionItem();
							item.setJerseyId(jersey_id);
							item.setNo_of_download(download);
							item.setNo_of_View(view+1);
							impressionItems.add(item);
							flagItemInsert = false;
							break;
						}
					}
					if(flagItemInsert){
						ImpressionItem item  = new ImpressionItem();
						item.setJerseyId(jersey_id);
						item.setNo_of_download(0);
						item.setNo_of_View(1);
						impressionItems.add(item);
					}
				}else{
					boolean flagItemInsert = true;
					for(int i=0;i<impressionItems.size();i++){
						if(jersey_id == impressionItems.get(i).getJerseyId()){
							int download = impressionItems.get(i).getNo_of_download();
							int view = impressionItems.get(i).getNo_of_View();
							impressionItems.remove(i);
							ImpressionItem item  = new ImpressionItem();
							item.setJerseyId(jersey_id);
							item.setNo_of_download(download);
							item.setNo_of_View(view+1);
							impressionItems.add(item);
							flagItemInsert = false;
							break;
						}
					}
					if(flagItemInsert){
						ImpressionItem item  = new ImpressionItem();
						item.setJerseyId(jersey_id);
						item.setNo_of_download(0);
						item.setNo_of_View(1);
						impressionItems.add(item);
					}
					setAlldataImpression();
				}
			} catch (Exception e) { 
			}

			// For each URL, displayImage fills the view while loadImage fetches the same URI again
			// only to get the completion callback that updates the browse counters.
			ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance

			imageLoader.displayImage(jerseyUrl, imvJersey);
			imageLoader.loadImage(jerseyUrl, new SimpleImageLoadingListener() {			
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					// Completed loads raise the NumberOFBROWSEDIMAGE counter by one and add the
					// URL to the URLLINKLIST set, creating the set when the preference has none
					// yet.
					int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
					browsedCount= browsedCount+1;
					SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
					 setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
					if(setNumberOfBrowsed!=null){
						setNumberOfBrowsed.add(""+imageUri);
						SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
					}else{
						Set<String> setNumberOfBrowsed = new HashSet<String>();
						setNumberOfBrowsed.add(""+imageUri);
						SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed); 
					}
					
					
					// The stickers are added only once the jersey bitmap is ready; both are then
					// taken out of edit mode so no frame shows until the user taps one.
					addBubbleName();
					addBubbleNumber();
					if (mCurrentEditNumber != null) {
						mCurrentEditNumber.setInEdit(false);					
					}				
					if (mCurrentEditTextView != null) {
						mCurrentEditTextView.setInEdit(false);					
					}
				}
			});

			imageLoader.displayImage(teamLogoUrl, imvTeamLogo);
			imageLoader.loadImage(teamLogoUrl, new SimpleImageLoadingListener() {			
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
					browsedCount= browsedCount+1;
					SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
					
					 setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
					if(setNumberOfBrowsed!=null){
						setNumberOfBrowsed.add(""+imageUri);
						SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
					}else{
						Set<String> setNumberOfBrowsed = new HashSet<String>();
						setNumberOfBrowsed.add(""+imageUri);
						SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed); 
					}
				}
			});

			imageLoader.displayImage(leagueLogoUrl, imvLeagueLogo);
			imageLoader.loadImage(leagueLogoUrl, new SimpleImageLoadingListener() {			
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
					browsedCount= browsedCount+1;
					SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
					
					 setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
					if(setNumberOfBrowsed!=null){
						setNumberOfBrowsed.add(""+imageUri);
						SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
					}else{
						Set<String> setNumberOfBrowsed = new HashSet<String>();
						setNumberOfBrowsed.add(""+imageUri);
						SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed); 
					}

				}
			});
			
			
			// Utility.setInterstitialAd and displayInterstitial run only on the first jersey shown
			// in this process; flagAddOneTime then stays false.
			if(flagAddOneTime){
				Utility.setInterstitialAd(mContext,20000);
				Utility.displayInterstitial(1000);
				flagAddOneTime=false;
			}
			 

		}else{
			// No usable cache: setAlldata must build the request body and token before
			// SendingJsonforCategory reads them in the background.
			setAlldata();
			progress = new ProgressDialog(this);
			jsonParser = new JSONParser();
			new SendingJsonforCategory().execute();

		}

		rlFontcolor = (RelativeLayout) findViewById(R.id.rlFontcolor);
		// The crop output always goes to the same cache file, so each crop replaces the previous
		// one.
		mDestinationUri = Uri.fromFile(new File(getCacheDir(), sample_cropped_image_name));
		// The camera writes its photo here, through the app's FileProvider, and returns no data uri.
		mCaptureUri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", new File(getCacheDir(), "CameraImage.jpeg"));
		ImageView tempImageView = new ImageView(mContext); // Context is your activity
		// A non-null intent uri means this instance was started by startWithUri with a cropped
		// image. The file is decoded into the background, and position -1 marks that no server
		// thumbnail is selected.
		if (getIntent().getData() != null) {

			tempImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getData().getPath()));
			Bitmap bitmapImage = ((BitmapDrawable)tempImageView.getDrawable()).getBitmap();
			drawable = new BitmapDrawable(getResources(), bitmapImage);
			flagBackgroundPosition = -1;

		} else {

			// The white frame is applied only on the first start in the process. Later starts
			// without a crop uri keep the static drawable chosen earlier.
			if(flagBakground==0){
				flagBackgroundPosition=0;
				drawable = mContext.getResources().getDrawable(R.drawable.frame_bg_white);  
				flagBakground=1;
			}
		}
		// View.setBackground needs API 16, which is why initGui carries the JELLY_BEAN target
		// annotation.
		rlMain.setBackground(drawable);

		//show the topbar for name to measure its height
		llTopKeyboardBarName.setVisibility(View.VISIBLE);
		// The bar's height is only known after layout, so it is read in a posted runnable; until
		// that runs, llTopKeyboardBarHeight is 0.
		llTopKeyboardBarName.post(new Runnable() {  
			@Override
			public void run() {
				llTopKeyboardBarHeight=llTopKeyboardBarName.getHeight();
			}
		});

		// change the visibility of the topbar if keybaord open

		final View containerView = findViewById(R.id.rlMain);
		// This listener runs on every layout of rlMain and is how the screen detects the soft
		// keyboard, since it measures how much of the window the keyboard covers.
		containerView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				Rect r = new Rect();

				containerView.getWindowVisibleDisplayFrame(r);
				// Example: root height 1920 and visible frame height 1100 give keyboardHeight 820,
				// well above the 150-pixel threshold used to call the keyboard open.
				keyboardHeight = containerView.getRootView().getHeight() - (r.bottom - r.top);

				// The bars are hidden only when the keyboard looks closed and no font or colour
				// panel is open; while a panel is open, keyboardTopbarOpenOrClose is 1 and the bar
				// stays up.
				if(keyboardHeight<150 && keyboardTopbarOpenOrClose==0)	{ //keyboard closed
					llTopKeyboardBarName.setVisibility(View.GONE);
					llTopKeyboardBarNumber.setVisibility(View.GONE);
					if(ConnectionDetector.isInternetAvailable(mContext)){
						admov_view.setVisibility(View.VISIBLE);
					}
				}else{ //keyboard open 
					if(llTopKeyboardBarName.getVisibility()==View.VISIBLE){
						llTopKeyboardBarName.setVisibility(View.VISIBLE);
					}else if(llTopKeyboardBarNumber.getVisibility()==View.VISIBLE){
						llTopKeyboardBarNumber.setVisibility(View.VISIBLE); 
					}
					
					// With visible height 1100 and a bar 120 pixels high, the name bar is placed
					// at Y 980, just above the keyboard. The font and colour panels will start at
					// 1100, and middleKeyboardHeight becomes 410 for an 820-pixel keyboard.
					// Setting keyboardType to 3 stops this placement from repeating on later
					// layout passes.
					if(keyboardType==1){ 
						llTopKeyboardBarName.setVisibility(View.VISIBLE);
						llTopKeyboardBarNumber.setVisibility(View.GONE);
						fontPositionSet= (r.bottom - r.top);
						topKeyboardBarPositionSet = (r.bottom - r.top)-llTopKeyboardBarHeight;
						llTopKeyboardBarName.setY(topKeyboardBarPositionSet);
						middleKeyboardHeight = keyboardHeight/2; 
						keyboardType=3; 
					}
					else if(keyboardType==2){
						llTopKeyboardBarName.setVisibility(View.GONE); 
						llTopKeyboardBarNumber.setVisibility(View.VISIBLE);
						fontPositionSet= (r.bottom - r.top);
						topKeyboardBarPositionSet = (r.bottom - r.top)-llTopKeyboardBarHeight;
						llTopKeyboardBarNumber.setY(topKeyboardBarPositionSet);
						middleKeyboardHeight = keyboardHeight/2;
						keyboardType=3;
					}
					// While the keyboard or a text panel is up, both picker rows are closed and
					// their icons reset, so they cannot overlap the editing controls.
					imvAboveArrowBackground.setAlpha(0);
					imvIconBackGround.setImageResource(R.drawable.icon_background);
					rlBackgroundImageList.setVisibility(View.GONE);
					rlThumbnailJerseyList.setVisibility(View.GONE); 
					imvAboveArrowThumbnailView.setAlpha(0);
					imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);

				}  
			}
		}); 

		// The casts work because this activity implements both listener interfaces; rlMain's touch
		// handler closes every open panel and takes the stickers out of edit mode.
		rlMain.setOnTouchListener((OnTouchListener) mContext); 
		imvIconMore.setOnClickListener((OnClickListener) mContext);
		imvIconBackGround.setOnClickListener((OnClickListener) mContext);
		imvIconSave.setOnClickListener((OnClickListener) mContext);
		imvBackgroundImageCamera.setOnClickListener((OnClickListener) mContext);
		imvBackgroundImageAlbum.setOnClickListener((OnClickListener) mContext);

		imvIconColorPicker.setOnClickListener((OnClickListener) mContext);
		imvIconThumbnailView.setOnClickListener((OnClickListener) mContext);

		imvTeamLogoCrossVisibility.setOnClickListener((OnClickListener) mContext); 
		imvLeagueLogoVisibility.setOnClickListener((OnClickListener) mContext); 

		imvIconLeagueCategories.setOnClickListener((OnClickListener) mContext); 
		imvIconCurveName.setOnClickListener((OnClickListener) mContext);

		imvIconDoneName.setOnClickListener((OnClickListener) mContext); 
		imvIconKeyBoardName.setOnClickListener((OnClickListener) mContext); 
		imvIconColorName.setOnClickListener((OnClickListener) mContext); 
		imvIconTextFontName.setOnClickListener((OnClickListener) mContext); 

		imvIconDoneNumber.setOnClickListener((OnClickListener) mContext); 
		imvIconKeyBoardNumber.setOnClickListener((OnClickListener) mContext); 
		imvIconColorNumber.setOnClickListener((OnClickListener) mContext); 
		imvIconTextFontNumber.setOnClickListener((OnClickListener) mContext);


	}

	/**
	 * Returns false when no DATE_TIME has been stored (empty string) or when the stored time is
	 * more than three whole days before currentDateTime; otherwise it returns true.
	 */
	private boolean isCacheFresh(String currentDateTime) { 
		String savedDateTime = SharedPreference.getStringValue(mContext, "DATE_TIME");
		if(!savedDateTime.equals("")){
			Date stop,start;
			SimpleDateFormat formatter = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
			try {
				start = formatter.parse(savedDateTime);
				stop = formatter.parse(currentDateTime);

				boolean flag = moreThanThreeDaysApart(start, stop);

				// A true result from moreThanThreeDaysApart means the stored date is more than 3
				// days old, so the cache counts as stale here.
				if(flag){

					return false;
				}
			} catch (ParseException e) { 
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	/**
	 * 1 minute = 60 seconds 1 hour = 60 x 60 = 3600 1 day = 3600 x 24 = 86400
	 */
	public boolean moreThanThreeDaysApart(Date startDate, Date endDate) {

		// milliseconds
		long different = endDate.getTime() - startDate.getTime();
		
		// One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, and the division truncates. Three days
		// and 23 hours gives 3 and is not stale, four days gives 4 and is stale, and an end time
		// before the start gives a value of 0 or below.
		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;

		long elapsedDays = different / daysInMilli;

		
		if(elapsedDays>3){
			
			return true;
		}
		return false;

	}

	/**
	 * Called each time the first jersey image finishes loading. It registers a text watcher on
	 * etName, builds the name bubble from the static colour and text, wires its edit and tap
	 * callbacks, and makes it the current edit target.
	 */
	private void addBubbleName() {
		etName.addTextChangedListener(new MyTextWatcher(etName));
		// flagNameColor is static, so a bubble rebuilt after a relaunch keeps the colour picked
		// before.
		final BubbleTextView bubbleTextView = new BubbleTextView(this, flagNameColor,0);

		bubbleTextView.setImageResource(R.drawable.test_h_140);
		bubbleTextView.setText(name);

		bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
			@Override
			public void onEdit(BubbleTextView bubbleTextView) {
				// mCurrentEditTextView is set by setCurrentEdit at the end of addBubbleName,
				// before any tap can reach this callback, so it is not null here.
				if (mCurrentEditNumber != null) {
					mCurrentEditNumber.setInEdit(false);					
				}
				mCurrentEditTextView.setInEdit(false);
				mCurrentEditTextView = bubbleTextView;
				mCurrentEditTextView.setInEdit(true);

				inputLayoutNumber.setVisibility(View.GONE);
				llTopKeyboardBarName.setVisibility(View.GONE);
				llTopKeyboardBarNumber.setVisibility(View.GONE);
				lvFontName.setVisibility(View.GONE);
				rlFontcolor.setVisibility(View.GONE);

				// Resetting to 0 lets the layout listener hide the keyboard bars once the keyboard
				// closes.
				keyboardTopbarOpenOrClose =0;
				if(keyboardHeight> 150){ //150 pixel is the margin to find whether the keyboard is open
					admov_view.setVisibility(View.INVISIBLE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);				
				}

			}

			@Override
			public void onClick(BubbleTextView bubbleTextView) {

				// If the font list is already open, 3 keeps the layout listener from moving the
				// bar again; otherwise 1 makes the next layout place the name bar above the
				// keyboard.
				if(lvFontName.getVisibility()==View.VISIBLE){
					keyboardType=3;		
				}else{
					keyboardType=1;
				}

				// From here on, both colour pickers apply their colour to the name bubble.
				selectFontNameOrNumber =1;
				inputLayoutName.setVisibility(View.VISIBLE);
				imvIconKeyBoardName.setImageResource(R.drawable.icon_select_keyboard);
				imvIconColorName.setImageResource(R.drawable.icon_color);
				imvIconTextFontName.setImageResource(R.drawable.icon_text_font);
				String text = mCurrentEditTextView.getmStr();
				etName.setText(text);
				// The cursor goes to the end of the current text, so typing appends to what the
				// bubble already shows.
				etName.setSelection(text.length());
				etName.setInputType(InputType.TYPE_CLASS_TEXT);
				etName.requestFocus();
				// Back is consumed on ACTION_DOWN: the edit bars and panels close, the keyboard
				// hides, and returning true stops the event from reaching onBackPressed, which
				// would otherwise send impressions and leave the screen.
				etName.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean flagReturtEditText = false;
						if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							inputLayoutName.setVisibility(View.GONE); 
							inputLayoutNumber.setVisibility(View.GONE);
							llTopKeyboardBarName.setVisibility(View.GONE);
							llTopKeyboardBarNumber.setVisibility(View.GONE);

							lvFontName.setVisibility(View.GONE);
							rlFontcolor.setVisibility(View.GONE);
							keyboardTopbarOpenOrClose =0;

							if (mCurrentEditNumber != null) {
								mCurrentEditNumber.setInEdit(false);					
							}
							if (mCurrentEditTextView != null) {
								mCurrentEditTextView.setInEdit(false); 
							}

							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(etName.getWindowToken(), 0); 
							flagReturtEditText = true;
						}
						return flagReturtEditText;
					}
				});
			} 
		}); 

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Phones and small tablets push the name down by a ninth of the screen height, for example
		// 1920 / 9 gives 213 pixels; tablets at least 1200 pixels high keep a margin of 0.
		if(!tab || (!(displayHeight>=1200))){
			//set position of the sticker according to resolution
			lp.topMargin= (int) (displayHeight/9); 
		}
		rl_Sticker_view_name.addView(bubbleTextView, lp);
		setCurrentEdit(bubbleTextView);
	}

	/**
	 * Only one name bubble is in edit mode at a time: the previous one is switched off before the
	 * new one is stored and switched on.
	 */
	private void setCurrentEdit(BubbleTextView bubbleTextView) {
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);					
		}
		mCurrentEditTextView = bubbleTextView;
		mCurrentEditTextView.setInEdit(true);
	}

	/**
	 * This mirrors addBubbleName for the number sticker and is called right after it when the
	 * first jersey finishes loading.
	 */
	private void addBubbleNumber() {
		etNumber.addTextChangedListener(new MyTextWatcher(etNumber));
		final BubbleNumber bubbleNumber = new BubbleNumber(this,flagNumberColor,0);
		bubbleNumber.setImageResource(R.drawable.number_bg); 
		bubbleNumber.setText(number);  

		bubbleNumber.setOperationListener(new BubbleNumber.OperationListener() {
			@Override
			public void onEdit(BubbleNumber bubbleNumber) {

				if (mCurrentEditTextView != null) {
					mCurrentEditTextView.setInEdit(false);
				}
				// mCurrentEditNumber is set by setCurrentEdit at the end of addBubbleNumber, so it
				// is not null when this callback runs.
				mCurrentEditNumber.setInEdit(false);
				mCurrentEditNumber = bubbleNumber; 
				mCurrentEditNumber.setInEdit(true);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				inputLayoutName.setVisibility(View.GONE); 
				llTopKeyboardBarName.setVisibility(View.GONE);
				llTopKeyboardBarNumber.setVisibility(View.GONE);
				lvFontName.setVisibility(View.GONE);
				rlFontcolor.setVisibility(View.GONE);

				keyboardTopbarOpenOrClose =0;
				if(keyboardHeight> 150){ //150 pixel is the margin to find whether the keyboard is open
					admov_view.setVisibility(View.INVISIBLE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);				
				}

			}

			@Override
			public void onClick(BubbleNumber bubbleNumber) {
				// 2 asks the layout listener to place the number bar, unless the font list is
				// already open.
				if(lvFontName.getVisibility()==View.VISIBLE){
					keyboardType=3;		
				}else{
					keyboardType=2;
				}

				selectFontNameOrNumber =2;
				inputLayoutNumber.setVisibility(View.VISIBLE);
				imvIconKeyBoardNumber.setImageResource(R.drawable.icon_select_keyboard);
				imvIconColorNumber.setImageResource(R.drawable.icon_color);
				imvIconTextFontNumber.setImageResource(R.drawable.icon_text_font);
				String text = mCurrentEditNumber.getmStr();
				etNumber.setText(text);   
				etNumber.setSelection(text.length());
				// TYPE_CLASS_NUMBER makes the keyboard offer digits for the jersey number.
				etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
				etNumber.requestFocus(); 
				etNumber.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean flag = false;
						if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);								
							keyboardTopbarOpenOrClose=0;

							inputLayoutName.setVisibility(View.GONE); 
							inputLayoutNumber.setVisibility(View.GONE);
							llTopKeyboardBarName.setVisibility(View.GONE);
							llTopKeyboardBarNumber.setVisibility(View.GONE);
							lvFontName.setVisibility(View.GONE);
							rlFontcolor.setVisibility(View.GONE);

							if (mCurrentEditNumber != null) {
								mCurrentEditNumber.setInEdit(false);					
							}
							if (mCurrentEditTextView != null) {
								mCurrentEditTextView.setInEdit(false);
							}
							flag = true;
						}
						return flag;
					}
				});
			}
		}); 

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// On large tablets the margin is height / 13; otherwise it is height / 4.27, for example
		// (int)(1920 / 4.27) = 449 pixels.
		if(tab && (displayHeight>=1200)){ 
			//set position of the sticker according to resolution
			lp.topMargin= (int) (displayHeight/13); 
		}else{
			lp.topMargin= (int) (displayHeight/4.27);  
		}

		rl_Sticker_view_number.addView(bubbleNumber, lp);
		setCurrentEdit(bubbleNumber);
	}

	/**
	 * This overload keeps a single number bubble in edit mode.
	 */
	private void setCurrentEdit(BubbleNumber bubbleNumber) {
		if (mCurrentEditNumber != null) {
			mCurrentEditNumber.setInEdit(false);					
		}
		mCurrentEditNumber = bubbleNumber;
		mCurrentEditNumber.setInEdit(true);
	}

	/**
	 * Captures rlMain with the watermark and without the toolbars, panels, edit frames or logo
	 * toggles. It then restores the main controls and opens MoreActivity when saveOrMore is 1, or
	 * SaveActivity for any other value.
	 */
	private void saveImage(int saveOrMore){ 

		// The watermark is visible only while the capture is made and is set back to INVISIBLE
		// right after it.
		imvWaterMark.setVisibility(View.VISIBLE); 
		rlMain.setDrawingCacheEnabled(true);
		llBottomBar.setVisibility(View.GONE);
		llTopBar.setVisibility(View.GONE); 
		llBottomBarArrow.setVisibility(View.GONE);
		rlBackgroundImageList.setVisibility(View.GONE);
		rlThumbnailJerseyList.setVisibility(View.GONE); 
		admov_view.setVisibility(View.INVISIBLE);

		llTopKeyboardBarName.setVisibility(View.GONE); 
		llTopKeyboardBarNumber.setVisibility(View.GONE); 
		lvFontName.setVisibility(View.GONE);
		rlFontcolor.setVisibility(View.GONE);
		inputLayoutName.setVisibility(View.GONE);
		inputLayoutNumber.setVisibility(View.GONE);

		if (mCurrentEditNumber != null) {
			mCurrentEditNumber.setInEdit(false);					
		} 
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false); 
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0 );
		imvTeamLogoCrossVisibility.setVisibility(View.GONE);
		imvLeagueLogoVisibility.setVisibility(View.GONE);
		// A logo the user has switched off (dimmed, with its tick showing) is removed from the
		// layout for the capture. It is set VISIBLE again once the bitmap exists.
		if(!teamLogoVisibility){
			imvTeamLogo.setVisibility(View.GONE);
		}if(!leagueLogoVisibility){
			imvLeagueLogo.setVisibility(View.GONE);
		} 
		
		// The view is measured and its drawing cache rebuilt after all the visibility changes, so
		// the capture reflects the hidden controls.
		rlMain.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		rlMain.buildDrawingCache(true);
		finalBitmap = Bitmap.createBitmap(rlMain.getDrawingCache());
		rlMain.setDrawingCacheEnabled(false);


		// Only the top and bottom bars, the logos and their toggles come back; the lists, keyboard
		// bars and ad view stay as saveImage left them.
		llBottomBar.setVisibility(View.VISIBLE);
		llTopBar.setVisibility(View.VISIBLE); 
		imvTeamLogo.setVisibility(View.VISIBLE);
		imvLeagueLogo.setVisibility(View.VISIBLE);
		imvTeamLogoCrossVisibility.setVisibility(View.VISIBLE);
		imvLeagueLogoVisibility.setVisibility(View.VISIBLE);
		imvWaterMark.setVisibility(View.INVISIBLE); 

		imvIconBackGround.setImageResource(R.drawable.icon_background);
		imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);

		if(saveOrMore==1){
			Intent mIntent = new Intent(JerseyMakerActivity.this, MoreActivity.class);
			startActivity(mIntent);
		}else{
			// Set just before SaveActivity starts, each time the save path runs.
			saveActivityFirstTimeAdmob=true;
			Intent mIntent = new Intent(JerseyMakerActivity.this, SaveActivity.class);
			startActivity(mIntent); 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared Utility.adView follows this activity's lifecycle when it exists: resume,
		// pause and destroy are forwarded here and in the following callbacks.
		if (Utility.adView != null) {
			Utility.adView.resume();
		}  
	}

	@Override
	protected void onPause() { 
		if (Utility.adView != null) {
			Utility.adView.pause();
		}
		super.onPause(); 
	}
	@Override
	protected void onStop() {
		
		if (Utility.adView != null) {
			Utility.adView.pause();
		} 
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		
		if (Utility.adView != null) {
			Utility.adView.destroy();
		}
		// The download watches re-post themselves until stopped, and the receiver holds this screen.
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(runnableBackground);
		unregisterReceiver(mConnReceiver);
		System.gc();
		super.onDestroy();

	} 

	/**
	 * teamLogoVisibility and leagueLogoVisibility are false while the matching logo is dimmed and
	 * will be dropped from the capture. flagCurveOrStright decides which branch the curve toggle
	 * takes next.
	 */
	boolean teamLogoVisibility = true,  leagueLogoVisibility = true;
	boolean flagCurveOrStright=true;
	/**
	 * 1 while the font list or colour panel is open, so the layout listener keeps the keyboard bar
	 * visible after the keyboard hides; every close path sets it back to 0.
	 */
	int keyboardTopbarOpenOrClose = 0;  

	/**
	 * These lists are cleared and refilled each time their picker opens, so they always match the
	 * cached JSON.
	 */
	ArrayList<BackgroundThumbnailCategoryItem> backgroundThumbnailCategoryItems = new ArrayList<BackgroundThumbnailCategoryItem>();
	BackgroundThumbnailCategoryItem tempData, bData;
	ArrayList<JerseyThumbnailCategoryItem> jerseyThumbnailCategoryItems = new ArrayList<JerseyThumbnailCategoryItem>();
	JerseyThumbnailCategoryItem tData;
	/**
	 * Written by SendingJsonforCategory on its background thread and read in onPostExecute, which
	 * stores them in SharedPreference.
	 */
	JSONObject json_category = null,
			jObject_football = null; 

	@Override
	public void onClick(View v) {

		// Dispatches every registered icon by view id; ids with no case do nothing.
		switch (v.getId()) {  

		case R.id.imvIconMore:
			imvIconMore.setImageResource(R.drawable.icon_more);
			saveImage(1);
			break;
		case R.id.imvIconSave:

			// Saving is blocked while a jersey or background download is still running. Either
			// download flag is set by the repeating runnables and cleared when its load completes or
			// fails.
			if(downloadBackgroundRunning || downloadJerseyRunning){
				showUserAlert(mContext, "Wait For Download ......");
			}else{
				imvIconMore.setImageResource(R.drawable.icon_more);
				saveImage(2);
			} 
			break;

		// The first tap dims the logo to alpha 100 and shows the tick, and the next tap restores
		// alpha 255 and the cross. saveImage reads the flag to leave a dimmed logo out.
		case R.id.imvTeamLogoCrossVisibility:
			if(teamLogoVisibility){
				imvTeamLogo.setAlpha(100);
				imvTeamLogoCrossVisibility.setImageBitmap(tick);
				teamLogoVisibility=false;
			}else{
				imvTeamLogoCrossVisibility.setImageBitmap(cross);
				imvTeamLogo.setAlpha(255);
				teamLogoVisibility=true;
			}
			break;

		case R.id.imvLeagueLogoVisibility:
			if(leagueLogoVisibility){
				imvLeagueLogo.setAlpha(100); 
				imvLeagueLogoVisibility.setImageBitmap(tick);
				leagueLogoVisibility=false;
			}else{
				imvLeagueLogoVisibility.setImageBitmap(cross);
				imvLeagueLogo.setAlpha(255);
				leagueLogoVisibility=true;
			}  
			break; 

		// Because the camera writes to mCaptureUri, onActivityResult reads that uri rather than
		// the returned intent for request 2.
		case R.id.imvBackgroundImageCamera:
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
			startActivityForResult(captureIntent, 2);
			break;

		// The chooser asks for any openable image; its result returns with REQUEST_SELECT_PICTURE
		// and goes to cropping.
		case R.id.imvBackgroundImageAlbum: 
			Intent albumIntent = new Intent();
			albumIntent.setType("image/*");
			albumIntent.setAction(Intent.ACTION_GET_CONTENT);
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(Intent.createChooser(albumIntent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
			break;


		case R.id.imvIconLeagueCategories:  
			Intent lcIntent = new Intent(JerseyMakerActivity.this, LeagueCategoryActivity.class); 
			startActivity(lcIntent); 
			break; 
		// The jersey list is rebuilt from JSON_FOOTBALL on every tap, even when the tap closes it.
		// The background list is always closed first, so at most one picker row is open.
		case R.id.imvIconThumbnailView:
			llBottomBarArrow.setVisibility(View.VISIBLE);
			initializeJerseyThumbnail();

			imvAboveArrowBackground.setAlpha(0);
			imvIconBackGround.setImageResource(R.drawable.icon_background);
			rlBackgroundImageList.setVisibility(View.GONE);

			if(rlThumbnailJerseyList.getVisibility()==View.VISIBLE){
				rlThumbnailJerseyList.setVisibility(View.GONE);
				imvAboveArrowThumbnailView.setAlpha(0);
				imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);
			}else{
				rlThumbnailJerseyList.setVisibility(View.VISIBLE);
				imvAboveArrowThumbnailView.setAlpha(255);
				imvIconThumbnailView.setImageResource(R.drawable.icon_select_thumbnail_back);

				Animation leftSwipe = AnimationUtils.loadAnimation(this, R.anim.left_swipe);
				rlThumbnailJerseyList.startAnimation(leftSwipe);
			} 
			
			break;


		// The same toggle logic for backgrounds: the list is rebuilt from the cached category, and
		// the jersey row is closed.
		case R.id.imvIconBackGround: 
			initializeBacgroundHorizontalListView();
			llBottomBarArrow.setVisibility(View.VISIBLE);
			imvAboveArrowThumbnailView.setAlpha(0);
			imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);
			rlThumbnailJerseyList.setVisibility(View.GONE);

			if(rlBackgroundImageList.getVisibility()==View.VISIBLE){
				rlBackgroundImageList.setVisibility(View.GONE);
				imvAboveArrowBackground.setAlpha(0);
				imvIconBackGround.setImageResource(R.drawable.icon_background);
			}else{
				rlBackgroundImageList.setVisibility(View.VISIBLE);
				imvIconBackGround.setImageResource(R.drawable.icon_select_background);
				imvAboveArrowBackground.setAlpha(255);						

				Animation leftSwipe = AnimationUtils.loadAnimation(this, R.anim.left_swipe);
				rlBackgroundImageList.startAnimation(leftSwipe);

			}  
			break; 

		case R.id.imvIconKeyBoardName:
			imvIconKeyBoardName.setImageResource(R.drawable.icon_select_keyboard);
			imvIconColorName.setImageResource(R.drawable.icon_color);
			imvIconTextFontName.setImageResource(R.drawable.icon_text_font);
			lvFontName.setVisibility(View.GONE);
			rlFontcolor.setVisibility(View.GONE);
			// keyboardType 1 makes the next layout pass place the name bar. The soft input is
			// toggled only when keyboardHeight is under 150, that is, when the keyboard is closed,
			// so the toggle opens it rather than hiding it.
			keyboardType = 1;
			keyboardTopbarOpenOrClose =0;

			if(keyboardHeight< 150){ //150 pixel is the margin to differentiate the keyboard from the topbar
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

			imvAboveArrowBackground.setAlpha(0);
			imvIconBackGround.setImageResource(R.drawable.icon_background);
			rlBackgroundImageList.setVisibility(View.GONE);
			rlThumbnailJerseyList.setVisibility(View.GONE); 
			imvAboveArrowThumbnailView.setAlpha(0);
			imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);
			break; 


		case R.id.imvIconTextFontName:
			imvIconKeyBoardName.setImageResource(R.drawable.icon_keyboard);
			imvIconColorName.setImageResource(R.drawable.icon_color);
			imvIconTextFontName.setImageResource(R.drawable.icon_select_text_font);
			// Setting 1 before hiding the keyboard keeps the name bar on screen while the font
			// list replaces the keyboard.
			keyboardTopbarOpenOrClose =1;
			//initialize data for font
			Utility.initializeFont(mContext);
			llTopKeyboardBarName.setVisibility(View.VISIBLE);
			lvFontName.setVisibility(View.VISIBLE);
			rlFontcolor.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			// fontPositionSet is the visible frame height recorded when the bar was placed, so the
			// list starts where the keyboard began.
			params.topMargin=(int) fontPositionSet;
			lvFontName.setLayoutParams(params);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0 );

			final CustomFontAdapter adapter=new CustomFontAdapter(mContext,Utility.fonts);
			lvFontName.setAdapter(adapter);
			// The chosen position is applied to the bubble and stored in the static flagNameFont,
			// then the adapter is told to refresh.
			lvFontName.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?>parent, View view, int position,long id) {

					mCurrentEditTextView.setFont(position);
					flagNameFont = position;

					adapter.notifyDataSetChanged();

				}
			});
			break;


		// Each tap flips both flags and then calls curveOrPlinText on the current name bubble,
		// which is assumed to exist once the jersey has loaded.
		case R.id.imvIconCurveName:
			if(flagCurveOrStright){
				imvIconCurveName.setImageResource(R.drawable.icon_text_curve_select);
				flagCurveOrStright = false;
				flagCurveOrPlainText = true;
				mCurrentEditTextView.curveOrPlinText();
			}else{
				imvIconCurveName.setImageResource(R.drawable.icon_text_plain_select);
				flagCurveOrStright = true;
				flagCurveOrPlainText = false;
				mCurrentEditTextView.curveOrPlinText();
			}						
			break;

		case R.id.imvIconColorName: 
			imvIconKeyBoardName.setImageResource(R.drawable.icon_keyboard);
			imvIconColorName.setImageResource(R.drawable.icon_select_color);
			imvIconTextFontName.setImageResource(R.drawable.icon_text_font); 
			// lineColorPicker reconnects the shared colour row, so a choice there goes to
			// whichever bubble selectFontNameOrNumber points at.
			lineColorPicker();
			keyboardTopbarOpenOrClose =1;
			llTopKeyboardBarName.setVisibility(View.VISIBLE);
			lvFontName.setVisibility(View.GONE);
			rlFontcolor.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams paramsColor=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramsColor.topMargin=(int) fontPositionSet;
			rlFontcolor.setLayoutParams(paramsColor);
			/* Sets the padding of the Color Picker Dialog */
			int paddingNameColor = (int) middleKeyboardHeight-50;
			// Padding is (int) middleKeyboardHeight - 50 above and below. With an 820-pixel
			// keyboard, middleKeyboardHeight is 410, so the padding is 360 on each side, centring
			// the colour row in the keyboard area.
			rlFontcolor.setPadding(0, paddingNameColor, 0, paddingNameColor);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0 );
			break;

		// Done closes the name editing UI; the ad view is made INVISIBLE and the keyboard hidden
		// only when keyboardHeight shows it open.
		case R.id.imvIconDoneName:
			imvIconKeyBoardName.setImageResource(R.drawable.icon_keyboard);
			imvIconColorName.setImageResource(R.drawable.icon_color);
			imvIconTextFontName.setImageResource(R.drawable.icon_text_font);
			if(keyboardHeight> 150){//150 pixel is the margin to find whether the keyboard is open
				admov_view.setVisibility(View.INVISIBLE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);				
			}
			keyboardTopbarOpenOrClose =0;

			inputLayoutName.setVisibility(View.GONE);
			inputLayoutNumber.setVisibility(View.GONE);
			llTopKeyboardBarName.setVisibility(View.GONE);
			lvFontName.setVisibility(View.GONE);
			rlFontcolor.setVisibility(View.GONE);

			if (mCurrentEditTextView != null) { 
				mCurrentEditTextView.setInEdit(false);
			}
			break;


		// The number counterparts repeat the name cases, using keyboardType 2 and the number bar.
		case R.id.imvIconKeyBoardNumber:
			imvIconKeyBoardNumber.setImageResource(R.drawable.icon_select_keyboard);
			imvIconColorNumber.setImageResource(R.drawable.icon_color);
			imvIconTextFontNumber.setImageResource(R.drawable.icon_text_font); 
			lvFontName.setVisibility(View.GONE);
			rlFontcolor.setVisibility(View.GONE);
			keyboardType =2;
			keyboardTopbarOpenOrClose =0;

			if(keyboardHeight< 150){ //150 pixel is the margin to differentiate the keyboard from the topbar
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

			imvAboveArrowBackground.setAlpha(0);
			imvIconBackGround.setImageResource(R.drawable.icon_background);
			rlBackgroundImageList.setVisibility(View.GONE);
			rlThumbnailJerseyList.setVisibility(View.GONE); 
			imvAboveArrowThumbnailView.setAlpha(0);
			imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);
			break;


		case R.id.imvIconTextFontNumber:
			imvIconKeyBoardNumber.setImageResource(R.drawable.icon_keyboard);
			imvIconColorNumber.setImageResource(R.drawable.icon_color);
			imvIconTextFontNumber.setImageResource(R.drawable.icon_select_text_font);
			keyboardTopbarOpenOrClose =1;
			//initialize data for font
			Utility.initializeFont(mContext);
			llTopKeyboardBarNumber.setVisibility(View.VISIBLE);
			lvFontName.setVisibility(View.VISIBLE);
			rlFontcolor.setVisibility(View.GONE);

			RelativeLayout.LayoutParams paramsNumber=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramsNumber.topMargin=(int) fontPositionSet;
			lvFontName.setLayoutParams(paramsNumber);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0 );

			final CustomFontAdapter adapterNumber=new CustomFontAdapter(mContext,Utility.fonts);
			lvFontName.setAdapter(adapterNumber);
			lvFontName.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?>parent, View view, int position,long id) {

					// The chosen number font is applied to mCurrentEditNumber and stored in the
					// static flagNumberFont.
					mCurrentEditNumber.setFont(position);
					flagNumberFont = position;

					adapterNumber.notifyDataSetChanged();
				}
			});

			break;


		case R.id.imvIconColorNumber: 
			imvIconKeyBoardNumber.setImageResource(R.drawable.icon_keyboard);
			imvIconColorNumber.setImageResource(R.drawable.icon_select_color);
			imvIconTextFontNumber.setImageResource(R.drawable.icon_text_font);
			lineColorPicker();
			keyboardTopbarOpenOrClose =1;
			llTopKeyboardBarNumber.setVisibility(View.VISIBLE);
			lvFontName.setVisibility(View.GONE);
			rlFontcolor.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams paramsColorNUmber=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramsColorNUmber.topMargin=(int) fontPositionSet;
			rlFontcolor.setLayoutParams(paramsColorNUmber);
			/* Sets the padding of the Color Picker Dialog */
			int paddingNumberColor = (int) middleKeyboardHeight-50;
			rlFontcolor.setPadding(0, paddingNumberColor, 0, paddingNumberColor);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0 );

			break;

		case R.id.imvIconDoneNumber:
			imvIconKeyBoardNumber.setImageResource(R.drawable.icon_keyboard);
			imvIconColorNumber.setImageResource(R.drawable.icon_color);
			imvIconTextFontNumber.setImageResource(R.drawable.icon_text_font);

			if(keyboardHeight> 150){//150 pixel is the margin to find whether the keyboard is open
				admov_view.setVisibility(View.INVISIBLE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);				
			}
			keyboardTopbarOpenOrClose =0;
			inputLayoutName.setVisibility(View.GONE);
			inputLayoutNumber.setVisibility(View.GONE); 
			llTopKeyboardBarNumber.setVisibility(View.GONE);
			lvFontName.setVisibility(View.GONE);
			rlFontcolor.setVisibility(View.GONE);
			if (mCurrentEditNumber != null) { 
				mCurrentEditNumber.setInEdit(false);
			}

			break;
		case R.id.imvIconColorPicker:
			colorpicker();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets eight fixed colours on the shared row and replaces its listener. The colour is read
	 * from colorPicker.getColor and stored both in the static flag and on the selected bubble.
	 */
	private void lineColorPicker() {

		colorPicker = (LineColorPicker) findViewById(R.id.picker);

		colorPicker.setColors(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.WHITE, Color.GRAY, Color.BLACK, Color.MAGENTA});
		colorPicker.setOnColorChangedListener(new OnColorChangedListener(){
			@Override
			public void onColorChanged(int color) {
				color=colorPicker.getColor();
				colorCode = color;  

				if(selectFontNameOrNumber==1){
					flagNameColor = colorCode;
					mCurrentEditTextView.setFontColor(colorCode);
				}else{
					flagNumberColor = colorCode;
					mCurrentEditNumber.setFontColor(colorCode);
				}

			}
		});
	}

	/**
	 * Opens the full colour dialog starting on blue. OK applies the colour the same way the line
	 * picker does, and Cancel leaves everything as it was.
	 */
	public void colorpicker(){ 

		// initialColor is the initially-selected color to be shown in the rectangle on the left of the arrow.
		// for example, 0xff000000 is black, 0xff0000ff is blue. Please be aware of the initial 0xff which is the alpha.
		int initialColor = Color.BLUE;

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor, new OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {

				colorCode=color; 
				if(selectFontNameOrNumber==1){
					flagNameColor = colorCode;
					mCurrentEditTextView.setFontColor(colorCode);
				}else{
					flagNumberColor = colorCode;
					mCurrentEditNumber.setFontColor(colorCode);
				}
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				// cancel was selected by the user
			}
		});

		dialog.show();

	} 

	/**
	 * Gallery and camera results go to cropping only when RESULT_OK; the crop result is handled
	 * whatever its result code, and handleCropResult checks for a null intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
			final Uri selectedUri = data.getData();
			if (selectedUri != null) {
				startCropActivity(data.getData());
			} else {
				Toast.makeText(JerseyMakerActivity.this, "cannot retrieve selected image",Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			final Uri selectedUri = mCaptureUri;
			if (selectedUri != null) {
				startCropActivity(selectedUri);
			} else {
				Toast.makeText(JerseyMakerActivity.this, "cannot retrieve selected image",Toast.LENGTH_SHORT).show();
			}
		}else if (requestCode == UCrop.REQUEST_CROP) {
			handleCropResult(data);
		}
	}

	/**
	 * The crop is saved as a PNG at quality 100 into mDestinationUri, and its result comes back
	 * through onActivityResult with UCrop.REQUEST_CROP.
	 */
	private void startCropActivity(@NonNull Uri uri) {
		UCrop uCrop = UCrop.of(uri, mDestinationUri);
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);
		options.setCompressionQuality(100);
		options.setToolbarColor(Color.BLACK);
		options.setToolbarWidgetColor(Color.parseColor("#ef453c"));
		uCrop = uCrop.withOptions(options); 
		uCrop.start(JerseyMakerActivity.this);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP with the uri as data starts this activity again; initGui then reads
	 * getIntent().getData() and decodes the file at that path as the background.
	 */
	public static void startWithUri(@NonNull Context context, @NonNull Uri uri) {
		Intent intent = new Intent(context, JerseyMakerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * A cancelled crop can return no intent, which is why it is checked for null; a missing output
	 * uri shows a toast instead.
	 */
	private void handleCropResult(@NonNull Intent result) {
		if (result != null) {
			final Uri resultUri = UCrop.getOutput(result);
			if (resultUri != null) {
				JerseyMakerActivity.startWithUri(JerseyMakerActivity.this, resultUri);
			} else {
				Toast.makeText(JerseyMakerActivity.this, "cannot retrieve selected image", Toast.LENGTH_SHORT).show();
			}
		}
	}



	/**
	 * Rebuilds the background row from the "backgrounds" array of the cached category JSON. If
	 * parsing fails part-way, the row shows the placeholder plus whatever entries were read before
	 * the failure.
	 */
	private void initializeBacgroundHorizontalListView() {
		String json_data = SharedPreference.getJsonObjectValue(mContext, "json_category");
		JSONArray jArray = null;
		try {
			JSONObject jsonobject = new JSONObject(json_data);			
			JSONArray jsonarray_data = jsonobject.getJSONArray("data");
			JSONObject jsonObject_app_data = jsonarray_data.getJSONObject(0);
			jArray = jsonObject_app_data.getJSONArray("backgrounds");

			backgroundThumbnailCategoryItems.clear();

			// Entry 0 is a placeholder with no server link; tapping it restores the white frame.
			tempData = new BackgroundThumbnailCategoryItem();
			tempData.setLargeLink("nobackground");
			tempData.setSmallLink("nobackground");
			backgroundThumbnailCategoryItems.add(tempData);


			for(int it = 0; it<jArray.length();it++){
				JSONObject jObject  = (JSONObject) jArray.get(it);
				bData = new BackgroundThumbnailCategoryItem(); 
				bData.setLargeLink(jObject.getString("large_link"));
				bData.setSmallLink(jObject.getString("small_link"));
				backgroundThumbnailCategoryItems.add(bData);
			} 

		}catch(Exception e){
			e.printStackTrace();
		}

		final BackgroundThumbnailCategoryAdapter adapter= new BackgroundThumbnailCategoryAdapter(mContext,backgroundThumbnailCategoryItems);
		hlvBackgroundImageList.setAdapter(adapter); 
		hlvBackgroundImageList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				
				flagBackgroundPosition = position;
				adapter.notifyDataSetChanged();
				// The guard runnable is posted before the branch, so the list is disabled and
				// downloadBackgroundRunning is true until completion, failure or the position-0
				// branch removes it.
				handler.post(runnableBackground);

				if(position == 0){ 
					drawable = mContext.getResources().getDrawable(R.drawable.frame_bg_white);  
					rlMain.setBackground(drawable);
					handler.removeCallbacks(runnableBackground);
					hlvBackgroundImageList.setEnabled(true);
					downloadBackgroundRunning=false;
				}else{
					ImageLoader imageLoader = ImageLoader.getInstance();
					String backgroundUrl = backgroundThumbnailCategoryItems.get(position).getLargeLink();
				    final ProgressDialog progressBar=new ProgressDialog(mContext);
				    progressBar.setMessage("0%");
				    progressBar.setProgress(0);
				    progressBar.setMax(100);
					// loadImage is given no target view and no options; only the listeners are
					// used, to update the background and the progress dialog.
					imageLoader.loadImage(backgroundUrl,null,null,new ImageLoadingListener() {			
						
						@Override
						public void onLoadingStarted(String imageUri, View loadingView) {
							rlMain.setBackgroundColor(Color.WHITE);
							progressBar.show();
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
							handler.removeCallbacks(runnableBackground);
							hlvBackgroundImageList.setEnabled(true);
							downloadBackgroundRunning=false;
							progressBar.dismiss();
						}
						@Override
						public void onLoadingComplete(String imgUrl, View view, Bitmap loadedImage) {
							
							//for set the image to full width in drawable
							drawable = new BitmapDrawable(getResources(), loadedImage);
							rlMain.setBackground(drawable);
							int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
							browsedCount= browsedCount+1;
							SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
							
							
							setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
							setNumberOfBrowsed.add(""+imgUrl);
							SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
							handler.removeCallbacks(runnableBackground);
							hlvBackgroundImageList.setEnabled(true);
							downloadBackgroundRunning=false;
							progressBar.dismiss();
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View loadingView) {
							
							
						}
					},new ImageLoadingProgressListener() {
					    @Override
					    public void onProgressUpdate(String imageUri, View view, int current, int total) {
					    	rlMain.setBackgroundColor(Color.WHITE);
					    	// Progress is a whole percentage: 512 of 2048 bytes gives 512 * 100 /
					    	// 2048 = 25, shown as "25%".
					    	System.out.println("prog: "+current*100/total);
					    	progressBar.setProgress((current*100/total));
					    	progressBar.setMessage((current*100/total) +"%");
					    }
					});
				}
			}
		});
	}

	/**
	 * Builds the jersey row from the league object stored as JSON_FOOTBALL by initGui or the
	 * category task. A tap records an impression and loads the small preview, then the large
	 * image, keeping saving blocked until the large image finishes or either load fails.
	 */
	private void initializeJerseyThumbnail() {
		String json_football = SharedPreference.getJsonObjectValue(mContext, "JSON_FOOTBALL");
		try {
			JSONObject  jObject_football = new JSONObject(json_football);
			JSONArray jArray = jObject_football.getJSONArray("jersey");

			jerseyThumbnailCategoryItems.clear();
			for(int it = 0; it<jArray.length();it++){
				JSONObject jObject  = (JSONObject) jArray.get(it);
				tData = new JerseyThumbnailCategoryItem(); 
				tData.setLarge_link(jObject.getString("large_link"));
				tData.setSmall_link(jObject.getString("small_link"));
				tData.setTeam_logo((jObject.getString("team_logo"))); 
				// The view count from the server is shown with " Views" appended, for example "12
				// Views".
				tData.setNo_of_View((jObject.getString("no_of_View"))+" Views");
				tData.setJersey_name((jObject.getString("jersey_name")));
				tData.setJersey_id(jObject.getString("id"));
				jerseyThumbnailCategoryItems.add(tData);
			}  
			final JerseyThumbnailCategoryAdapter adapter= new JerseyThumbnailCategoryAdapter(mContext,jerseyThumbnailCategoryItems);
			hlvJerseyThumbnailList.setAdapter(adapter); 
			hlvJerseyThumbnailList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					
					// The guard runnable is posted first so that saving is refused and the row
					// disabled while this jersey downloads.
					handler.post(runnable);


					flagTeamNamePosition=position;
					adapter.notifyDataSetChanged();
					String jersey_id_str = jerseyThumbnailCategoryItems.get(position).getJersey_id();
					jersey_id =  Integer.parseInt(jersey_id_str);
					if(impressionItems.size()<49){
						boolean flagItemInsert = true;
						for(int i=0;i<impressionItems.size();i++){
							if(jersey_id == impressionItems.get(i).getJerseyId()){
								int download = impressionItems.get(i).getNo_of_download();
								int views = impressionItems.get(i).getNo_of_View();
								impressionItems.remove(i);
								ImpressionItem item  = new ImpressionItem();
								item.setJerseyId(jersey_id);
								item.setNo_of_download(download);
								item.setNo_of_View(views+1);
								impressionItems.add(item);
								flagItemInsert = false;
								break;
							}
						}
						if(flagItemInsert){
							ImpressionItem item  = new ImpressionItem();
							item.setJerseyId(jersey_id);
							item.setNo_of_download(0);
							item.setNo_of_View(1);
							impressionItems.add(item);
						} 
					}else{
						boolean flagItemInsert = true;
						for(int i=0;i<impressionItems.size();i++){
							if(jersey_id == impressionItems.get(i).getJerseyId()){
								int download = impressionItems.get(i).getNo_of_download();
								int views = impressionItems.get(i).getNo_of_View();
								impressionItems.remove(i);
								ImpressionItem item  = new ImpressionItem();
								item.setJerseyId(jersey_id);
								item.setNo_of_download(download);
								item.setNo_of_View(views+1);
								impressionItems.add(item);
								flagItemInsert = false;
								break;
							}
						}
						if(flagItemInsert){
							ImpressionItem item  = new ImpressionItem();
							item.setJerseyId(jersey_id);
							item.setNo_of_download(0);
							item.setNo_of_View(1);
							impressionItems.add(item);
						}
						setAlldataImpression();
					}
					

					ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
					
					// The small link is shown first as a quick preview; the large link is loaded
					// only after it completes.
					final String tempjerseyUrl =  jerseyThumbnailCategoryItems.get(position).getSmall_link();
					imageLoader.displayImage(tempjerseyUrl, imvJersey);					

					teamLogoUrl = jerseyThumbnailCategoryItems.get(position).getTeam_logo();
					jerseyUrl =  jerseyThumbnailCategoryItems.get(position).getLarge_link();
					imageLoader.displayImage(teamLogoUrl, imvTeamLogo);
					imageLoader.loadImage(teamLogoUrl, new SimpleImageLoadingListener() {			
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
							browsedCount= browsedCount+1;
							SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
							
							setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
							setNumberOfBrowsed.add(""+imageUri);
							SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
							
						}
					});
					
					imageLoader.loadImage(tempjerseyUrl, new SimpleImageLoadingListener() {			
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The stickers are hidden while the new jersey loads and shown again
							// once the large image completes; a failed load leaves them hidden.
							rl_Sticker_view_name.setAlpha(0f);
							rl_Sticker_view_number.setAlpha(0f);
							imvJersey.setImageResource(R.drawable.loading);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							handler.removeCallbacks(runnable);
							hlvJerseyThumbnailList.setEnabled(true);
							downloadJerseyRunning=false;
						}
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							final ImageLoader imageLoader =  ImageLoader.getInstance();
							imageLoader.displayImage(jerseyUrl, imvJersey);
							imageLoader.loadImage(jerseyUrl, new SimpleImageLoadingListener() {			
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									rl_Sticker_view_name.setAlpha(1f);
									rl_Sticker_view_number.setAlpha(1f);
									int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
									browsedCount= browsedCount+1;
									SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
									
									
									setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
									// Every fifth completed large-jersey load requests an
									// interstitial and resets the counter, so the fourth load
									// leaves it at 4 and the fifth shows the ad and sets it to 0.
									countClickJersey++;
									if(countClickJersey == 5){
										Utility.setInterstitialAd(mContext,1000);
										Utility.displayInterstitial(1000);
										countClickJersey=0;
									}
									handler.removeCallbacks(runnable);
									hlvJerseyThumbnailList.setEnabled(true);
									downloadJerseyRunning=false;
								}
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									handler.removeCallbacks(runnable);
									hlvJerseyThumbnailList.setEnabled(true);
									downloadJerseyRunning=false;
								}
							});
						}
					});					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}      
	}


	/**
	 * Any touch on the background closes the keyboard, text panels and picker rows, takes both
	 * stickers out of edit mode, and returns true so rlMain consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) { 
		if(keyboardHeight> 150){//150 pixel is the margin to find whether the keyboard is open
			admov_view.setVisibility(View.INVISIBLE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);				
		}
		inputLayoutName.setVisibility(View.GONE);
		inputLayoutNumber.setVisibility(View.GONE);
		llTopKeyboardBarName.setVisibility(View.GONE);
		llTopKeyboardBarNumber.setVisibility(View.GONE);
		lvFontName.setVisibility(View.GONE);
		rlFontcolor.setVisibility(View.GONE);
		keyboardTopbarOpenOrClose =0;

		imvAboveArrowBackground.setAlpha(0);
		imvIconBackGround.setImageResource(R.drawable.icon_background);
		rlBackgroundImageList.setVisibility(View.GONE);
		rlThumbnailJerseyList.setVisibility(View.GONE); 
		imvAboveArrowThumbnailView.setAlpha(0);
		imvIconThumbnailView.setImageResource(R.drawable.icon_thumbnail_back);

		if (mCurrentEditNumber != null) {
			mCurrentEditNumber.setInEdit(false);					
		}
		if (mCurrentEditTextView != null) { 
			mCurrentEditTextView.setInEdit(false);
		}
		return true;
	} 

	/**
	 * One watcher class serves both fields: afterTextChanged picks the field by view id, stores
	 * the text in the static name or number, and sets it on the current bubble.
	 */
	private class MyTextWatcher implements TextWatcher { 

		private View view; 
		private MyTextWatcher(View view) {
			this.view = view;
		}
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		}
		public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		}
		public void afterTextChanged(Editable editable) {
			String etText = editable.toString();
			switch (view.getId()) {
			case R.id.etName:
				name = etText;
				mCurrentEditTextView.setText(etText);			
				break;
			case R.id.etNumber:
				number = etText;
				mCurrentEditNumber.setText(etText);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds two request bodies that share the same user_data. The category body carries the
	 * wallpaper ids from Extra, and the thumbnail body carries category id "1" and the resolution
	 * bucket. A token for each is computed with TestingApisecurity.gethashingkeybyjson.
	 */
	public void setAlldata(){ 

		Data data;
		
		CategoryImagesAppdata category_appdata = new CategoryImagesAppdata();
		category_appdata.setCategoryId("1");
		// The resolution is the server bucket chosen in initGui, for example "1242x2208", not the
		// measured screen size.
		category_appdata.setResolution(""+serverDisplayWidth+"x"+serverDisplayheight);
		
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL; 
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		String resolution = ""+serverDisplayWidth+"x"+serverDisplayheight;
	
		String osVersion = android.os.Build.VERSION.RELEASE;
		String currentDateTimeString = java.text.DateFormat.getDateTimeInstance().format(new Date());
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);



		boolean isOnline = isNetworkAvailable();
		Userdata user = new Userdata();
		user.setDevice_name(manufacturer);
		user.setDevicemodel(model);
		user.setDevice_resolution(resolution);
		user.setDevice_os_version(osVersion);
		user.setPlatform(Extra.platform);
		user.setCurrent_datetime(currentDateTimeString);
		user.setApp_name(Extra.appname);
		user.setApp_version(Extra.app_version);
		user.setApp_identifier(Extra.Identifire_name); 
		user.setCompany_id(Extra.company_id);
		user.setUser_id(Extra.user_id);
		user.setDeviceGeneration(Extra.generation);
		user.setApp_id(Extra.app_id);
		// The network type is set only when a connection is active, as "wifi" if the Wi-Fi network
		// is available, otherwise "3g" if mobile is available.
		if (isOnline){

			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(mWifi.isAvailable()){user.setNetwork("wifi");}
			else if(mMobile.isAvailable()){user.setNetwork("3g");	}
		}

		WallpaperAppdata wdata = new WallpaperAppdata();
		wdata.setId(Extra.walpaper_id);
		wdata.setInapp_id(Extra.walpaper_in_app_id);

		data = new Data();
		data.setCategoryimage_data(category_appdata);
		data.setUser(user);
		data.setWdata(wdata);

		// prepare for data user
		JSONObject jobjectofuserdata = new JSONObject();
		
		try{	
			jobjectofuserdata.put("app_id", data.getUser().getApp_id());
			jobjectofuserdata.put("app_identifier", data.getUser().getApp_identifier());
			jobjectofuserdata.put("app_name", data.getUser().getApp_name());
			jobjectofuserdata.put("app_version", data.getUser().getApp_version());
			jobjectofuserdata.put("company_id", data.getUser().getCompany_id());
			jobjectofuserdata.put("current_datetime", data.getUser().getCurrent_datetime());
			jobjectofuserdata.put("deviceGeneration", data.getUser().getDeviceGeneration());
			jobjectofuserdata.put("device_name", data.getUser().getDevice_name());
			jobjectofuserdata.put("device_os_version", data.getUser().getDevice_os_version());
			jobjectofuserdata.put("device_resolution", data.getUser().getDevice_resolution());
			jobjectofuserdata.put("devicemodel", data.getUser().getDevicemodel());
			jobjectofuserdata.put("network", data.getUser().getNetwork());
			jobjectofuserdata.put("platform", data.getUser().getPlatform());
			jobjectofuserdata.put("user_id", data.getUser().getUser_id()); 
		}catch(JSONException e){
			e.printStackTrace();
		}

		// prepare for data category_appdata
		JSONObject jobjectocategoryimagesappdata = new JSONObject();
		try{	 
			jobjectocategoryimagesappdata.put("resolution", data.getCategoryimage_data().getResolution());	 
			jobjectocategoryimagesappdata.put("id", data.getCategoryimage_data().getCategoryId());
		}catch(JSONException e){
			e.printStackTrace();
		}


		// prepare for data category_appdata for fav
		JSONObject jobjectofwalpaperappdata = new JSONObject();
		try{	 
			jobjectofwalpaperappdata.put("inapp_id", data.getWdata().getInapp_id());	 
			jobjectofwalpaperappdata.put("id", data.getWdata().getId());
		}catch(JSONException e){
			e.printStackTrace();
		} 

		JSONObject jobjectofdata = new JSONObject();
		try{
			jobjectofdata.put("app_data", jobjectocategoryimagesappdata); 
			jobjectofdata.put("user_data", jobjectofuserdata);
		}catch(JSONException e){
			e.printStackTrace();
		}   


		// The category request pairs the wallpaper app_data with the same user_data object used in
		// the thumbnail request.
		JSONObject jobjectofdataCategory = new JSONObject();
		try{
			jobjectofdataCategory.put("app_data", jobjectofwalpaperappdata); 
			jobjectofdataCategory.put("user_data", jobjectofuserdata);
		}catch(JSONException e){
			e.printStackTrace();
		}  

		JSONObject finaldatajsonobject_category = new JSONObject();
		try{
			finaldatajsonobject_category.put("data", jobjectofdataCategory);
		}catch(JSONException e){
			e.printStackTrace();
		} 

		JSONObject finaldatajsonobject = new JSONObject();
		try{
			finaldatajsonobject.put("data", jobjectofdata);
		}catch(JSONException e){
			e.printStackTrace();
		}

		// These strings and the two tokens are read later by the background task, so setAlldata
		// must run before SendingJsonforCategory executes.
		dataStringForCategory = finaldatajsonobject_category.toString();
		dataStringForThumnail= finaldatajsonobject.toString(); 

		TestingApisecurity tstapisec = new TestingApisecurity();
		thumbnailHashValueString = tstapisec.gethashingkeybyjson(this,finaldatajsonobject);
		categoryHashValueString = tstapisec.gethashingkeybyjson(this,finaldatajsonobject_category);
	} 
	String thumbnailHashValueString = "";
	String categoryHashValueString = "";
	String dataStringForCategory = "",dataStringForThumnail = "";

	private boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Downloads the category JSON, parses the first league and its first jersey in the background,
	 * and in onPostExecute loads the images, adds the stickers and caches the JSON with the start
	 * time.
	 */
	class SendingJsonforCategory extends AsyncTask<String, String, String> {
		boolean failure = false;


		/**
		 * The dialog cannot be cancelled, so the screen waits until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			progress.setMessage("loading......");
			progress.setIndeterminate(false);
			progress.setCancelable(false); 
			progress.show();  
		}

		@Override
		protected String doInBackground(String... args) {  
			List<NameValuePair> params = new ArrayList<NameValuePair>();  
			params.add(new BasicNameValuePair("data",dataStringForCategory));
			params.add(new BasicNameValuePair("token",categoryHashValueString));
			// The POST carries the category body, its token and the method name
			// getJerseyMakerCategories to Extra.SENDURLD; a null response skips all parsing below.
			params.add(new BasicNameValuePair("method", "getJerseyMakerCategories")); 

			//getting the categories by making HTTP request
			json_category = jsonParser.makeHttpRequest(Extra.SENDURLD,"POST", params);

			//parsing the JSon object

			try{
				if(json_category!=null){ 


					JSONArray jsonarray_data = json_category.getJSONArray("data");
					JSONObject obj_group = jsonarray_data.getJSONObject(0);

					JSONArray jsonarray_group = obj_group.getJSONArray("groups");
					JSONObject obj_football = jsonarray_group.getJSONObject(0);

					JSONArray jsonarray_jersey = obj_football.getJSONArray("Football");

					// Index 0 is used here rather than the static positions, so a fresh download
					// always opens on the first league and its first jersey.
					jObject_football  = (JSONObject) jsonarray_jersey.get(0);
					leagueLogoUrl= jObject_football.getString("icon");

					JSONArray jArray = jObject_football.getJSONArray("jersey");

					JSONObject jObject  = (JSONObject) jArray.get(0);
					jerseyUrl = jObject.getString("large_link");
					teamLogoUrl = jObject.getString("team_logo"); 
					
					String jersey_id_str = jObject.getString("id");
					jersey_id =  Integer.parseInt(jersey_id_str);
					
					// The same impression update as in initGui runs on this background thread,
					// including a send once 49 or more entries are held.
					if(impressionItems.size()<49){
						boolean flagItemInsert = true;
						for(int i=0;i<impressionItems.size();i++){
							if(jersey_id == impressionItems.get(i).getJerseyId()){
								int download = impressionItems.get(i).getNo_of_download();
								int view = impressionItems.get(i).getNo_of_View();
								impressionItems.remove(i);
								ImpressionItem item  = new ImpressionItem();
								item.setJerseyId(jersey_id);
								item.setNo_of_download(download);
								item.setNo_of_View(view+1);
								impressionItems.add(item);
								flagItemInsert = false;
								break;
							}
						}
						if(flagItemInsert){
							ImpressionItem item  = new ImpressionItem();
							item.setJerseyId(jersey_id);
							item.setNo_of_download(0);
							item.setNo_of_View(1);
							impressionItems.add(item);
						}
					}else{
						boolean flagItemInsert = true;
						for(int i=0;i<impressionItems.size();i++){
							if(jersey_id == impressionItems.get(i).getJerseyId()){
								int download = impressionItems.get(i).getNo_of_download();
								int view = impressionItems.get(i).getNo_of_View();
								impressionItems.remove(i);
								ImpressionItem item  = new ImpressionItem();
								item.setJerseyId(jersey_id);
								item.setNo_of_download(download);
								item.setNo_of_View(view+1);
								impressionItems.add(item);
								flagItemInsert = false;
								break;
							}
						}
						if(flagItemInsert){
							ImpressionItem item  = new ImpressionItem();
							item.setJerseyId(jersey_id);
							item.setNo_of_download(0);
							item.setNo_of_View(1);
							impressionItems.add(item);
						}
						setAlldataImpression();
					}
				}
			}catch(Exception e){

			}
			return null;
		}

		/**
		 * Runs on the main thread. Images load only when all three URLs were parsed, and the JSON,
		 * league object and dataTime are cached only when a response arrived, so a failed request
		 * keeps the older cache.
		 */
		protected void onPostExecute(String file_url) {
			try{
				try {
					
					if(leagueLogoUrl!= null && jerseyUrl!= null && teamLogoUrl!= null){
						final ImageLoader imageLoader =  ImageLoader.getInstance(); 
						imageLoader.displayImage(leagueLogoUrl, imvLeagueLogo);
						imageLoader.loadImage(leagueLogoUrl, new SimpleImageLoadingListener() {			
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
								browsedCount= browsedCount+1;
								SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
								
								setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
								if(setNumberOfBrowsed!=null){
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
								}else{
									Set<String> setNumberOfBrowsed = new HashSet<String>();
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed); 
								}
								
							}
						});

						imageLoader.displayImage(teamLogoUrl, imvTeamLogo);
						imageLoader.loadImage(teamLogoUrl, new SimpleImageLoadingListener() {			
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
								browsedCount= browsedCount+1;
								SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
								
								setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
								if(setNumberOfBrowsed!=null){
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
								}else{
									Set<String> setNumberOfBrowsed = new HashSet<String>();
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed); 
								}

							}
						});

						// The jersey view shows a loading image until the large image completes,
						// and only then are the stickers created, so sticker handlers cannot run
						// before this callback.
						imageLoader.loadImage(jerseyUrl, new SimpleImageLoadingListener() {			
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								imvJersey.setImageResource(R.drawable.loading);
							}
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								imageLoader.displayImage(jerseyUrl, imvJersey);
								// This is the other place the one-time interstitial can fire;
								// whichever path finishes its first jersey first clears
								// flagAddOneTime.
								if(flagAddOneTime){
									Utility.setInterstitialAd(mContext,20000);
									Utility.displayInterstitial(1000);
									flagAddOneTime=false;
								}
							    int browsedCount = SharedPreference.getIntValue(mContext, "NumberOFBROWSEDIMAGE");
								browsedCount= browsedCount+1;
								setNumberOfBrowsed = SharedPreference.getStringArraylistValue(mContext, "URLLINKLIST");
								if(setNumberOfBrowsed!=null){
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed);
								}else{
									Set<String> setNumberOfBrowsed = new HashSet<String>();
									setNumberOfBrowsed.add(""+imageUri);
									SharedPreference.setStringArraylistValue(mContext, "URLLINKLIST", setNumberOfBrowsed); 
								}
								
								SharedPreference.setIntValue(mContext, "NumberOFBROWSEDIMAGE", browsedCount);
								addBubbleName();
								addBubbleNumber();
								if (mCurrentEditNumber != null) {
									mCurrentEditNumber.setInEdit(false);					
								}				
								if (mCurrentEditTextView != null) {
									mCurrentEditTextView.setInEdit(false);					
								}
							}
						});
					}
					if(json_category!=null){
						SharedPreference.setJsonObjectValue(mContext,"json_category",json_category); 
						SharedPreference.setBooleanValue(mContext,"JSON_CATEGORY_SAVE",true);
						SharedPreference.setJsonObjectValue(mContext, "JSON_FOOTBALL",jObject_football);

						// Storing dataTime, the moment initGui started, makes the next start treat
						// this cache as fresh for less than four full days.
						SharedPreference.setStringValue(mContext, "DATE_TIME", dataTime);
					} else{
						SharedPreference.setBooleanValue(mContext,"JSON_CATEGORY_SAVE",false);
					} 
					// The dialog is dismissed only after the caching step, and only if it is still
					// showing.
					if (progress != null){
						if(progress.isShowing()){
							progress.dismiss();
						}
					}

				}catch (IllegalArgumentException e) {
				}catch (Exception e) {
				}
			}finally{
			} 
		}
	}

	/**
	 * Serialises every entry in impressionItems into an image_data array, empties the list, wraps
	 * it with fresh user_data and a token, and posts it through SendingJson when a connection is
	 * active.
	 */
	public void setAlldataImpression(){

		Data data;

		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL; 
		String osVersion = android.os.Build.VERSION.RELEASE;
		String currentDateTimeString = java.text.DateFormat.getDateTimeInstance().format(new Date());
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		Userdata user = new Userdata();
		user.setDevice_name(manufacturer);
		user.setDevicemodel(model);
		user.setDevice_resolution(String.valueOf(serverDisplayWidth)+"x"+String.valueOf(serverDisplayheight));
		user.setDevice_os_version(osVersion);
		user.setPlatform(Extra.platform);
		user.setCurrent_datetime(currentDateTimeString);
		user.setApp_name(Extra.appname);
		user.setApp_version(Extra.app_version);
		user.setApp_identifier(Extra.Identifire_name); 
		user.setCompany_id(Extra.company_id);
		user.setUser_id(Extra.user_id);
		user.setDeviceGeneration(Extra.generation);
		user.setApp_id(Extra.app_id);
		boolean internetAvailable = isNetworkAvailable();  
		if(internetAvailable){
			Log.d("Goooooooo", String.valueOf(internetAvailable));
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(mWifi.isAvailable()){user.setNetwork("wifi");}
			else if(mMobile.isAvailable()){user.setNetwork("3g");	}
		}
		
		
		ImpressionData impressdata  = new ImpressionData();

		impressdata.setImage_id(2045);
		impressdata.setNo_of_downlad(5);
		impressdata.setNo_of_view(25);

		data = new Data();
		data.setUser(user);
		data.setImpresiiondata(impressdata);

		JSONArray jsonarray_imagedata = new JSONArray();
		// Each entry becomes an object with its view count, download count and jersey id.
		for(int i=0;i<impressionItems.size();i++){
			JSONObject jsonobject_internal = new JSONObject();
			try {
				jsonobject_internal.put("no_of_View", impressionItems.get(i).getNo_of_View());
				jsonobject_internal.put("no_of_download", impressionItems.get(i).getNo_of_download());
				jsonobject_internal.put("id", impressionItems.get(i).getJerseyId());
				jsonarray_imagedata.put(jsonobject_internal);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try{
			// The list is emptied right after being copied into the array, whether or not a send
			// follows below.
			impressionItems.clear();
			jsonobject_imagdata_final.put("image_data", jsonarray_imagedata);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		// prepare for data user
		JSONObject jobjectofuserdata = new JSONObject();
		try{	
			jobjectofuserdata.put("app_id", data.getUser().getApp_id());
			jobjectofuserdata.put("app_identifier", data.getUser().getApp_identifier());
			jobjectofuserdata.put("app_name", data.getUser().getApp_name());
			jobjectofuserdata.put("app_version", data.getUser().getApp_version());
			jobjectofuserdata.put("company_id", data.getUser().getCompany_id());
			jobjectofuserdata.put("current_datetime", data.getUser().getCurrent_datetime());
			jobjectofuserdata.put("deviceGeneration", data.getUser().getDeviceGeneration());
			jobjectofuserdata.put("device_name", data.getUser().getDevice_name());
			jobjectofuserdata.put("device_os_version", data.getUser().getDevice_os_version());
			jobjectofuserdata.put("device_resolution", data.getUser().getDevice_resolution());
			jobjectofuserdata.put("devicemodel", data.getUser().getDevicemodel());
			jobjectofuserdata.put("network", data.getUser().getNetwork());
			jobjectofuserdata.put("platform", data.getUser().getPlatform());
			jobjectofuserdata.put("user_id", data.getUser().getUser_id()); 
		}catch(JSONException e){
			e.printStackTrace();
		} 

		JSONObject jobjectofdata = new JSONObject();
		try{
			jobjectofdata.put("app_data", jsonobject_imagdata_final); 
			jobjectofdata.put("user_data", jobjectofuserdata);
		}catch(JSONException e){
			e.printStackTrace();
		}  

		JSONObject finaldatajsonobject = new JSONObject();
		try{
			finaldatajsonobject.put("data", jobjectofdata);
		}catch(JSONException e){
			e.printStackTrace();
		}

		// The body and token go into fields because SendingJson reads them on its background
		// thread.
		datastring_fromjson= finaldatajsonobject.toString();
		TestingApisecurity tstapisec = new TestingApisecurity();
		impressionHashValueString = tstapisec.gethashingkeybyjson(this,finaldatajsonobject); 

		boolean online = isNetworkAvailable();
		if(online){
			new SendingJson().execute();
		}
	} 

	String datastring_fromjson = "";
	String impressionHashValueString = "";

	/**
	 * Posts the impression body with method updateJerseyMakerImageImpression to Extra.SENDURLD;
	 * its response is kept in the json field.
	 */
	class SendingJson extends AsyncTask<String, String, String> {
		boolean failure = false;


		@Override
		protected void onPreExecute() { 
			super.onPreExecute(); 
		}

		@Override
		protected String doInBackground(String... args) {
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", datastring_fromjson));
				params.add(new BasicNameValuePair("token", impressionHashValueString)); 
				params.add(new BasicNameValuePair("method", "updateJerseyMakerImageImpression")); 

				json = jsonParser.makeHttpRequest(Extra.SENDURLD,"POST", params); 
			}catch (NullPointerException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String file_url) {

		}
	}

	/**
	 * Pending impressions are sent before the activity finishes, whatever the list size.
	 */
	@Override
	public void onBackPressed() { 
		setAlldataImpression();
		super.onBackPressed();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy. Either branch ends on
	 * Utility.isOnline(): online sets up the ad and shows the online indicator, and offline hides
	 * the ad and shows the offline one.
	 */
	private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent){
			NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (currentNetworkInfo.isConnected()) { 
				boolean isOnline = Utility.isOnline(); 
				if(isOnline){ 
					Utility.setAdmob(mContext);
					admov_view.setVisibility(View.VISIBLE);
					rlInternetCheckOn.setVisibility(View.VISIBLE);
					rlInternetCheckOff.setVisibility(View.GONE); 
				}else{
					admov_view.setVisibility(View.INVISIBLE);
					rlInternetCheckOn.setVisibility(View.GONE);
					rlInternetCheckOff.setVisibility(View.VISIBLE);
				} 
			} else { 
				boolean isOnline = Utility.isOnline(); 
				if(isOnline){ 
					Utility.setAdmob(mContext);
					admov_view.setVisibility(View.VISIBLE);
					rlInternetCheckOn.setVisibility(View.VISIBLE);
					rlInternetCheckOff.setVisibility(View.GONE); 
				}else{
					admov_view.setVisibility(View.INVISIBLE);
					rlInternetCheckOn.setVisibility(View.GONE);
					rlInternetCheckOff.setVisibility(View.VISIBLE);
				} 
			} 
		} 
	};

	/**
	 * Bound to the main looper, so both guard runnables run on the UI thread. removeCallbacks
	 * drops every pending post of a runnable, so a double tap that started two chains is still
	 * fully stopped.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * While posted, this runnable re-posts itself every second and keeps the thumbnail list
	 * disabled and downloadJerseyRunning true. Only handler.removeCallbacks(runnable), called
	 * when the large jersey image finishes, when either image fails or at onDestroy, stops it.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			hlvJerseyThumbnailList.setEnabled(false);
			downloadJerseyRunning =true;
			handler.postDelayed(this, 1000);
		}
	};
	/**
	 * This is the same pattern for backgrounds. It stops when the background image completes or
	 * fails, when position 0 is chosen, or at onDestroy.
	 */
	Runnable runnableBackground = new Runnable() {

		@Override
		public void run() {
			hlvBackgroundImageList.setEnabled(false);
			downloadBackgroundRunning=true;
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * These flags are true while a download is running, and the save button refuses to save while
	 * either is true.
	 */
	boolean downloadJerseyRunning =false,downloadBackgroundRunning =false;
	/**
	 * Shows the dialog_user layout with the heading "Warning!!!" and the given message. Both
	 * buttons only cancel the dialog, and the save click uses it to say a download is still
	 * running.
	 */
	public void showUserAlert(Context context,String message) {
		System.out.println("inside User dialog :..."+message);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_user, null);
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
		alert_builder.setView(view);
		final AlertDialog alert = alert_builder.create();
		
		TextView heading = (TextView) view.findViewById(R.id.idDialogHeader);
        heading.setText("Warning!!!");
        
		TextView tvMessage = (TextView) view.findViewById(R.id.idAlertMessage);
		tvMessage.setText(message);
		
		TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});
			
		TextView btnDismiss = (TextView) view.findViewById(R.id.btnDismiss);
		btnDismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});  
		alert.show();
	} 
	 
}
