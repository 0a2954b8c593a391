/*
 * Opens the league screen from the editor, turns on search, and checks the team list built from
 * the cached category JSON. Prefix matches come before matches inside a name, and no match gives
 * one placeholder row. Picking a row reopens the editor and sets its static league position, team
 * position and jersey id to that team's values.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The league screen's team search over the category JSON the editor cached. */
@RunWith(RobolectricTestRunner.class)
public class LeagueSearchTest {

	private LeagueCategoryActivity league;
	private ListView teams;

	@Before
	public void openSearch() throws Exception {
		JerseyMakerActivity editor = AppDriver.openEditor();
		editor.findViewById(R.id.imvIconLeagueCategories).performClick();
		league = AppDriver.next(editor, LeagueCategoryActivity.class);
		league.findViewById(R.id.imvSearch).performClick();
		teams = (ListView) league.findViewById(R.id.lvTeamNameCategory);
	}

	private String row(int position) {
		// Builds the row through the adapter without layout and reads its name text.
		return ((TextView) teams.getAdapter().getView(position, null, teams).findViewById(R.id.tvName)).getText().toString();
	}

	@Test
	public void prefixMatchesComeFirstAndPickOpensEditorOnThatTeam() {
		((EditText) league.findViewById(R.id.etSearchName)).setText("St");
		// Matching ignores case: "St" starts Stonebridge Town and ends "Pinecrest", and the prefix
		// match is listed first.
		assertEquals(2, teams.getAdapter().getCount());
		assertEquals("Stonebridge Town", row(0));
		assertEquals("Pinecrest Wanderers", row(1));

		teams.performItemClick(teams.getAdapter().getView(0, null, teams), 0, 0);
		AppDriver.next(league, JerseyMakerActivity.class);
		// In the served data, Stonebridge Town is league 2, team 1, jersey 302.
		assertEquals(2, JerseyMakerActivity.flagLeaguePosition);
		assertEquals(1, JerseyMakerActivity.flagTeamNamePosition);
		assertEquals(302, JerseyMakerActivity.jersey_id);
	}

	@Test
	public void noMatchShowsOneNoResultRow() {
		((EditText) league.findViewById(R.id.etSearchName)).setText("zzz");
		// An empty result still yields one row, carrying the message text.
		assertEquals(1, teams.getAdapter().getCount());
		assertEquals("No Result Found", row(0));
	}
}
