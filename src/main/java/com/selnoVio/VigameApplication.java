/*
 * Application subclass that forwards its two earliest lifecycle points to an OppoApplicationAgent
 * and gives CoreManager the application context.
 */
package com.selnoVio;

import android.app.Application;
import android.content.Context;

import com.lanreLio.PayAgents.OppoApplicationAgent;

/**
 * The program's start: gives the framework its context and starts the game SDK.
 */
public class VigameApplication extends Application {
    private final OppoApplicationAgent mPayApplicationAgent = new OppoApplicationAgent();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The agent gets the base context right after the framework attaches it, before any
        // onCreate runs.
        mPayApplicationAgent.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CoreManager is set up before the agent's onCreate, so its context is available by the
        // time the SDK starts.
        CoreManager.getInstance().init(this);
        mPayApplicationAgent.onCreate(this);
    }
}
