// Stand-in for the Facebook Audience Network ad error (the stand-in ads never fill).
package com.facebook.ads;

public class AdError {
	public static final AdError NO_FILL = new AdError();
}
