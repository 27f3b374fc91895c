/*
 * Supplier whose get returns Defaults.VALUE on each call; Holder creates its shared instance on
 * first access.
 */
package com.ads.admob;

public final class SingletonSupplier implements Supplier {

    public static final class Holder {
        public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    }

    @Override
    public Object get() {
        return Defaults.VALUE;
    }
}
