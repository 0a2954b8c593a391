/*
 * Plain bean with three String fields, each with a getter and setter that store and return it
 * unchanged. Nothing parses or checks the values, and a field that was never set is null.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model;

/**
 * One team found by the league screen's search: its name and its jersey and league indexes,
 * kept as strings.
 */
public class TeamNamelItem {

	String teamName, teamPosition, leaguePostion;

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamPosition() {
		return teamPosition;
	}

	public void setTeamPosition(String teamPosition) {
		this.teamPosition = teamPosition;
	}

	public String getLeaguePostion() {
		return leaguePostion;
	}

	public void setLeaguePostion(String leaguePostion) {
		this.leaguePostion = leaguePostion;
	}

}
