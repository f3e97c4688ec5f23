package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' safe-parcelable type (sign-in is not rebuilt here): a Parcelable
 * written as numbered fields.
 */
public interface SafeParcelable extends Parcelable {
}
