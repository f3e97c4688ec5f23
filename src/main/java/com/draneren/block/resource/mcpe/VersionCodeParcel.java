/*
 * A deprecated parcelable that carries only a version code; VersionCodeParcelCreator does its
 * serialization as field 1.
 */
package com.draneren.block.resource.mcpe;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class VersionCodeParcel extends SafeParcelBase {

    public static final Parcelable.Creator<VersionCodeParcel> CREATOR = new VersionCodeParcelCreator();
    /**
     * Package-visible so the creator can read it when writing.
     */
    final int mVersionCode;

    VersionCodeParcel(int versionCode) {
        mVersionCode = versionCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        VersionCodeParcelCreator.writeVersionCode(this, parcel, flags);
    }
}
