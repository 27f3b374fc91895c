/*
 * View saved state that carries a map from string keys to child Bundles alongside the parent
 * state, and writes it to and reads it from a Parcel. writeToParcel stores the count, then every
 * key as a string array, then every Bundle as a typed array in the same index order. The private
 * parcel constructor reads these back in exactly that order and rebuilds the map by pairing index
 * i of both arrays. CREATOR sends both createFromParcel forms to that constructor, passing null
 * when no class loader is given.
 */
package com.ads.admob;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    public final ArrayMap<String, Bundle> childStates;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.childStates = new ArrayMap<>();
    }

    @Override
    public String toString() {
        return new StringBuilder("ExtendableSavedState{").append(Integer.toHexString(System.identityHashCode(this))).append(" states=").append(this.childStates).append("}").toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = this.childStates.size();
        // The count is written first so the reader can size both arrays before filling them.
        out.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        for (int i = 0; i < size; i++) {
            strArr[i] = this.childStates.keyAt(i);
            bundleArr[i] = this.childStates.valueAt(i);
        }
        out.writeStringArray(strArr);
        out.writeTypedArray(bundleArr, 0);
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int readInt = in.readInt();
        String[] strArr = new String[readInt];
        in.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        in.readTypedArray(bundleArr, Bundle.CREATOR);
        // Keys and Bundles are matched only by array index, so writing or reading them in a
        // different order would pair keys with the wrong Bundles.
        this.childStates = new ArrayMap<>(readInt);
        for (int i = 0; i < readInt; i++) {
            this.childStates.put(strArr[i], bundleArr[i]);
        }
    }
}
