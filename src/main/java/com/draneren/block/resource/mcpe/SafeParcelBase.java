/*
 * A base for this package's parcelables; describeContents always reports 0 and subclasses cannot
 * change that.
 */
package com.draneren.block.resource.mcpe;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class SafeParcelBase implements SafeParcelable {

    @Override
	public final int describeContents() {
        return 0;
      }
}
