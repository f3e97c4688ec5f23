/*
 * Parcels as a bare int and string, not in the safe-parcel block form that Play services'
 * ConnectionResult uses, and holds no resolution intent.
 */
package com.draneren.block.resource.mcpe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' connection result (the service is not rebuilt here): a status code
 * and message, equal by value.
 */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            return new ConnectionResult(parcel.readInt(), parcel.readString());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    final int statusCode;
    final String message;

    public ConnectionResult(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(statusCode);
        parcel.writeString(message);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConnectionResult && ((ConnectionResult) other).statusCode == statusCode
                && Objects.equal(((ConnectionResult) other).message, message);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(statusCode, message);
    }
}
