/*
 * Checks that launching shows VigameActivity, registers it with VigameLoader, and starts
 * GameCenterSDK with its app secret and OppoUtils. It also checks that the four permissions are
 * requested once only: a second checkAndRequestPermissions call must leave the same recorded
 * request.
 */
package com.selnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.nearme.game.sdk.GameCenterSDK;
import com.norneVio.OPPONativeAD.OppoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {
    @Test
    public void launchStartsBothSdksAndAsksPermissionsOnce() throws Exception {
        launch();
        idle();
        assertTrue(activity instanceof VigameActivity);
        assertSame(activity, VigameLoader.mActivity);
        assertEquals("placeholder_app_secret", GameCenterSDK.getInstance().getAppSecret());
        assertTrue(OppoUtils.getmInstance().isInited());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_TASKS}, request.requestedPermissions);
        // Asking again must not issue a new request, so the last recorded request is still the
        // same object.
        OppoUtils.getmInstance().checkAndRequestPermissions(activity);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
