// Stand-in for the Facebook Audience Network ad type (the stand-in ads never fill).
package com.facebook.ads;

public interface Ad {
}
