/*
 * Stand-in for CretinAutoUpdateLibrary's AppUpdateUtils (com.cretin.www.cretinautoupdatelibrary),
 * which is not served. Downloading and installing an apk is left to the real library: here
 * checkUpdate keeps the newer version it is told of and shows no update screen.
 */
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class AppUpdateUtils {

    static Context mContext;
    private static UpdateConfig updateConfig;
    private static AppUpdateUtils updateUtils;
    private DownloadInfo pendingUpdate;

    private AppUpdateUtils() {
    }

    public static void init(Context context, UpdateConfig config) {
        mContext = context;
        updateConfig = config;
    }

    public static AppUpdateUtils getInstance() {
        if (updateUtils == null) {
            updateUtils = new AppUpdateUtils();
        }
        return updateUtils;
    }

    /** Takes the offered version when it is newer than the installed one. */
    public void checkUpdate(DownloadInfo info) {
        if (info == null || mContext == null) {
            return;
        }
        int installed;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            installed = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (info.getProdVersionCode() > installed) {
            pendingUpdate = info;
        }
    }
}
