package com.draneren.block.resource.mcpe;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionCodeParcelCreator implements Parcelable.Creator {
    
    /**
     * Writes a single int field inside an object header.
     */
    static void writeVersionCode(VersionCodeParcel versionCode, Parcel parcel, int flags) {
        int i = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode.mVersionCode);
        ParcelWriter.finishObjectHeader(parcel, i);
      }

    public VersionCodeParcel readVersionCode(Parcel parcel) {
      int i = 0;
      // End of the block that holds the version field.
      int j = ParcelReader.validateObjectHeader(parcel);

      while (parcel.dataPosition() < j)
      {
        int k = ParcelReader.readHeader(parcel);
        switch (ParcelReader.getFieldId(k))
        {
        default:
          // Other ids are skipped, so a block with extra fields still reads.
          ParcelReader.skipUnknownField(parcel, k);
          break;
        case 1:
          i = ParcelReader.readInt(parcel, k);
        }

      }

      // Ending at any position other than the block end throws.
      if (parcel.dataPosition() != j) {
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + j, parcel);
      }

      // A block without field 1 gives version 0.
      return new VersionCodeParcel(i);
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
