package com.ads.admob;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {

    /**
     * Implementations receive a fragment along with the given q argument.
     */
    void notifyFragment(androidx.fragment.app.q fm, Fragment fragment);

}
