/*
 * Pairs an image resource id and a name for one list entry, with an optional Drawable attached
 * later.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model;

import android.graphics.drawable.Drawable;

public class HListViewCustomData {
	private int imageResourceId;
	String name;
	Drawable drawable;

	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	public HListViewCustomData(int imageResourceId, String name) {

		this.imageResourceId = imageResourceId;
		this.name = name;
		// The drawable stays null until setDrawable is called.
		drawable = null;

	}

	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * Returns the drawable it just stored, so the call can be used inline.
	 */
	public Drawable setDrawable(Drawable d) {
		this.drawable = d;
		return drawable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
