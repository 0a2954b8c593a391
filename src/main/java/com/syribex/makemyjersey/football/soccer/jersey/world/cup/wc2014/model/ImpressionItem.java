/*
 * Holds three int counters for one jersey: its id, its view count and its download count, each
 * zero until set.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model;

public class ImpressionItem {

	int jerseyId, no_of_View, no_of_download;

	public int getJerseyId() {
		return jerseyId;
	}

	public void setJerseyId(int jerseyId) {
		this.jerseyId = jerseyId;
	}

	public int getNo_of_View() {
		return no_of_View;
	}

	public void setNo_of_View(int no_of_View) {
		this.no_of_View = no_of_View;
	}

	public int getNo_of_download() {
		return no_of_download;
	}

	public void setNo_of_download(int no_of_download) {
		this.no_of_download = no_of_download;
	}

}
