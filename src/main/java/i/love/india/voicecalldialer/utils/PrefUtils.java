/*
 * Reads and writes app settings in the default shared preferences, looking up each key and each
 * numeric default from string resources instead of defining them here.
 */
package i.love.india.voicecalldialer.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import i.love.india.voicecalldialer.R;

/**
 * Utility class for user preference retrieval.
 */
public class PrefUtils {

    /**
     * The delay is stored as a string and parsed on every call, so a stored or default value that
     * is not an integer throws NumberFormatException.
     */
    public static int getDelayBeforeAutoCall(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.key_time_before_call),
                context.getString(R.string.default_auto_call_delay)));
    }

    /**
     * Tolerance is also stored as text and parsed as a double, so it fails the same way on
     * non-numeric input.
     */
    public static double getSearchTolerance(Context context) {
        return Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_search_tolerance),
                        context.getString(R.string.default_search_tolerance)));
    }

    public static boolean isShowingOnlyOneContactResultEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_one_contact), false);
    }

    public static boolean isAutoCallEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_auto_call), false);
    }

    /**
     * Unlike the other flags read here, this one defaults to true when it has never been set.
     */
    public static boolean isAutoPickFirstContactEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_auto_pick), true);
    }

    public static boolean isShowingDialWindowBeforeCallEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_show_dial_window_before_call), false);
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    public static void setShowRateDialog(Context context, boolean showRateDialog) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
                context.getString(R.string.key_show_rate_dialog), showRateDialog).apply();
    }

    /**
     * Defaults to true, so the rate dialog is offered until setShowRateDialog stores false.
     */
    public static boolean showRateDialog(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_show_rate_dialog), true);
    }

}
