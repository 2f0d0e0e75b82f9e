package com.talbelia.rxhttp.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus: post() hands an event to every current subscriber, toObservable(type)
 * delivers the posted events of that type (Object.class for all). Events are not kept, so only
 * subscribers present at post time see them.
 */
public class RxBus {

    /**
     * toSerialized lets post be called from any thread; a PublishSubject replays nothing to late
     * subscribers.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getDefault() {
        return Holder.INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes events that are subclasses of the requested type.
        return bus.ofType(eventType);
    }
}
