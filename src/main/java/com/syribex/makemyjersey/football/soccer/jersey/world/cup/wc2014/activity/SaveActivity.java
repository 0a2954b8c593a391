/*
 * Lets the user decorate the jersey bitmap from JerseyMakerActivity.finalBitmap with one-line text
 * bubbles, stickers or photo effects, then save or share the result. Tapping a mode icon sets
 * flagStickerOrTextOrPhotoEffect (1 text, 2 sticker, 3 effect) and swaps the bottom bar for apply
 * and cancel icons. Apply flattens rlMain through its drawing cache into a new background bitmap;
 * cancel discards the overlays or restores originalImage. Effects run in the ApplyEffects task,
 * which always starts from originalImage and passes its result to setImage, where resultPanel
 * picks the controls to show. Saving captures rlMain again, writes PNG files, records the file
 * name and bumps per-jersey counts in JerseyMakerActivity.impressionItems.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.CustomArrayAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter.CustomFontAdapter;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.imagesticker.StickerView;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.HListViewCustomData;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.ImpressionItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker.BubbleTextViewOneLine;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.BitmapProcessing;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.ConnectionDetector;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.LoadingDialog;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * This activity is the click listener for every control wired in initGui. In sticker mode it is
 * also the touch listener of rlMain. Those calls cast mContext back to the listener interfaces,
 * which works because mContext is this activity.
 */
public class SaveActivity extends Activity implements View.OnClickListener,View.OnTouchListener {

	public static String rootDirectory;
    ImageView imvIconBackButton,imvSaveInDisk,imvBackToHlvOne,imvShareImage,imvIconApply,imvIconCancel;
    ImageView imvIconText,imvIconSticker,imvIconPhotoEffect;
    ImageView imvIconKeyBoard,imvIconTextFont,imvIconColor,imvIconColorPicker,imvIconDone;
	Context mContext;
    RelativeLayout rlMain,rlSticker;
    /**
     * Static, so setImage and every ApplyEffects task reach the same dialog; it is recreated in
     * each onCreate. onPreExecute shows it only when it is not already showing, and setImage
     * dismisses it, so overlapping tasks share one dialog and the first finished task closes it.
     */
    static public LoadingDialog loading_dialog;
    HorizontalListView hlvStikerList,horizontalListViewOne,horizontalListViewSubItem;
    LinearLayout llBottom,llTopKeyboardBar,llColor;
    /**
     * Item arrays behind the effect lists. Each item's drawable slot holds the selection tick. The
     * click handlers clear every slot before marking the tapped one, or clear the tapped one if it
     * was already marked, so at most one item per array carries the tick.
     */
    HListViewCustomData[] hListViewData,hListStikerData,hListViewCustomDataNoise,hListViewCustomDataColorDepth,hListViewCustomDataBoost;
    /**
     * admov_view is the ad container, hidden while the keyboard is up, during captures and while
     * the ad is reloading. view is used only as the source of a window token when hiding the soft
     * keyboard.
     */
    View admov_view,view;
    /*
     * keyboardTopbarOpenOrClose=0 if keyboard close
     * keyboardTopbarOpenOrClose=1 if font list or color picker open
     * keyboardType=1 when oneLineTextview click (keyboardHeight)
     * keyboardType=3 when fontname colorpicker click (middleKeyboardHeight)
     */
    int keyboardTopbarOpenOrClose=0,keyboardType=0; 
    /**
     * Shared by every keyboard hide and by the forced show on the keyboard icon.
     */
    InputMethodManager imm;
    Boolean isShared,isSaved;
    private RelativeLayout rl_Sticker_view;// stickers and text are added in this relativelayout
    //variable for effect and filter
    public static Bitmap mainCanvasBitmap;
    /**
     * mainBackgroundBitmap mirrors what rlMain shows as its background, and each apply or save
     * capture overwrites it. originalImage is a mutable ARGB_8888 copy taken on entering
     * photo-effect mode. It is the input of every effect and is what cancel or the Original item
     * restores.
     */
    Bitmap mainBackgroundBitmap,originalImage;
    /**
     * Rebuilt around mainBackgroundBitmap whenever the background changes, because rlMain keeps a
     * drawable rather than a bitmap.
     */
    Drawable mainBackgroundDrawable;
    /**
     * Static, so the count survives a new instance of this activity in the same process.
     * saveImageToDisk increments it on each successful save and resets it to 0 when it reaches 3,
     * at which point an interstitial is requested.
     */
    public static int coutThreeTimeSave=0;
    
	/**
	 * flagStickerOrTextOrPhotoEffect holds the active mode (1 text, 2 sticker, 3 photo effect) and
	 * decides what apply, cancel and back do. stickerPosition is the last tapped sticker-list
	 * index, used as an index into R.array.sticker.
	 */
	int flagStickerOrTextOrPhotoEffect,stickerPosition;
	
	RelativeLayout rlopacity,colorListViewLayout,colorListViewLayoutSubItem,rlFontcolor;
	/**
	 * Static and shared by the strength slider and the three channel sliders. Each release writes
	 * its slider's last progress here before scaling it.
	 */
	static public int seekbarValue=20;
	SeekBar seekBarAlpha;
	/**
	 * adapterOne backs the main effect list and adapterStiker backs the sticker list. adapter is
	 * replaced each time effect 5, 14 or 17 is chosen, and then backs the sub-list that the
	 * sub-item listener refreshes.
	 */
	CustomArrayAdapter adapter,adapterOne,adapterStiker;
	RelativeLayout seekBarLayout;
	
	
	/**
	 * Per-channel sliders, shown only for the RGB-driven effects 2, 4 and 10 once their first
	 * result arrives.
	 */
	SeekBar sbRed,sbGreen,sbBlue;
	/**
	 * Canvas over mainCanvasBitmap, created when photo-effect mode is entered to draw
	 * originalImage into it.
	 */
	Canvas canvas;
	
	/**
	 * Stacking order of the stickers added in the current sticker session. It is recreated on each
	 * tap of the sticker icon, and onTop moves an entry to the end.
	 */
	private ArrayList<View> mViews;
	/**
	 * Sticker currently in edit mode. setCurrentEdit, onEdit and onTouch switch its edit state off
	 * or hand it over.
	 */
	private StickerView mCurrentView;
	
	//Variable for OneLineText
	private BubbleTextViewOneLine mCurrentEditTextView;
	 /**
	  * Last colour chosen for the text bubble, from either the line picker or the full colour
	  * dialog.
	  */
	 int colorCode;
	/**
	 * Bitmap written to both PNG files. saveImageWithWatermark fills it right before saveMyImage
	 * writes it.
	 */
	Bitmap saveImageOnDisk;
	
	//variable for saving image
	boolean flagSaveOnDIsk=false;
	
//variable for mail intent
		 String recipientEmail="feedback@app.example";
		 
