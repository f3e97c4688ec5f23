package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' call status (sign-in is not rebuilt here): version h, a status code
 * e(), a message c() and a resolution b().
 */
public final class Status {
    public final int h;
    private final int code;
    private final String message;
    private final PendingIntent resolution;

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.h = versionCode;
        this.code = statusCode;
        this.message = statusMessage;
        this.resolution = pendingIntent;
    }

    public int e() {
        return code;
    }

    public String c() {
        return message;
    }

    public PendingIntent b() {
        return resolution;
    }
}
