/*
 * Writes only the e-mail to a parcel and reads it back; equality and hash rest on that e-mail
 * alone.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' signed-in account (sign-in is not rebuilt here): only its e-mail.
 */
public final class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            return new GoogleSignInAccount(parcel.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(email);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleSignInAccount && ((GoogleSignInAccount) other).email.equals(email);
    }

    @Override
    public int hashCode() {
        return email.hashCode();
    }
}
