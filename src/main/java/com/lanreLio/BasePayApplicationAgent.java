/*
 * Base for a payment channel's hooks into Application start. Subclasses implement
 * attachBaseContext and onCreate, and onInitFinish only logs the pay type.
 */
package com.lanreLio;

import android.app.Application;
import android.content.Context;

import com.selnoVio.VigameLog;

/**
 * A payment channel's part of the application's start.
 */
public abstract class BasePayApplicationAgent {
    public abstract int getPayType();

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onCreate(Application application);

    public void onInitFinish() {
        VigameLog.i("BasePayApplicationAgent", "pay type " + getPayType() + " application init finished");
    }
}
