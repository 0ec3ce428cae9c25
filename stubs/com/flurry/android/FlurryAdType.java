// Stand-in for Flurry's ad types (an outside ad service).
package com.flurry.android;

public enum FlurryAdType {
    BANNER, FULLSCREEN
}
