/*
 * Groups the parts of one payload in a single mutable object: a Userdata, a WallpaperAppdata, a
 * CategoryImagesAppdata, one ImpressionData and a list of ImpressionData. Each part is set and
 * read on its own, and any part never set stays null.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

import java.util.ArrayList;

public class Data 
{
	private Userdata user;
 
	private WallpaperAppdata wdata;
	private ImpressionData impresiiondata;

	 private CategoryImagesAppdata categoryimage_data;
	 /**
	  * The setter stores the caller's list reference and the getter returns that same reference,
	  * so changes to the list through either side are visible to both.
	  */
	 private ArrayList<ImpressionData> arraylist_impression;
	 
	 

	 public Userdata getUser() {
		return user;
	}

	public void setUser(Userdata user) {
		this.user = user;
	}

	public WallpaperAppdata getWdata() {
			return wdata;
		}

		public void setWdata(WallpaperAppdata wdata) {
			this.wdata = wdata;
		}

		public CategoryImagesAppdata getCategoryimage_data() {
			return categoryimage_data;
		}

		public void setCategoryimage_data(CategoryImagesAppdata categoryimage_data) {
			this.categoryimage_data = categoryimage_data;
		}
		
	
	 public ArrayList<ImpressionData> getArraylist_impression() {
		return arraylist_impression;
	}

	public void setArraylist_impression(
			ArrayList<ImpressionData> arraylist_impression) {
		this.arraylist_impression = arraylist_impression;
	}

	
	public ImpressionData getImpresiiondata() {
		return impresiiondata;
	}
	
	public void setImpresiiondata(ImpressionData impresiiondata) {
		this.impresiiondata = impresiiondata;
	}
	
	
	
	

}
