/*
 * Turns a sequence into a single result: it stores one item and on completion passes it to
 * onSuccess, or reports NoSuchElementException if there was none. The done flag makes the terminal
 * signal one-shot, so later items are dropped and later errors go to ErrorReporter. dispose
 * forwards to the subscription stored by onSubscribe, so it requires that onSubscribe ran first.
 */
package app.rx.core;

import failures.SubscriptionException;

import java.util.NoSuchElementException;

import reactive.ResultObserver;
import reactive.SequenceObserver;

import reporting.ErrorReporter;

import subscriptions.Subscription;

public final class SingleElementObserver implements SequenceObserver, Subscription {
    public Subscription upstream;
    public Object value;
    public boolean done;
    public final ResultObserver downstream;

    public SingleElementObserver(ResultObserver observer) {
        this.downstream = observer;
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // A second subscription is disposed and reported rather than replacing the first, so
        // upstream always stays the first one.
        if (this.upstream != null) {
            subscription.dispose();
            ErrorReporter.reportUndeliverable(new SubscriptionException("Disposable already set!"));
            return;
        }
        this.upstream = subscription;
        this.downstream.onSubscribe(this);
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        Object obj = this.value;
        // Clearing value before delivery drops the reference once the result has been handed on.
        this.value = null;
        if (obj == null) {
            obj = null;
        }
        ResultObserver observer = this.downstream;
        if (obj != null) {
            observer.onSuccess(obj);
            return;
        }
        observer.onError(new NoSuchElementException());
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        // null marks "no item yet", so a null item cannot be told apart from none. A second
        // non-null item cancels upstream and fails the result.
        if (this.value != null) {
            this.done = true;
            this.upstream.dispose();
            this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            return;
        }
        this.value = obj;
    }

    @Override
    public final void onError(Throwable th) {
        if (this.done) {
            ErrorReporter.reportUndeliverable(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }
}
