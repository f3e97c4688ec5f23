/*
 * A parcelable result that pairs a ConnectionResult with the binder of an account accessor and two
 * flags. AccountResolutionCreator writes and reads it.
 */
package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class AccountResolution extends SafeParcelBase {

    public static final Parcelable.Creator<AccountResolution> CREATOR = new AccountResolutionCreator();
    final int mVersionCode;
    /**
     * Kept as a raw binder so it can be written as an IBinder; it is turned into an accessor only
     * when asked for.
     */
    IBinder mAccessorBinder;
    private ConnectionResult mResolution;
    private boolean mFromSignIn;
    private boolean mSaveDefault;

    AccountResolution(int versionCode, IBinder binder, ConnectionResult resolution, boolean saveDefault, boolean fromSignIn) {
        mVersionCode = versionCode;
        mAccessorBinder = binder;
        mResolution = resolution;
        mSaveDefault = saveDefault;
        mFromSignIn = fromSignIn;
    }

    public AccountAccessor getAccountAccessor() {
        // Converts the stored binder through asInterface on each call rather than caching the
        // result.
        return AccountAccessor.AccountAccessorStubBase.asInterface(mAccessorBinder);
    }

    public ConnectionResult getResolution() {
        return mResolution;
    }

    public boolean isSaveDefault() {
        return mSaveDefault;
    }

    public boolean isFromSignIn() {
        return mFromSignIn;
    }

    @Override
	public boolean equals(Object other) {
        // Two resolutions are equal when they are the same object, or when both the
        // ConnectionResult and the accessor compare equal; mSaveDefault and mFromSignIn play no
        // part.
        boolean equal = true;
        if (this != other) {
            if (!(other instanceof AccountResolution)) {
                equal = false;
            } else {
                AccountResolution otherResolution = (AccountResolution) other;
                if (!this.mResolution.equals(otherResolution.mResolution) || !getAccountAccessor().equals(otherResolution.getAccountAccessor())) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AccountResolutionCreator.writeResolution(this, parcel, flags);
    }
}
