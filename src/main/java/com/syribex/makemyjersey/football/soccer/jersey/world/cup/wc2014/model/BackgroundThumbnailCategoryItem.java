/*
 * Holds two image links for a background thumbnail, a large one and a small one; both stay null
 * until set.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model;

public class BackgroundThumbnailCategoryItem {

	String largeLink, smallLink;

	public String getLargeLink() {
		return largeLink;
	}

	public void setLargeLink(String largeLink) {
		this.largeLink = largeLink;
	}

	public String getSmallLink() {
		return smallLink;
	}

	public void setSmallLink(String smallLink) {
		this.smallLink = smallLink;
	}

}
