/*
 * Stand-in for CretinAutoUpdateLibrary's AppUtils (com.cretin.www.cretinautoupdatelibrary),
 * which is not served: the folder the library keeps its files in.
 */
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.os.Environment;

public class AppUtils {

    /** External storage folder of this app's downloads: {storage}/{package}/apks. */
    public static String getAppRootPath() {
        String packageName = AppUpdateUtils.mContext.getPackageName();
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName + "/apks";
    }
}
