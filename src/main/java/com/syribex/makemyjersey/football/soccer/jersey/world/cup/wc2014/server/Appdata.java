/*
 * Holds a category id and a ringtone app id as plain strings, with getters and setters and a
 * toString that prints both.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

public class Appdata 
{
	private String category_id;
	private String ringtoneAppId;
	
	
	
	public String getCategory_id() {
		return category_id;
	}



	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}



	public String getRingtoneAppId() {
		return ringtoneAppId;
	}



	public void setRingtoneAppId(String ringtoneAppId) {
		this.ringtoneAppId = ringtoneAppId;
	}



	/**
	 * Unset fields print as the text "null" instead of failing, for example "Appdata
	 * [category_id=null, ringtoneAppId=null]".
	 */
	@Override
	public String toString() {
		return "Appdata [category_id=" + category_id + ", ringtoneAppId="
				+ ringtoneAppId + "]";
	}
	
	

}
