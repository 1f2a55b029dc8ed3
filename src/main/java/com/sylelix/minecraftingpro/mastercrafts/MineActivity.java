/*
 * Extends the game's main activity so that full-screen ads appear on a timer while it is in the
 * foreground. Two seconds after onCreate, the ads SDK is initialized and one interstitial and one
 * rewarded video start loading. Listeners set isLoadPopup and isLoadVideo true only while a loaded
 * ad is waiting, and request a new ad when one closes. onResume starts a self-repeating timer that
 * picks one format at random every 120 to 160 seconds, and onPause cancels everything pending. A
 * transparent loading dialog covers the screen before an interstitial and is hidden when the ad
 * closes or after five seconds.
 */
package com.sylelix.minecraftingpro.mastercrafts;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mojang.minecraftpe.MainActivity;

import java.util.Random;

public class MineActivity extends MainActivity {
    /**
     * Shared by the ad timer, the delayed show and hide steps and onPause; it is made on the main
     * thread, so its runnables run there.
     */
    private Handler handler;
    private boolean isLoadPopup = false;
    private boolean isLoadVideo = false;
    private DialogLoading loading;
    /**
     * Set and cleared inside UI-thread runnables, so it changes one message after showDialog or
     * hideDialog is posted.
     */
    private boolean isShowDialog = false;
    public RewardedVideoAd video = null;
    private InterstitialAd popup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            handler = new Handler();
        } catch (Exception e) {
        }
        /*AdsMobile*/
        initAds();
    }

    private void scheduleAd() {
        // Delay is 120000 ms plus 0 to 39999 ms; e.g. nextInt returning 15000 gives 135000 ms,
        // about 2 min 15 s.
        int time = 120000 + new Random().nextInt(40000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Coin flip between formats; if the chosen one is not loaded, the call only
                // requests a load and nothing shows this round.
                if (new Random().nextBoolean()) {
                    showVideo("ca-app-pub-0000000000000000/0000000000");
                } else {
                    showInterstitial();
                }
                // Each run queues the next, so the chain lasts until onPause clears the handler
                // queue.
                scheduleAd();
            }
        }, time);
    }

    private void showDialog() {
        try {
            // The dialog is built and shown on the UI thread, and every call replaces the loading
            // field with a new instance.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = new DialogLoading(MineActivity.this);
                    loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Back cannot close it; only hideDialog dismisses it.
                    loading.setCancelable(false);
                    loading.show();
                    isShowDialog = true;
                }
            });
        } catch (Exception e) {
        }
    }

    private void hideDialog() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.dismiss();
                    isShowDialog = false;
                }
            });
        } catch (Exception e) {
        }
    }

    private void initAds() {
        try {
            // The 2000 ms delay pushes SDK setup and the first ad loads to after activity
            // creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobileAds.initialize(MineActivity.this, "ca-app-pub-0000000000000000~0000000000");
                    initPopup();
                    initVideo("ca-app-pub-0000000000000000/0000000000");
                }
            },2000);
        } catch (Exception e) {
        }
    }

    /**
     * The ad unit id is captured by the listener so each close can reload the same unit.
     */
    private void initVideo(final String idvideo) {
        try {
            video = MobileAds.getRewardedVideoAdInstance(this);
            video.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    isLoadVideo = true;
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    isLoadVideo = false;
                }

                @Override
                public void onRewardedVideoStarted() {
                    isLoadVideo = false;
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    isLoadVideo = false;
                    // Reloading right after close lets a later timer tick find a ready video.
                    video.loadAd(idvideo, new AdRequest.Builder().build());
                    if (isShowDialog) {
                        hideDialog();
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    isLoadVideo = false;
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    isLoadVideo = false;
                }
            });
            video.loadAd(idvideo, new AdRequest.Builder().build());
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when a loaded video was queued to show; otherwise it asks for a new load
     * and returns false. scheduleAd ignores the result.
     */
    private boolean showVideo(final String idvideo) {
        if (video != null) {
            if (isLoadVideo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the video after 600 ms; the 5000 ms step hides any dialog still
                        // open, although this path never opens one itself.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                video.show();
                            }
                        }, 600);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowDialog) {
                                    hideDialog();
                                }
                            }
                        }, 5000);
                    }
                });
                return true;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video.loadAd(idvideo, new AdRequest.Builder().build());
                    }
                });
            }
        }
        return false;
    }

    private void initPopup() {
        try {
            // The interstitial and its listener are created once; later calls only request another
            // ad.
            if (popup == null) {
                popup = new InterstitialAd(this);
                popup.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                popup.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        isLoadPopup = false;
                        loadPopup();
                        if (isShowDialog) {
                            hideDialog();
                        }
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        isLoadPopup = false;
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        isLoadPopup = false;
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        isLoadPopup = false;
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        isLoadPopup = true;
                        super.onAdLoaded();
                    }
                });
            }
            loadPopup();
        } catch (Exception e) {
        }
    }

    /**
     * Needs popup to exist already, which initPopup ensures.
     */
    private void loadPopup() {
        popup.loadAd(new AdRequest.Builder().build());
    }

    private boolean showInterstitial() {
        if (popup != null) {
            if (isLoadPopup) {
                // The dialog goes up first; 600 ms later the interstitial shows, and after 5000 ms
                // the dialog is hidden if the close callback has not done so already.
                showDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup.show();
                    }
                }, 600);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowDialog) {
                            hideDialog();
                        }
                    }
                }, 5000);
                return true;
            } else {
                loadPopup();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        if (video != null) {
            video.resume(this);
        }
        // Recreates the handler if onCreate did not leave one.
        if (handler == null) {
            handler = new Handler();
        }
        // Runs on every resume; because onPause clears the queue, only one timer chain is active
        // at a time.
        scheduleAd();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (video != null) {
            video.pause(this);
        }
        if (handler != null) {
            // Removes every pending runnable, including the next ad and any delayed show or hide,
            // so nothing fires while paused.
            handler.removeCallbacksAndMessages(null);
        }
        if (isShowDialog) {
            hideDialog();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (video != null) {
            // Releases the rewarded video instance tied to this activity.
            video.destroy(this);
        }
        super.onDestroy();
    }
}
