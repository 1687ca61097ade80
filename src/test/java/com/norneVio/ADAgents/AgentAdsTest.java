/*
 * Robolectric tests for the ad types that ADManager handles through agents: splash activity,
 * banner, template interstitial, interstitial video and rewarded video. Each test loads and opens
 * ADParams made by adParam, drains the main looper, and then checks the ordered status history of
 * each ADParam and the views in the overlay.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.selnoVio.AppTestBase;
import com.selnoVio.VigameActivity;
import com.selnoVio.VigameLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AgentAdsTest extends AppTestBase {
    /**
     * Opening a splash starts an activity. Because Robolectric does not run started activities,
     * the intent is captured and OppoSplashActivity is built from it by hand. Clearing the queue
     * leaves later getNextStartedActivity checks seeing only new starts.
     */
    private Activity openSplashActivity(ADParam splash) {
        ADManager.getInstance().openAD(splash);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        return Robolectric.buildActivity(OppoSplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashActivityShowsTheAdThenReturnsToTheGame() throws Exception {
        launch();
        idle();
        ADParam splash = adParam("type", "splash", "code", "s1");
        ADManager.getInstance().loadAD(splash);
        Activity splashActivity = openSplashActivity(splash);
        idle();
        // Both load and open succeed before the display time has run.
        assertEquals(Arrays.asList("loadSuccess", "openSuccess"), splash.getStatuses());
        // After 3 seconds the splash closes itself. It only finishes and starts nothing, because
        // the game activity is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), splash.getStatuses());
        assertTrue(splashActivity.isFinishing());
        assertNull(shadowOf(splashActivity).getNextStartedActivity());
    }

    @Test
    public void landscapeSplashFailureAndMissingParamAllEndInTheGame() throws Exception {
        launch();
        idle();
        // The landscape qualifier switches the device orientation before the splash is built.
        RuntimeEnvironment.setQualifiers("+land");
        // An empty code makes the open fail, which is followed immediately by closed.
        ADParam failing = adParam("type", "splash", "code", "");
        Activity splashActivity = openSplashActivity(failing);
        idle();
        assertEquals(Arrays.asList("openFail", "closed"), failing.getStatuses());
        assertTrue(splashActivity.isFinishing());
        // Nine more seconds bring no further status, so nothing fires after the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(Arrays.asList("openFail", "closed"), failing.getStatuses());

        // with the game not running, the splash starts the launcher activity
        VigameLoader.mActivity = null;
        // Built with no intent at all, the splash still finishes and hands over to VigameActivity.
        Activity bare = Robolectric.buildActivity(OppoSplashActivity.class).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals(VigameActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerLoadsOpensAtTheBottomAndCloses() throws Exception {
        launch();
        idle();
        ADParam banner = adParam("type", "banner", "code", "b1");
        ADManager.getInstance().loadAD(banner);
        idle();
        ADManager.getInstance().openAD(banner);
        // The banner is the first child of the overlay and is anchored bottom-centre.
        ViewGroup view = (ViewGroup) overlay().getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        view.performClick();
        assertEquals(1, banner.getClickCount());
        // The second child of the banner view is its close control.
        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), banner.getStatuses());
        assertEquals(0, overlay().getChildCount());
        // One load is good for one show, so reopening after the close fails.
        ADManager.getInstance().openAD(banner);
        assertEquals("openFail", banner.getStatus());
    }

    @Test
    public void templateInterstitialRendersCentredAndClosesFromItsControl() throws Exception {
        launch();
        idle();
        ADParam unloaded = adParam("type", "plaque", "code", "p1");
        // Opening before any load only records openFail.
        ADManager.getInstance().openAD(unloaded);
        assertEquals(Collections.singletonList("openFail"), unloaded.getStatuses());

        ADParam plaque = adParam("type", "plaque", "code", "p1");
        ADManager.getInstance().loadAD(plaque);
        idle();
        ADManager.getInstance().openAD(plaque);
        idle();
        ViewGroup view = (ViewGroup) overlay().getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.CENTER, lp.gravity);
        // The width is 95% of the screen width; for example, 1080 px gives 1026.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95), lp.width);
        // The title text comes from the code passed in the param.
        assertEquals("Ad p1", ((TextView) view.getChildAt(0)).getText().toString());
        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), plaque.getStatuses());
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void interstitialVideoHoldsTheLatestRequestUntilTheFirstCloses() throws Exception {
        launch();
        idle();
        ADParam first = adParam("type", "plaqueVideo", "code", "v1");
        ADParam replaced = adParam("type", "plaqueVideo", "code", "v2");
        ADParam latest = adParam("type", "plaqueVideo", "code", "v3");
        // Three loads are queued before the looper runs. Only the first is served at once. v3
        // replaces v2, which never hears back, and v3 waits until the first has closed.
        ADManager.getInstance().loadAD(first);
        ADManager.getInstance().loadAD(replaced);
        ADManager.getInstance().loadAD(latest);
        idle();
        assertEquals(Collections.singletonList("loadSuccess"), first.getStatuses());
        assertTrue(latest.getStatuses().isEmpty());

        ADManager.getInstance().openAD(first);
        idle();
        // For videos, opened comes before openSuccess. Closing the first video releases the
        // pending load for v3.
        assertEquals(Arrays.asList("loadSuccess", "opened", "openSuccess", "closed"), first.getStatuses());
        assertEquals(Collections.singletonList("loadSuccess"), latest.getStatuses());
        assertTrue(replaced.getStatuses().isEmpty());
    }

    @Test
    public void rewardedVideoRewardsOnlyAfterALoad() throws Exception {
        launch();
        idle();
        ADParam video = adParam("type", "video", "code", "v1");
        ADManager.getInstance().openAD(video);
        assertEquals(Collections.singletonList("openFail"), video.getStatuses());
        ADManager.getInstance().loadAD(video);
        idle();
        ADManager.getInstance().openAD(video);
        idle();
        assertEquals(Arrays.asList("openFail", "loadSuccess", "opened", "openSuccess", "closed"), video.getStatuses());
        // The reward video is used up after one play, so another open needs a new load.
        ADManager.getInstance().openAD(video);
        assertEquals("openFail", video.getStatus());
    }
}
