package com.draneren.block.resource.mcpe;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Play services' account accessor interface (the service is not rebuilt here): an
 * accessor is a local binder, found again through asInterface.
 */
public interface AccountAccessor extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

    Account getAccount() throws RemoteException;

    abstract class AccountAccessorStubBase extends Binder implements AccountAccessor {
        protected AccountAccessorStubBase() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The accessor behind a binder of this process; null for any other binder. */
        public static AccountAccessor asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here, unlike an AIDL-generated stub, which wraps it in a
            // proxy.
            return local instanceof AccountAccessor ? (AccountAccessor) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
