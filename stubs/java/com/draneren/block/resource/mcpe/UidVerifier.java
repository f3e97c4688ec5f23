package com.draneren.block.resource.mcpe;

import android.content.Context;

/**
 * Stand-in for Play services' uid check: Play services is never installed here, so no uid is
 * its.
 */
final class UidVerifier {
    static boolean isPlayServicesUid(Context context, int uid) {
        return false;
    }
}
