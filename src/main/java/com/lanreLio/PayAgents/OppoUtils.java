/*
 * Keeps per-player anti-addiction counters in a private SharedPreferences file and tells whether a
 * date is a rest day. Counters are keyed by the player's ssoid plus the current month or day,
 * taken from the device clock. A new period therefore reads a key not yet written and starts at 0,
 * while older keys stay in the file. The instance holds the application context, so no activity is
 * retained.
 */
package com.lanreLio.PayAgents;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnoVio.VigameLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The pay side's anti-addiction records: each player's payments this month and play time today,
 * and which days are holidays.
 */
public class OppoUtils {
    private static final String TAG = "OppoAgent";
    private static final String SP_NAME = "oppo_anti_addiction";
    private static final String HOLIDAY_FILE = "holidays.txt";

    private static OppoUtils mInstance;
    private final SharedPreferences mPreferences;

    private OppoUtils(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The minors' rules (night ban, daily play time, payment limits) apply in this channel.
     */
    public static boolean isAgeLimited() {
        return true;
    }

    public static OppoUtils getInstance(Context context) {
        if (mInstance == null) {
            // The application context keeps the long-lived instance from holding the first
            // caller's activity.
            mInstance = new OppoUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Adds fen to the player's total of this month; a new month starts at 0.
     */
    public void saveThisMonthAmount(String ssoid, int fen) {
        // For ssoid "abc" the key is "amount_abc_" plus six digits of year and month; 600 fen
        // added to a stored 1200 stores 1800.
        String key = "amount_" + ssoid + "_" + today("yyyyMM");
        // apply writes to disk later, but the in-memory value changes at once, so a following
        // getThisMonthAmount sees the new total.
        mPreferences.edit().putInt(key, mPreferences.getInt(key, 0) + fen).apply();
    }

    public int getThisMonthAmount(String ssoid) {
        return mPreferences.getInt("amount_" + ssoid + "_" + today("yyyyMM"), 0);
    }

    /**
     * Adds addMillis to the player's play time of today; a new day starts at 0.
     */
    public void saveTotalGameTimeToday(String ssoid, long addMillis) {
        // Same scheme with an eight-digit day: a new day's key starts at 0 and yesterday's total
        // is no longer read.
        String key = "time_" + ssoid + "_" + today("yyyyMMdd");
        mPreferences.edit().putLong(key, mPreferences.getLong(key, 0) + addMillis).apply();
    }

    public long getTotalGameTimeToday(String ssoid) {
        return mPreferences.getLong("time_" + ssoid + "_" + today("yyyyMMdd"), 0);
    }

    /**
     * Saturday, Sunday, or a statutory holiday listed in assets/holidays.txt.
     */
    public static boolean isHoliday(Date date, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Weekends are settled first, so the asset is only read for weekdays.
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return true;
        }
        // Locale.US keeps ASCII digits whatever the device locale, so each file line must be
        // exactly yyyy-MM-dd apart from surrounding spaces, which trim removes.
        String wanted = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(HOLIDAY_FILE), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().equals(wanted)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable holiday file is logged, and then only weekends count.
            VigameLog.e(TAG, "holiday file not read: " + e);
        }
        return false;
    }

    private static String today(String pattern) {
        // Formats in the device's default time zone, so the month and day keys change at local
        // midnight.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(System.currentTimeMillis()));
    }
}
