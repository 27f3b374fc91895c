package com.app.common;

/**
 * Stands for one subscription to a {@link ValueObservable}; the observer receives it in
 * {@link ResultObserver#onSubscribe} before any result.
 */
public interface SubscriptionHandle {
}
