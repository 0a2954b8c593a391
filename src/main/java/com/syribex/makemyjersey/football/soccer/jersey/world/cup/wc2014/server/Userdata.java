/*
 * Describes a device and an app install as one record. Its fields are the device name, model,
 * resolution and OS version, then platform, current time, app name, version, identifier, company
 * id, app id, device generation, network and user id. Every field is a String with a plain getter
 * and setter and no checks. toString lists every field for logging.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

public class Userdata 
{
  
	
//Device specfic
	
   private String device_name;
   private String devicemodel;
   private String device_resolution;
   private String device_os_version;
   
   //App specific
   
   private String platform;
	/**
	 * Kept as a string, so the caller chooses its format; nothing here parses or checks it.
	 */
	private String current_datetime;
	
	/**
	 * From here on the fields describe the installed app and its user, not the device.
	 */
	private String app_name;
    private String app_version;
	private String app_identifier;
	/**
	 * The ids are strings, not numbers, like the string ids held in Extra such as company_id and
	 * app_id.
	 */
	private String company_id;  
    private  String app_id;
    private String deviceGeneration;
    private String network;
	 private String user_id;
	 	
	

	
	public String getDevice_name() {
		return device_name;
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}
	public String getDevicemodel() {
		return devicemodel;
	}
	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}
	public String getDevice_resolution() {
		return device_resolution;
	}
	public void setDevice_resolution(String device_resolution) {
		this.device_resolution = device_resolution;
	}
	public String getDevice_os_version() {
		return device_os_version;
	}
	public void setDevice_os_version(String device_os_version) {
		this.device_os_version = device_os_version;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getCurrent_datetime() {
		return current_datetime;
	}
	public void setCurrent_datetime(String current_datetime) {
		this.current_datetime = current_datetime;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getApp_identifier() {
		return app_identifier;
	}
	public void setApp_identifier(String app_identifier) {
		this.app_identifier = app_identifier;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getDeviceGeneration() {
		return deviceGeneration;
	}
	public void setDeviceGeneration(String deviceGeneration) {
		this.deviceGeneration = deviceGeneration;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * Builds one line in field declaration order, and unset fields appear as "null", for example
	 * "Userdata [device_name=null, devicemodel=null, ...]".
	 */
	@Override
	public String toString() {
		return "Userdata [device_name=" + device_name + ", devicemodel="
				+ devicemodel + ", device_resolution=" + device_resolution
				+ ", device_os_version=" + device_os_version + ", platform="
				+ platform + ", current_datetime=" + current_datetime
				+ ", app_name=" + app_name + ", app_version=" + app_version
				+ ", app_identifier=" + app_identifier + ", company_id="
				+ company_id + ", app_id=" + app_id + ", deviceGeneration="
				+ deviceGeneration + ", network=" + network + ", user_id="
				+ user_id + "]";
	}

	
	
		
	

}
