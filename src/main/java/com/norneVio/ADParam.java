/*
 * Describes one ad request with a string map and records its outcome. Each instance takes an id
 * from a shared atomic counter starting at 1, and agents key their loaded SDK objects by it.
 * Status setters append to a history instead of overwriting, so getStatus gives the latest entry
 * and getStatuses gives all in order.
 */
package com.norneVio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request from the game: its values ("type", "code", "openType", sizes...) and what
 * became of it. Every status an agent reports is kept in order, and clicks are counted, so the game
 * can read them.
 */
public class ADParam implements Serializable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final HashMap<String, String> mValues;
    /**
     * getAndIncrement hands out distinct ids even when requests are built on several threads.
     */
    private final int mId = NEXT_ID.getAndIncrement();
    private final ArrayList<String> mStatuses = new ArrayList<>();
    private int mClicks;

    public ADParam(HashMap<String, String> values) {
        // The map is kept by reference, so later changes by the caller show through getValue.
        mValues = values;
    }

    /**
     * The value under key, or "" when there is none.
     */
    public String getValue(String key) {
        String value = mValues.get(key);
        // Missing keys read as "", so getType, getCode and getOpenType never return null.
        return value == null ? "" : value;
    }

    public String getType() {
        return getValue("type");
    }

    public String getCode() {
        return getValue("code");
    }

    public String getOpenType() {
        return getValue("openType");
    }

    public int getId() {
        return mId;
    }

    public void setStatusLoadSuccess() {
        mStatuses.add("loadSuccess");
    }

    public void setStatusLoadFail() {
        mStatuses.add("loadFail");
    }

    public void setStatusOpened() {
        mStatuses.add("opened");
    }

    public void setStatusClosed() {
        mStatuses.add("closed");
    }

    public void openSuccess() {
        mStatuses.add("openSuccess");
    }

    public void openFail() {
        mStatuses.add("openFail");
    }

    public void onClicked() {
        mClicks++;
    }

    /**
     * The latest status, or "" before any.
     */
    public String getStatus() {
        return mStatuses.isEmpty() ? "" : mStatuses.get(mStatuses.size() - 1);
    }

    public List<String> getStatuses() {
        // A copy, so callers cannot change the recorded history.
        return new ArrayList<>(mStatuses);
    }

    public int getClickCount() {
        return mClicks;
    }

    @Override
    public String toString() {
        return "ADParam{id=" + mId + ", " + mValues + ", statuses=" + mStatuses + ", clicks=" + mClicks + "}";
    }
}