	/**
	 * Looked up again on every tap of the colour icon, which also installs a fresh listener.
	 */
	LineColorPicker colorPicker;
	
//positions and heights for the keyboard top bar, font list and color picker
	float topKeyboardBarPositionSet,fontPositionSet;
	/**
	 * keyboardHeight is the root view height minus the visible window frame height. A value above
	 * 150 is treated as keyboard open throughout this class. middleKeyboardHeight is half of it
	 * and pads the colour panel. llTopKeyboardBarHeight is read once after the first layout.
	 */
	float llTopKeyboardBarHeight,keyboardHeight,middleKeyboardHeight;
	
	
	//variable for ads
private	BroadcastReceiver mConnReceiver = new BroadcastReceiver() {

		// Both branches behave the same, so only Utility.isOnline() decides the outcome. When it
		// is true, the ad container is hidden, and 500 ms later Utility.setAdmob runs, the
		// container is shown and JerseyMakerActivity.saveActivityFirstTimeAdmob is cleared. When
		// it is false, the container stays hidden.
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo mNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			if (mNetworkInfo.isConnected()) {
				if (Utility.isOnline()) {
					//Initialize the Google Mobile Ads SDK.					
					admov_view.setVisibility(View.GONE);
					// new Handler() binds to the calling thread's looper. A receiver registered
					// without a scheduler runs onReceive on the main thread, so the delayed
					// runnable may touch views.
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
						      Log.e("test","3");
							Utility.setAdmob(mContext);
							admov_view.setVisibility(View.VISIBLE);
							// Clearing this flag lets the global layout listener in initGui show
							// the ad container again whenever the keyboard closes.
							JerseyMakerActivity.saveActivityFirstTimeAdmob=false;
						}
					}, 500);
				}else{
					admov_view.setVisibility(View.GONE);
				}
			} else {
				if (Utility.isOnline()) {
					//Initialize the Google Mobile Ads SDK.
					admov_view.setVisibility(View.GONE);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
						      Log.e("test","3");
							Utility.setAdmob(mContext);
							admov_view.setVisibility(View.VISIBLE);
							JerseyMakerActivity.saveActivityFirstTimeAdmob=false;
						}
					}, 500);
				}else{
					admov_view.setVisibility(View.GONE);
				}
			}
		}
	};
	
	/**
	 * mContext and admov_view are set before the receiver is registered because the connectivity
	 * broadcast can arrive right after registration, and its handler uses both. The receiver is
	 * paired with unregisterReceiver in onDestroy.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_image);
		
		admov_view=findViewById(R.id.admov_view);
		view=findViewById(R.id.view);
		mContext=SaveActivity.this ;
		// A new dialog replaces the static one on every creation, so tasks started later show and
		// dismiss this instance.
		loading_dialog=new LoadingDialog(mContext);	
		//Register BroadcastReceiver to track connection changes.
				this.registerReceiver(this.mConnReceiver,
						new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
				initGui();
	}

	
	
	/**
	 * Needs API 16 for View.setBackground. Binds every view, puts the incoming jersey bitmap
	 * behind rlMain and hooks the text field to the current bubble. It also measures the keyboard
	 * top bar, installs the keyboard-tracking layout listener and routes all icon clicks to
	 * onClick.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initGui() {
		rlMain=(RelativeLayout)findViewById(R.id.rlMain);
		llBottom=(LinearLayout)findViewById(R.id.llBottom);
		rlSticker=(RelativeLayout)findViewById(R.id.rlSticker);
		hlvStikerList=(HorizontalListView)findViewById(R.id.hlvStikerList);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 rl_Sticker_view=(RelativeLayout)findViewById(R.id.rl_Sticker_view);
		imvIconBackButton=(ImageView)findViewById(R.id.imvIconBackButton);
		imvIconApply=(ImageView)findViewById(R.id.imvIconApply);
		imvIconCancel=(ImageView)findViewById(R.id.imvIconCancel);
		
		imvIconText=(ImageView)findViewById(R.id.imvIconText);
		imvIconSticker=(ImageView)findViewById(R.id.imvIconSticker);
		imvIconPhotoEffect=(ImageView)findViewById(R.id.imvIconPhotoEffect);
		imvBackToHlvOne=(ImageView)findViewById(R.id.imvBackToHlvOne);
		seekBarLayout=(RelativeLayout)findViewById(R.id.rl_brush_seekbar);
		rlopacity=(RelativeLayout)findViewById(R.id.rlopacity);
		llColor=(LinearLayout)findViewById(R.id.llColor);
		seekBarAlpha=(SeekBar)findViewById(R.id.sbAlpha);
		sbBlue=(SeekBar)findViewById(R.id.sbBlue);
		sbGreen=(SeekBar)findViewById(R.id.sbGreen);
		sbRed=(SeekBar)findViewById(R.id.sbRed);
		horizontalListViewOne=(HorizontalListView)findViewById(R.id.hlvImageList);
		horizontalListViewSubItem=(HorizontalListView)findViewById(R.id.hlvImageListSubItem);
		colorListViewLayout=(RelativeLayout)findViewById(R.id.rlColorListViewContainer);
		colorListViewLayoutSubItem=(RelativeLayout)findViewById(R.id.rlColorListViewContainerSubItem);
		
		
		//get orginal image
		mainBackgroundBitmap = JerseyMakerActivity.finalBitmap;
		 // The incoming bitmap is wrapped with the app resources so the drawable is scaled for the
		 // screen density.
		 mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
		 rlMain.setBackground(mainBackgroundDrawable);
		 
		 imvSaveInDisk=(ImageView)findViewById(R.id.imvSaveInDisk);
		 imvShareImage=(ImageView)findViewById(R.id.imvShareImage);
		 
		 
		//Initialize ids for onelinetext
		 imvIconKeyBoard=(ImageView)findViewById(R.id.imvIconKeyBoard);
		 imvIconTextFont=(ImageView)findViewById(R.id.imvIconTextFont);
		 imvIconColor=(ImageView)findViewById(R.id.imvIconColor);
		 imvIconDone=(ImageView)findViewById(R.id.imvIconDone);
		 imvIconColorPicker=(ImageView)findViewById(R.id.imvIconColorPicker);
		 lvFontName=(ListView)findViewById(R.id.lvFontName);	
		 rlFontcolor=(RelativeLayout)findViewById(R.id.rlFontcolor);
		 inputLayoutOneLineText=(TextInputLayout)findViewById(R.id.inputLayoutOneLineText);
		 etOneLineText=(EditText)findViewById(R.id.etOneLineText);
	        // Each edit in the field is pushed straight to mCurrentEditTextView through
	        // MyTextWatcher.afterTextChanged.
	        etOneLineText.addTextChangedListener(new MyTextWatcher(etOneLineText));
	        
	        llTopKeyboardBar=(LinearLayout)findViewById(R.id.llTopKeyboardBar);
	        // The bar is made visible first because a GONE view lays out with height 0. The posted
	        // runnable runs after layout and records the real height, and the layout listener
	        // hides the bar again while the keyboard is closed.
	        llTopKeyboardBar.setVisibility(View.VISIBLE);
	        llTopKeyboardBar.post(new Runnable() {
				@Override
				public void run() {
					llTopKeyboardBarHeight=llTopKeyboardBar.getHeight();
				}
			});
	        final View containerView=findViewById(R.id.rlMain);
	        // Runs after every layout pass to work out whether the soft keyboard is up. Below 150
	        // px with no font list or colour panel open, it hides the top bar and may show the ad.
	        // Otherwise it shows the bar, and after a bubble tap (keyboardType 1) it places the
	        // bar just above the keyboard once.
	        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	         @Override
	        public void onGlobalLayout() {
	        	   Rect r = new Rect();
	        	   containerView.getWindowVisibleDisplayFrame(r);
	               // Example: root height 1920 with visible frame top 72 and bottom 1920 gives 72,
	               // below 150, so the keyboard counts as closed. Bottom 1100 gives 1920 − 1028 =
	               // 892, so it counts as open.
	               keyboardHeight = containerView.getRootView().getHeight() - (r.bottom - r.top);
	               if(keyboardHeight<150&&keyboardTopbarOpenOrClose==0){
	            	   llTopKeyboardBar.setVisibility(View.GONE);
	            	   // The ad returns only when a connection exists and the receiver's delayed
	            	   // setup has already cleared saveActivityFirstTimeAdmob.
	            	   if(ConnectionDetector.isInternetAvailable(mContext)&&!JerseyMakerActivity.saveActivityFirstTimeAdmob)
								{
									admov_view.setVisibility(View.VISIBLE);
								}
	               }
	               else{
	            	   llTopKeyboardBar.setVisibility(View.VISIBLE);
	            	   // Example: visible height 1100 and bar height 120 place the bar at y 980.
	            	   // fontPositionSet becomes 1100 and later serves as the top margin of the
	            	   // font list and colour panel. keyboardType then moves to 3 so this
	            	   // repositioning happens once per bubble tap.
	            	   if(keyboardType==1){	            		    
	            		   fontPositionSet=r.bottom -r.top;
	            		   topKeyboardBarPositionSet=r.bottom -r.top-llTopKeyboardBarHeight;
	            		   
	            		   llTopKeyboardBar.setY(topKeyboardBarPositionSet);
	            		   middleKeyboardHeight=keyboardHeight/2;
	            		   keyboardType=3;
	            	   }
	               }
	           }
	      }); 
		 
		 isShared=false;
		 isSaved=false;		 
			
		// The casts work because mContext is this activity, which implements View.OnClickListener.
		rlSticker.setOnClickListener((View.OnClickListener)mContext);
		imvIconApply.setOnClickListener((View.OnClickListener)mContext);
		imvIconBackButton.setOnClickListener((View.OnClickListener)mContext);
		imvIconCancel.setOnClickListener((View.OnClickListener)mContext);
		imvIconPhotoEffect.setOnClickListener((View.OnClickListener)mContext);
		imvIconSticker.setOnClickListener((View.OnClickListener)mContext);	
		imvIconText.setOnClickListener((View.OnClickListener)mContext);		
		
		imvBackToHlvOne.setOnClickListener((View.OnClickListener)mContext);
		
		imvIconKeyBoard.setOnClickListener((View.OnClickListener)mContext);
		imvIconColor.setOnClickListener((View.OnClickListener)mContext);
		imvIconTextFont.setOnClickListener((View.OnClickListener)mContext);
		imvIconColorPicker.setOnClickListener((View.OnClickListener)mContext);
		imvIconDone.setOnClickListener((View.OnClickListener)mContext);
		
		imvSaveInDisk.setOnClickListener((View.OnClickListener)mContext);
		imvShareImage.setOnClickListener((View.OnClickListener)mContext);
	}
	
	private void addBubbleOneLineText() {
		// Initialize text sticker view with default text        
         rl_Sticker_view.setVisibility(View.VISIBLE);
		// Each tap on the text icon adds another bubble to the sticker layer. The stored font
		// index is reset to 0, the same key the font list writes its choice to.
		final BubbleTextViewOneLine bubbleTextView = new BubbleTextViewOneLine(this,Color.RED,0);
		SharedPreference.setIntValue(mContext, "OneLineTextFontNumber", 0);
         bubbleTextView.setImageResource(R.drawable.test_h_140);//set textview background
         bubbleTextView.setText("we like it");
         // onEdit hands edit mode to the touched bubble and closes the top bar, font list and
         // colour panel. onClick opens the text field preloaded with the current bubble's text.
         // mCurrentEditTextView is already set by setCurrentEdit at the end of this method before
         // either callback can fire.
         bubbleTextView.setOperationListener(new BubbleTextViewOneLine.OperationListener() {
             @Override
             public void onEdit(BubbleTextViewOneLine bubbleTextView) {
            	 mCurrentEditTextView.setInEdit(false);
                 mCurrentEditTextView = bubbleTextView;
                 mCurrentEditTextView.setInEdit(true);
                 llTopKeyboardBar.setVisibility(View.GONE);
                  lvFontName.setVisibility(View.GONE);
           	   rlFontcolor.setVisibility(View.GONE);
          	   keyboardTopbarOpenOrClose=0;
          	   // Same 150 px threshold as the layout listener: the keyboard is hidden only when it
          	   // is judged open.
          	   if(keyboardHeight>150){
          		 admov_view.setVisibility(View.GONE) ;
          		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
          	   }
                
             }

             @Override
             public void onClick(BubbleTextViewOneLine bubbleTextView) {
            	 // If the font list is already showing, keyboardType 3 keeps the layout listener
            	 // from moving the bar. Otherwise, 1 asks it to place the bar above the keyboard
            	 // on the next layout.
            	 if (lvFontName.getVisibility()==View.VISIBLE) { 
            	keyboardType=3;
            	 }
                else{
                	keyboardType=1;
                }                
                 inputLayoutOneLineText.setVisibility(View.VISIBLE);
                 imvIconKeyBoard.setImageResource(R.drawable.icon_select_keyboard);
             	    imvIconColor.setImageResource(R.drawable.icon_color);
             	    imvIconTextFont.setImageResource(R.drawable.icon_text_font);
             	// Reads the text of mCurrentEditTextView, not the callback argument. setText fires
             	// the watcher, which writes the same text back to that bubble. The cursor is
             	// placed at the end.
             	String text = mCurrentEditTextView.getmStr(); 
             	etOneLineText.setText(text);
    	         etOneLineText.setSelection(text.length());         
    	         etOneLineText.setInputType(InputType.TYPE_CLASS_TEXT);         
    	         etOneLineText.requestFocus();   
    	         
    	         // A key-down of Back closes the text field, top bar, font list and colour panel,
    	         // ends edit mode and hides the keyboard. Returning true consumes that event;
    	         // other keys pass through.
    	         etOneLineText.setOnKeyListener(new View.OnKeyListener() {
    	             @Override
    	             public boolean onKey(View v, int keyCode, KeyEvent event) {
    	                 if((event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_BACK)){
    	                     inputLayoutOneLineText.setVisibility(View.GONE);
    	                     llTopKeyboardBar.setVisibility(View.GONE);
    	                     lvFontName.setVisibility(View.GONE);
    	                      rlFontcolor.setVisibility(View.GONE);
    	                      keyboardTopbarOpenOrClose=0;
    	                      if (mCurrentEditTextView != null) {
    	                     mCurrentEditTextView.setInEdit(false);
    	                      }
    	                     imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    	                     return true;
    	                 }
    	                 return false;
    	             }
    	         });
             }
         });
         // MATCH_PARENT makes the bubble cover the whole sticker layer, so it can be dragged
         // anywhere within rlMain.
         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
         rl_Sticker_view.addView(bubbleTextView, lp);
         setCurrentEdit(bubbleTextView);
     
}
	
	/**
	 * Moves edit mode from the previous bubble to the new one. It is separate from the StickerView
	 * overload, which tracks mCurrentView.
	 */
	private void setCurrentEdit(BubbleTextViewOneLine bubbleTextView) {
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
        }
		mCurrentEditTextView =bubbleTextView;
		mCurrentEditTextView.setInEdit(true);
	}
	
	/**
	 * Offers eight fixed colours. The listener reads colorPicker.getColor() rather than its
	 * argument, applies it to the current bubble and toasts the integer colour value.
	 */
	private void lineColorPicker() {
	colorPicker= (LineColorPicker) findViewById(R.id.picker);
		colorPicker.setColors(new int[] { Color.RED, Color.GREEN, Color.BLUE,
				 Color.YELLOW,Color.WHITE, Color.GRAY, Color.BLACK, Color.MAGENTA });
		colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int c) {
				int color = colorPicker.getColor();
				colorCode=color;
				mCurrentEditTextView.setFontColor(colorCode);					
			    Toast.makeText(getBaseContext(), "Selected Color : " + color,Toast.LENGTH_LONG).show();
			}
		});
		
	}

	/**
	 * Opens a full colour dialog with blue preselected. OK applies the colour to the current
	 * bubble. Cancel leaves everything unchanged.
	 */
	public void colorpickerForOneLineText()
	{
	
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // color is the color selected by the user.
            	colorCode=color;
    			mCurrentEditTextView.setFontColor(colorCode);	
                Toast.makeText(getBaseContext(), "Selected Color : " + color,Toast.LENGTH_LONG).show();
                 }
                
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
                    }                
         });
		 
		 dialog.show();
		
		}
	
	
	/**
	 * Central click dispatcher. Mode icons hide the bottom bar and show apply and cancel. Apply
	 * and cancel finish the mode according to flagStickerOrTextOrPhotoEffect. The keyboard, font,
	 * colour and done icons drive the text-editing bar.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imvIconColorPicker:
			colorpickerForOneLineText();
			break;
		case R.id.imvIconBackButton:
			  // flagSaveOnDIsk becomes true once a save or share has run, and then back returns to
			  // JerseyMakerActivity. CLEAR_TOP with SINGLE_TOP reuses that instance if it is
			  // already in the task. Before any save, the warning dialog offers the same exit.
			  if(flagSaveOnDIsk){
				    Intent intentList=new Intent(getApplicationContext(), JerseyMakerActivity.class);    	        
    	            intentList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	            startActivity(intentList);
			    }else{
			    	showUserAlert(mContext, getResources().getString(R.string.messageDialog));
     	         }	
			
			break;
		case R.id.imvIconApply:
			// Sticker and text modes are flattened into the background bitmap. The effect mode
			// only closes its panels, because each effect result is already rlMain's background.
			if(flagStickerOrTextOrPhotoEffect==2){
				saveImageWithSticker();
			}else if(flagStickerOrTextOrPhotoEffect==3){
				colorListViewLayoutSubItem.setVisibility(View.GONE);	
				colorListViewLayout.setVisibility(View.GONE);
				seekBarLayout.setVisibility(View.GONE);
				llColor.setVisibility(View.GONE);
				imvIconCancel.setVisibility(View.GONE);
				imvIconApply.setVisibility(View.GONE);
				imvIconBackButton.setVisibility(View.VISIBLE);
			}else if(flagStickerOrTextOrPhotoEffect==1){
				saveImageWithOneLineText();
			}
			// The back icon and bottom bar come back for every mode. The flatten methods hide
			// apply and cancel themselves.
			imvIconBackButton.setVisibility(View.VISIBLE);
			 
			llBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.imvIconCancel:
			// Cancel throws away the session's work. Stickers and bubbles are removed from the
			// layer, and effect mode restores originalImage, the copy taken when the mode was
			// entered.
			if(flagStickerOrTextOrPhotoEffect==2){
			rl_Sticker_view.removeAllViews();
			rlSticker.setVisibility(View.GONE);
		}else if(flagStickerOrTextOrPhotoEffect==3){
			// Every effect of this session is discarded at once, since they all derive from this
			// copy.
			mainCanvasBitmap=originalImage;
			mainBackgroundBitmap = mainCanvasBitmap;
			mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
			 rlMain.setBackground(mainBackgroundDrawable);
			colorListViewLayoutSubItem.setVisibility(View.GONE);
			colorListViewLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			llColor.setVisibility(View.GONE);
		}else if(flagStickerOrTextOrPhotoEffect==1){
			rl_Sticker_view.removeAllViews();
			inputLayoutOneLineText.setVisibility(View.GONE);
            llTopKeyboardBar.setVisibility(View.GONE);
            lvFontName.setVisibility(View.GONE);
             rlFontcolor.setVisibility(View.GONE);
             // The keyboard is hidden only when judged open, with the same 150 px threshold used
             // everywhere else.
             Log.e("keyboard height"," "+keyboardHeight);
          	   if(keyboardHeight>150){
          		 admov_view.setVisibility(View.GONE) ;
          		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
          	   }
             keyboardTopbarOpenOrClose=0;
	    } 
			imvIconCancel.setVisibility(View.GONE);
		   imvIconApply.setVisibility(View.GONE);
		   imvIconBackButton.setVisibility(View.VISIBLE);
		    
			llBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.imvBackToHlvOne:
			// From a sub-list (C.Depth, Noise or Boost), this returns to the main effect list.
			// Both slider panels are hidden either way.
			if(colorListViewLayoutSubItem.getVisibility()==View.VISIBLE)
			{
			colorListViewLayoutSubItem.setVisibility(View.GONE);	
			colorListViewLayout.setVisibility(View.VISIBLE);	
			}
			seekBarLayout.setVisibility(View.GONE);
			llColor.setVisibility(View.GONE);
			break;
		case R.id.imvIconText:
			flagStickerOrTextOrPhotoEffect=1;
			llBottom.setVisibility(View.GONE);
			imvIconCancel.setVisibility(View.VISIBLE);
		    imvIconApply.setVisibility(View.VISIBLE);
		    imvIconBackButton.setVisibility(View.GONE);
		    
		    // The new bubble becomes mCurrentEditTextView through setCurrentEdit, and the check
		    // right after switches its edit state off again, so it starts unselected.
		    addBubbleOneLineText();
		    if (mCurrentEditTextView != null) {
    			mCurrentEditTextView.setInEdit(false);
            }
			break;
		case R.id.imvIconSticker:			
			// A fresh list per session. Stickers from an earlier session were already removed from
			// the layer by apply or cancel.
			mViews = new ArrayList<View>();	
			flagStickerOrTextOrPhotoEffect=2;
			initializeListStickerItems();	
			rlSticker.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.GONE);
		    imvIconCancel.setVisibility(View.VISIBLE);
		    imvIconApply.setVisibility(View.VISIBLE);
		    imvIconBackButton.setVisibility(View.GONE);
		   
			// Every tap adds another sticker, so the same item can be placed several times.
			hlvStikerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						stickerPosition=position;
						addStickerView();
					}
				});
			// With this listener, a tap on rlMain outside any sticker clears the current sticker's
			// edit state. See onTouch.
			rlMain.setOnTouchListener((View.OnTouchListener)mContext);
			break;
		case R.id.imvIconPhotoEffect:
			flagStickerOrTextOrPhotoEffect=3;
			llBottom.setVisibility(View.GONE);
			imvIconCancel.setVisibility(View.VISIBLE);
			imvIconApply.setVisibility(View.VISIBLE);
			imvIconBackButton.setVisibility(View.GONE);
			colorListViewLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);
			llColor.setVisibility(View.GONE);
			//copy the image and draw it on a canvas of the same size
			originalImage=mainBackgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
			mainCanvasBitmap=Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
			canvas=new Canvas(mainCanvasBitmap);
			canvas.drawBitmap(originalImage, 0, 0, null);			
		    photoEffectInit();
			break;
		case R.id.imvSaveInDisk:
			        // When the permission is still missing, the request is started and nothing is
			        // saved on this tap. The user must tap again after granting.
			        if (isStoragePermissionGranted()) {
			            saveImageToDisk();
			        }
			        
				break;
		case R.id.imvShareImage:
			    shareImage();
				break;
		case R.id.imvIconKeyBoard:
			  imvIconKeyBoard.setImageResource(R.drawable.icon_select_keyboard);
      	   imvIconColor.setImageResource(R.drawable.icon_color);
      	   imvIconTextFont.setImageResource(R.drawable.icon_text_font);
      	 lvFontName.setVisibility(View.GONE);
      	 
      	   keyboardTopbarOpenOrClose=0;
      	   rlFontcolor.setVisibility(View.GONE);
      	   if(keyboardHeight<150){
      		 // Shows the keyboard only when it is judged closed. A toggle on an open keyboard
      		 // would hide it instead.
      		 imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
      	   }
			break;
		case R.id.imvIconTextFont:
			imvIconKeyBoard.setImageResource(R.drawable.icon_keyboard);
      	   imvIconColor.setImageResource(R.drawable.icon_color);
      	   imvIconTextFont.setImageResource(R.drawable.icon_select_text_font);
       	 // selectFontNameOrNumber is set to 3 before Utility.initializeFont runs.
       	 // keyboardTopbarOpenOrClose=1 stops the layout listener from hiding the bar once the
       	 // keyboard goes away.
       	 JerseyMakerActivity.selectFontNameOrNumber=3;
       	 keyboardTopbarOpenOrClose=1;
       	 Utility.initializeFont(mContext);              
                 llTopKeyboardBar.setVisibility(View.VISIBLE);
                 lvFontName.setVisibility(View.VISIBLE);
                 rlFontcolor.setVisibility(View.GONE);
                
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Places the list where the layout listener saw the keyboard top. This value is
                // only set after a bubble tap with the keyboard up.
                params.topMargin =(int) fontPositionSet;
                lvFontName.setLayoutParams(params);
                InputMethodManager keyboardHide=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboardHide.hideSoftInputFromWindow(view.getWindowToken(), 0);
                final CustomFontAdapter adapter=new CustomFontAdapter(mContext,Utility.fonts);                  
                lvFontName.setAdapter(adapter);
                lvFontName.setOnItemClickListener(new ListView.OnItemClickListener() {                	
                    @Override
                    public void onItemClick(AdapterView<?> parent , View itemView, int position, long id) {                    	
                    	 // The chosen index is applied to the bubble and stored under
                    	 // OneLineTextFontNumber. The list is then refreshed so its rows redraw.
                    	 mCurrentEditTextView.setFont(position);
                    	 SharedPreference.setIntValue(mContext, "OneLineTextFontNumber", position);
                    	//Changing font of all the view in the list
                    	 adapter.notifyDataSetChanged();
                    }
                });           
			break;
		case R.id.imvIconColor:
			imvIconKeyBoard.setImageResource(R.drawable.icon_keyboard);
       	   imvIconColor.setImageResource(R.drawable.icon_select_color);
       	   imvIconTextFont.setImageResource(R.drawable.icon_text_font);
       	 // The bar is set visible and then gone in the same pass, so it ends hidden while the
       	 // colour panel shows. Example padding: keyboardHeight 820 gives middleKeyboardHeight 410,
       	 // so 360 px above and below the picker.
       	 lineColorPicker();
       	   keyboardTopbarOpenOrClose=1;
       	   llTopKeyboardBar.setVisibility(View.VISIBLE);
       	 lvFontName.setVisibility(View.GONE);
             llTopKeyboardBar.setVisibility(View.GONE);
             rlFontcolor.setVisibility(View.VISIBLE);
             RelativeLayout.LayoutParams paramsColor = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
             paramsColor.topMargin =(int) fontPositionSet;
             rlFontcolor.setLayoutParams(paramsColor);
             rlFontcolor.setPadding(0, (int)middleKeyboardHeight-50, 0, (int)middleKeyboardHeight-50);
             imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
         
			break;
		case R.id.imvIconDone:
			// Done closes the text bar, font list and colour panel and ends edit mode. The bubble
			// stays on the layer until apply or cancel.
			imvIconKeyBoard.setImageResource(R.drawable.icon_keyboard);
      	   imvIconColor.setImageResource(R.drawable.icon_color);
      	 imvIconTextFont.setImageResource(R.drawable.icon_text_font);
      	 inputLayoutOneLineText.setVisibility(View.GONE);
           llTopKeyboardBar.setVisibility(View.GONE);
           lvFontName.setVisibility(View.GONE);
            rlFontcolor.setVisibility(View.GONE);
            keyboardTopbarOpenOrClose=0;
            if (mCurrentEditTextView != null) {
   			mCurrentEditTextView.setInEdit(false);
		}
   	   if(keyboardHeight>150){
   		 admov_view.setVisibility(View.GONE) ;
     		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
   	   }
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Bakes the text bubbles into the background. Edit mode and the text controls are dropped
	 * first so their handles and bars are not captured. rlMain is then rendered through its
	 * drawing cache, the copy becomes the new background, and the bubbles are removed because they
	 * are now part of the image.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void saveImageWithOneLineText() {
		rlMain.setDrawingCacheEnabled(true);// bring before setting visibilty gone otherwise background bitmap incresed in height
		imvIconCancel.setVisibility(View.GONE);
	    imvIconApply.setVisibility(View.GONE);
		admov_view.setVisibility(View.GONE);
		if (mCurrentEditTextView != null) {
   			mCurrentEditTextView.setInEdit(false);
		}	
        inputLayoutOneLineText.setVisibility(View.GONE);
        llTopKeyboardBar.setVisibility(View.GONE);
        lvFontName.setVisibility(View.GONE);
         rlFontcolor.setVisibility(View.GONE);
  	   if(keyboardHeight>150){
  		 admov_view.setVisibility(View.GONE) ;
           		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  	   }
         keyboardTopbarOpenOrClose=0;
		rlMain.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		rlMain.buildDrawingCache(true);
		// The cache is copied because setDrawingCacheEnabled(false) on the next line frees it.
		mainBackgroundBitmap = Bitmap.createBitmap(rlMain.getDrawingCache());
		rlMain.setDrawingCacheEnabled(false);		
		mainBackgroundDrawable = new BitmapDrawable(getResources(),mainBackgroundBitmap);
			rlMain.setBackground(mainBackgroundDrawable);	
         // Without this removal the bubbles would appear twice: once baked in and once live on
         // top.
         rl_Sticker_view.removeAllViews();
	
	}
	
	/**
	 * Same capture as saveImageWithOneLineText, but the sticker picker is hidden and the current
	 * sticker leaves edit mode so its frame is not captured.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void saveImageWithSticker() {
		rlMain.setDrawingCacheEnabled(true);// bring before setting visibilty gone otherwise background bitmap incresed in height
		rlSticker.setVisibility(View.GONE);
		imvIconCancel.setVisibility(View.GONE);
	    imvIconApply.setVisibility(View.GONE);
		admov_view.setVisibility(View.GONE);
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}		
			rlMain.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			rlMain.buildDrawingCache(true);
			mainBackgroundBitmap = Bitmap.createBitmap(rlMain.getDrawingCache());
			rlMain.setDrawingCacheEnabled(false);
			
			mainBackgroundDrawable = new BitmapDrawable(getResources(),mainBackgroundBitmap);
				rlMain.setBackground(mainBackgroundDrawable);	
			rl_Sticker_view.removeAllViews();
		}
		
	
	private void initializeListStickerItems() {
		// A list position is later used as an index into R.array.sticker in addStickerView. This
		// list and that array resource must stay in the same order and length, or the thumbnail
		// tapped and the sticker added will differ.
		hListStikerData = new HListViewCustomData[]{
				//    No Info Text 
				new HListViewCustomData(R.drawable.jersey_sticker_v1_1, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_2, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_3, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_4, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_5, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_6, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_7, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_8, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_9, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_10, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_11, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_12, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_13, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_14, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_15, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_16, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_17, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_18, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_19, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_20, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_21, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_22, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_23, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_24, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_25, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_26, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_27, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_28, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_29, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_30, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_31, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_32, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_33, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_34, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_35, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_36, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_37, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_38, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_39, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_40, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_41, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_42, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_43, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_44, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_45, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_46, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_47, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_48, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_50, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_52, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_53, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_55, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_56, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_57, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_58, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_59, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_60, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_61, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_62, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_63, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_64, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_65, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_66, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_67, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_68, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_69, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_70, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_71, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_72, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_73, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_75, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_76, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_77, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_78, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_79, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_80, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_81, ""),
				new HListViewCustomData(R.drawable.jersey_sticker_v1_82, "")
			    };

		adapterStiker = new CustomArrayAdapter(mContext,hListStikerData);
		hlvStikerList.setAdapter(adapterStiker);
	}
	
	
	/**
	 * Builds a sticker from the R.array.sticker entry at stickerPosition. It adds the sticker
	 * full-size to the layer, appends it to mViews and makes it the one being edited. The typed
	 * array is recycled right after the lookup, as TypedArray requires.
	 */
	private void addStickerView() {
        final StickerView stickerView = new StickerView(this);
        TypedArray img = getResources().obtainTypedArray(R.array.sticker);
        stickerView.setImageResource(img.getResourceId(stickerPosition, 0));
        img.recycle();
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both mViews and the layer, so the two stay in
                // step.
                mViews.remove(stickerView);
                rl_Sticker_view.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
            	mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. Example: [A,B,C] and onTop(A) gives
                // index 0, removal leaves [B,C], and adding at size 2 gives [B,C,A]. onTop(C)
                // returns early because C is already last.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }	
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_Sticker_view.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }
	
	/**
	 * Takes edit mode from the previous sticker and gives it to the new one. It is independent of
	 * the bubble overload.
	 */
	private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
        	mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }
	
	
	/**
	 * The file name comes from the current time with a 12-hour hh field, so two saves within the
	 * same second, or twelve hours apart on the same date, produce the same name and the second
	 * file overwrites the first. A failed write returns before the counters change.
	 */
	public void saveImageToDisk() {
	       isSaved=true;
	       CharSequence dateTime = DateFormat.format("MM-dd-yy hh-mm-ss", new Date().getTime());
	       String fileName = "Image_" + dateTime.toString() + ".png";
	       if (!saveMyImage("Jersey_Maker", fileName)) {
	           return;
	       }
	 	 //save number of saved image
	 	  int numberOfSavedImage= SharedPreference.getIntValue(mContext, "NumberOFSAVEDIMAGE");
	 	 numberOfSavedImage++ ;
	 	 SharedPreference.setIntValue(mContext, "NumberOFSAVEDIMAGE", numberOfSavedImage);
	 	 
	 	final Toast toast= Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT);
         toast.show();
         //to show toast 
         Handler handler=new Handler();
 		 // Cancelling after 500 ms shortens the toast below LENGTH_SHORT.
 		 handler.postDelayed(new Runnable() {
 			@Override
 			public void run() {
 				toast.cancel();
 			}
 			//set toast time
 		}, 500);
 		//show interstitial ad on every third save
 		 coutThreeTimeSave++;
 		 // Only successful saves count, and only saves made here. shareImage does not touch this
 		 // counter.
 		 if(coutThreeTimeSave==3){
 			Utility.setInterstitialAd(mContext, 2000);
			Utility.displayInterstitial(1000);
 			coutThreeTimeSave=0;
 		 }

}
	
	/**
	 * Captures rlMain for saving, with the bottom bar, ad and back icon removed from the picture.
	 * The bar and back icon are restored afterwards, while the ad is left to the layout listener.
	 * mainBackgroundBitmap now holds this capture though rlMain's drawable is unchanged, so a
	 * later effect session copies from it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void saveImageWithWatermark() {	
		llBottom.setVisibility(View.GONE);
		admov_view.setVisibility(View.INVISIBLE);
		imvIconBackButton.setVisibility(View.GONE);
		rlMain.setDrawingCacheEnabled(true);// bring before setting visibilty gone otherwise background bitmap incresed in height
		rlMain.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		rlMain.buildDrawingCache(true);
		mainBackgroundBitmap = Bitmap.createBitmap(rlMain.getDrawingCache());
		rlMain.setDrawingCacheEnabled(false);
		
		llBottom.setVisibility(View.VISIBLE);
		imvIconBackButton.setVisibility(View.VISIBLE);
		saveImageOnDisk=mainBackgroundBitmap; 
	  
	}
	
	/**
	 * Returns false, with the image not marked as saved, when the file could not be written.
	 */
	boolean saveMyImage(String appName,String fileName)
	{
		// The capture must come first because saveImageOnDisk is filled by it. The flag is raised
		// before writing so back leaves directly, and it is lowered again on any failure.
		saveImageWithWatermark();
		flagSaveOnDIsk=true;
		 
	    try {
	    	// The first PNG goes under the external storage root in appName, where shareImage and
	    	// Settings' "clear saved" look for it. saveImageToExternal then writes a second one in
	    	// the public directory Utility.folderName.
	    	File file, outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+appName+"/");
        // The result of mkdirs is not checked. If the directory is missing, the FileOutputStream
        // constructor throws and the catch returns false.
        outputDir.mkdirs();
	        file = new File(outputDir, ""+fileName);
	        OutputStream output = new FileOutputStream(file);
	        // PNG is lossless, so the quality argument 100 has no effect.
	        saveImageOnDisk.compress(Bitmap.CompressFormat.PNG, 100, output);
	        output.flush();
	        output.close();
	        // The name is recorded in a copy of the set, as SharedPreference asks.
	        Set<String> savedNames = SharedPreference.getStringArraylistValue(mContext, "LocalURLLINKLIST");
	        // A null set becomes an empty one. Being a set, a repeated file name is stored once.
	        savedNames = savedNames == null ? new HashSet<String>() : new HashSet<String>(savedNames);
	        savedNames.add(fileName);
	        SharedPreference.setStringArraylistValue(mContext, "LocalURLLINKLIST", savedNames);
	        // If this second write throws, the first PNG and its recorded name remain. Yet the
	        // method returns false and flagSaveOnDIsk drops back to false.
	        saveImageToExternal(fileName, saveImageOnDisk);	        
	    	}
	        catch (Exception e) {
	            e.printStackTrace();
	            flagSaveOnDIsk=false;
	            return false;
	        }
		 // Download counts are bumped only after both files were written.
		 impressionItemAdd();
		 return true;
	}
	
	//create impression item		 
