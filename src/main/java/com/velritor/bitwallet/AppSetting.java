package com.velritor.bitwallet;

/**
 * The app's settings node: the six values copied into the local appSetting row, plus the lock and
 * update messages read on start.
 */
public class AppSetting {

    private String name, appid, timestamp, share;
    private double threshold;
    private int status;
    /**
     * lockStatus 10 means no message, 1 locks the app, 100 points at a video offer and any other
     * value names a node under "message".
     */
    private int lockStatus;
    private String lockMessage;
    /**
     * The update dialog shows only while updateStatus is 1 and versionName differs from the
     * installed version.
     */
    private String updateMessage, versionName;
    private int updateStatus;

    /**
     * Strings stay null and numbers 0 until the database fills them.
     */
    public AppSetting() {
    }

    public String getName() {
        return name;
    }

    public String getAppid() {
        return appid;
    }

    public double getThreshold() {
        return threshold;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getShare() {
        return share;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public String getLockMessage() {
        return lockMessage;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }
}
