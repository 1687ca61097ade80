/*
 * Reads values from the app's environment: manifest meta-data by key, the project id kept under
 * the meta-data key prjid, and the SIM subscriber id. getMateDate works with any Context, while
 * get_prjid and get_imsi take theirs from CoreManager's instance. A failed package lookup gives
 * null, and a refused phone-state permission gives "".
 */
package com.google.extra.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.selnoVio.CoreManager;

public class Utils {
    /**
     * The value of the application's meta-data entry named key, as a String, or null when absent.
     */
    public static String getMateDate(Context context, String key) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric values are stored as numbers, so the value is read as an Object.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // An integer entry of 42 therefore comes back as the string "42".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package gives null, the same as a missing key.
            return null;
        }
    }

    public static String get_prjid() {
        return getMateDate(CoreManager.getInstance().getContext(), "prjid");
    }

    /**
     * The SIM's subscriber id, or "" when there is none or reading it is not permitted.
     */
    public static String get_imsi() {
        try {
            TelephonyManager tm = (TelephonyManager) CoreManager.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
