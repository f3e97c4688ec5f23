package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play services' service request data (the service is not rebuilt here): the fields
 * that ServiceInfoCreator writes and reads.
 */
public class ServiceInfo extends SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ServiceInfo> CREATOR = new ServiceInfoCreator();

    final int mVersionCode;
    final IBinder mBinder;
    final Scope[] mScopes;
    final Integer mFirstInteger;
    final Integer mSecondInteger;

    ServiceInfo(int versionCode, IBinder binder, Scope[] scopes, Integer firstInteger, Integer secondInteger) {
        mVersionCode = versionCode;
        mBinder = binder;
        mScopes = scopes;
        mFirstInteger = firstInteger;
        mSecondInteger = secondInteger;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ServiceInfoCreator.writeServiceInfo(this, parcel, flags);
    }
}
