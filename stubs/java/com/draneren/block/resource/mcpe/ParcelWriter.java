package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the safe-parcel writer of Play services (not to be had here). An object is a block:
 * a marker and its byte length, then numbered fields, each its id, its byte length and its value.
 * A null value is left out, or written as an empty field when asked to.
 */
public final class ParcelWriter {
    static final int OBJECT_MARKER = 0x53504f42;

    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(OBJECT_MARKER);
        return beginLength(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishLength(parcel, start);
    }

    private static int beginLength(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishLength(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * The id and length always take two ints here. Play services' writer packs an int field's id
     * and size into one.
     */
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        return beginLength(parcel);
    }

    /** Writes nothing for a null value, or an empty field when writeNull is set. */
    private static boolean skipNull(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value != null) return false;
        if (writeNull) finishLength(parcel, beginField(parcel, id));
        return true;
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value);
        finishLength(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeInteger(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (!skipNull(parcel, id, value, writeNull)) writeInt(parcel, id, value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (skipNull(parcel, id, value, writeNull)) return;
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishLength(parcel, start);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (skipNull(parcel, id, value, writeNull)) return;
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(value);
        finishLength(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (skipNull(parcel, id, value, writeNull)) return;
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishLength(parcel, start);
    }

    /** The element count, then each element behind a 1 (or a 0 for a null element). */
    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags, boolean writeNull) {
        if (skipNull(parcel, id, values, writeNull)) return;
        int start = beginField(parcel, id);
        parcel.writeInt(values.length);
        for (T value : values) {
            parcel.writeInt(value == null ? 0 : 1);
            if (value != null) value.writeToParcel(parcel, flags);
        }
        finishLength(parcel, start);
    }
}
