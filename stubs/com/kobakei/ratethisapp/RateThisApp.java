// Stand-in for the RateThisApp library (not served by any registry here), with the members that
// HomeActivity calls: see README. It keeps the install date and the launch count in
// SharedPreferences and asks once both criteria are met.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateThisApp {
    public static final String PREFS = "RateThisApp";
    public static final String KEY_INSTALL_DATE = "install_date";
    public static final String KEY_LAUNCH_TIMES = "launch_times";
    public static final String KEY_OPT_OUT = "opt_out";

    private static Config config;

    private RateThisApp() {}

    public static final class Config {
        final int criteriaInstallDays;
        final int criteriaLaunchTimes;
        int titleId;
        int messageId;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }

        public void setTitle(int stringId) {
            titleId = stringId;
        }

        public void setMessage(int stringId) {
            messageId = stringId;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /** Counts this launch; the first one also keeps the install date. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        if (!shouldShowRateDialog(context)) return false;
        // Title and message ids go in as set, so an unset one (0) fails the resource lookup, where
        // the real library falls back to its own default text; the button labels are fixed
        // English, not string resources as in the library.
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setMessage(config.messageId)
                .setPositiveButton("Rate now", (dialog, which) -> {
                    Uri market = Uri.parse("market://details?id=" + context.getPackageName());
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, market));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    stopAsking(context);
                })
                .setNeutralButton("Later", (dialog, which) -> prefs(context).edit()
                        .putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> stopAsking(context))
                .show();
        return true;
    }

    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = prefs(context);
        long installedFor = System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        return !prefs.getBoolean(KEY_OPT_OUT, false)
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.criteriaLaunchTimes
                && installedFor >= config.criteriaInstallDays * 24L * 60 * 60 * 1000;
    }

    private static void stopAsking(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
