/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt.
 * Only the members that CreateActivity calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * loadAd makes a placeholder ad ready at once; show displays nothing and uses it up.
 */
public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
