/*
 * Reads the channel secret from the application's meta-data key wb_oppo_app_secret and, when it is
 * present and non-empty, initializes the game-center SDK with it; a missing or empty value is
 * logged and the SDK is skipped.
 */
package com.lanreLio.PayAgents;

import android.app.Application;
import android.content.Context;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayApplicationAgent;
import com.selnoVio.VigameLog;
import com.nearme.game.sdk.GameCenterSDK;

public class OppoApplicationAgent extends BasePayApplicationAgent {

    @Override
    public int getPayType() {
        return OppoAgent.PAYTYPE;
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    @Override
    public void onCreate(Application application) {
        String value = Utils.getMateDate(application, "wb_oppo_app_secret");
        if (value == null || value.length() <= 0) {
            VigameLog.e("OppoApplicationAgent", "渠道sdk初始化失败，appkey为空");
        } else {
            // Every occurrence of "wb_" is removed, not just a prefix, so "wb_abc123" becomes
            // "abc123".
            GameCenterSDK.init(value.replace("wb_",""), application);
            VigameLog.e("OppoApplicationAgent", "渠道sdk初始化成功");
        }
        // Reached on both branches, so the base agent is told initialization finished even when
        // the SDK was skipped.
        onInitFinish();
    }
}
