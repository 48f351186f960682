/*
 * Keeps per-day game time and per-month amounts in one shared manager; nearly all of its logic is
 * native. The private constructor seeds stored day and month timestamps on first use. Daily totals
 * go through getTotalGameTimeToday and saveTotalGameTimeToday, and monthly ones through
 * getThisMonthAmount and saveThisMonthAmount, each taking a string argument. Static helpers beside
 * them read a JSON file, parse JSON into NativeConfig entries, check holidays and pick an activity
 * name from a Bundle and Intent.
 */
package app.playtime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.NativeConfig;

import java.util.Date;
import java.util.List;

/**
 * The constructor is private, so getInstance is the only way to obtain an object; instance holds
 * the shared one.
 */
public class PlaytimeManager {
    public static final String TAG = null;

    private static PlaytimeManager instance;

    private static final String SP_NAME_COMMON = null;

    private static final String SP_NAME_MONTH = null;
    private static final String SP_NAME_DAY = null;

    // 标识是否已经初始化完成
    private boolean inited = false;

    static {
        BrbI.classes4Init0(557);
    }

    /**
     * A stored value of 0 counts as never set. On a fresh install the first construction stores
     * the current time as both the day and the month baseline, and later constructions leave
     * existing values untouched.
     */
    private PlaytimeManager() {
        if (getDate() == 0L) {
            setDate(System.currentTimeMillis());
        }

        if (getMonth() == 0L) {
            setMonth(System.currentTimeMillis());
        }
    }

    public native static PlaytimeManager getInstance();

    private native void removeSPByName(String spName);

    public native void init(Context context);

    public native static String getJson(Context context, String filePath);

    private native static List<NativeConfig> parseJSON2List(String json);

    public native static void closeAndroidPDialog();

    public native static boolean isHoliday(Date currentDate);

    public native static String getOppoPluginActivityName(Bundle bundle, Intent newIntent);

    public native long getDate();

    public native void setDate(long date);

    private native boolean isToday();

    public native int getThisMonthAmount(String maxAmount);

    private native boolean isThisMonth();

    public native void saveThisMonthAmount(String maxAmount, int amount);

    public native void saveTotalGameTimeToday(String maxTime, long gameTime);

    public native long getTotalGameTimeToday(String maxTime);

    public native long getMonth();

    public native void setMonth(long month);
}
