/*
 * Stand-in for CretinAutoUpdateLibrary's UpdateConfig (com.cretin.www.cretinautoupdatelibrary),
 * which is not served: the update manager's settings.
 */
package com.cretin.www.cretinautoupdatelibrary.model;

public class UpdateConfig {

    private boolean debug = true;
    private int dataSourceType;
    private boolean showNotification = true;
    private int notificationIconRes;
    private int uiThemeType;
    private boolean isAutoDownloadBackground;

    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** 10 is the library's TypeConfig.DATA_SOURCE_TYPE_MODEL: the app hands over a DownloadInfo. */
    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    /** 301 to 312 are the library's UI_THEME_A to UI_THEME_L (307 is UI_THEME_G). */
    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        isAutoDownloadBackground = autoDownloadBackground;
        return this;
    }
}
