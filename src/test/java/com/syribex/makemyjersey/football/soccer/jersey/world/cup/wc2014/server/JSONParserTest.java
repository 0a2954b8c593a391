/*
 * Calls JSONParser.makeHttpRequest three times against the backend that AppDriver.useBackend sets
 * up, and requires null every time: for a refused token, for a PNG reply, and for a port with
 * nothing listening. Callers must therefore check for null rather than expect an exception.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.server;

import static org.junit.Assert.assertNull;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's HTTP requests: what the callers get when no JSON comes back. */
@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

	@Test
	public void failedOrNonJsonReplyGivesNull() throws Exception {
		AppDriver.useBackend();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", "{}"));
		params.add(new BasicNameValuePair("token", "wrong"));
		params.add(new BasicNameValuePair("method", "getJerseyMakerCategories"));
		// refused token: an error status
		assertNull(new JSONParser().makeHttpRequest(Extra.SENDURLD, "POST", params));
		// a reply that is a picture, not JSON
		String base = Extra.SENDURLD.substring(0, Extra.SENDURLD.length() - 1);
		// The base URL is SENDURLD with its last character dropped, and the image path is appended
		// to it.
		assertNull(new JSONParser().makeHttpRequest(base + "img/jersey_x.png", "GET", params));
		// nothing listening
		ServerSocket closed = new ServerSocket(0);
		// Port 0 lets the system choose a free port; closing the socket at once leaves a port on
		// which connections are refused.
		closed.close();
		assertNull(new JSONParser().makeHttpRequest("http://localhost:" + closed.getLocalPort() + "/", "POST", params));
	}
}
