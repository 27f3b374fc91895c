/*
 * Glide pool factory whose create returns a new, empty ArrayList on each call.
 */
package com.ads.admob;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public class ListFactory implements FactoryPools.Factory {

    @Override
    public Object create() {
        return new ArrayList();
    }
}
