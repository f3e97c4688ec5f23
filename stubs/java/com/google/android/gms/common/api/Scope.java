package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.draneren.block.resource.mcpe.ScopeCreator;

/**
 * Stand-in for Play services' sign-in scope (sign-in is not rebuilt here): a version and a scope
 * name, written through ScopeCreator.
 */
public final class Scope implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    public final int mVersionCode;
    private final String name;

    public Scope(int versionCode, String name) {
        this.mVersionCode = versionCode;
        this.name = name;
    }

    /** The scope name. */
    public String getScopeUri() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ScopeCreator.writeScope(this, parcel, flags);
    }
}
