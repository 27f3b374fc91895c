/*
 * Supplier that creates a new single-thread executor, wrapped in WrappedExecutor, on each get;
 * Holder keeps one shared supplier instance.
 */
package com.ads.admob;

import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class ExecutorSupplier implements Supplier {
   public Object get() {
      return new WrappedExecutor(Executors.newSingleThreadExecutor());
   }

   public static final class Holder {
      public static final ExecutorSupplier INSTANCE = new ExecutorSupplier();
   }
}
