/* Stand-in for the ads SDK's reward (an ad service, not rebuilt): the type alone. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
