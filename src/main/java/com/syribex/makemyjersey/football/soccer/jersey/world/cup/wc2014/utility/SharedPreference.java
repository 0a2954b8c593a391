/*
 * Wraps one private preferences file, named by PREFS_NAME, in static typed getters and setters
 * keyed by the public string constants. Each call opens the preferences again through the Context,
 * and each setter writes with commit(), which saves synchronously before it returns. When a key is
 * absent, a getter returns a fixed default for its type: false, "", 0 or null. A key must be read
 * with the same type it was written with, or the preferences throw ClassCastException.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.json.JSONObject;

public class SharedPreference 
{
	/**
	 * Changing this name points every method at a different file, so values saved earlier would no
	 * longer be found.
	 */
	private static final String PREFS_NAME="featured_App";

	/**
	 * Keys are stored exactly as written, so two constants with the same text would share one
	 * entry; all the constants below have distinct text.
	 */
	public static final String JSON_CATEGORY="json_category";
	public static final String JSON_CATEGORY_SAVE="JSON_CATEGORY_SAVE";
	public static final String JSON_FOOTBALL="JSON_FOOTBALL";
	public static final String VIEW_ADD="view_add";
        public static final String OneLineTextFontNumber="OneLineTextFontNumber";
        public static final String NumberOFSAVEDIMAGE="NumberOFSAVEDIMAGE";
        public static final String NumberOFBROWSEDIMAGE="NumberOFBROWSEDIMAGE";
        public static final String NumberOFSHAREDIMAGE="NumberOFSHAREDIMAGE";
        public static final String JERSEYID="JERSEYID";
         public static final String NOTIFICATION="NOTIFICATION";
          public static final String FLAGNOTIFICATION="FLAGNOTIFICATION";
        public static final String DATE_TIME="DATE_TIME";
           public static final String JERSEYDOWNLOAD="JERSEYDOWNLOAD";
           
           public static final String LocalURLLINKLIST="LocalURLLINKLIST";
         public static final String URLLINKLIST="URLLINKLIST";
          public static final String SAVEDURLLINKLIST="SAVEDURLLINKLIST";
          public static final String checkbutton="checkbutton";
        public static final String JERSEYVIEWS="JERSEYVIEWS";
        public static boolean getBooleanValue(Context context,String key)
        {
        	SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		return settings.getBoolean(key, false);
        	
        }
    	
    	/**
    	 * putBoolean unboxes the Boolean, so passing null throws NullPointerException before
    	 * anything is written.
    	 */
    	public static void setBooleanValue(Context context,String key,Boolean status)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
    		editor.putBoolean(key, status);
    		editor.commit();
    	}
    	
    	public static String getStringValue(Context context,String key)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		// A missing key returns "", so an empty string saved on purpose looks the same as no
    		// value.
    		return settings.getString(key, "");
    	}
    	public static void setStringValue(Context context,String key,String Status)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
    		editor.putString(key, Status);
    		editor.commit();
    	}
    	
    	/**
    	 * Returns the stored JSON as raw text, or null when the key is absent, so callers must
    	 * check for null before parsing.
    	 */
    	public static String getJsonObjectValue(Context context,String key)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		return settings.getString(key, null);
    	}
    	public static void setJsonObjectValue(Context context,String key,JSONObject object)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
    		// The object is saved as its toString text; a null object throws here before the edit
    		// is committed.
    		editor.putString(key, object.toString());
    		editor.commit();
    	}
    	/**
    	 * Returns null when the key is absent, unlike the "" default of getStringValue. The
    	 * returned set belongs to the preferences and should not be modified.
    	 */
    	public static Set<String> getStringArraylistValue(Context context,String key)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    	return	settings.getStringSet(key, null);
    	
    	}
    	public static void setStringArraylistValue(Context context,String key,Set<String> stringarraylist)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
    	editor.putStringSet(key, stringarraylist);
    	editor.commit();
    	}
    	
    	public static int getIntValue(Context context,String key)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		// A missing int or long reads as 0, the same as a stored zero, so a count that was
    		// never saved reads 0.
    		return settings.getInt(key, 0);
    	}
    	public static void setIntValue(Context context,String key,int setstatus)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
    		editor.putInt(key, setstatus);
    		editor.commit();
    	}
    	
    	public static long getLongValue(Context context,String key)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		return settings.getLong(key, 0);
    	}
    	public static void setLongValue(Context context,String key,long setstatus)
    	{
    		SharedPreferences settings=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
    		editor.putLong(key, setstatus);
    		editor.commit();
    	}
    	
}
