// Stand-in for Flurry's ad sizes (an outside ad service).
package com.flurry.android;

public enum FlurryAdSize {
    BANNER_TOP, BANNER_BOTTOM, FULLSCREEN
}
