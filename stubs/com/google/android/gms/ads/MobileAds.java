/* Stand-in for the ads SDK's entry point (an ad service, not rebuilt): it logs what it is asked and uses no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Log.i("MobileAds", "getRewardedVideoAdInstance");
        return new RewardedVideoAd();
    }
}
