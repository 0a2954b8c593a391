/*
 * Signs a JSON object: its toString text goes through HMAC-SHA256 keyed with Extra.saltkey, and
 * the digest comes back Base64-encoded.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

import android.content.Context;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

import org.json.JSONObject;

public class TestingApisecurity  {
	
	
	public String gethashingkeybyjson(Context cont, JSONObject ob)
	 {
   	  
		
		 // Stays empty if any step throws, so callers get "" rather than an exception.
		 String st="";
		 
	 String jsontostring=ob.toString();
     
     
  
     try {   
    	 Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
         // Both the key and the message are turned into bytes with getBytes(), which uses the
         // platform default charset.
         SecretKeySpec secret_key = new SecretKeySpec(Extra.saltkey.getBytes(), "HmacSHA256");
         sha256_HMAC.init(secret_key);       
          st= Base64.encodeBytes(sha256_HMAC.doFinal(jsontostring.getBytes()));
          
          
        }
      catch (Exception e){
             System.out.println("Error");
      }
    return st;
	 }
	
	
	
	

}
