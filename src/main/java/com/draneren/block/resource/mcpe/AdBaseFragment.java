package com.draneren.block.resource.mcpe;

public class AdBaseFragment extends BaseFragment {
    /**
     * An ad may show only while the fragment is attached and not being removed.
     */
    public boolean canShowAd() {
        return isAddedToHost() && !isDetachedFromHost() && !isBeingRemoved();
    }

    /**
     * Assumes the host is an AdActivity. Any other host throws ClassCastException.
     */
    public AdActivity getAdHost() {
        return (AdActivity) getHostActivity();
    }

    public void trackEvent(String action) {
        ((AdActivity) getHostActivity()).getEventTracker().track(action);
    }
}
