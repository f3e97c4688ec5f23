package com.draneren.block.resource.mcpe;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Turns a Status into a parcel and back as numbered fields: 1 status code, 2 message, 3 resolution
 * PendingIntent, and the version code under field id 1000. The reader walks headers until the
 * object's end and rebuilds the Status with the version first.
 */
public class StatusCreator implements Parcelable.Creator {
    
    public static void writeStatus(Status stat, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Fields are written in the order 1, 2, 3, 1000; the reader matches by id, not by
        // position.
        ParcelWriter.writeInt(parcel, 1, stat.getStatusCode());
        ParcelWriter.writeString(parcel, 2, stat.getStatusMessage(), false);
        ParcelWriter.writeParcelable(parcel, 3, stat.getResolution(), flags, false);
        // The version code uses field id 1000, so it must be read under case 1000, not case 4.
        ParcelWriter.writeInt(parcel, 1000, stat.mVersionCode);
        ParcelWriter.finishObjectHeader(parcel, start);
      }

    public Status readStatus(Parcel parcel) {
        PendingIntent pendingIntent = null;
        int statusCode = 0;
        // end bounds this object within the parcel.
        int end = ParcelReader.validateObjectHeader(parcel);
        String statusMessage = null;
        int versionCode = 0;
        // A field that is missing keeps its default: a parcel holding only field 1 = 8 yields
        // status code 8, a null message and intent, and version 0.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // The resolution is rebuilt through PendingIntent.CREATOR.
                    pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Ids other than 1, 2, 3 and 1000 are skipped by their header.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending past end means a field overran the object, and it is reported instead of
        // returning a Status.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
        }
        // The constructor takes the version first, ahead of the code, message and intent.
        return new Status(versionCode, statusCode, statusMessage, pendingIntent);
    }

    public Status[] newStatusArray(int size) {
        return new Status[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readStatus(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newStatusArray(size);
    }
}
