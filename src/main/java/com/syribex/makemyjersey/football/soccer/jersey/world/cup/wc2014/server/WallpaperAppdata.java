/*
 * Carries a wallpaper id, an in-app id and an image data string. The fields start null, and the
 * accessors read or replace them without checks.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

public class WallpaperAppdata 
{
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInapp_id() {
		return inapp_id;
	}
	public void setInapp_id(String inapp_id) {
		this.inapp_id = inapp_id;
	}
	public String getImage_data() {
		return image_data;
	}
	public void setImage_data(String image_data) {
		this.image_data = image_data;
	}
	private String id;
	private String inapp_id;
	private String image_data;
}
