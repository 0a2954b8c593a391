/*
 * Opens the editor through AppDriver, then prints what it ended up with: the backend address, the
 * league stored under JSON_FOOTBALL, that league's first jersey name beside the static jersey id,
 * and the text of the name and number stickers.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

import android.view.ViewGroup;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server.Extra;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker.BubbleNumber;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker.BubbleTextView;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app under Robolectric as a device would, from the manifest's
 * launcher through the splash into the editor, against the backend replacement on this machine,
 * and prints what the editor shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		JerseyMakerActivity editor = AppDriver.openEditor();
		// The league is whatever the app saved while starting up; getString and getJSONArray below
		// throw JSONException if name or jersey is missing, which fails the test.
		JSONObject league = new JSONObject(SharedPreference.getJsonObjectValue(editor, "JSON_FOOTBALL"));
		System.out.println("backend: " + Extra.SENDURLD);
		System.out.println("league:  " + league.getString("name"));
		System.out.println("jersey:  " + league.getJSONArray("jersey").getJSONObject(0).getString("jersey_name")
				+ " (id " + JerseyMakerActivity.jersey_id + ")");
		// Each sticker container's first child is cast to its text sticker type; if the container
		// has no child, getChildAt gives null and this line throws.
		System.out.println("name:    " + ((BubbleTextView) ((ViewGroup) editor.findViewById(R.id.rl_Sticker_view_name)).getChildAt(0)).getmStr());
		System.out.println("number:  " + ((BubbleNumber) ((ViewGroup) editor.findViewById(R.id.rl_Sticker_view_number)).getChildAt(0)).getmStr());
	}
}
