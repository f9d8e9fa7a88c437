/*
 * Stand-in for CretinAutoUpdateLibrary's DownloadInfo (com.cretin.www.cretinautoupdatelibrary),
 * which is not served: the offered version that AppUpdateUtils.checkUpdate takes.
 */
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {

    private String apkUrl;
    private long fileSize;
    private int prodVersionCode;
    private String prodVersionName;
    private String updateLog;
    // 0 no forced update, 1 forced for the affected versions, 2 forced for all versions
    private int forceUpdateFlag;

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadInfo setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }
}
