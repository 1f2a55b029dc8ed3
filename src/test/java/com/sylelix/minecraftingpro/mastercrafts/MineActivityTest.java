/*
 * Starts the launcher activity under Robolectric and checks its ad timing only through what the ad
 * classes log and through the main looper's clock, which moves only when a test idles it. Each
 * test gets a freshly set-up activity, advances time with idle or untilNextTask, and counts log
 * lines by tag and message prefix. The ad classes post their loaded and closed callbacks to the
 * same looper, so an idle that passes a show also runs the close and whatever follows it.
 */
package com.sylelix.minecraftingpro.mastercrafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private ActivityController<MineActivity> controller;
    private long started;

    @Before
    public void startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Every test assumes the manifest's launcher is MineActivity. If it is not, setup fails
        // here.
        assertEquals(MineActivity.class.getName(), launch.getComponent().getClassName());
        // This is read before setup, so each offset is measured from a moment just before the
        // activity is created.
        started = SystemClock.uptimeMillis();
        controller = Robolectric.buildActivity(MineActivity.class, launch).setup();
    }

    @Test
    public void startInitialisesAndLoadsBothAdsAfterTwoSeconds() {
        // This idles to 1999 ms after start, 1 ms short of initialisation. The next idle(1)
        // crosses 2000.
        idle(started + 1999 - SystemClock.uptimeMillis());
        assertTrue(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        idle(1);
        assertEquals(1, count("MobileAds", "initialize ca-app-pub-0000000000000000~0000000000"));
        assertEquals(1, count("InterstitialAd", "loadAd " + AD_UNIT));
        assertEquals(1, count("RewardedVideoAd", "setRewardedVideoAdListener"));
        assertEquals(1, count("RewardedVideoAd", "loadAd " + AD_UNIT));
    }

    @Test
    public void timerShowsALoadedAdAfter600MsAndArmsItselfAgain() {
        idle(2000);
        // This is the delay to the first timer task after initialisation. The assert bounds it to
        // 120 to 160 s from start.
        long wait = untilNextTask();
        long sinceStart = SystemClock.uptimeMillis() + wait - started;
        assertTrue(sinceStart >= 120000 && sinceStart < 160000);
        // This ends 1 ms before the 600 ms mark after the timer fires. The following 101 ms passes
        // it.
        idle(wait + 599);
        assertEquals(0, shows());
        idle(101);
        assertEquals(1, shows());
        idle(600000);
        long shows = shows();
        // After the first show, ten more minutes hold about 5 further shows at 120 s spacing and
        // about 3 at 160 s, so the total is 4 to 6.
        assertTrue(shows >= 4 && shows <= 6);
    }

    @Test
    public void timerLoadsAnAdThatIsNotLoadedInsteadOfShowingIt() throws Exception {
        idle(2000);
        // The loop ends once each ad has loaded twice: the initial load plus one load by the
        // timer.
        while (count("InterstitialAd", "loadAd") < 2 || count("RewardedVideoAd", "loadAd") < 2) {
            for (String flag : new String[] {"isLoadPopup", "isLoadVideo"}) {
                // The flags are cleared by reflection on every round, so the timer finds nothing
                // loaded and takes its load path.
                java.lang.reflect.Field field = MineActivity.class.getDeclaredField(flag);
                field.setAccessible(true);
                field.setBoolean(controller.get(), false);
            }
            idle(untilNextTask() + 700);
        }
        assertEquals(0, shows());
        assertEquals(count("RewardedVideoAd", "loadAd"), count("RewardedVideoAd", "loadAd " + AD_UNIT));
    }

    @Test
    public void loadingDialogShowsWhileTheInterstitialOpensAndHidesWhenItCloses() {
        idle(2000);
        // This steps task by task until the newest dialog is the loading dialog.
        while (!(ShadowDialog.getLatestDialog() instanceof DialogLoading)) {
            idle(untilNextTask());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(40, ((DialogLoading) dialog).progressBar.getLayoutParams().width);
        // At 500 ms the interstitial is not shown yet. By 700 ms its posted close has also run and
        // hidden the dialog.
        idle(500);
        assertTrue(dialog.isShowing());
        assertEquals(0, count("InterstitialAd", "show"));
        idle(200);
        assertEquals(1, count("InterstitialAd", "show"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingAnAdLoadsTheNextOne() {
        idle(2000);
        idle(untilNextTask() + 700);
        // The expected 3 is two initial loads plus one reload after the first closed ad.
        assertEquals(3, count("InterstitialAd", "loadAd " + AD_UNIT) + count("RewardedVideoAd", "loadAd " + AD_UNIT));
    }

    @Test
    public void pauseStopsTimerAndVideoResumeArmsThemAgainDestroyEndsVideo() {
        // A pause before initialisation must not log a video pause.
        controller.pause().resume();
        idle(2000);
        assertEquals(0, count("RewardedVideoAd", "pause"));
        controller.pause();
        assertEquals(1, count("RewardedVideoAd", "pause " + AD_UNIT));
        idle(600000);
        assertEquals(0, shows());
        controller.resume();
        assertEquals(1, count("RewardedVideoAd", "resume " + AD_UNIT));
        // 161000 ms passes the longest 160 s delay plus the 600 ms step, so exactly one show
        // occurs.
        idle(161000);
        assertEquals(1, shows());
        controller.pause().stop().destroy();
        assertEquals(1, count("RewardedVideoAd", "destroy " + AD_UNIT));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long untilNextTask() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static long shows() {
        return count("InterstitialAd", "show") + count("RewardedVideoAd", "show");
    }

    private static long count(String tag, String message) {
        // Matching is by prefix, so "loadAd" counts loads for any ad unit.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }
}
