/*
 * Turns an AccountResolution into a parcel and back as numbered fields: 1 version, 2 accessor
 * binder, 3 ConnectionResult, 4 saveDefault, 5 fromSignIn. The reader loops over field headers
 * until the object's end and rebuilds the resolution through its package constructor.
 */
package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class AccountResolutionCreator implements Parcelable.Creator {
    
    static void writeResolution(AccountResolution resolution, Parcel parcel, int flags) {
        // start is the header position that finishObjectHeader closes after all five fields are
        // written.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, resolution.mVersionCode);
        ParcelWriter.writeIBinder(parcel, 2, resolution.mAccessorBinder, false);
        ParcelWriter.writeParcelable(parcel, 3, resolution.getResolution(), flags, false);
        // saveDefault goes in field 4 and fromSignIn in field 5, matching cases 4 and 5 below;
        // changing one side alone would swap the flags on a round trip.
        ParcelWriter.writeBoolean(parcel, 4, resolution.isSaveDefault());
        ParcelWriter.writeBoolean(parcel, 5, resolution.isFromSignIn());
        ParcelWriter.finishObjectHeader(parcel, start);
      }

    public AccountResolution readResolution(Parcel parcel) {
        ConnectionResult connectionResult = null;
        boolean fromSignIn = false;
        // end bounds this object, so fields belonging to whatever follows in the parcel are never
        // consumed.
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean saveDefault = false;
        IBinder binder = null;
        int version = 0;
        // Missing fields keep their defaults: a parcel with only field 5 = true gives version 0, a
        // null binder and result, saveDefault false and fromSignIn true.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    binder = ParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    connectionResult = ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    saveDefault = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    fromSignIn = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped by their header instead of failing the read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading past end means a field overran the object, and it is reported instead of
        // returning a resolution.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
        }
        // Argument order is version, binder, result, saveDefault, fromSignIn, matching the
        // constructor and not the field numbers.
        return new AccountResolution(version, binder, connectionResult, saveDefault, fromSignIn);
    }

    public AccountResolution[] newResolutionArray(int length) {
        return new AccountResolution[length];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readResolution(parcel);
    }

    @Override
    public Object[] newArray(int length) {
        return newResolutionArray(length);
    }

}
