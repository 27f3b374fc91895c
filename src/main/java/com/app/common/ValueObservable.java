package com.app.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * One value handed to one observer, in the Rx manner: it starts from a value, each map step
 * transforms it on the subscribeOn executor, and the result (onNext then onComplete) or the
 * failure (onError) is delivered on the observeOn executor. An executor not set means the thread
 * that calls subscribe.
 */
public class ValueObservable<T> {
    private final Callable<T> source;
    private final Executor subscribeExecutor;
    private final Executor observeExecutor;

    public ValueObservable(T value) {
        this(() -> value, null, null);
    }

    private ValueObservable(Callable<T> source, Executor subscribeExecutor, Executor observeExecutor) {
        this.source = source;
        this.subscribeExecutor = subscribeExecutor;
        this.observeExecutor = observeExecutor;
    }

    /** Adds a step that turns the value into function's result. */
    public <R> ValueObservable<R> map(MapFunction<? super T, ? extends R> function) {
        Callable<T> upstream = source;
        return new ValueObservable<>(() -> function.apply(upstream.call()), subscribeExecutor, observeExecutor);
    }

    /** The executor that computes the value and runs the map steps. */
    public ValueObservable<T> subscribeOn(Executor executor) {
        return new ValueObservable<>(source, executor, observeExecutor);
    }

    /** The executor that delivers the result to the observer. */
    public ValueObservable<T> observeOn(Executor executor) {
        return new ValueObservable<>(source, subscribeExecutor, executor);
    }

    /**
     * Calls onSubscribe at once, then computes the value and delivers it. An exception thrown by a
     * step ends the chain with onError.
     */
    public void subscribe(ResultObserver<? super T> observer) {
        observer.onSubscribe(new SubscriptionHandle() {
        });
        Runnable work = () -> {
            T value;
            try {
                value = source.call();
            } catch (Exception e) {
                deliver(() -> observer.onError(e));
                return;
            }
            deliver(() -> {
                observer.onNext(value);
                observer.onComplete();
            });
        };
        if (subscribeExecutor != null) {
            subscribeExecutor.execute(work);
        } else {
            work.run();
        }
    }

    private void deliver(Runnable delivery) {
        if (observeExecutor != null) {
            observeExecutor.execute(delivery);
        } else {
            delivery.run();
        }
    }
}
