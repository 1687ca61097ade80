/*
 * Robolectric tests for the native ad types: native splash, native banner, native interstitial,
 * native message ("yuans") and advance message ("msg"). They drive ADManager and inspect the
 * activity's views and the logs. Picture downloads run on real threads, so the tests use waitFor
 * instead of a single idle(). One test serves pictures from a local ServerSocket to control when,
 * and whether, they arrive.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.norneVio.ADAgents.OppoSplashActivity;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.norneVio.oppo.R;
import com.selnoVio.AppTestBase;
import com.selnoVio.VigameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class NativeAdsTest extends AppTestBase {
    @Test
    public void loadsBeforeSdkStartAreReplayedOnceAndEmptyAppIdUsesStoredOne() throws Exception {
        // created only: the ad SDK's answer to its start is still waiting in the main looper
        controller = Robolectric.buildActivity(VigameActivity.class).create();
        activity = controller.get();
        ADParam early = adParam("type", "natBanner", "code", "b1");
        ADManager.getInstance().loadAD(early);
        // The same param is loaded twice. The assertion below shows it is replayed only once, with
        // a single loadSuccess.
        ADManager.getInstance().loadAD(early);
        assertFalse(OppoUtils.getmInstance().isInited());
        controller.start().resume().visible();
        waitFor(() -> !early.getStatuses().isEmpty());
        idle();
        assertEquals(Collections.singletonList("loadSuccess"), early.getStatuses());

        // a new run whose game gives no app id: the one stored by the first start is used
        setStatic(OppoUtils.class, "oppoUtils", null);
        setStatic(OppoUtils.class, "flag", true);
        // An empty app id is passed here; the SDK still starts, so the id stored by the first
        // start was used.
        ADManager.getInstance().openSplash("s1", "", "", "natSplash");
        idle();
        assertTrue(OppoUtils.getmInstance().isInited());
        assertNotNull(activity.findViewById(R.id.oppo_splash_layout));
    }

    @Test
    public void nativeSplashShowsSkipsAndConsumesBackOnlyWhileOpen() throws Exception {
        launch();
        idle();
        ADParam splash = adParam("type", "natSplash", "code", "s1");
        ADManager.getInstance().loadAD(splash);
        waitFor(() -> splash.getStatus().equals("loadSuccess"));
        ADManager.getInstance().openAD(splash);
        waitFor(() -> splash.getStatus().equals("openSuccess"));
        // The splash's title comes from the ad code, and its app title from the app label.
        assertEquals("Ad s1", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("OPPO Game", ((TextView) activity.findViewById(R.id.app_title)).getText().toString());
        TextView skip = activity.findViewById(R.id.skip_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // After 1.2 s the skip label shows the countdown at 4 seconds.
        assertEquals("跳过4s", skip.getText().toString());

        // While the splash is open, back is consumed and the activity stays.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        skip.performClick();
        idle();
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), splash.getStatuses());
        assertNull(activity.findViewById(R.id.oppo_splash_layout));
        // Once the splash is gone, back falls through to the default action and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens a native splash whose picture download hangs, and lets the load time-out close it.
     */
    private ADParam splashClosedBeforeItsPicture() throws Exception {
        ADParam splash = adParam("type", "natSplash", "code", "s1");
        ADManager.getInstance().loadAD(splash);
        idle();
        ADManager.getInstance().openAD(splash);
        // At 3.9 s the splash is still open, because back is still consumed. By 4.1 s the load
        // time-out has closed it with openFail. The time-out therefore lies between those two
        // points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(ADManager.getInstance().onBackPressed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("loadSuccess", "openFail", "closed"), splash.getStatuses());
        assertFalse(ADManager.getInstance().onBackPressed());
        return splash;
    }

    /**
     * Accepts one connection, reads the request up to its blank line, and sends an HTTP/1.0 reply
     * with a Content-Length; closing the socket ends the reply. Until this is called, the download
     * stays blocked waiting for a reply.
     */
    private static void answer(ServerSocket server, String status, byte[] body) throws Exception {
        try (Socket download = server.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(download.getInputStream()));
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
            }
            download.getOutputStream().write(("HTTP/1.0 " + status + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
            download.getOutputStream().write(body);
        }
    }

    @Test
    public void nativeSplashClosesWhenItsPictureDoesNotArriveInTimeAndIgnoresItsLateAnswer() throws Exception {
        // Port 0 lets the system pick a free port. The mobad.image property points the picture
        // download at this server, which keeps the download hanging until answer is called.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("mobad.image", "http://127.0.0.1:" + slow.getLocalPort() + "/ad.png");
            launch();
            idle();
            ADParam splash = splashClosedBeforeItsPicture();
            // The picture decodes after the splash has already closed. Its statuses stay the same
            // and nothing is shown, so the late answer is ignored.
            answer(slow, "200 OK", MobAdManager.class.getResourceAsStream("ad.png").readAllBytes());
            waitFor(() -> logged("OPPO_AD", "onLoaded Bitmap"));
            assertEquals(Arrays.asList("loadSuccess", "openFail", "closed"), splash.getStatuses());
            assertFalse(logged("MobAd", "show s1"));

            // The second splash's connection waits in the server's backlog until this answer
            // accepts it.
            ADParam failed = splashClosedBeforeItsPicture();
            answer(slow, "404 Not Found", new byte[0]);
            // A 404 makes openStream throw, so NormalLoadPictrue logs it and posts onFail. The
            // sleep and idle let that posted callback run before the check.
            waitFor(() -> logged("NormalLoadPictrue", "getPicture failed"));
            Thread.sleep(100);
            idle();
            assertEquals(Arrays.asList("loadSuccess", "openFail", "closed"), failed.getStatuses());
        }
    }

    @Test
    public void nativeBannerOpensAtTheBottomAndCloses() throws Exception {
        launch();
        idle();
        ADParam unloaded = adParam("type", "natBanner", "code", "b1");
        ADManager.getInstance().openAD(unloaded);
        assertEquals("openFail", unloaded.getStatus());

        ADParam banner = adParam("type", "natBanner", "code", "b1");
        ADManager.getInstance().loadAD(banner);
        // The banner counts as ready only after both its icon picture and its load have been
        // logged.
        waitFor(() -> logged("OPPO_AD", "natBanner NativeAd icon onLoaded") && logged("OPPO_AD", "natBanner NativeAd load success"));
        ADManager.getInstance().openAD(banner);
        assertEquals(1, overlay().getChildCount());
        assertEquals("Ad b1", ((TextView) overlay().findViewById(R.id.tv_tittle)).getText().toString());
        // The show event is reported with result=1.
        assertTrue(logged("ADManager", "natBanner/b1/" + banner.getId() + " event=show result=1"));
        overlay().getChildAt(0).performClick();
        assertEquals(1, banner.getClickCount());

        overlay().findViewById(R.id.img_close).performClick();
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), banner.getStatuses());
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void nativeInterstitialWaitsForItsPictureAndClosesFromItsButton() throws Exception {
        launch();
        idle();
        // With no picture URL the interstitial cannot load, so a text-only ad ends in loadFail.
        System.setProperty("mobad.image", "");
        ADParam textOnly = adParam("type", "natPlaque", "code", "p1");
        ADManager.getInstance().loadAD(textOnly);
        idle();
        assertEquals(Collections.singletonList("loadFail"), textOnly.getStatuses());
        System.clearProperty("mobad.image");

        ADParam plaque = adParam("type", "natPlaque", "code", "p1");
        ADManager.getInstance().loadAD(plaque);
        waitFor(() -> plaque.getStatus().equals("loadSuccess"));
        ADManager.getInstance().openAD(plaque);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlay().getChildAt(0).getLayoutParams();
        // The height is four fifths of the width; for example, a width of 1000 gives a height of
        // 800.
        assertEquals(lp.width * 4 / 5, lp.height);
        assertEquals("Served for position p1", ((TextView) overlay().findViewById(R.id.tv_desc)).getText().toString());

        overlay().findViewById(R.id.close).performClick();
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), plaque.getStatuses());
        assertEquals(0, overlay().getChildCount());
        ADManager.getInstance().openAD(plaque);
        assertEquals("openFail", plaque.getStatus());
    }

    @Test
    public void nativeMsgIsPlacedBySizeAndPosition() throws Exception {
        launch();
        idle();
        ADParam msg = adParam("type", "yuans", "code", "m1", "width", "600", "height", "200", "x", "10", "y", "20");
        ADManager.getInstance().loadAD(msg);
        waitFor(() -> msg.getStatus().equals("loadSuccess"));
        ADManager.getInstance().openAD(msg);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlay().getChildAt(0).getLayoutParams();
        // width, height, x and y map directly onto the layout's size and its left and top margins.
        assertEquals(Arrays.asList(600, 200, 10, 20), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));

        ADManager.getInstance().closeAD(msg);
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), msg.getStatuses());
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void advanceMsgFollowsItsOpenTypeAndIsDestroyedOnClose() throws Exception {
        launch();
        idle();
        ADParam msg = adParam("type", "msg", "openType", "msg", "code", "a1", "width", "720", "x", "0", "y", "900");
        ADManager.getInstance().loadAD(msg);
        waitFor(() -> msg.getStatus().equals("loadSuccess"));
        ADManager.getInstance().openAD(msg);
        idle();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlay().getChildAt(0).getLayoutParams();
        // These check the computed size and top margin for a width of 720 and y of 900.
        assertEquals(Arrays.asList(720, 723, 810), Arrays.asList(lp.width, lp.height, lp.topMargin));
        assertEquals("Open", ((TextView) overlay().findViewById(R.id.tv_action)).getText().toString());
        assertTrue(logged("ADManager", "msg/a1/" + msg.getId() + " event=show result=1"));
        overlay().findViewById(R.id.tv_action).performClick();
        assertEquals(1, msg.getClickCount());

        ADManager.getInstance().closeAD(msg);
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), msg.getStatuses());
        assertEquals(0, overlay().getChildCount());
        // Closing an advance message also destroys its SDK ad.
        assertTrue(logged("MobAd", "destroy a1"));

        ADParam noWidth = adParam("type", "msg", "openType", "msg", "code", "a3");
        ADManager.getInstance().loadAD(noWidth);
        waitFor(() -> noWidth.getStatus().equals("loadSuccess"));
        ADManager.getInstance().openAD(noWidth);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // With no width given, the middle area is scaled from a 720-wide layout; for example, a
        // 1080-pixel screen gives 426 × 1080 / 720 = 639.
        assertEquals(426 * screen / 720, overlay().findViewById(R.id.rl_middle).getLayoutParams().height);
        ADManager.getInstance().closeAD(noWidth);

        ADParam asSplash = adParam("type", "msg", "openType", "splash", "code", "a2");
        // openType splash sends the open to the splash activity, without any load.
        ADManager.getInstance().openAD(asSplash);
        assertEquals(OppoSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyExitsTheSdk() throws Exception {
        launch();
        idle();
        ADParam video = adParam("type", "video", "code", "v1");
        ADManager.getInstance().loadAD(video);
        idle();
        // Destroying the game activity makes the ad SDK exit and destroys the loaded video.
        controller.pause().stop().destroy();
        assertTrue(logged("MobAdManager", "exit"));
        assertTrue(logged("MobAd", "destroy v1"));
    }
}
