/*
 * Single-method callback that receives a FragmentManager and a Fragment together.
 */
package com.ads.admob;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentCallback {

    void notifyFragment(FragmentManager fm, Fragment fragment);

}
