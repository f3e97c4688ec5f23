/*
 * An immutable parcelable request carrying an account, a session id and a sign-in account;
 * AccountRequestCreator does its serialization.
 */
package com.draneren.block.resource.mcpe;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AccountRequest extends SafeParcelBase {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    /**
     * Package-visible so AccountRequestCreator can write it as field 1.
     */
    final int mVersionCode;
    private final int mSessionId;
    private final Account mAccount;
    private final GoogleSignInAccount mSignInAccount;

    /**
     * AccountRequestCreator.readRequest uses this to keep whatever version was read, including 0
     * when field 1 is absent.
     */
    AccountRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        mVersionCode = versionCode;
        mAccount = account;
        mSessionId = sessionId;
        mSignInAccount = signInAccount;
    }

    /**
     * Requests built through this constructor always carry version code 2.
     */
    public AccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this(2, account, sessionId, signInAccount);
    }

    public Account getAccount() {
        return mAccount;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mSignInAccount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writing is delegated so the field numbering for writing and reading sits in one class.
        AccountRequestCreator.writeRequest(this, out, flags);
    }
}
