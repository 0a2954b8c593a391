/*
 * Holds app-wide constants and public static settings for the server code, such as ids, the app
 * name, request values and the HMAC key that TestingApisecurity reads; the private constructor
 * stops instances from being created.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

public class Extra 
{
	private Extra() 
	{}
	
	public static final String  adMobInter="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        public static final String app_name="Make My Jersey";

	/**
	 * Each key is the app name plus a suffix, so IMAGES_ID evaluates to "Make My
	 * Jersey.IMAGES_ID".
	 */
	public final static String IMAGES_ID = app_name+".IMAGES_ID";
	public final static String IMAGES = app_name+".IMAGES";
	public final static String IMAGE_POSITION = app_name+".IMAGE_POSITION";

	/**
	 * These arrays start empty and are public and non-final, so other code may replace them at run
	 * time.
	 */
	public static String link[] = {};
	public static String name[] = {};
	public static String ringtone_link[] = {};
	public static String ringtone_name[] = {};
	public static String link_big[] = {};
	public static String link_pop[] = {};
	public static String link_recent[] = {};
	public static String link_recent_b[] = {};
	public static String link_pop_b[] = {};
	public static String name_recent[] = {};

	public static final String TAG = null;

	public static String SENDURLD = "https://dashboard.example/PHP/SDK/V5/UserSDK/?";
	public static String appname = app_name;
	public static String platform = "%[android]%";
	public static String Identifire_name = "com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014";
        
        public static String generation = "generation";

	public static String company_id = "1";
	public static String user_id = "1";
	public static String app_version = "";
	public static String app_id = "1";
	public static String rington_appid = "1";
	public static String walpaper_id = "1";
	public static String walpaper_in_app_id = "501";
	public static String UserAgent = "SampleAppsApplication";
	public static String saltkey = "YOUR_SALT_KEY";
					
					

	/**
	 * The product is worked out in int as 604,800,000, which stays below the int maximum of
	 * 2,147,483,647 before it is widened to long.
	 */
	public static long SyncTime = 60480*10000;
	public static int impression_limit = 10;
                
      
          

}
