/* Stand-in for the ads SDK's interstitial (an ad service, not rebuilt): every load succeeds, and a shown ad,
   having no screen, closes again on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        log("setAdUnitId");
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        log("setAdListener");
    }

    public void loadAd(AdRequest request) {
        log("loadAd");
        main.post(listener::onAdLoaded);
    }

    public void show() {
        log("show");
        listener.onAdOpened();
        main.post(listener::onAdClosed);
    }

    private void log(String call) {
        Log.i("InterstitialAd", call + " " + adUnitId);
    }
}
