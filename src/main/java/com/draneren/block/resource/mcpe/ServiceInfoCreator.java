package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Turns a ServiceInfo into a parcel and back as numbered fields: 1 version, 2 binder, 3 a typed
 * array of scopes, 4 and 5 two nullable Integers. The writer reads the fields straight off the
 * ServiceInfo. The reader loops over headers until the object's end and passes what it found to
 * the ServiceInfo constructor.
 */
public class ServiceInfoCreator implements Parcelable.Creator {
    static void writeServiceInfo(ServiceInfo serviceInfo, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, serviceInfo.mVersionCode);
        // The binder and the scope array go in fields 2 and 3 and must match cases 2 and 3 in
        // readServiceInfo.
        ParcelWriter.writeIBinder(parcel, 2, serviceInfo.mBinder, false);
        ParcelWriter.writeTypedArray(parcel, 3, serviceInfo.mScopes, flags, false);
        // writeInteger takes the boxed values, so fields 4 and 5 may carry null rather than a
        // number.
        ParcelWriter.writeInteger(parcel, 4, serviceInfo.mFirstInteger, false);
        ParcelWriter.writeInteger(parcel, 5, serviceInfo.mSecondInteger, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
    public ServiceInfo readServiceInfo(Parcel parcel) {
        Scope[] scopes = null;
        int version = 0;
        // end is where this object stops; the loop reads fields until the position reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        // The two Integers start as null, so a parcel that lacks field 4 or 5 leaves that value
        // null rather than 0.
        Integer firstInteger = null;
        Integer secondInteger = null;

        // Fields may arrive in any order. A parcel with only field 4 = 3 yields version 0, a null
        // binder and scopes, firstInteger 3 and secondInteger null.
        while (parcel.dataPosition() < end)
        {
          int header = ParcelReader.readHeader(parcel);
          switch (ParcelReader.getFieldId(header))
          {
          default:
            // Unrecognised ids are skipped by their header instead of failing the read.
            ParcelReader.skipUnknownField(parcel, header);
            break;
          case 1:
            version = ParcelReader.readInt(parcel, header);
            break;
          case 2:
            binder = ParcelReader.readIBinder(parcel, header);
            break;
          case 3:
            // Each scope element is rebuilt through Scope.CREATOR.
            scopes = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
            break;
          case 4:
            firstInteger = ParcelReader.readIntegerObject(parcel, header);
            break;
          case 5:
            secondInteger = ParcelReader.readIntegerObject(parcel, header);
          }

        }

        // Reading past end means a field overran the object, so no ServiceInfo is returned.
        if (parcel.dataPosition() != end) {
          throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
        }

        return new ServiceInfo(version, binder, scopes, firstInteger, secondInteger);
      }

    public ServiceInfo[] newServiceInfoArray(int length) {
        return new ServiceInfo[length];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readServiceInfo(parcel);
    }

    @Override
    public Object[] newArray(int length) {
        return newServiceInfoArray(length);
    }

}
