package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' call status (sign-in is not rebuilt here): a version, a status
 * code, a message and a resolution.
 */
public final class Status {
    public final int mVersionCode;
    private final int code;
    private final String message;
    private final PendingIntent resolution;

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.mVersionCode = versionCode;
        this.code = statusCode;
        this.message = statusMessage;
        this.resolution = pendingIntent;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage() {
        return message;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
