package com.draneren.block.resource.mcpe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a VersionCodeParcel into a parcel and back as a bounded object with one numbered field, 1
 * version code. Any other field is skipped while reading.
 */
public class VersionCodeParcelCreator implements Parcelable.Creator {
    
    static void writeVersionCode(VersionCodeParcel versionCode, Parcel parcel, int flags) {
        // start is the header position that finishObjectHeader closes once the field is written.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode.mVersionCode);
        ParcelWriter.finishObjectHeader(parcel, start);
      }

    public VersionCodeParcel readVersionCode(Parcel parcel) {
      int version = 0;
      int end = ParcelReader.validateObjectHeader(parcel);

      // Reads until the object's end; without field 1 the version stays 0.
      while (parcel.dataPosition() < end)
      {
        int header = ParcelReader.readHeader(parcel);
        switch (ParcelReader.getFieldId(header))
        {
        default:
          // Unknown ids are skipped by their header, so extra fields do not break the read.
          ParcelReader.skipUnknownField(parcel, header);
          break;
        case 1:
          version = ParcelReader.readInt(parcel, header);
        }

      }

      // A position past end means a field overran the object, so the read is rejected.
      if (parcel.dataPosition() != end) {
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
      }

      return new VersionCodeParcel(version);
    }

    public VersionCodeParcel[] newVersionCodeArray(int length) {
        return new VersionCodeParcel[length];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readVersionCode(parcel);
    }

    @Override
    public Object[] newArray(int length) {
        return newVersionCodeArray(length);
    }
}
