package com.valteno.app.lichvannien.adshub;

import androidx.fragment.app.Fragment;

/**
 * A full-screen ad overlay mounted in a screen's ads hub slot.
 */
public abstract class AdsHubView extends Fragment {

    /**
     * False once the overlay is gone or its content can no longer be shown.
     */
    public boolean isValid() {
        return isAdded() && !isRemoving();
    }
}
