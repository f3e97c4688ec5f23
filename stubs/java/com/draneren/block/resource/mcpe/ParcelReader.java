package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the safe-parcel reader of Play services (not to be had here): reads what
 * ParcelWriter writes. Every field read ends where the field's length says it ends, so a field
 * that runs past its object's block leaves the reader past the block's end.
 */
public final class ParcelReader {
    public static class ParcelReadException extends RuntimeException {
        public ParcelReadException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public interface FieldValue<T> {
        T read();
    }

    /** Reads an object's marker and length and answers the position where its block ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int marker = parcel.readInt();
        if (marker != ParcelWriter.OBJECT_MARKER) {
            throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(marker), parcel);
        }
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        if (length < 0 || end > parcel.dataSize()) {
            throw new ParcelReadException("Size read is invalid end=" + end, parcel);
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * The header here is the bare id. Play services' reader packs the id and size into one int and
     * masks the id out.
     */
    public static int getFieldId(int header) {
        return header;
    }

    /** Reads a field's value (null when the field is empty) and moves to the field's end. */
    private static <T> T readField(Parcel parcel, FieldValue<T> value) {
        int length = parcel.readInt();
        int start = parcel.dataPosition();
        T result = length == 0 ? null : value.read();
        parcel.setDataPosition(start + length);
        return result;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        readField(parcel, () -> null);
    }

    public static Integer readIntegerObject(Parcel parcel, int header) {
        return readField(parcel, parcel::readInt);
    }

    public static int readInt(Parcel parcel, int header) {
        Integer value = readIntegerObject(parcel, header);
        if (value == null) throw new ParcelReadException("Expected an int in field " + header, parcel);
        return value;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static String createString(Parcel parcel, int header) {
        return readField(parcel, parcel::readString);
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        return readField(parcel, parcel::readStrongBinder);
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readField(parcel, () -> creator.createFromParcel(parcel));
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readField(parcel, () -> {
            T[] values = creator.newArray(parcel.readInt());
            for (int i = 0; i < values.length; i++) {
                if (parcel.readInt() != 0) values[i] = creator.createFromParcel(parcel);
            }
            return values;
        });
    }
}
