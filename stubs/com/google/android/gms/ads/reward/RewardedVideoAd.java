/* Stand-in for the ads SDK's rewarded video (an ad service, not rebuilt): every load succeeds, and a shown video,
   having no screen, plays through and closes again on the main looper. */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
        Log.i("RewardedVideoAd", "setRewardedVideoAdListener");
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        log("loadAd");
        main.post(listener::onRewardedVideoAdLoaded);
    }

    public void show() {
        log("show");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        main.post(listener::onRewardedVideoAdClosed);
    }

    public void resume(Context context) {
        log("resume");
    }

    public void pause(Context context) {
        log("pause");
    }

    public void destroy(Context context) {
        log("destroy");
    }

    private void log(String call) {
        Log.i("RewardedVideoAd", call + " " + adUnitId);
    }
}
