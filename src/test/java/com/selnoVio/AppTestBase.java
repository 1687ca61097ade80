/*
 * Base class for the Robolectric tests. Each test starts at noon local time on an ordinary day,
 * launches through the manifest, and drains the paused main looper with idle or waitFor. After
 * each test, every singleton, the time zone and the picture property are reset. Helpers build
 * ADParams, search the logs, and find the ad overlay.
 */
package com.selnoVio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lanreLio.PayManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.norneVio.ADAgents.OPPONativeAgent;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.OPPONativeAD.OPPONativeSplash;
import com.norneVio.OPPONativeAD.OppoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Starts the program as a device would (Robolectric makes the Application from the manifest, then
 * the launcher activity is launched) and clears the program's singletons after each test, since
 * Robolectric keeps static state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Captured when the class loads, before any pinning, so that clearStatics can restore the real
     * zone.
     */
    private static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();

    /**
     * Both fields are set by launch, or directly by a test that builds its own controller.
     */
    protected ActivityController<? extends Activity> controller;
    protected Activity activity;

    /**
     * Launches the manifest's launcher activity; the main looper is left paused, so the SDKs'
     * answers wait for idle().
     */
    @SuppressWarnings("unchecked")
    protected void launch() throws Exception {
        // The launcher comes from the manifest's launch intent rather than a fixed class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = controller.get();
    }

    /**
     * Sets the default time zone so that it is now hour:00 local time on the first day from today
     * that is a Saturday (saturday) or a day the holiday rules don't count (!saturday).
     */
    protected static void pinLocalTime(boolean saturday, int hour) {
        long now = System.currentTimeMillis();
        long day = 24 * 60 * 60 * 1000L;
        for (int d = 0; d < 21; d++) {
            // now - now % day is midnight UTC today. Adding d days and the hour gives the wanted
            // wall time, and the zone offset is set to wall - now. For example, at 10:30 UTC with
            // hour 12 and d 0 the offset is +1.5 h, so the local clock reads 12:00. Offsets can be
            // negative, and the largest one, about 20 days and 23 hours, still fits in an int.
            long wall = now - now % day + d * day + hour * 60 * 60 * 1000L;
            TimeZone.setDefault(new SimpleTimeZone((int) (wall - now), "pinned"));
            // Calendar.getInstance uses the zone that was just set as the default.
            boolean isSaturday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
            // For an ordinary day, the check uses the payment package's holiday rules, not the ad
            // package's OppoUtils.
            if (saturday ? isSaturday : !com.lanreLio.PayAgents.OppoUtils.isHoliday(new Date(), RuntimeEnvironment.getApplication())) {
                return;
            }
        }
        fail("no such day in three weeks");
    }

    /**
     * No test depends on the hour it runs at: each starts at noon on an ordinary day.
     */
    @Before
    public void ordinaryDayAtNoon() {
        pinLocalTime(false, 12);
    }

    @After
    public void clearStatics() throws Exception {
        // flag goes back to true and the other fields go back to null or false, so that the next
        // test creates every singleton again.
        setStatic(OppoUtils.class, "oppoUtils", null);
        setStatic(OppoUtils.class, "flag", true);
        setStatic(OPPONativeAgent.class, "mOPPONativeAgent", null);
        setStatic(OPPONativeSplash.class, "isApOpened", false);
        setStatic(ADManager.class, "mInstance", null);
        setStatic(PayManager.class, "mInstance", null);
        setStatic(com.lanreLio.PayAgents.OppoUtils.class, "mInstance", null);
        setStatic(GameCenterSDK.class, "sInstance", null);
        setStatic(VigameLoader.class, "mActivity", null);
        TimeZone.setDefault(DEFAULT_ZONE);
        // Removing the property lets picture downloads go back to the SDK's default address.
        System.clearProperty("mobad.image");
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // A null target sets a static field; getDeclaredField finds only fields declared on cls
        // itself.
        field.set(null, value);
    }

    protected static void idle() {
        // Runs every task that is due on the paused main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until cond holds; pictures download on real threads.
     */
    protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // The 5-second limit uses real time, because the downloads run on real threads.
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            // Each pass drains the callbacks posted from background threads, then sleeps briefly
            // so those threads can progress.
            idle();
            Thread.sleep(5);
        }
    }

    protected static ADParam adParam(String... keyValues) {
        HashMap<String, String> values = new HashMap<>();
        // The arguments are taken as key-value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new ADParam(values);
    }

    protected static boolean logged(String tag, String part) {
        // The check is a substring match against every message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(part));
    }

    /**
     * The overlay ADManager places its views in: the last view added to the content.
     */
    protected ViewGroup overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // If no overlay has been added, this returns the activity's own FrameLayout, which is then
        // the only child.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }
}
