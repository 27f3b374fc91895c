/*
 * Creates any requested ViewModel by reflection through its no-argument constructor.
 */
package com.ads.admob;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    public static ViewModelFactory instance;


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // Needs an accessible no-argument constructor; either failure becomes a
            // RuntimeException naming the class.
            return modelClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
