/*
 * Reads the installed app's version name and version code from its own PackageInfo.
 */
package com.shuntong.a25175utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed app's version name and code, from the package manager. */
public class AppVersionUtils {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app is looking up its own package, so a missing package is turned into an
            // unchecked exception instead of a checked one that every caller would have to handle.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        return info(context).versionCode;
    }
}
