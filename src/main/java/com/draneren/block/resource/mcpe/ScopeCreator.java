/*
 * Turns a Scope into a parcel and back as two numbered fields: 1 version code and 2 scope URI. The
 * reader walks field headers until the object's end and builds a Scope from what it found.
 */
package com.draneren.block.resource.mcpe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class ScopeCreator implements Parcelable.Creator {
    
    public static void writeScope(Scope scope, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // mVersionCode is read straight from the Scope field, while the URI comes from its getter.
        ParcelWriter.writeInt(parcel, 1, scope.mVersionCode);
        ParcelWriter.writeString(parcel, 2, scope.getScopeUri(), false);
        ParcelWriter.finishObjectHeader(parcel, start);
      }

    public Scope readScope(Parcel parcel) {
        // end bounds this object, so fields belonging to whatever follows in the parcel are left
        // alone.
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String scopeName = null;
        // Fields may come in any order; a parcel without field 2 yields a Scope with a null name,
        // and one without field 1 yields version 0.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopeName = ParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their header instead of failing the read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position past end means a field overran the object, so the read is rejected.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
        }
        return new Scope(versionCode, scopeName);
    }

    public Scope[] newScopeArray(int size) {
        return new Scope[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readScope(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newScopeArray(size);
    }
}
