/*
 * Fragment base for ad screens: `canShowAd` checks the fragment is attached and not leaving, and
 * the other methods cast the host to `AdActivity`.
 */
package com.draneren.block.resource.mcpe;

import android.support.v4.app.Fragment;

public class AdBaseFragment extends Fragment {
    public boolean canShowAd() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    public AdActivity getAdHost() {
        return (AdActivity) getActivity();
    }

    public void trackEvent(String action) {
        ((AdActivity) getActivity()).getEventTracker().track(action);
    }
}
