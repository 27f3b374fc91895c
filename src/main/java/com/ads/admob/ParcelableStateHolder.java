/*
 * Contract for objects that save their state as a Parcelable and restore it.
 */
package com.ads.admob;

import android.os.Parcelable;

public interface ParcelableStateHolder {

    Parcelable saveState();

    void restoreState(Parcelable state);

}