private void impressionItemAdd() {
	
		// Looks for the current JerseyMakerActivity.jersey_id in the shared list. On a match, it
		// replaces that entry with a new one whose download count is one higher and whose view
		// count is unchanged, appended at the end. Example: downloads 4 and views 9 become 5 and
		// 9. The break stops the loop right after the removal. With no match, a new entry starts
		// at 1 download and 0 views.
		boolean flagItemInsert=true;
         for(int i=0;i<JerseyMakerActivity.impressionItems.size();i++){
			if(JerseyMakerActivity.jersey_id==JerseyMakerActivity.impressionItems.get(i).getJerseyId()){
				 int download=JerseyMakerActivity.impressionItems.get(i).getNo_of_download();
				 int views=JerseyMakerActivity.impressionItems.get(i).getNo_of_View();
				 JerseyMakerActivity.impressionItems.remove(i);
				 ImpressionItem item=new ImpressionItem() ;
				item.setJerseyId(JerseyMakerActivity.jersey_id);
				item.setNo_of_download(download+1);
				item.setNo_of_View(views);
				JerseyMakerActivity.impressionItems.add(item);
				flagItemInsert=false;
                 break;
			}
			
		}
        if(flagItemInsert){
         		ImpressionItem item=new ImpressionItem() ;
				item.setJerseyId(JerseyMakerActivity.jersey_id);
				item.setNo_of_download(1);
				item.setNo_of_View(0);
				JerseyMakerActivity.impressionItems.add(item);
			}
		 }		 
	
	/**
	 * Saves first, under a fresh time-based name. It then offers the first PNG to the matching
	 * share targets through a chooser. A failed save returns before anything is shared or counted.
	 */
	public void shareImage(){
			flagSaveOnDIsk=true;
			isShared=true;
			CharSequence dateTime = DateFormat.format("MM-dd-yy hh-mm-ss", new Date().getTime());
			String fileName = "Image_" + dateTime.toString() + ".png";
			if (!saveMyImage("Jersey_Maker", fileName)) {
				return;
			}
		
			// Rebuilds the path saveMyImage used for the given appName. Renaming the folder in one
			// place requires the same change here.
			String imgPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Jersey_Maker/"+fileName;
            Uri uri = Uri.fromFile(new File(imgPath));
            List<Intent> targetShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // share intent
            List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    if (packageName.contains("com.twitter.android") || packageName.contains("com.facebook.katana")
                            || packageName.contains("com.instagram.android") || packageName.contains("android.email") || packageName.contains("android.gm") || packageName.contains("android.yahoo")) {
                        
                        
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName,
                                resInfo.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage(packageName);
                        targetShareIntents.add(intent);
                    }
                }
                if (!targetShareIntents.isEmpty()) {
                    // The first matching intent becomes the chooser's base and the rest are added
                    // as initial intents. When none match, no chooser opens, though the share
                    // counter below still increases.
                    Intent chooserIntent = Intent.createChooser(targetShareIntents
                            .remove(0), "Choose an app to share");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetShareIntents.toArray(new Parcelable[] {}));
                    startActivity(chooserIntent);
                }
            }
            //save number of shared image
            int numberOfShareImage= SharedPreference.getIntValue(mContext, "NumberOFSHAREDIMAGE");
            numberOfShareImage++ ;
            SharedPreference.setIntValue(mContext, "NumberOFSHAREDIMAGE", numberOfShareImage);
                
		
	}
	
	public void onFeedbackClick(View v) {
	    // ACTION_SENDTO with a mailto URI limits the targets to apps that handle mail addresses.
	    Intent intent = new Intent(Intent.ACTION_SENDTO);
	    intent.setData(Uri.parse("mailto:"+recipientEmail));
	    startActivity(intent);
	}
	
	@Override
    protected void onResume() {
        // Utility.adView is static and may be null before any ad has been set up. Each lifecycle
        // hook checks it before forwarding.
        if(Utility.adView!=null)
            Utility.adView.resume();
        
        super.onResume();
    }
    @Override
    protected void onPause()  {
        if(Utility.adView!=null)
            Utility.adView.pause();
        
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate. Without it the receiver would leak
        // with this activity.
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    /**
     * Installed on rlMain only in sticker mode. Returning true makes rlMain consume the gesture
     * after it switches off the current sticker's edit state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        return true;
    }
	
    /*
     * this part of code for photo editing ( filter & effect)
     */

    int filterType;
	/**
	 * Channel parameters shared by the main thread and ApplyEffects. The sepia, cfilter and gamma
	 * presets write defaults into them, and the channel sliders overwrite one each before starting
	 * the task.
	 */
	float redValue,greenValue,blueValue;
/**
 * resultPanel tells setImage what to show once a result arrives. 0 is a plain top-level effect:
 * main list plus the strength slider. 1 is a sub-list choice: only the image is swapped. 2 is an
 * RGB-driven effect: main list plus the three channel sliders.
 */
int resultPanel = 0;
/**
 * Index of the last tapped sub-list item. The strength slider reads it to pick boost1, boost2 or
 * boost3.
 */
int filterPosition = 0;
	/**
	 * Builds the main effect list and installs both list listeners. It is called on every entry
	 * into effect mode, so the listeners are replaced each time.
	 */
	private void photoEffectInit() {
		//List view list
		initializeListViewItems();
		horizontalListViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
				// resultPanel is read when a task finishes, not when it starts. If two taps
				// overlap, the value set by the later tap governs both results.
				resultPanel = 0;
				filterType = position;
				seekBarBrush();
				seekBarRGBbrush();
				// A programmatic setProgress also reaches the new listener's onProgressChanged, so
				// its progressChanged starts at 20. The effect still waits for a thumb release.
				seekBarAlpha.setProgress(20);
				Drawable drawableImage= ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_select);
					// Tapping an unmarked item moves the tick to it. Tapping the marked item
					// clears it, but the effect below still runs.
					if(hListViewData[position].getDrawable()==null){
						for(int i=0;i<hListViewData.length;i++){
							hListViewData[i].setDrawable(null);		
						}
						hListViewData[position].setDrawable(drawableImage);
					}else{
						hListViewData[position].setDrawable(null);
					}	
				
				adapterOne.notifyDataSetChanged();  
			switch(position){
			case 0:
					// Original restores the unmodified copy without a task. The loading dialog is
					// never shown for this item.
					mainCanvasBitmap=originalImage;
					mainBackgroundBitmap = mainCanvasBitmap;
					mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
					 rlMain.setBackground(mainBackgroundDrawable);
				
				break;
			case 1:
				//setImage is called from ApplyEffects
				  new ApplyEffects(mainCanvasBitmap).execute("invert");
	        	  break;
			case 2:
				// Effects 2, 4 and 10 use resultPanel 2, so setImage shows the channel sliders
				// instead of the strength slider. The channel sliders are preset before the task
				// starts.
				resultPanel = 2;
				sbBlue.setProgress(10);
				sbRed.setProgress(10);
				sbGreen.setProgress(10);
				new ApplyEffects(mainCanvasBitmap).execute("sepia");
	        	  break;
			case 3:
				new ApplyEffects(mainCanvasBitmap).execute("sketch");
	        	  break;
			case 4:
				resultPanel = 2;
				sbRed.setProgress(8);
				// Progress 8, 18 and 12 scale to 5 + 8 × 12 = 101, 5 + 18 × 12 = 221 and 5 + 12 ×
				// 12 = 149. These are exactly the cfilter and gamma defaults set in ApplyEffects,
				// so a first release without moving the thumb repeats the preset.
				sbGreen.setProgress(18);
				sbBlue.setProgress(12);
				new ApplyEffects(mainCanvasBitmap).execute("cfilter");
	        	  break;
			case 5:				
				customDataCDepth();
				// Only the sub-list is prepared here. The filter runs when one of its items is
				// tapped.
				adapter=new CustomArrayAdapter(getApplicationContext(),hListViewCustomDataColorDepth);
				break;
			case 6:
				// Each preset progress equals the preset strength after slider scaling. Emboss 2 +
				// 2 = 4, gaussian 12, contrast 40 + 10 = 50, sharpen 12 / 3 = 4, hue 11 × 16 =
				// 176, saturation and brightness 10 × 16 = 160 and 10 × 12 = 120.
				seekBarAlpha.setProgress(2);
				new ApplyEffects(mainCanvasBitmap).execute("emboss");
	        	  break;
			case 7:
				seekBarAlpha.setProgress(12);
				new ApplyEffects(mainCanvasBitmap).execute("gaussian");
	        	  break;
			case 8:
				seekBarAlpha.setProgress(10);
				new ApplyEffects(mainCanvasBitmap).execute("contrast");
	        	  break;
			case 9:
				seekBarAlpha.setProgress(12);
				new ApplyEffects(mainCanvasBitmap).execute("sharpen");
	        	  break;
			case 10:
				resultPanel = 2;
				 sbRed.setProgress(8);
			     sbGreen.setProgress(18);
				 sbBlue.setProgress(12);
				new ApplyEffects(mainCanvasBitmap).execute("gamma");
	        	  break;
			case 11:
				seekBarAlpha.setProgress(11);
				new ApplyEffects(mainCanvasBitmap).execute("hue");
	        	  break;
			case 12:
				seekBarAlpha.setProgress(10);
				new ApplyEffects(mainCanvasBitmap).execute("saturation");
	        	  break;
			 case 13:
				 seekBarAlpha.setProgress(10);
				 new ApplyEffects(mainCanvasBitmap).execute("brightness");
	        	 break;
			 case 14:			
				 customDataNoise();				 
				 adapter=new CustomArrayAdapter(getApplicationContext(),hListViewCustomDataNoise);
				 break;
			 // Tint and vignette use a colour dialog that works directly on originalImage, with no
			 // task and no slider.
			 case 15: colorpicker();
				 break;
			 case 16:
			colorpicker();
		        	  break;
			 case 17: customDataBoost();				 
				 adapter=new CustomArrayAdapter(getApplicationContext(),hListViewCustomDataBoost);
				 rlMain.invalidate();
				 break;
			}		
			
			// Sub-list effects switch to the second list, while Original, Tint and Vignette keep
			// the main list without sliders. For every other position the panels stay as they are
			// until setImage arranges them when the result arrives.
			if(position==17||position==5||position==14)
			{
				horizontalListViewSubItem.setAdapter(adapter);
				colorListViewLayout.setVisibility(View.GONE);
				colorListViewLayoutSubItem.setVisibility(View.VISIBLE);
				seekBarLayout.setVisibility(View.GONE);
				llColor.setVisibility(View.GONE);
		}
			else if(position==15||position==0||position==16)   //for original, tint and vignette
			{
				colorListViewLayout.setVisibility(View.VISIBLE);
				colorListViewLayoutSubItem.setVisibility(View.GONE);
				llColor.setVisibility(View.GONE);
				seekBarLayout.setVisibility(View.GONE);
			}
		  
			}
			
		});
		
		// resultPanel 1 makes setImage only swap the image. The strength slider is shown above the
		// sub-list, but C.Depth and Noise hide it again, so only Boost gets a strength slider.
		horizontalListViewSubItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
			resultPanel = 1;	
			Drawable drawableImage= ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_select);
			filterPosition = position;
			seekBarBrush();
			seekBarAlpha.setProgress(20);	
			seekBarLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams seekbarMargin=(RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
			seekbarMargin.setMargins(0, 0, 0, 0);
			seekbarMargin.addRule(RelativeLayout.ABOVE, R.id.rlColorListViewContainerSubItem);
		  
			// filterType is still the main-list position that opened this sub-list, which decides
			// which array and filter the tap belongs to.
			switch(filterType){
			
		
			case 5:
				seekBarLayout.setVisibility(View.GONE);
				if(hListViewCustomDataColorDepth[position].getDrawable()==null){
					for(int i=0;i<hListViewCustomDataColorDepth.length;i++){
						hListViewCustomDataColorDepth[i].setDrawable(null);		
					}
					hListViewCustomDataColorDepth[position].setDrawable(drawableImage);
				}else{
					hListViewCustomDataColorDepth[position].setDrawable(null);
				}	
			adapter.notifyDataSetChanged();
				colorDepthFilter(position);
				break;
			case 14:
				seekBarLayout.setVisibility(View.GONE);
				if(hListViewCustomDataNoise[position].getDrawable()==null){
					for(int i=0;i<hListViewCustomDataNoise.length;i++){
						hListViewCustomDataNoise[i].setDrawable(null);		
					}
					hListViewCustomDataNoise[position].setDrawable(drawableImage);
				}else{
					hListViewCustomDataNoise[position].setDrawable(null);
				}	
			adapter.notifyDataSetChanged();
			noiseFilter(position);
				break;
			case 17:
				if(hListViewCustomDataBoost[position].getDrawable()==null){
					for(int i=0;i<hListViewCustomDataBoost.length;i++){
						hListViewCustomDataBoost[i].setDrawable(null);		
					}
					hListViewCustomDataBoost[position].setDrawable(drawableImage);
				}else{
					hListViewCustomDataBoost[position].setDrawable(null);
				}	
			adapter.notifyDataSetChanged();
			boostFilter(position);
				break;
				
			default:break;
			}
			
	
			}
			
		});
		
	}
	
	

	/**
	 * Installs a fresh listener each time, with progressChanged starting at 20. On release, the
	 * last progress is scaled per effect and a suffixed task such as contrast_60 is started.
	 * filterType values without a branch here (0, 2, 4, 5, 10, 14, 15, 16) start nothing.
	 */
	private void seekBarBrush() {	
		seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressChanged = 20;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
              // The effect runs only when the thumb is released, not while dragging. Each release
              // starts a new task from originalImage. seekbarValue is static and shared by all
              // four sliders.
              seekbarValue=progressChanged;
              int scaleProgress;

            	 Log.e("filterType",filterType+ "    filterPosition   "+ filterPosition);
                  
            	 if(filterType == 17)
            	    {
            		  // Boost example: progress 20 gives 20 + 20 × 12 = 260. filterPosition 0
            		  // sends boost1_260, and a position above 2 sends nothing.
            		  scaleProgress=20+(seekbarValue)*12;
            		  if(filterPosition==0) new ApplyEffects(mainCanvasBitmap).execute("boost1_"+scaleProgress);
            		  else if(filterPosition==1) new ApplyEffects(mainCanvasBitmap).execute("boost2_"+scaleProgress);
            		  else if(filterPosition==2) new ApplyEffects(mainCanvasBitmap).execute("boost3_"+scaleProgress);
            	    }
            	 	else if(filterType == 1)
        	    {
            		  {
            		  scaleProgress=15+(seekbarValue)*12;
            			  new ApplyEffects(mainCanvasBitmap).execute("invert_"+scaleProgress);
            		  }
            		  
        	    }
            	 	else if(filterType == 3)
        	    {
            		  {
            		  scaleProgress=15+(seekbarValue)*12;
            		  new ApplyEffects(mainCanvasBitmap).execute("sketch_"+scaleProgress);
            		  }
        	    }
            	 	else if(filterType == 6)
        	    {
            		  {
            		  scaleProgress=2+(seekbarValue);
            		  
            		  new ApplyEffects(mainCanvasBitmap).execute("emboss_"+scaleProgress);
            		  }
        	    }
            	 	else if(filterType == 7)
        	    {
            		  {
            		  scaleProgress=(seekbarValue);
            		  new ApplyEffects(mainCanvasBitmap).execute("gaussian_"+scaleProgress);
 		  }
        	    }
            	 	else if(filterType == 8)
       	    {
           		  {
           		  scaleProgress=40+(seekbarValue);
           		  new ApplyEffects(mainCanvasBitmap).execute("contrast_"+scaleProgress);
           		  }
       	    }
            	 	
            	 	else if(filterType == 9)
       	    {
           		  {
           		  // Integer division: progress 20 gives 6, and anything below 3 gives 0.
           		  scaleProgress=(seekbarValue)/3;
           		  new ApplyEffects(mainCanvasBitmap).execute("sharpen_"+scaleProgress);
           		  }
       	    }
            	 	
            	 	else if(filterType == 11)
       	    {
           		  {
           		  scaleProgress=(seekbarValue)*16;
           		 new ApplyEffects(mainCanvasBitmap).execute("hue_"+scaleProgress);
           		  }
       	    }
            	 	else if(filterType == 12)
       	    {
           		  {
           		  scaleProgress=(seekbarValue)*16;
           		 new ApplyEffects(mainCanvasBitmap).execute("saturation_"+scaleProgress);
           		  }
       	    }
            	 	else if(filterType == 13)
       	    {
           		  {
           		  scaleProgress=(seekbarValue)*12;
           		  new ApplyEffects(mainCanvasBitmap).execute("brightness_"+scaleProgress);
           		  }
       	    }
            }
            
			@Override
            public void onStartTrackingTouch(SeekBar seekBar) {
             
            }
            
			@Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				progressChanged = progress;
            }
			
        });
	}

	/**
	 * Installs one listener per channel. A release stores the scaled progress in that channel's
	 * field and restarts the matching effect, which reads all three fields. Only filterType 2, 4
	 * and 10 react.
	 */
	private void seekBarRGBbrush() {
		
			sbRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				int progressChanged = 20;

	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	              seekbarValue=progressChanged;
	              
	              int scaleProgress;
	              
	             	 Log.e("filterType",filterType+ "    filterPosition   "+ filterPosition);

	            if(filterType == 2)
		            {
	            	// Integer division: progress 10 gives 0 and 42 gives 2. This replaces the 0.47
	            	// sepia default for this channel only.
	            	scaleProgress=(seekbarValue)/21;
	            	redValue=scaleProgress;
	            	new ApplyEffects(mainCanvasBitmap).execute("sepiaR");
		            }
	            if(filterType == 4)
	            {
            	// Example: progress 8 gives 5 + 96 = 101, the preset red value.
            	scaleProgress=5+(seekbarValue)*12;
            	redValue=scaleProgress;
            	new ApplyEffects(mainCanvasBitmap).execute("cfilterR");
	            }
	            else if(filterType == 10)
	            {
            	scaleProgress=5+(seekbarValue)*12;
            	redValue=scaleProgress;
            	new ApplyEffects(mainCanvasBitmap).execute("gammaR");
	            }
	            }
	            
	            
				@Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	             
	            }
	            
				@Override
	            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					progressChanged = progress;
	            }
				
	        });
			
			sbGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				int progressChanged = 20;

	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	              seekbarValue=progressChanged;
	              
	              int scaleProgress;
	              
	             	 Log.e("filterType",filterType+ "    filterPosition   "+ filterPosition);
	              
	             	 if(filterType == 2)
		             {
		             	// Same integer division as the red slider: below 21 the green channel
		             	// becomes 0.
		             	scaleProgress=(seekbarValue)/21;
		             	greenValue=scaleProgress;
		             	new ApplyEffects(mainCanvasBitmap).execute("sepiaG");
		             }
	              
	             	 if(filterType == 4)
	                 {
                	 // Example: progress 18 gives 5 + 216 = 221, the preset green value.
                	 scaleProgress=5+(seekbarValue)*12;
                 	greenValue=scaleProgress;
                 	new ApplyEffects(mainCanvasBitmap).execute("cfilterG");
	                 }
	                 else if(filterType == 10)
	                 {
                 	scaleProgress=5+(seekbarValue)*12;
                 	greenValue=scaleProgress;
                 	new ApplyEffects(mainCanvasBitmap).execute("gammaG");
	                 }
	              
	              
	            }
	            
	            
				@Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	             
	            }
	            
				@Override
	            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					progressChanged = progress;
	            }
				
	        });
			
			sbBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				int progressChanged = 20;

	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	              seekbarValue=progressChanged;
	              
	              int scaleProgress;
	              
              	 Log.e("filterType",filterType+ "    filterPosition   "+ filterPosition);
              
	            	 if(filterType == 2)
		             {
                	// Same integer division as the red slider, applied to the blue channel.
                	scaleProgress=(seekbarValue)/21;
                	blueValue=scaleProgress;
                	new ApplyEffects(mainCanvasBitmap).execute("sepiaB");
		             }
		          
	            if(filterType == 4)
	            {
            	// Example: progress 12 gives 5 + 144 = 149, the preset blue value.
            	scaleProgress=5+(seekbarValue)*12;
            	blueValue=scaleProgress;
            	new ApplyEffects(mainCanvasBitmap).execute("cfilterB");
	            }
	            else if(filterType == 10)
	            {
            	scaleProgress=5+(seekbarValue)*12;
            	blueValue=scaleProgress;
            	new ApplyEffects(mainCanvasBitmap).execute("gammaB");
	            }
	              
	              
	            }
	            
	            
				@Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	             
	            }
	            
				@Override
	            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					progressChanged = progress;
	            }
				
	        });
		}
	
	//PhotoEffect listview item
	private void initializeListViewItems() {
		// An item's position is the filterType used by the switch in the main-list listener, the
		// sub-list listener and both slider handlers. Reordering or inserting items requires
		// changing all of them.
		hListViewData = new HListViewCustomData[]{
				//    No Info Text 
				new HListViewCustomData(R.drawable.orginal_1,"Orginal"),
				new HListViewCustomData(R.drawable.invert_1,"Invert"),
				new HListViewCustomData(R.drawable.sepia_1,"Sepia"),
				new HListViewCustomData(R.drawable.sketch_1,"Sketch"),
				new HListViewCustomData(R.drawable.c_filter_1,"C.Filter"),
				new HListViewCustomData(R.drawable.c_depth_1,"C.Depth"),
				new HListViewCustomData(R.drawable.emboss_1,"Emboss"),
				new HListViewCustomData(R.drawable.gaussian_1, "Gaussian"),
				new HListViewCustomData(R.drawable.contrast_1, "Contrast"),
				new HListViewCustomData(R.drawable.sharpen_1, "Sharpen"),
				new HListViewCustomData(R.drawable.gamma_1, "Gamma"),
				new HListViewCustomData(R.drawable.hue_1, "Hue"),
				new HListViewCustomData(R.drawable.saturation_1, "Saturation"),
				new HListViewCustomData(R.drawable.bright_1, "Bright"),
				new HListViewCustomData(R.drawable.noise_1, "Noise"),
				new HListViewCustomData(R.drawable.tint_1, "Tint"),
				new HListViewCustomData(R.drawable.vignette_1, "Vignette"),
				new HListViewCustomData(R.drawable.boost_1, "Boost")
				
				};

		adapterOne = new CustomArrayAdapter(mContext,hListViewData);
		horizontalListViewOne.setAdapter(adapterOne);
	}
	
	//customDataBoost
	private void customDataBoost() {
		// Positions 0 to 2 map to boost1 to boost3 in boostFilter and, through filterPosition, in
		// the strength slider.
		hListViewCustomDataBoost = new HListViewCustomData[]{
				new HListViewCustomData(R.drawable.boost_1,"Boost1"),
				new HListViewCustomData(R.drawable.boost_2,"Boost2"),
				new HListViewCustomData(R.drawable.boost_3,"Boost3"),
				
				};
	}
	//boost filter
	private void boostFilter(int position) {
		// Maps the tapped Boost item to its preset task. A position outside 0 to 2 starts no task.
		if(position==0)
    	  {
    	  new ApplyEffects(mainCanvasBitmap).execute("boost1");
      }
    	  else if(position==1)
    	  {
    	  new ApplyEffects(mainCanvasBitmap).execute("boost2");
      }
    	  else if(position==2)
    	  {
    	  new ApplyEffects(mainCanvasBitmap).execute("boost3");
    	  }
	}
	
	//customDataCDepth
		private void customDataCDepth() {
			// Positions 0 to 3 map to cdepth1 to cdepth4 in colorDepthFilter.
			hListViewCustomDataColorDepth = new HListViewCustomData[]{
					new HListViewCustomData(R.drawable.c_depth_1,"C.Depth1"),
					new HListViewCustomData(R.drawable.c_depth_2,"C.Depth2"),
					new HListViewCustomData(R.drawable.c_depth_3,"C.Depth3"),
					new HListViewCustomData(R.drawable.c_depth_4,"C.Depth4")
				
					
					};
		}
		//colorDepth filter
		private void colorDepthFilter(int position) {
			// The four presets pass 128, 64, 32 and 16 to BitmapProcessing.cdepth, and each run
			// works from originalImage.
			if(position==0)
	    	  {
	    	  new ApplyEffects(mainCanvasBitmap).execute("cdepth1");
	      }
	    	  else if(position==1)
	    	  {
	    	  new ApplyEffects(mainCanvasBitmap).execute("cdepth2");
	      }
	    	  else if(position==2)
	    	  {
	    	  new ApplyEffects(mainCanvasBitmap).execute("cdepth3");
	    	  }
	    	  else if(position==3)
	    	  {
	    	  new ApplyEffects(mainCanvasBitmap).execute("cdepth4");
	    	  }
		}
		
		//customDataNoise
		private void customDataNoise() {
			// Positions 0 to 5 map to noise1 to noise6 in noiseFilter.
			hListViewCustomDataNoise = new HListViewCustomData[]{
					new HListViewCustomData(R.drawable.noise_1,"Noise1"),
					new HListViewCustomData(R.drawable.noise_2,"Noise2"),
					new HListViewCustomData(R.drawable.noise_3,"Noise3"),
					new HListViewCustomData(R.drawable.noise_4,"Noise4"),
					new HListViewCustomData(R.drawable.noise_5,"Noise5"),
					new HListViewCustomData(R.drawable.noise_6,"Noise6")				
					};
		}
		//noise filter
		private void noiseFilter(int position) {
				// Maps the tapped Noise item to its preset task. A position outside 0 to 5 starts
				// no task.
				if(position==0)
		    	  {
		    	  new ApplyEffects(mainCanvasBitmap).execute("noise1");
		      }
		    	  else if(position==1)
		    	  {
		    	  new ApplyEffects(mainCanvasBitmap).execute("noise2");
		      }
		    	  else if(position==2)
		    	  {
		    	  new ApplyEffects(mainCanvasBitmap).execute("noise3");
		    	  }
		    	  else if(position==3)
		    	  {
		    	  new ApplyEffects(mainCanvasBitmap).execute("noise4");
		    	  }
		    	  else if(position==4)
		    	  {
		    	  new ApplyEffects(mainCanvasBitmap).execute("noise5");
		    	  }
		    	  else if(position==5)
		    	  {
		    	  new ApplyEffects(mainCanvasBitmap).execute("noise6");
		    	  }
		}
		
		/**
		 * Called only from main-list positions 15 and 16. On OK it processes originalImage on the
		 * main thread, with no loading dialog, and makes the result the new background. Any
		 * earlier effect is therefore replaced, not stacked.
		 */
		public void colorpicker()
		{
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,new AmbilWarnaDialog.OnAmbilWarnaListener() {
	            public void onOk(AmbilWarnaDialog dialog, int color) {
	                // color is the color selected by the user.
	            	Bitmap returnedBitmap=null;
	            	// Both work from originalImage, so a color choice replaces any earlier effect.
	            	if(filterType==15)
	            	 returnedBitmap=BitmapProcessing.tint(originalImage, color);
	            	else if(filterType==16)
	            	returnedBitmap=BitmapProcessing.vignette(color, originalImage);
	            	mainCanvasBitmap=returnedBitmap;
	            	mainBackgroundBitmap = mainCanvasBitmap;
					mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
					 rlMain.setBackground(mainBackgroundDrawable);	
					 rlMain.invalidate();
	            }
	                
	            public void onCancel(AmbilWarnaDialog dialog) {
	                // cancel was selected by the user
	                    }                
	         });
		 
		 dialog.show();
		 
	
		}
		/**
		 * Runs on the main thread after every ApplyEffects task. The dialog is dismissed even for
		 * a null result, which leaves the image unchanged. resultPanel 0 shows the main list with
		 * the strength slider above it, 1 only swaps the image, and 2 shows the main list with the
		 * channel sliders.
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		 private void setImage(Bitmap returnedBitmap){
			 
			 loading_dialog.dismiss();
		try {	
			if (returnedBitmap != null && resultPanel==0) {
				colorListViewLayout.setVisibility(View.VISIBLE);
				colorListViewLayoutSubItem.setVisibility(View.GONE);
				llColor.setVisibility(View.GONE);
				seekBarLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams seekbarMargin=(RelativeLayout.LayoutParams)seekBarLayout.getLayoutParams();
				seekbarMargin.setMargins(0, 0, 0, 0);
				// Anchors the slider above the main list. The sub-list listener anchors it above
				// the sub-list instead.
				seekbarMargin.addRule(RelativeLayout.ABOVE, R.id.rlColorListViewContainer);
				mainCanvasBitmap=returnedBitmap;
				mainBackgroundBitmap = mainCanvasBitmap;
				mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
				rlMain.setBackground(mainBackgroundDrawable);					
				rlMain.invalidate();
					
			
				} else if(returnedBitmap != null && resultPanel==1)
				{
				mainCanvasBitmap=returnedBitmap;
				mainBackgroundBitmap = mainCanvasBitmap;
				mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
				rlMain.setBackground(mainBackgroundDrawable);					
				rlMain.invalidate();
				}
			 else if(returnedBitmap != null && resultPanel==2)
				{

					colorListViewLayout.setVisibility(View.VISIBLE);
					colorListViewLayoutSubItem.setVisibility(View.GONE);
					seekBarLayout.setVisibility(View.GONE);
					llColor.setVisibility(View.VISIBLE);
					
				mainCanvasBitmap=returnedBitmap;
				mainBackgroundBitmap = mainCanvasBitmap;
				mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
				rlMain.setBackground(mainBackgroundDrawable);					
				rlMain.invalidate();
				}
			
		}
		catch(Exception e)
		{
			
			}
		}
	
		/**
		 * Back mirrors the on-screen controls. With the back icon showing, no mode is active, and
		 * it leaves or warns as the back icon does. Otherwise it undoes the active mode as cancel
		 * does. super.onBackPressed is never called, so back never simply finishes this activity.
		 */
		@Override
     public void onBackPressed() {
  	    if(imvIconBackButton.getVisibility()==View.VISIBLE){
  	    	 if(flagSaveOnDIsk){
  	            Intent intentList=new Intent(getApplicationContext(), JerseyMakerActivity.class);    	        
  	            intentList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  	            startActivity(intentList);
		    }else{
		    	showUserAlert(mContext, getResources().getString(R.string.messageDialog));
	         }	
  	    }else{
  	    	
  	    	if(flagStickerOrTextOrPhotoEffect==2){
    			rl_Sticker_view.removeAllViews();
    			rlSticker.setVisibility(View.GONE);
    		}else if(flagStickerOrTextOrPhotoEffect==3){
    			mainCanvasBitmap=originalImage;
    			mainBackgroundBitmap = mainCanvasBitmap;
    			mainBackgroundDrawable = new BitmapDrawable(getResources(), mainBackgroundBitmap);
    			 rlMain.setBackground(mainBackgroundDrawable);
    			colorListViewLayoutSubItem.setVisibility(View.GONE);
    			colorListViewLayout.setVisibility(View.GONE);
    			seekBarLayout.setVisibility(View.GONE);
    			llColor.setVisibility(View.GONE);
    		}else if(flagStickerOrTextOrPhotoEffect==1){
    			rl_Sticker_view.removeAllViews();
    			inputLayoutOneLineText.setVisibility(View.GONE);
                llTopKeyboardBar.setVisibility(View.GONE);
                lvFontName.setVisibility(View.GONE);
                 rlFontcolor.setVisibility(View.GONE);
                 Log.e("keyboard height"," "+keyboardHeight);
              	   if(keyboardHeight>150){
              		 admov_view.setVisibility(View.GONE) ;
              		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
              	   }
                 keyboardTopbarOpenOrClose=0;
    	    } 
  	    	imvIconCancel.setVisibility(View.GONE);
  	    	 imvIconApply.setVisibility(View.GONE);
  	    	 imvIconBackButton.setVisibility(View.VISIBLE);
  	    	    
  			llBottom.setVisibility(View.VISIBLE);
  	    }    	
    }

	/*
	 * views used to change the text and typeface in realtime 
	 */
	EditText etOneLineText;
	/**
	 * Wraps etOneLineText and is shown only while a bubble's text is being edited.
	 */
	private TextInputLayout inputLayoutOneLineText;
	/**
	 * Lists Utility.fonts, and a tap applies the font to the current bubble.
	 */
	ListView lvFontName;
	
	 /**
	  * Forwards each completed edit of the text field to the bubble being edited. The id check
	  * makes it act only when attached to etOneLineText.
	  */
	 private class MyTextWatcher implements TextWatcher {
	        private View view;

	        private MyTextWatcher(View view) {
	            this.view = view;
	        }

	        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	        }

	        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	        }

	        /**
	         * mCurrentEditTextView must be set before text changes. addBubbleOneLineText
	         * guarantees this through setCurrentEdit before the field is shown.
	         */
	        public void afterTextChanged(Editable editable) {
	            String etText=editable.toString();
	            switch (view.getId()) {
	                case R.id.etOneLineText:
	                	mCurrentEditTextView.setText(etText);
	                   break;
	            }
	        }
	    }
	 
	 /*
	  * this code is used to save image in external storage
	  */
	 public void saveImageToExternal(String imgName,Bitmap bm) throws IOException {	 
		    // Writes a second PNG into the public directory named by Utility.folderName.
		    // saveMyImage passes a name that already ends in .png, so this file's name carries the
		    // extension twice. The media scan makes it visible to gallery apps without waiting for
		    // a rescan.
		    File path = Environment.getExternalStoragePublicDirectory(Utility.folderName);
		    //create app folder in external storage
		    path.mkdirs();
		    File imageFile = new File(path,imgName+".png");
		    //get file path in FileOutputStream with bytes
		    FileOutputStream out = new FileOutputStream(imageFile);
		    try {
		    	//compress file with PNG format
		        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		        out.flush();
		        out.close();
		        //Tell the media scanner about the new file so that it is immediately available to the user.
		        MediaScannerConnection.scanFile(getApplicationContext(),new String[]  {imageFile.getAbsolutePath()}, null,new MediaScannerConnection.OnScanCompletedListener() {
		                    public void onScanCompleted(String path, Uri uri) {
		                        System.out.println("ExternalStorageScanned");
		                    }
		                });
		    } catch(Exception e) {
		        throw new IOException();
		    }
		 }
	 
	 
	 /*
	  * checks the write permission of external storage and requests it if missing
	  */
	 public  boolean isStoragePermissionGranted() {
		    // Runtime permissions apply from API 23. There the request is issued with request code
		    // 1 and false is returned, while below 23 the install-time grant is assumed.
		    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
		        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
		                == PackageManager.PERMISSION_GRANTED) {
		            return true;
		        } else {
		            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		            return false;
		        }
		    }
		    else { //permission is automatically granted on sdk<23 upon installation
		        return true;
		    }
		}
	 
	 /*alert dialog when back button is press on the photo editor if image is not saved  */
		public void showUserAlert(Context context, String message) {
			// Builds the warning from the dialog_user layout with a fixed title and the given
			// message. Confirm leaves for JerseyMakerActivity with the same flags as the back
			// path, and dismiss only closes the dialog.
			System.out.println("inside User dialog :..." + message);
			View view = LayoutInflater.from(context)
					.inflate(R.layout.dialog_user, null);
			AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
			alert_builder.setView(view);
			final AlertDialog alert = alert_builder.create();
			TextView tvDialogTitle = (TextView) view
					.findViewById(R.id.idDialogHeader);
			tvDialogTitle.setText("Warning!!!");
			TextView tvMessage = (TextView) view
					.findViewById(R.id.idAlertMessage);
			tvMessage.setText(message);
			TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
			btnConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Leaves without saving, discarding any unsaved decorations in this activity.
					Intent intentList=new Intent(getApplicationContext(), JerseyMakerActivity.class);    	        
  	            intentList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  	            startActivity(intentList);
					alert.cancel();				

				}
			});
			TextView btnDismiss = (TextView) view.findViewById(R.id.btnDismiss);
			btnDismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					alert.cancel();
				}
			});
			alert.show();
		}
		 /*
		  * async task used to apply effects and filters on the photo
		  */
		private class ApplyEffects extends AsyncTask<String, Void, Bitmap> {
			/**
			 * Starts as the constructor argument, which is mainCanvasBitmap at every call site.
			 * Each successful branch replaces it.
			 */
			Bitmap bitmap;

			public ApplyEffects(Bitmap input_bitmap) {
				bitmap = input_bitmap;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Several tasks can be in flight at once, so the shared dialog is shown only if
				// another task has not already shown it.
				if(!loading_dialog.isShowing()){
				loading_dialog.show();
				}
			}

			/**
			 * Dispatches on effect names. Plain names such as contrast use fixed presets. Names
			 * with an underscore, such as contrast_60, take the strength from after it. The R, G
			 * and B variants reuse the current channel fields. Exact-name checks come before the
			 * prefix checks, so invert matches its preset and invert_255 reaches the parsing
			 * branch.
			 */
			@Override
			protected Bitmap doInBackground(String... input_effects) {

				// Every branch processes originalImage, not the constructor bitmap. Effects
				// therefore replace each other instead of stacking, and each always starts from
				// the copy taken when photo-effect mode was entered. The constructor bitmap is
				// returned only when no branch matches or the processing throws.
				for (String input_effect : input_effects) 
				{
					if(input_effect.equals("invert"))
					{
						try {
							bitmap = BitmapProcessing.invert(originalImage,255);						
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("sepia"))
					{
						try {
							 									
							 // Sets all three channel fields to 0.47, so a later single-channel
							 // slider release keeps the other two channels at 0.47.
							 greenValue=0.47f;
							 redValue=0.47f;
							 blueValue=0.47f;						 
							bitmap = BitmapProcessing.sepia(originalImage,redValue,greenValue,blueValue,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("sketch"))
					{
						try {
									
							bitmap = BitmapProcessing.sketch(originalImage,5,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("cfilter"))
					{
						try {
							
							 // These defaults equal the scaled values of the channel sliders at
							 // their preset progress 8, 18 and 12. See the cfilter case of the
							 // main-list listener.
							 redValue=101;
							 greenValue=221;
							 blueValue=149;
					
							bitmap = BitmapProcessing.cfilter(originalImage,redValue,greenValue,blueValue,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("emboss"))
					{
						try {
							
							bitmap = BitmapProcessing.emboss(originalImage,4);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("gaussian"))
					{
						try {
									
							bitmap = BitmapProcessing.gaussian(originalImage,12);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("contrast"))
					{
						try {
							
							bitmap = BitmapProcessing.contrast(originalImage,50,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("sharpen"))
					{
						try {
							
							
							bitmap = BitmapProcessing.sharpen(originalImage,4);
						} catch (Exception ex) {
						}
					}

					else if(input_effect.equals("gamma"))
					{
						try {		
							 // Same defaults as cfilter, and the gamma case presets the sliders to
							 // the same 8, 18 and 12.
							 redValue=101;
							 greenValue=221;
							 blueValue=149;
							bitmap = BitmapProcessing.gamma(originalImage,redValue,greenValue,blueValue,255);
					
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("hue"))
					{
						try {	
							
							bitmap = BitmapProcessing.hue(originalImage,176);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("saturation"))
					{
						try {		
					
							bitmap = BitmapProcessing.saturation(originalImage,160);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("brightness"))
					{
						try {							
							bitmap = BitmapProcessing.brightness(originalImage,120);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("boost1"))
					{
						try {							
							bitmap = BitmapProcessing.boost(originalImage,1,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("boost2"))
					{
						try {							
							bitmap = BitmapProcessing.boost(originalImage,2,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("boost3"))
					{
						try {							
							bitmap = BitmapProcessing.boost(originalImage,3,255);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("cdepth1"))
					{
						try {							
							bitmap = BitmapProcessing.cdepth(originalImage,128);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("cdepth2"))
					{
						try {							
							bitmap = BitmapProcessing.cdepth(originalImage,64);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("cdepth3"))
					{
						try {							
							bitmap = BitmapProcessing.cdepth(originalImage,32);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("cdepth4"))
					{
						try {							
							bitmap = BitmapProcessing.cdepth(originalImage,16);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("noise1"))
					{
						try {							
							// Each Noise item passes its own fixed argument to
							// BitmapProcessing.noise unchanged.
							bitmap = BitmapProcessing.noise(originalImage,255);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("noise2"))
					{
						try {							
							bitmap = BitmapProcessing.noise(originalImage,12259858);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("noise3"))
					{
						try {							
							bitmap = BitmapProcessing.noise(originalImage,86);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("noise4"))
					{
						try {							
							bitmap = BitmapProcessing.noise(originalImage,43552);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("noise5"))
					{
						try {							
							bitmap = BitmapProcessing.noise(originalImage,69);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.equals("noise6"))
					{
						try {							
							bitmap = BitmapProcessing.noise(originalImage,145);
						} catch (Exception ex) {
						}
					}
					
					else if(input_effect.startsWith("invert")&&input_effect.contains("_"))
					{
						try {	
							  // Example: contrast_60 splits into contrast and 60, so the strength
							  // is 60. A non-numeric part throws, the catch swallows it, and
							  // bitmap keeps its previous value.
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                    
					             bitmap = BitmapProcessing.invert(originalImage,value);
						} catch (Exception ex) {
						}
						}

					else if(input_effect.startsWith("sketch")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                    
					             bitmap = BitmapProcessing.sketch(originalImage,5,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("emboss")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
					             bitmap = BitmapProcessing.emboss(originalImage,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("gaussian")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
					             bitmap = BitmapProcessing.gaussian(originalImage,value);
						} catch (Exception ex) {
						}
						}
					else if(input_effect.startsWith("contrast")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
					             bitmap = BitmapProcessing.contrast(originalImage,value,255);
						} catch (Exception ex) {
						}
						}
					else if(input_effect.startsWith("sharpen")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.sharpen(originalImage,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("hue")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.hue(originalImage,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("saturation")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.saturation(originalImage,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("brightness")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.brightness(originalImage,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("boost1")&&input_effect.contains("_"))
					{
						// Example: boost1_260 runs boost variant 1 at strength 260 on
						// originalImage.
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.boost(originalImage,1,value);
						} catch (Exception ex) {
						}
						}
					
					else if(input_effect.startsWith("boost2")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.boost(originalImage,2,value);
						} catch (Exception ex) {
						}
						}			
					
					else if(input_effect.startsWith("boost3")&&input_effect.contains("_"))
					{
						try {	
							  String[] properties = input_effect.split("_");
			                    int value = Integer.parseInt(properties[1]);
			                  
					             bitmap = BitmapProcessing.boost(originalImage,3,value);
						} catch (Exception ex) {
						}
					}					
					
					else if(input_effect.equals("sepiaR")||input_effect.equals("sepiaG")||input_effect.equals("sepiaB"))
					{
						// The suffix only records which slider moved. All three current channel
						// fields are passed every time.
						try {	
							
							bitmap = BitmapProcessing.sepia(originalImage,redValue,greenValue,blueValue,255);
						} catch (Exception ex) {
						}
					}
					
					
					else if(input_effect.equals("cfilterR")||input_effect.equals("cfilterG")||input_effect.equals("cfilterB"))
					{
						try {	
							
							bitmap = BitmapProcessing.cfilter(originalImage,redValue,greenValue,blueValue,255);
						} catch (Exception ex) {
						}
					}
					else if(input_effect.equals("gammaR")||input_effect.equals("gammaG")||input_effect.equals("gammaB"))
					{
						try {	
							
							bitmap = BitmapProcessing.gamma(originalImage,redValue,greenValue,blueValue,255);
						} catch (Exception ex) {
						}
					}
					
				}
				// When no branch matched or every matching branch threw, this is still the
				// constructor bitmap, so setImage shows that bitmap instead.
				return bitmap;
			}
			


			@Override
			protected void onPostExecute(Bitmap result) {
				// Runs on the main thread, so setImage may change views.
				setImage(result);
			}
		}
}
