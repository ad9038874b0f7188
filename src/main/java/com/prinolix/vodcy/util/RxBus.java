package com.prinolix.vodcy.util;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus. Pages subscribe with
 * toObservable().observeOn(..).doOnNext(handler).subscribe(RxBus.noOpAction()).
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * The end of a page's subscription: the page's handler already ran in doOnNext.
     */
    public static Action1<Object> noOpAction() {
        return event -> {
        };
    }
}
