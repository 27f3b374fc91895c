/*
 * Typeface loader built on TypefaceCompatApi26Impl. It supplies its own reflective lookup of
 * Typeface.createFromFamiliesWithDefault and its own call to it, with a fixed fallback family.
 */
package com.ads.admob;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceLoader extends TypefaceCompatApi26Impl {
    @Override
    public Typeface createFromFamiliesWithDefault(Object obj) {
        try {
            // The single family object is wrapped in a one-element array of the font family class,
            // which matches the array parameter type looked up in
            // obtainCreateFromFamiliesWithDefaultMethod.
            Object newInstance = Array.newInstance(mFontFamily, 1);
            Array.set(newInstance, 0, obj);
            // The method is static, so the receiver is null; "sans-serif" fills the String
            // parameter and the two -1 values fill the two int parameters.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke((Object) null, new Object[]{newInstance, "sans-serif", -1, -1});
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> cls) throws NoSuchMethodException {
        // setAccessible lets the call succeed even if the declared method is not public.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
