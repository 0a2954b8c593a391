/*
 * Holds a league's name and the URL of its image as two strings, both null until set.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model;

public class LeagueCategoryItem {

	String leagueImageUrl, leagueName;

	public String getLeagueImageUrl() {
		return leagueImageUrl;
	}

	public void setLeagueImageUrl(String leagueImageUrl) {
		this.leagueImageUrl = leagueImageUrl;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

}
