/*
 * Plain holder with three int fields written through setters and with no getters in this class; a
 * field that is never set stays 0.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

/**
 * Downloads and views counted for one image id.
 */
public class ImpressionData 
{
	private int image_id;
	private int no_of_downlad;
	private int no_of_view;

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}
	public void setNo_of_downlad(int no_of_downlad) {
		this.no_of_downlad = no_of_downlad;
	}
	public void setNo_of_view(int no_of_view) {
		this.no_of_view = no_of_view;
	}

}
