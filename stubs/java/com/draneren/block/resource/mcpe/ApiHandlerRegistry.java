package com.draneren.block.resource.mcpe;

import android.os.Bundle;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public interface ApiHandlerRegistry {
    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    interface ConnectionFailedListener {
        void onConnectionFailed(ResolutionInfo resolution);
    }
}
