package com.lorvitec.aigallery.androidgallery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * For tests that tap views bound by ButterKnife. Its click debouncer lets one click through, then
 * re-enables clicks by a post to the main looper; Robolectric drops that post when a test ends, so
 * a test that ends right after a click would leave clicks off for the tests after it. This rule
 * turns clicks on before each test and runs the main looper's posts after it.
 */
public class ButterKnifeClicks extends ExternalResource {
    @Override
    protected void before() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
