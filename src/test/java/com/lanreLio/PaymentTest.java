/*
 * Robolectric tests for payment, login, certification and the minors' play-time rules, run through
 * PayManager against the GameCenterSDK singleton. The tests set the verified age, the pay switch
 * and the stored play time on the SDK. They then check pay results, toasts, dialogs and the SDK's
 * call counters. Prices appear to be in hundredths of a yuan, because the test names pair 5000
 * with fifty yuan.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.lanreLio.PayAgents.OppoApplicationAgent;
import com.lanreLio.PayAgents.OppoUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.selnoVio.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

public class PaymentTest extends AppTestBase {
    private static final long MINUTE = 60 * 1000L;

    /**
     * Builds a request and pays it, then drains the main looper so that the asynchronous result is
     * in params before it is returned.
     */
    private PayParams pay(int id, int price) {
        PayParams params = new PayParams();
        params.setPayId(id);
        params.setPayPrice(price);
        PayManager.getInstance().pay(params);
        idle();
        return params;
    }

    /**
     * Returns null when no dialog has been shown, or when the latest one has been dismissed.
     */
    private static String shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void applicationStartInitialisesTheGameSdkOnlyWithASecret() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The secret comes from the manifest meta-data that the Application read at startup.
        assertEquals("placeholder_app_secret", GameCenterSDK.getInstance().getAppSecret());

        // The secret key is removed from the package's meta-data, and the SDK singleton is reset,
        // so that a fresh agent onCreate starts up with no secret.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("wb_oppo_app_secret");
        setStatic(GameCenterSDK.class, "sInstance", null);
        new OppoApplicationAgent().onCreate(app);
        assertNull(GameCenterSDK.getInstance().getAppSecret());
        assertTrue(logged("OppoApplicationAgent", "appkey为空"));
    }

    @Test
    public void loginSixSecondsAfterStartGivesThePlayerIdAndTheNightRuleStillHolds() throws Exception {
        pinLocalTime(false, 23);
        launch();
        // Login has not happened by 5.9 s but has by 6.0 s, so the login is delayed by 6 seconds
        // after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertFalse(logged("OppoAgent", "ssoid："));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(logged("OppoAgent", "获取用户唯一标识成功，ssoid："));
        // A pause followed by a resume re-runs the checks: at 23:00 an unverified player is asked
        // to verify, even though login has already succeeded.
        controller.pause();
        controller.resume();
        assertEquals("请完成实名认证后重试", shownDialog());
    }

    @Test
    public void certificationReportsItsResultAndSavesTheAge() throws Exception {
        launch();
        idle();
        PayManager.getInstance().openCertification();
        idle();
        // With no verified age set on the SDK, certification reports FALSE rather than null.
        assertEquals(Boolean.FALSE, PayManager.getInstance().getCertificationResult());

        GameCenterSDK.getInstance().setVerifiedAge(20);
        PayManager.getInstance().openCertification();
        idle();
        assertEquals(Boolean.TRUE, PayManager.getInstance().getCertificationResult());
        // The verified age is stored in the oppo_user_age preferences under user_age; -1 would
        // mean it was never saved.
        assertEquals(20, activity.getSharedPreferences("oppo_user_age", 0).getInt("user_age", -1));
    }

    @Test
    public void payBeforeInitAndForAnUnknownItemIsRefused() throws Exception {
        // The result is -2 before launch, when PayManager has not been initialised. After launch
        // it is -3 when the price does not match the item (601 for item 1) or when the id is
        // unknown (9).
        assertEquals(-2, pay(1, 600).getPayResult());
        launch();
        idle();
        assertEquals(-3, pay(1, 601).getPayResult());
        assertEquals(-3, pay(9, 600).getPayResult());
    }

    @Test
    public void unverifiedPlayerCannotPayAndIsRetriedOnce() throws Exception {
        launch();
        idle();
        PayParams params = pay(1, 600);
        // The log entry times=2 shows the refusal was tried a second time. The pay count of 0
        // shows the SDK's pay was never reached.
        assertEquals(1, params.getPayResult());
        assertEquals("支付需登录且完成实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("PayManager", "times=2 result=1"));
        assertEquals(0, GameCenterSDK.getInstance().getPayCount());
    }

    @Test
    public void unpaidPaymentIsTriedOnceMoreAndAPaidOneSucceeds() throws Exception {
        launch();
        idle();
        GameCenterSDK.getInstance().setVerifiedAge(20);
        PayParams unpaid = pay(1, 600);
        assertEquals(1, unpaid.getPayResult());
        assertEquals("unpaid", unpaid.getReasonCode());
        // An unpaid attempt is made twice, which reaches the SDK twice, and the reason code is
        // kept.
        assertEquals(2, GameCenterSDK.getInstance().getPayCount());

        GameCenterSDK.getInstance().setPaying(true);
        PayParams paid = pay(1, 600);
        assertEquals(0, paid.getPayResult());
        assertEquals("gem_60", paid.getPayCode());
        assertNotNull(paid.getTradeId());
        // A paid attempt succeeds on its first try, so the count rises by only one, from 2 to 3.
        assertEquals(3, GameCenterSDK.getInstance().getPayCount());
    }

    @Test
    public void underEightCannotPay() throws Exception {
        launch();
        idle();
        GameCenterSDK.getInstance().setVerifiedAge(7);
        GameCenterSDK.getInstance().setPaying(true);
        // Under eight the payment is refused before the SDK is called, even though paying is
        // switched on.
        assertEquals(1, pay(1, 600).getPayResult());
        assertEquals("不得为未满8周岁的用户提供游戏付费服务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameCenterSDK.getInstance().getPayCount());
    }

    /**
     * Checks an age band's limits. One price above the single-payment cap is refused. Four
     * payments at the cap succeed, and the fifth is refused by the monthly cap. For example, at
     * age 12: 6000 is over the 5000 cap; 4 × 5000 = 20000 fills the month; the fifth payment of
     * 5000 is refused. The SDK's pay count of 4 shows that refused payments never reach it.
     */
    private void assertLimits(int age, int tooMuchId, int tooMuch, int maxId, int max, String single, String monthly) {
        GameCenterSDK.getInstance().setVerifiedAge(age);
        GameCenterSDK.getInstance().setPaying(true);
        assertEquals(1, pay(tooMuchId, tooMuch).getPayResult());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(single));
        for (int i = 0; i < 4; i++) {
            assertEquals(0, pay(maxId, max).getPayResult());
        }
        assertEquals(1, pay(maxId, max).getPayResult());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(monthly));
        assertEquals(4, GameCenterSDK.getInstance().getPayCount());
    }

    @Test
    public void eightToSixteenPaysAtMostFiftyYuanOnceAndTwoHundredAMonth() throws Exception {
        launch();
        idle();
        assertLimits(12, 3, 6000, 2, 5000, "单次充值不得超过50元", "每月充值累计不得超过200元");
    }

    @Test
    public void sixteenToEighteenPaysAtMostOneHundredYuanOnceAndFourHundredAMonth() throws Exception {
        launch();
        idle();
        // Aged 17: 12800 exceeds the 10000 single cap, and 4 × 10000 = 40000 fills the monthly
        // cap.
        assertLimits(17, 5, 12800, 4, 10000, "单次充值不得超过100元", "每月充值累计不得超过400元");
    }

    @Test
    public void nightAsksForVerificationThenBansMinorsAndPauseDismisses() throws Exception {
        pinLocalTime(false, 23);
        launch();
        idle();
        // At 23:00, launching unverified shows the verification dialog first.
        assertEquals("请完成实名认证后重试", shownDialog());
        GameCenterSDK.getInstance().setVerifiedAge(15);
        PayManager.getInstance().openCertification();
        idle();
        // Pausing dismisses the dialog. Resuming re-checks with the newly certified age 15 and
        // shows the minors' night-ban dialog.
        controller.pause();
        assertNull(shownDialog());
        controller.resume();
        assertEquals("未成年人于每日22时到次日8时禁止登录", shownDialog());
    }

    @Test
    public void minorsPlayAnHourAndAHalfOnOrdinaryDays() throws Exception {
        launch();
        idle();
        // 91 minutes is one more than the 90-minute ordinary-day limit, so certifying as a minor
        // brings up the limit dialog at once.
        OppoUtils.getInstance(activity).saveTotalGameTimeToday("", 91 * MINUTE);
        GameCenterSDK.getInstance().setVerifiedAge(15);
        PayManager.getInstance().openCertification();
        idle();
        assertEquals("未成年人非法定节假日每日游戏时间不得超过1.5小时", shownDialog());
    }

    @Test
    public void minorsPlayThreeHoursOnHolidays() throws Exception {
        Calendar nationalDay = Calendar.getInstance();
        nationalDay.set(2026, Calendar.OCTOBER, 1, 12, 0);
        // Checks that the holiday table counts this day. The test itself then runs on a Saturday.
        assertTrue(OppoUtils.isHoliday(nationalDay.getTime(), RuntimeEnvironment.getApplication()));
        pinLocalTime(true, 12);
        launch();
        idle();
        OppoUtils.getInstance(activity).saveTotalGameTimeToday("", 91 * MINUTE);
        GameCenterSDK.getInstance().setVerifiedAge(15);
        PayManager.getInstance().openCertification();
        idle();
        // On a Saturday the 3-hour rule applies, so 91 minutes shows no dialog.
        assertNull(shownDialog());
        controller.pause();
        // The stored time is replaced while paused; the resume check then shows the holiday-limit
        // dialog.
        OppoUtils.getInstance(activity).saveTotalGameTimeToday("", 90 * MINUTE);
        controller.resume();
        assertEquals("未成年法定节假日每日游戏时间不得超过3小时", shownDialog());
    }

    @Test
    public void timeAwayFromTheGameIsNotPlayTime() throws Exception {
        launch();
        idle();
        // Real sleeps are used because play time is measured with the wall clock. About 100 ms is
        // played before the pause, and the 1000 ms paused gap must not count.
        Thread.sleep(100);
        controller.pause();
        Thread.sleep(1000);
        controller.resume();
        long played = OppoUtils.getInstance(activity).getTotalGameTimeToday("");
        assertTrue("played " + played, played >= 100 && played < 1000);
    }

    @Test
    public void exitFinishesTheGameAndMoreGamesJumps() throws Exception {
        launch();
        idle();
        PayManager.getInstance().openMoreGame();
        assertEquals(1, GameCenterSDK.getInstance().getJumpCount());
        // The exit does not finish the activity straight away; the finish happens only once the
        // main looper runs.
        PayManager.getInstance().openExitGame();
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }
}
