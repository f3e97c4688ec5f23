/*
 * Serves an account accessor binder whose getAccount answers only callers that UidVerifier accepts
 * as Play services, and caches the last accepted uid. It also offers a static helper that asks any
 * accessor for its account under this process's own identity.
 */
package com.draneren.block.resource.mcpe;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public class AccountAccessorStub extends AccountAccessor.AccountAccessorStubBase {

    /**
     * Last uid that passed the check; it starts at 0 and changes only after a successful check.
     */
    int mCallingUid;

    public static Account getAccountSafely(AccountAccessor accountAccessor) {
        if (accountAccessor != null) {
            // The token holds the incoming caller's identity, so the finally block can restore it
            // even when getAccount throws.
            final long token = Binder.clearCallingIdentity();
            try {
                return accountAccessor.getAccount();
            } catch (RemoteException e) {
                // A RemoteException is logged and falls through to return null, the same result as
                // a null accessor.
                Log.w("AccountAccessor", "Remote account accessor probably died");
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
        return null;
    }

    @Override
    public Account getAccount() {
        final int callingUid = Binder.getCallingUid();
        // A repeat call from the cached uid skips the verifier. Any other uid is verified, and a
        // rejected uid throws SecurityException without updating the cache.
        if (callingUid != mCallingUid) {
            if (!UidVerifier.isPlayServicesUid(null, callingUid))
                throw new SecurityException("Caller is not GooglePlayServices");
            mCallingUid = callingUid;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // A stub holds no account (getAccount answers null), so any two stubs hold the same one.
        return obj instanceof AccountAccessorStub;
    }

    @Override
    public int hashCode() {
        // Equal stubs share one hash.
        return AccountAccessorStub.class.hashCode();
    }
}
