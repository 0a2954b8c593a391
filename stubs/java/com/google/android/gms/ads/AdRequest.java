// A plain stand-in for the ad service's request: the ads stand-in loads nothing, so the request
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	public static class Builder {

		/**
		 * The device id is dropped here, unlike the ads library, whose builder keeps it so that
		 * device is served test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
