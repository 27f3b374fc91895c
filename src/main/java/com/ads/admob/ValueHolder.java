/*
 * AutoValue type that bundles an id, a typed value and its options.
 */
package com.ads.admob;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ValueHolder<T> {
   public abstract Integer id();

   public abstract T value();

   public abstract ValueOptions options();
}
