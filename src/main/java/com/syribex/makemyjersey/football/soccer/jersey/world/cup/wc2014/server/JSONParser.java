/*
 * Makes one blocking call per request on the calling thread. makeHttpRequest encodes the
 * parameters, opens an HttpURLConnection, reads the whole reply into memory and then parses it.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends name/value parameters to a URL and reads the reply as one JSON object.
 */
public class JSONParser 
{
	/**
	 * "POST" sends the parameters form-encoded in the body; any other method puts them on the
	 * query string. Returns null when the request fails or the reply is not a JSON object.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			// Example: the pairs (a, "x y") and (b, "1") give a=x+y&b=1, because URLEncoder turns
			// the space into +.
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// The method is compared case-sensitively, so "post" takes the query-string path.
			if (method.equals("POST")) {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			} else {
				// A URL that already holds a query, such as p?k=1, gets the parameters added after
				// &.
				connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
			}
			// An error status makes getInputStream throw, so a failed request ends in the catch.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// An empty reply, or one that is a JSON array, makes the constructor throw, and that
			// also ends in null.
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, after the return value is built, so the connection is released
			// on both success and failure.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
