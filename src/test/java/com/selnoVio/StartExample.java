/*
 * Launches the app from its manifest under Robolectric with AppTestBase's launch and idle, then
 * loads every ad type named in the ads property and opens each one. It prints each ad's statuses
 * and click count, and the views left in the overlay. It then pays for one fee item and prints the
 * pay result, the reason and the latest toast. All loads are issued first, and settle runs their
 * answers from the main looper before any ad is opened.
 */
package com.selnoVio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADAgents.OppoSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, not a test (the suite leaves it out): starts the program from its
 * manifest under Robolectric, then plays the game's part. Ad types: -Dads=banner,video,... (default:
 * all ten).
 */
public class StartExample extends AppTestBase {
    /**
     * The default for -Dads, ten types.
     */
    private static final String ALL = "splash,natSplash,banner,natBanner,natPlaque,yuans,plaque,plaqueVideo,video,msg";

    @Test
    public void run() throws Exception {
        launch();
        idle();
        // Drops activities started during launch, so getNextStartedActivity below returns only
        // those started by openAD.
        shadowOf(activity).clearNextStartedActivities();
        List<ADParam> ads = new ArrayList<>();
        // An empty value still yields one ad, of type "", because "".split(",") gives one empty
        // element.
        for (String type : System.getProperty("ads", ALL).split(",")) {
            // Each type gets its own code, for example banner gives banner_pos, and every ad gets
            // the same frame: 600 by 300 at x 0, y 400.
            ADParam ad = adParam("type", type, "code", type + "_pos", "openType", "msg", "width", "600", "height", "300", "x", "0", "y", "400");
            ADManager.getInstance().loadAD(ad);
            ads.add(ad);
        }
        settle();
        for (ADParam ad : ads) {
            ADManager.getInstance().openAD(ad);
            // Robolectric only records a started activity: the splash one is launched here
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The result is null when openAD started no activity.
            if (started != null) {
                // setup takes the splash activity through create, start and resume so that it
                // actually runs.
                Robolectric.buildActivity(OppoSplashActivity.class, started).setup();
            }
        }
        settle();
        for (ADParam ad : ads) {
            System.out.println("ad " + ad.getType() + ": " + ad.getStatuses() + " clicks=" + ad.getClickCount());
        }
        ViewGroup overlay = overlay();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            System.out.println("on screen: " + overlay.getChildAt(i).getClass().getSimpleName() + " \"" + text(overlay.getChildAt(i)) + "\"");
        }

        // fee item 1 of assets/feedata_oppo.xml
        PayParams pay = new PayParams();
        pay.setPayId(1);
        pay.setPayPrice(600);
        // The outcome is read back from this same PayParams after settle.
        PayManager.getInstance().pay(pay);
        settle();
        System.out.println("pay id=1 price=600: result=" + pay.getPayResult() + " reason=" + pay.getReason() + " toast=" + ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper for a second of real time, while pictures download. */
    private static void settle() throws InterruptedException {
        // Each of the 100 rounds runs the main looper's due tasks, then sleeps 10 ms.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** The first text shown in view. */
    private static String text(View view) {
        // A depth-first search that stops at the first non-empty text: a row holding "Ad
        // banner_pos" and "Close" yields "Ad banner_pos".
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && text.isEmpty() && i < ((ViewGroup) view).getChildCount(); i++) {
            text = text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
