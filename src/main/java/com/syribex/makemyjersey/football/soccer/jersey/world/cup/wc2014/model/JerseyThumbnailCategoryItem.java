/*
 * Carries the details of one jersey thumbnail as strings: large and small image links, a team
 * logo, a view count, a name and an id.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model;

public class JerseyThumbnailCategoryItem {
	/**
	 * The view count and the id are Strings too, so they have to be parsed before any arithmetic
	 * or numeric comparison; unset fields are null.
	 */
	String large_link, small_link, team_logo, no_of_View, jersey_name,
			jersey_id;

	public String getLarge_link() {
		return large_link;
	}

	public void setLarge_link(String large_link) {
		this.large_link = large_link;
	}

	public String getSmall_link() {
		return small_link;
	}

	public void setSmall_link(String small_link) {
		this.small_link = small_link;
	}

	public String getTeam_logo() {
		return team_logo;
	}

	public void setTeam_logo(String team_logo) {
		this.team_logo = team_logo;
	}

	public String getNo_of_View() {
		return no_of_View;
	}

	public void setNo_of_View(String no_of_View) {
		this.no_of_View = no_of_View;
	}

	public String getJersey_name() {
		return jersey_name;
	}

	public void setJersey_name(String jersey_name) {
		this.jersey_name = jersey_name;
	}

	public String getJersey_id() {
		return jersey_id;
	}

	public void setJersey_id(String jersey_id) {
		this.jersey_id = jersey_id;
	}
}
