/*
 * Stand-in for the ad service's AdRequest, which no registry reached here serves. It is not the ad
 * service: it only has the members the activities call, and asks for no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder {
		/**
		 * The stub ignores the id, while the real builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
