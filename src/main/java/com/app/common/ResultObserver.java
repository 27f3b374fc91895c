package com.app.common;

/**
 * Receives the outcome of a {@link ValueObservable}: onSubscribe first, on the subscribing thread,
 * then either onNext followed by onComplete, or onError, on the observeOn executor.
 */
public interface ResultObserver<T> {
    void onSubscribe(SubscriptionHandle subscriptionHandle);

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
