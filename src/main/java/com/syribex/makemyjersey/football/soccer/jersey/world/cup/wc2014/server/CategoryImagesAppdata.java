/*
 * Carries a category id and a resolution string in a mutable holder with no checks; both stay null
 * until set.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

public class CategoryImagesAppdata 
{
	private String CategoryId;
	private String resolution;
	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public String getResolution() {
		return resolution;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	
	
	
}
